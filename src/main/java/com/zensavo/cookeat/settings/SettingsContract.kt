/*
 * Defines the settings screen contract between a View, which receives its Presenter through
 * BaseView, and a Presenter. Most Presenter open methods are matched by a View show method on the
 * same subject, and loadDefaultContent is matched by showDefaultContent.
 */
package com.zensavo.cookeat.settings

import com.zensavo.cookeat.base.BaseView

interface SettingsContract {

    interface View : BaseView<Presenter> {

        fun showDefaultContent()
        fun showLanguageSelection()
        fun showAuthorizations()
        fun showAppFeedback()
        fun showFAQ()
        fun showAfterSales()
        fun showModerationCharter()
        fun showPersonalData()
        fun showLegalMentions()
        fun showTermsAndConditions()
        fun showDebug()

    }

    interface Presenter {

        fun loadDefaultContent()

        /**
         * This is the one Presenter method with no matching show method on the View.
         */
        fun onLanguageChanged()
        
        fun openLanguageSelection()
        fun openAuthorizations()
        fun openAppFeedback()
        fun openFAQ()
        fun openAfterSales()
        fun openModerationCharter()
        fun openPersonalData()
        fun openLegalMentions()
        fun openTermsAndConditions()
        fun openDebug()
        
    }

}
