/*
 * Holds the view model of the connection error tips page. Nothing is bound in either direction.
 */
package com.zensavo.modpairingiotoverwifi.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.AbsConnectionErrorTipsViewModel;

/**
 * Binding of fragment_connection_error_tips: the tips of a connection error.
 */
public class FragmentConnectionErrorTipsBinding extends ViewDataBinding {

    private AbsConnectionErrorTipsViewModel viewModel;

    public FragmentConnectionErrorTipsBinding(View root) {
        super(root);
    }

    public AbsConnectionErrorTipsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Accepts any subclass of the abstract tips view model. It is only stored.
     */
    public void setViewModel(AbsConnectionErrorTipsViewModel viewModel) {
        this.viewModel = viewModel;
        
        executeBindings();
    }

    @Override
    protected void executeBindings() {
    }
}
