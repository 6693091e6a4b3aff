/*
 * Binding for the pair-account page that only holds its view model: it looks up no views, and its
 * bindings do nothing.
 */
package com.zensavo.modpairingiotwithwebview.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance.PairAccountWithApplianceViewModel;

/**
 * Binding of fragment_pair_account_with_appliance: the waiting page, whose views the fragment
 * fills itself.
 */
public class FragmentPairAccountWithApplianceBinding extends ViewDataBinding {

    private PairAccountWithApplianceViewModel viewModel;

    public FragmentPairAccountWithApplianceBinding(View root) {
        super(root);
    }

    public PairAccountWithApplianceViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PairAccountWithApplianceViewModel viewModel) {
        // Unlike the pairing code binding, setting the view model runs no bindings, because there
        // is nothing to bind.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }
}
