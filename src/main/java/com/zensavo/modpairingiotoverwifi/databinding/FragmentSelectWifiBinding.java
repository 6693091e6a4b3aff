package com.zensavo.modpairingiotoverwifi.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotoverwifi.R;
import com.zensavo.modpairingiotoverwifi.ui.selectwifi.SelectWifiViewModel;

/**
 * Binding of fragment_select_wifi: the home network and its password; the network name is editable when the view model says so.
 */
public class FragmentSelectWifiBinding extends ViewDataBinding {

    private SelectWifiViewModel viewModel;

    public FragmentSelectWifiBinding(View root) {
        super(root);
    }

    public SelectWifiViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SelectWifiViewModel viewModel) {
        this.viewModel = viewModel;
        watch(viewModel.isSsidEditable());
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        if (viewModel != null) {
            getRoot().findViewById(R.id.wifiNameEditable).setEnabled(Boolean.TRUE.equals(viewModel.isSsidEditable().get()));
        }
    }
}
