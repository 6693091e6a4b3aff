/*
 * Holds the view model of the location refusal page. The page has no observable values, so nothing
 * is pushed into the views.
 */
package com.zensavo.modpairingiotoverwifi.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotoverwifi.ui.checkconnectivity.refusal.CheckLocationRefusalViewModel;

/**
 * Binding of fragment_check_location_refusal: the explanation shown when location is refused.
 */
public class FragmentCheckLocationRefusalBinding extends ViewDataBinding {

    private CheckLocationRefusalViewModel viewModel;

    public FragmentCheckLocationRefusalBinding(View root) {
        super(root);
    }

    public CheckLocationRefusalViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only stores the view model. No listeners are added and nothing is watched, so
     * executeBindings has nothing to do.
     */
    public void setViewModel(CheckLocationRefusalViewModel viewModel) {
        this.viewModel = viewModel;
        
        executeBindings();
    }

    @Override
    protected void executeBindings() {
    }
}
