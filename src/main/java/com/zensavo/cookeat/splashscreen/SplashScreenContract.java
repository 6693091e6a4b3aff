package com.zensavo.cookeat.splashscreen;

import android.content.Intent;

import com.zensavo.cookeat.base.BasePresenter;
import com.zensavo.cookeat.base.BaseView;
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Localization;

/**
 * This specifies the contract between the SplashScreen view and the presenter.
 */
public interface SplashScreenContract {
    /**
     * Calls the presenter makes on the splash screen: dialogs, navigation to the following
     * screens, and theme and loading state.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Forwards results from screens started for a result, such as appliance selection, so the
         * presenter can resume the startup flow.
         */
        void handleActivityResults(int requestCode, int resultCode, Intent data);

        /**
         * Displays the version of the application.
         */
        void displayVersion();

        void showMustUpgradeDialog();

        void showLocaleLanguageNotAvailableDialog(Localization defaultLocalization);

        void showCookiesValidationDialog();

        void displayApplianceSelection();

        void displayOnBoarding();

        /**
         * Closes the hosting activity, not only the view.
         */
        void finish();

        void showError();

        void displayLanguageSelection();

        /**
         * Displays the logo for configuration, in the right place, depending of what the brand is.
         */
        void displayBrandLogo(int logoResId);

        /**
         * Goes to the next activity depending on the settings.
         */
        void goToNextActivity();

        /**
         * Updates the app with a new configuration locale, given the language and country option.
         *
         * @param language of locale
         * @param country  of locale
         */
        void updateLanguage(String language, String country);

        /**
         * Enables Batch
         */
        void enableBatch();

        /**
         * Sets the appropriate brand theme, depending on what the brand is
         */
        void setTheme(int brandTheme);

        /**
         * Dispatched a Page Load Event for first page (splashscreen).
         */
        void dispatchPageLoadEvent();

        /**
         * Shows or not the loading animation
         *
         * @param active, boolean indicating if animation should be showed
         */
        void toggleLoading(boolean active);
    }

    /**
     * User and lifecycle events the view reports back to the presenter.
     */
    interface Presenter extends BasePresenter {
        void onApplianceSelectionResultReceived(Intent data);

        /**
         * The user rejected the suggested default localization and wants to pick a language.
         */
        void onChooseLanguageSelected();

        /**
         * The user accepted the fallback localization offered by the not-supported dialog.
         */
        void onDefaultLanguageSelected(Localization defaultLocale);

        void onPause();
    }
}
