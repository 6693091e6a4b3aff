/*
 * Builds the configuration objects that the app's feature modules need, and pushes them into those
 * modules or wipes their data. Each config property is a computed getter that reads the current
 * environment URL, API key, market and language on every access. The refresh methods therefore
 * hand each module whatever appConfigurationApi and localeService hold at that moment. Several
 * module configs start from createGenericModuleConfig and add an API version. deleteAllModData
 * fans out to one delete helper per module, and several of those start Rx work that only logs
 * failures, so the call returns before that work has finished.
 */
package com.zensavo.cookeat.module

import android.app.PendingIntent
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.optigrill.program.api.ProgramModuleConfig
import com.zensavo.cookeat.addons.optigrill.program.api.ProgramsApi
import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi
import com.zensavo.cookeat.utils.NotificationChannelsUtils
import com.zensavo.mod.comment.api.CommentsApi
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod_android_legal.api.LegalApi
import com.zensavo.mod_android_sav.api.SavApi
import com.zensavo.modble.beans.GSBleAppliance
import com.zensavo.modble.managers.GSBleModuleConfig
import com.zensavo.modble.services.GSBleService
import com.zensavo.modcore.GSModuleConfig
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.brand.getThemeOrDialogTheme
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.DataTrackingModuleConfig
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnews.api.NewsApi
import com.zensavo.modpairing.api.GSPairingApi
import com.zensavo.modpairing.api.GSPairingUiParams
import com.zensavo.modpairing.api.beans.GSPairingConfig
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository
import com.zensavo.modrecipes.api.marketingfood.MarketingFoodRepository
import com.zensavo.modrecipes.api.myfridge.MyFridgeIngredientApi
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.api.recommendation.suggestion.SuggestionRepository
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepository
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modtimer.GSTimerManager

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

import okhttp3.OkHttpClient

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

/**
 * Constructor dependencies are supplied by the caller, while the repositories below are resolved
 * lazily from Koin through KoinComponent.
 */
class GSModulesHelper(
    private val context: Context,
    private val appConfigurationApi: AppConfigurationApi,
    private val client: OkHttpClient,
    private val localeService: GSLocaleService,
    private val eventCollector: GSEventCollector,
    private val dataTrackingApi: DataTrackingApi,
    private val addonManager: AddonManager
) : KoinComponent {

    /**
     * Each `by inject()` delegate is resolved from Koin on first access, so a missing Koin
     * definition fails only when the matching delete method runs.
     */
    private val getRecipeRepository: GetRecipeRepository by inject()
    private val notebookApi: NotebookApi by inject()
    private val marketingFoodRepository: MarketingFoodRepository by inject()
    private val myFridgeIngredientApi: MyFridgeIngredientApi by inject()
    private val searchHistoryRepository: SearchHistoryRepository by inject()
    private val suggestionRepository: SuggestionRepository by inject()
    private val newsApi: NewsApi by inject()

    /**
     * Rebuilt on every read, so refreshSebAnaApiConfig picks up a changed market, language or
     * analytics setting without any cached copy going stale.
     */
    val analyticsConfig: DataTrackingModuleConfig
        get() {
            val sebAnalytics = appConfigurationApi.analytics.sebAnalytics
            val language = localeService.lang
            val market = localeService.market

            val configBuilder = DataTrackingModuleConfig.Builder(
                sebAnalytics.ssid,
                sebAnalytics.environment,
                market,
                language,
                AnalyticsUtils.getFormattedLocale(),
                "17.0.3.3"
            )

            with(configBuilder) {
                setVerboseModeEnabled(sebAnalytics.isVerboseMode)
                // Flags are enabled unconditionally, while verbose mode follows the remote
                // analytics configuration.
                setFlagsEnabled(true)
            }

            return configBuilder.build()
        }

    /**
     * Same base as the other generic configs, but it requests API version v2.
     */
    val legalApiConfig: GSModuleConfig
        get() = createGenericModuleConfig().setAPIVersion("v2").build()

    /**
     * Built by hand rather than through createGenericModuleConfig because the theme comes from
     * getThemeOrDialogTheme(context), whereas the generic builder uses brand.themeId directly.
     */
    val commentsApiConfig: GSModuleConfig
        get() {
            val builder = GSModuleConfig.Builder(
                appConfigurationApi.currentEnvironmentUrl,
                "PRO",
                localeService.market,
                localeService.lang,
                appConfigurationApi.currentApiKey
            )

            return builder
                .setActivityTheme(appConfigurationApi.brand.getThemeOrDialogTheme(context))
                .setEventCollector(eventCollector)
                .setOkHttpClient(client)
                .setAPIVersion("v2")
                .build()
        }

    ////////////////////////////////////
    // Configuration
    ////////////////////////////////////

    /**
     * Get the pairing api config builder for the given appliance.
     */
    fun getPairingApiConfig(
        bleAppliance: GSBleAppliance?,
        pairingMode: Int,
        resumingStep: Int,
        uiParams: GSPairingUiParams?
    ): Single<GSPairingConfig.Builder> {

        // The builder is created lazily inside fromCallable, so locale values are read at
        // subscription time and any exception is delivered as the Single's error.
        return Single.fromCallable {
            var applianceName = ""
            var appliancePairingId = ""
            // Name and pairing id are filled only for AddonAppliance; any other appliance type
            // leaves both as empty strings, and a null name or id also becomes empty.
            if (bleAppliance is AddonAppliance) {
                applianceName = bleAppliance.applianceName ?: ""
                appliancePairingId = bleAppliance.applianceId ?: ""
            }

            val language = localeService.lang
            val market = localeService.market

            // bleAppliance must be non-null, because the `!!` throws NullPointerException inside
            // the callable and the Single then emits that error. The builder is returned unbuilt
            // so callers can add more settings before calling build().
            GSPairingConfig.Builder(bleAppliance!!, language, market, applianceName, appliancePairingId)
                .setActivityTheme(appConfigurationApi.brand.getThemeOrDialogTheme(context))
                .setPairingMode(pairingMode)
                .setResumingStep(resumingStep)
                .setEventCollector(eventCollector)
                .setBleCompatible(true)
                .setUiParams(uiParams)
        }
    }

    /**
     * Identical recipe to legalApiConfig, with the generic base plus API version v2.
     */
    val contentApiConfig: GSModuleConfig
        get() = createGenericModuleConfig().setAPIVersion("v2").build()

    /**
     * Get ble config.
     */
    fun getBleConfig(context: Context): GSBleModuleConfig {
        // The context parameter shadows the class field, so the notification texts and channel are
        // resolved against the caller's context.
        val builder = GSBleModuleConfig.Builder(context, GSBleService::class.java)


        // From Android O onward a notification must name a channel, so the BLE channel id is
        // passed there; older versions use the channel-less builder.
        val notificationBuilder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, NotificationChannelsUtils.getBleChannelId(context))
        } else {
            NotificationCompat.Builder(context)
        }
        notificationBuilder
            .setContentTitle(context.getString(R.string.common_notification_bluetooth_title))
            .setContentText(context.getString(R.string.common_notification_bluetooth_message))
            .setSmallIcon(R.drawable.ic_notification)

        val stopPi = createStopBleIntent(context)

        // The Stop action is added only when a PendingIntent is available.
        if (stopPi != null) {
            notificationBuilder.addAction(
                NotificationCompat.Action(
                    R.drawable.ic_stop,
                    "Stop",
                    stopPi
                )
            )
        }

        // The finished notification is handed to the BLE config, which is built once here and not
        // cached by this class.
        builder.setNotification(notificationBuilder.build())

        return builder.build()
    }

    // No stop intent yet, so the notification is built without a stop action
    private fun createStopBleIntent(context: Context): PendingIntent? {
        return null
    }

    /**
     * Uses the generic base with no API version override.
     */
    val shoppingListApiConfig: GSModuleConfig
        get() {
            val builder = createGenericModuleConfig()

            return builder.build()
        }

    /**
     * Uses the generic base with no API version override, unlike the v2 configs.
     */
    val dynamicLinkApiConfig: GSModuleConfig
        get() {
            val builder = createGenericModuleConfig()
            return builder.build()
        }

    /**
     * Generic base with API version v2.
     */
    val savApiConfig: GSModuleConfig
        get() {
            val builder = createGenericModuleConfig()
            return builder.setAPIVersion("v2").build()
        }

    /**
     * Clears configuration, module data and recipe caches, then resets the addon manager. The
     * Rx-based steps run asynchronously, so their caches may still be cleared after this method
     * returns.
     */
    fun deleteAllModData() {
        deleteConfiguration()
        deleteModContentData()
        deleteModLegalData()
        deleteModNewsData()
        deleteModSAVData()
        deleteNotebookData()
        deleteMarketingFoodData()
        deleteMyFridgeIngredientData()
        deleteRecipesData()
        deleteSearchHistoryData()

        addonManager.reset()
    }

    /**
     * Shared base for the legal, content, shopping list, dynamic link and SAV configs. It returns
     * an unbuilt builder so each caller can set an API version before build().
     */
    private fun createGenericModuleConfig(): GSModuleConfig.Builder {
        val builder = GSModuleConfig.Builder(
            appConfigurationApi.currentEnvironmentUrl,
            "PRO",
            localeService.market,
            localeService.lang,
            appConfigurationApi.currentApiKey
        )
            .setActivityTheme(appConfigurationApi.brand.themeId)
            .setEventCollector(eventCollector)
            .setOkHttpClient(client)
        return builder
    }

    /**
     * Delete mod recipe data
     */
    fun deleteRecipesData() {
        // Errors are only logged through Timber, and the subscription is not kept by this class,
        // so failures never reach the caller.
        getRecipeRepository.invalidateCache()
            .subscribeBy(onError = { it ->
                Timber.e(it)
            })
            .ignoreDisposable()

        // Runs right after the recipe cache subscription starts, without waiting for it to
        // complete.
        deleteSuggestionRecipeData()
    }

    /**
     * Delete mod notebook data
     */
    fun deleteNotebookData() {
        // Same fire-and-forget pattern as deleteRecipesData, with errors logged only.
        notebookApi.deleteAllData()
            .subscribeBy(onError = { it ->
                Timber.e(it)
            })
            .ignoreDisposable()
    }

    /**
     * Reads analyticsConfig afresh, so call this after a locale or app configuration change.
     */
    fun refreshSebAnaApiConfig() {
        dataTrackingApi.updateConfig(analyticsConfig)
    }

    fun refreshSavApiConfig() {
        SavApi.getInstance().resetAndReconfigure(savApiConfig)
    }

    fun refreshCommentApiConfig() {
        CommentsApi.getInstance().resetAndConfigure(commentsApiConfig)
    }

    fun refreshNotebookApiConfig() {
        notebookApi.resetAndReconfigure()
    }

    fun refreshLegalApiConfig() {
        LegalApi.getInstance().resetAndReconfigure(legalApiConfig)
    }

    fun refreshContentApiConfig() {
        ContentApi.getInstance().resetAndReconfigure(contentApiConfig)
    }

    /**
     * Only releases the pairing module, and no config is passed; pairing configs are instead built
     * per request through getPairingApiConfig.
     */
    fun refreshPairingApiConfig() {
        GSPairingApi.release()
    }

    fun refreshDynamicLinkApiConfig() {
        DynamicLinkApi.getInstance().resetAndConfigure(dynamicLinkApiConfig)
    }

    /**
     * Gets a fresh programModuleConfig, which also carries the current domain name.
     */
    fun refreshProgramApiConfig() {
        ProgramsApi.instance.resetAndConfigure(programModuleConfig)
    }

    /**
     * Unlike the generic configs, it sets no theme or event collector, only the OkHttpClient.
     */
    val programModuleConfig: ProgramModuleConfig
        get() {

            val configBuilder = ProgramModuleConfig.ProgramBuilder(
                appConfigurationApi.currentEnvironmentUrl, "PRO", localeService.market, localeService.lang, appConfigurationApi.currentApiKey, appConfigurationApi.currentDomainName
            )
                .setOkHttpClient(client)

            return configBuilder.build()
        }

    /**
     * Invalidation runs asynchronously, and errors are logged and otherwise dropped.
     */
    private fun deleteMarketingFoodData() {
        marketingFoodRepository.invalidateCache()
            .subscribeBy(onError = { it ->
                Timber.e(it)
            })
            .ignoreDisposable()
    }

    private fun deleteMyFridgeIngredientData() {
        myFridgeIngredientApi.deleteAllData()
            .subscribeBy(onError = { it ->
                Timber.e(it)
            })
            .ignoreDisposable()
    }

    /**
     * No result is subscribed to here, so any completion signal from deleteData is not observed.
     */
    private fun deleteModLegalData() {
        LegalApi.getInstance().deleteData()
    }

    private fun deleteModContentData() {
        ContentApi.getInstance().deleteData()
    }

    private fun deleteModSAVData() {
        SavApi.getInstance().deleteData()
    }

    /**
     * newsApi is injected lazily, so this is the first point where it may be resolved.
     */
    private fun deleteModNewsData() {
        newsApi.invalidateCache()
            .subscribeBy(onError = { it ->
                Timber.e(it)
            })
            .ignoreDisposable()
    }

    /**
     * Called last by deleteAllModData; its return value, if any, is not used.
     */
    private fun deleteSearchHistoryData() {
        searchHistoryRepository.deleteAllData()
    }

    /**
     * Reset the timer clients + remove all timers
     */
    fun resetModTimerClientsAndTimers() {
        // Not part of deleteAllModData, so timers survive a module data wipe unless this is called
        // separately.
        GSTimerManager.getInstance().resetClientsAndTimers()
    }

    /**
     * Reached only through deleteRecipesData.
     */
    private fun deleteSuggestionRecipeData() {
        suggestionRepository.deleteSavedSuggestionRecipe()
    }

    /**
     * Runs first in deleteAllModData, but asynchronously, so the later delete steps do not wait
     * for the configuration cache to be invalidated.
     */
    private fun deleteConfiguration() {
        appConfigurationApi.invalidateCache()
            .subscribeBy(onError = { it ->
                Timber.e(it)
            })
            .ignoreDisposable()
    }
}
