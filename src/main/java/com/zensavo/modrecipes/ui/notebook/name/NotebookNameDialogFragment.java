/*
 * Shows a dialog with one text field and OK and Cancel buttons. OK trims the typed text and hands
 * it to the listener set with setOnNotebookNameDialogStateListener. Cancel only closes the dialog.
 */
package com.zensavo.modrecipes.ui.notebook.name;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zensavo.modrecipes.ui.R;

/**
 * Asks the user for a notebook name; the name typed is handed to the listener on validation.
 */
public class NotebookNameDialogFragment extends DialogFragment {

    public static final String TAG = "NotebookNameDialogFragment";

    /**
     * The listener is held only in this field, not in the arguments or saved state, so it must be
     * set on each instance. While it is null, OK just closes the dialog.
     */
    private OnNotebookNameDialogValidationCallback mListener;

    public static NotebookNameDialogFragment newInstance() {
        return new NotebookNameDialogFragment();
    }

    public void setOnNotebookNameDialogStateListener(OnNotebookNameDialogValidationCallback listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final EditText nameInput = new EditText(requireContext());
        nameInput.setHint(R.string.recipes_notebook_name_dialog_title);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.recipes_notebook_name_dialog_title)
                .setView(nameInput)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (mListener != null) {
                        // Surrounding spaces are dropped, so "  Desserts  " arrives as "Desserts".
                        // A blank entry arrives as an empty string, since the name is not checked
                        // here.
                        mListener.onValidate(nameInput.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Gets the name the user validated.
     */
    public interface OnNotebookNameDialogValidationCallback {
        void onValidate(String name);
    }
}
