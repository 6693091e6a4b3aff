/*
 * Holds the view model of the network list page. The binding pushes nothing into the views.
 */
package com.zensavo.modpairingiotoverwifi.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.SelectWifiListViewModel;

/**
 * Binding of fragment_select_wifi_list: the list of the networks the appliance sees.
 */
public class FragmentSelectWifiListBinding extends ViewDataBinding {

    private SelectWifiListViewModel viewModel;

    public FragmentSelectWifiListBinding(View root) {
        super(root);
    }

    public SelectWifiListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only stores the view model.
     */
    public void setViewModel(SelectWifiListViewModel viewModel) {
        this.viewModel = viewModel;
        
        executeBindings();
    }

    @Override
    protected void executeBindings() {
    }
}
