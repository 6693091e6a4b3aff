/*
 * Routes each settings-screen action to the matching view screen and reacts to a language change.
 * Every public open method calls a private show helper, and that helper forwards to the view only
 * while view.isActive is true. onLanguageChanged first runs the data-refresh use case. It then
 * reports the current language and market to the tracking API, so the two steps always run in that
 * order.
 */
package com.zensavo.cookeat.settings

import com.zensavo.cookeat.usecase.RefreshDataOnLanguageChangeUseCase
import com.zensavo.modcore.extension.toCountryFormat
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.moddatatracking.api.DataTrackingApi

/**
 * The view, use case, locale service and tracking API are all supplied by the caller, and the
 * presenter keeps no other state.
 */
class SettingsPresenter(
    private val view: SettingsContract.View,
    private val refreshDataOnLanguageChangeUseCase: RefreshDataOnLanguageChangeUseCase,
    private val localeService: GSLocaleService,
    private val dataTrackingApi: DataTrackingApi
) : SettingsContract.Presenter {

    override fun loadDefaultContent() {
        showDefaultContent()
    }

    override fun openLanguageSelection() {
        showLanguageSelection()
    }

    override fun openAuthorizations() {
        showAuthorizations()
    }

    override fun openAppFeedback() {
        showAppFeedback()
    }

    override fun openFAQ() {
        showFAQ()
    }

    override fun openAfterSales() {
        showAfterSales()
    }

    override fun openModerationCharter() {
        showModerationCharter()
    }

    override fun openPersonalData() {
        showPersonalData()
    }

    override fun openLegalMentions() {
        showLegalMentions()
    }

    override fun openTermsAndConditions() {
        showTermsAndConditions()
    }

    override fun openDebug() {
        showDebug()
    }

    override fun onLanguageChanged() {
        // The refresh runs before the analytics event, so tracking is reported only after the
        // refresh call has returned without throwing.
        refreshDataOnLanguageChangeUseCase()
        analyticEventForLanguageChange()
    }

    /**
     * Each show helper has the same guard: when view.isActive is false, the request is dropped
     * silently rather than queued for later.
     */
    private fun showDefaultContent() {
        if (view.isActive) {
            view.showDefaultContent()
        }
    }

    private fun showLanguageSelection() {
        if (view.isActive) {
            view.showLanguageSelection()
        }
    }

    private fun showAuthorizations() {
        if (view.isActive) {
            view.showAuthorizations()
        }
    }

    private fun showAppFeedback() {
        if (view.isActive) {
            view.showAppFeedback()
        }
    }

    private fun showFAQ() {
        if (view.isActive) {
            view.showFAQ()
        }
    }

    private fun showAfterSales() {
        if (view.isActive) {
            view.showAfterSales()
        }
    }

    private fun showModerationCharter() {
        if (view.isActive) {
            view.showModerationCharter()
        }
    }

    private fun showPersonalData() {
        if (view.isActive) {
            view.showPersonalData()
        }
    }

    private fun showLegalMentions() {
        if (view.isActive) {
            view.showLegalMentions()
        }
    }

    private fun showTermsAndConditions() {
        if (view.isActive) {
            view.showTermsAndConditions()
        }
    }

    private fun showDebug() {
        if (view.isActive) {
            view.showDebug()
        }
    }

    /**
     * The market goes through toCountryFormat before it is sent, while the language is passed
     * exactly as the locale service returns it.
     */
    private fun analyticEventForLanguageChange() {
        val country = localeService.market.toCountryFormat()
        val lang = localeService.lang
        dataTrackingApi.onLangAndMarketChanged(lang, country)
    }
}
