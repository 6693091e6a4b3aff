/*
 * Binds the appliance connection page to its view model through two flags. Each flag shows or
 * hides the progress indicator of one step, Wi-Fi or IoT.
 */
package com.zensavo.modpairingiotoverwifi.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotoverwifi.R;
import com.zensavo.modpairingiotoverwifi.ui.applianceconnection.ApplianceConnectionViewModel;

/**
 * Binding of fragment_appliance_connection: the two steps of the appliance connection, each with its progress while it runs.
 */
public class FragmentApplianceConnectionBinding extends ViewDataBinding {

    private ApplianceConnectionViewModel viewModel;

    public FragmentApplianceConnectionBinding(View root) {
        super(root);
    }

    public ApplianceConnectionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ApplianceConnectionViewModel viewModel) {
        this.viewModel = viewModel;
        // Registers the two flags, the same ones executeBindings reads. The argument must not be
        // null.
        watch(viewModel.isWifiConnectionInProgressUi(), viewModel.isIotConnectionInProgressUi());
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // Views are looked up on every pass, so both ids must exist in the layout.
        if (viewModel != null) {
            // INVISIBLE, not GONE, so each row keeps its height while its indicator is hidden. A
            // null flag hides it.
            getRoot().findViewById(R.id.wifiConnectionProgress).setVisibility(Boolean.TRUE.equals(viewModel.isWifiConnectionInProgressUi().get()) ? View.VISIBLE : View.INVISIBLE);
            getRoot().findViewById(R.id.iotConnectionProgress).setVisibility(Boolean.TRUE.equals(viewModel.isIotConnectionInProgressUi().get()) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
