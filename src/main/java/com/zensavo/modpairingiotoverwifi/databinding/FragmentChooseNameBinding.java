/*
 * Passes every edit of the appliance name field to the view model. Nothing flows back from the
 * view model into the views.
 */
package com.zensavo.modpairingiotoverwifi.databinding;

import android.view.View;

import kotlin.Unit;

import androidx.core.widget.TextViewKt;
import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotoverwifi.R;
import com.zensavo.modpairingiotoverwifi.ui.choosename.ChooseNameViewModel;

/**
 * Binding of fragment_choose_name: the name given to the appliance.
 */
public class FragmentChooseNameBinding extends ViewDataBinding {

    private ChooseNameViewModel viewModel;

    public FragmentChooseNameBinding(View root) {
        super(root);
        // Installed in the constructor, before any view model exists. The null check drops edits
        // made before setViewModel, and the view model is never given the text already in the
        // field.
        TextViewKt.doOnTextChanged(root.findViewById(R.id.applianceNameEdition), (text, start, before, count) -> {
            if (viewModel != null) {
                viewModel.onApplianceNameChange(text);
            }
            // doOnTextChanged expects a Kotlin function that returns Unit.
            return Unit.INSTANCE;
        });
    }

    public ChooseNameViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Replacing the view model redirects the same text listener, because it reads the field.
     */
    public void setViewModel(ChooseNameViewModel viewModel) {
        this.viewModel = viewModel;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
    }
}
