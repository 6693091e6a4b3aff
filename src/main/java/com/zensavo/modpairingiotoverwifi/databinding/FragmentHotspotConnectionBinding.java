/*
 * Holds the view model of the page shown while the phone joins the appliance hotspot. Nothing is
 * bound.
 */
package com.zensavo.modpairingiotoverwifi.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotoverwifi.ui.hotspotconnection.HotspotConnectionViewModel;

/**
 * Binding of fragment_hotspot_connection: the wait while the phone joins the appliance hotspot.
 */
public class FragmentHotspotConnectionBinding extends ViewDataBinding {

    private HotspotConnectionViewModel viewModel;

    public FragmentHotspotConnectionBinding(View root) {
        super(root);
    }

    public HotspotConnectionViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only stores the view model. executeBindings leaves the views untouched.
     */
    public void setViewModel(HotspotConnectionViewModel viewModel) {
        this.viewModel = viewModel;
        
        executeBindings();
    }

    @Override
    protected void executeBindings() {
    }
}
