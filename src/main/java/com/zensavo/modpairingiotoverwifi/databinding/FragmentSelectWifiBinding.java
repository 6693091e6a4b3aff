/*
 * Binds the home network form. Edits to the network name and password go to the view model, and
 * one observable flag enables or disables the network name field.
 */
package com.zensavo.modpairingiotoverwifi.databinding;

import android.view.View;

import kotlin.Unit;

import androidx.core.widget.TextViewKt;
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
        // Listens from construction; edits made before setViewModel are dropped.
        TextViewKt.doOnTextChanged(root.findViewById(R.id.wifiNameEditable), (text, start, before, count) -> {
            if (viewModel != null) {
                viewModel.onSsidChange(text);
            }
            return Unit.INSTANCE;
        });
        // Every keystroke in the password field goes to onPasswordChange.
        TextViewKt.doOnTextChanged(root.findViewById(R.id.password), (text, start, before, count) -> {
            if (viewModel != null) {
                viewModel.onPasswordChange(text);
            }
            return Unit.INSTANCE;
        });
    }

    public SelectWifiViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SelectWifiViewModel viewModel) {
        this.viewModel = viewModel;
        // Only the editable flag is watched. Name and password flow only from the views to the
        // model.
        watch(viewModel.isSsidEditable());
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        if (viewModel != null) {
            // A null flag counts as false, so the field is disabled until the view model says it
            // is editable.
            getRoot().findViewById(R.id.wifiNameEditable).setEnabled(Boolean.TRUE.equals(viewModel.isSsidEditable().get()));
        }
    }
}
