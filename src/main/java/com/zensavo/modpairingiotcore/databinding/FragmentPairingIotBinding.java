/*
 * Wires the pairing page frame to its view model. Clicks on the action button, back button and
 * help link go to the view model's handlers. Three observable flags drive the action button's
 * enabled state and visibility and the stepper's visibility. setViewModel stores the model,
 * installs the listeners, registers the flags and then pushes their current values into the views.
 */
package com.zensavo.modpairingiotcore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotcore.R;
import com.zensavo.modpairingiotcore.ui.viewmodel.PairingIotFragmentViewModel;

/**
 * Binding of fragment_pairing_iot: the page frame (stepper, action, back and help buttons) bound
 * to the page's view model.
 */
public class FragmentPairingIotBinding extends ViewDataBinding {

    /**
     * The four views are looked up once in the constructor, so the inflated layout must contain
     * all four ids.
     */
    public final View progression;
    public final View actionButton;
    public final View backButton;
    public final View helpLink;
    private PairingIotFragmentViewModel viewModel;

    public FragmentPairingIotBinding(View root) {
        super(root);
        progression = root.findViewById(R.id.progression);
        actionButton = root.findViewById(R.id.actionButton);
        backButton = root.findViewById(R.id.backButton);
        helpLink = root.findViewById(R.id.helpLink);
    }

    public PairingIotFragmentViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PairingIotFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        // The lambdas capture the parameter, not the field. A later setViewModel call replaces the
        // listeners rather than adding to them.
        actionButton.setOnClickListener(v -> viewModel.actionButton());
        backButton.setOnClickListener(v -> viewModel.backButton());
        helpLink.setOnClickListener(v -> viewModel.onHelpLinkClick());
        // The argument must not be null, because its getters are called directly. The three flags
        // passed here are the same ones executeBindings reads.
        watch(viewModel.isActionButtonEnabled(), viewModel.isActionButtonVisible(), viewModel.isProgressionVisible());
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // Returns early so that no view is touched before a view model is set.
        if (viewModel == null) {
            return;
        }
        // A null flag counts as false.
        actionButton.setEnabled(Boolean.TRUE.equals(viewModel.isActionButtonEnabled().get()));
        actionButton.setVisibility(Boolean.TRUE.equals(viewModel.isActionButtonVisible().get()) ? View.VISIBLE : View.GONE);
        // The stepper becomes INVISIBLE rather than GONE, so it keeps its space and the page does
        // not shift. A hidden action button is GONE and gives up its space.
        progression.setVisibility(Boolean.TRUE.equals(viewModel.isProgressionVisible().get()) ? View.VISIBLE : View.INVISIBLE);
    }
}
