/*
 * Informational dialog with a title, a message and an OK button that only dismisses it. It has no
 * arguments and no callback, so newInstance just creates it and recreation needs no saved state.
 */
package com.zensavo.modlanguageselector.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zensavo.modlanguageselector.ui.R;

/**
 * Tells the user that changing the language needs a connection.
 */
public class LanguageDialogNoConnectivity extends DialogFragment {

    public static LanguageDialogNoConnectivity newInstance() {
        return new LanguageDialogNoConnectivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.languageselector_no_connectivity_title)
                .setMessage(R.string.languageselector_no_connectivity_msg)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
