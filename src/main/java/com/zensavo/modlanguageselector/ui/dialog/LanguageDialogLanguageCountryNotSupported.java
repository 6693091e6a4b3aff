/*
 * Dialog telling the user that the device locale is not served, offering a default Localization or
 * a manual choice. newInstance packs the default's country, language and rcu language into the
 * fragment arguments, and onCreateDialog rebuilds the Localization from them, so the default
 * survives the fragment being recreated. The host must call setCallback after each creation; both
 * buttons forward to it, and with no callback they only dismiss the dialog.
 */
package com.zensavo.modlanguageselector.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Localization;
import com.zensavo.modlanguageselector.ui.R;
import com.zensavo.modlanguageselector.ui.interfaces.OnLanguageDialogNotSupportedNavigation;
import com.zensavo.modlanguageselector.ui.selection.beans.Region;

/**
 * Tells the user that the device's language or country is not served, and offers the closest
 * one the back end matched, or the choice of another.
 */
public class LanguageDialogLanguageCountryNotSupported extends DialogFragment {

    private static final String KEY_COUNTRY = "KEY_COUNTRY";
    private static final String KEY_LANG = "KEY_LANG";
    private static final String KEY_RCU_LANG = "KEY_RCU_LANG";

    /**
     * Kept outside the arguments, so it is lost when the system recreates the fragment and must be
     * set again by the host.
     */
    private OnLanguageDialogNotSupportedNavigation mCallback;

    public static LanguageDialogLanguageCountryNotSupported newInstance(Localization defaultLocalization) {
        LanguageDialogLanguageCountryNotSupported dialog = new LanguageDialogLanguageCountryNotSupported();
        Bundle args = new Bundle();
        args.putString(KEY_COUNTRY, defaultLocalization.getCountry());
        args.putString(KEY_LANG, defaultLocalization.getLang());
        args.putString(KEY_RCU_LANG, defaultLocalization.getRcuLang());
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(OnLanguageDialogNotSupportedNavigation callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final Localization defaultLocalization = new Localization(
                args.getString(KEY_COUNTRY), args.getString(KEY_LANG), args.getString(KEY_RCU_LANG));
        // Not cancelable, so back presses and taps outside do nothing and the user must pick one
        // of the two buttons.
        setCancelable(false);
        // The Region is built with an empty market only for its label: country "FR" with language
        // "fr" shows "Français (France)" in the message.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.languageselector_not_supported_msg,
                        new Region("", defaultLocalization.getCountry(), defaultLocalization.getLang()).getLabel()))
                .setPositiveButton(R.string.languageselector_not_supported_default, (dialog, which) -> {
                    if (mCallback != null) {
                        mCallback.onDialogNotSupportedNavigationDefaultChoiceClicked(defaultLocalization);
                    }
                })
                .setNegativeButton(R.string.languageselector_not_supported_choose, (dialog, which) -> {
                    if (mCallback != null) {
                        mCallback.onDialogNotSupportedNavigationUserChoiceClicked();
                    }
                })
                .create();
    }
}
