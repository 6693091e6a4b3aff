/*
 * Callback for the not-served dialog: the positive button passes back the Localization rebuilt
 * from the dialog's arguments, and the negative one carries nothing.
 */
package com.zensavo.modlanguageselector.ui.interfaces;

import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Localization;

/**
 * The answer to "your language or country is not served": take the offered default, or choose.
 */
public interface OnLanguageDialogNotSupportedNavigation {

    void onDialogNotSupportedNavigationDefaultChoiceClicked(Localization defaultLocalization);

    void onDialogNotSupportedNavigationUserChoiceClicked();
}
