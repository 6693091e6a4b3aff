package com.zensavo.cookeat.analytics

import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.LongSparseArray
import com.zensavo.cookeat.analytics.events.ApplianceConnectEvent
import com.zensavo.cookeat.analytics.events.inspiration.InspirationBlockDailyTipCardEvent
import com.zensavo.cookeat.analytics.events.inspiration.InspirationBlockRecommendationCardEvent
import com.zensavo.cookeat.analytics.events.inspiration.InspirationBlockShowMixedRecommendationEvent
import com.zensavo.cookeat.analytics.events.inspiration.InspirationBlockSuggestionCardEvent
import com.zensavo.cookeat.analytics.events.recommendation.RecommendationDetailBlockShowRecommendationEvent
import com.zensavo.cookeat.analytics.events.recommendation.RecommendationToDetailTouchedEvent
import com.zensavo.cookeat.analytics.events.recommendation.RecommendationTouchedEvent
import com.zensavo.cookeat.inspiration.block.recommendation.model.sharedmodel.RecommendationItem
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modble.beans.GSBleAppliance
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.analytics.events.RecipeBakingEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

object AnalyticsUtils : KoinComponent {

    private const val BAKING_EVENT_ACTIFRY_PREFIX = "ACT_"
    private const val BAKING_EVENT_COMPANION_PREFIX = "COM_"
    private const val BAKING_EVENT_COOKEO_PREFIX = "COO_"
    private const val BAKING_EVENT_OPTIGRILL_PREFIX = "OPG_"

    private val eventCollector: GSEventCollector by inject()

    private val applianceSelectionApi: ApplianceSelectionApi by inject()

    // Keeping have a witness regarding the SDKs events.
    private val sBleApplianceStateMap = LongSparseArray<Boolean>()

    // Kitchenware ready state, keyed by the seqNum of the appliance it is tied to.
    private val sBleKitchenwareStateMap = LongSparseArray<Boolean>()

    internal enum class ConnectionEventType { CONNECTED, DISCONNECTED }

    /**
     * Send an event stating that the given appliance is ready.
     *
     * @param appliance The appliance, which should allow to retrieve its identifier through
     * [AddonAppliance.getApplianceId].
     */
    @JvmStatic
    fun sendApplianceConnectedEvent(appliance: GSBleAppliance) {
        // The map lookup, the event and the state update run under one lock so two concurrent
        // callbacks for the same seqNum cannot both see "not ready" and send CONNECTED twice.
        synchronized(sBleApplianceStateMap) {
            if (!isApplianceReady(appliance)) {
                sendApplianceConnectionEvent(appliance, ConnectionEventType.CONNECTED)
            }
            // The state is recorded after the check, so only the first transition to ready emits
            // an event; repeated calls for an already ready appliance send nothing.
            sBleApplianceStateMap.put(appliance.seqNum, true)
            // This value is discarded; the recorded state comes only from the put above, not from
            // appliance.isReady.
            appliance.isReady
        }
    }

    /**
     * Send an event stating that the given appliance is, effectively, disconnected - meaning that
     * this event is not send if the appliance was already disconnected
     *
     * @param appliance The appliance, which should allow to retrieve its identifier through
     * [AddonAppliance.getApplianceId].
     */
    @JvmStatic
    fun sendApplianceDisconnectedEvent(appliance: GSBleAppliance) {
        // Shares the lock with the connect path so a connect and a disconnect for the same seqNum
        // cannot interleave between the check and the put.
        synchronized(sBleApplianceStateMap) {
            // A seqNum never seen before counts as not ready, so a disconnect without a prior
            // connect sends no event.
            if (isApplianceReady(appliance)) {
                sendApplianceConnectionEvent(appliance, ConnectionEventType.DISCONNECTED)
            }
            sBleApplianceStateMap.put(appliance.seqNum, false)
        }
    }

    /**
     * Send event for all of the user's kitchenwares that they are ready.
     *
     * @param appliance an appliance to find the kitchenware ready state
     */
    @JvmStatic
    fun sendKitchenwareConnectedEvent(appliance: GSBleAppliance) {
        // Kitchenware state is kept in its own map, keyed by the appliance seqNum, so an appliance
        // connect does not hide a later kitchenware connect for the same appliance.
        synchronized(sBleApplianceStateMap) {
            if (sBleKitchenwareStateMap.get(appliance.seqNum) != true) {
                sendKitchenwareConnectionEvent(ConnectionEventType.CONNECTED)
            }
            sBleKitchenwareStateMap.put(appliance.seqNum, true)
        }
    }

    /**
     * Send event for all of the user's kitchenwares that they are disconnected.
     *
     * @param appliance an appliance to find the kitchenware ready state
     */
    @JvmStatic
    fun sendKitchenwareDisconnectedEvent(appliance: GSBleAppliance) {
        synchronized(sBleApplianceStateMap) {
            // The disconnect event fans out to every owned kitchenware, not only to the one tied
            // to this appliance.
            if (sBleKitchenwareStateMap.get(appliance.seqNum) == true) {
                sendKitchenwareConnectionEvent(ConnectionEventType.DISCONNECTED)
            }
            sBleKitchenwareStateMap.put(appliance.seqNum, false)
        }
    }

    /**
     * Allow to check is an appliance is connected or not.
     *
     * @return `true` if the appliance is connected, `false` otherwise - `false` being returned by
     * default.
     */
    private fun isApplianceReady(appliance: GSBleAppliance): Boolean {
        // LongSparseArray.get returns null for a missing key; comparing to true maps both null and
        // false to not ready.
        return sBleApplianceStateMap.get(appliance.seqNum) == true
    }

    private fun sendApplianceConnectionEvent(
        appliance: GSBleAppliance,
        connectionEventType: ConnectionEventType
    ) {
        // Only AddonAppliance exposes applianceId; any other GSBleAppliance is logged and produces
        // no event, yet the caller still marks it as ready or not.
        if (appliance is AddonAppliance) {
            sendApplianceConnectionEvent(
                appliance.applianceId,
                connectionEventType,
                ApplianceConnectEvent.EventApplianceType.APPLIANCE
            )
        } else {
            Timber.w("Connection to a GSBleAppliance that does not implements AddonAppliance interface!")
        }
    }

    /**
     * Allow to send an [ApplianceConnectEvent] of type kitchenware with the connection state.
     *
     * @param connectionEventType Are we connected or disconnected ?
     */
    private fun sendKitchenwareConnectionEvent(connectionEventType: ConnectionEventType) {
        // The request runs asynchronously and the lock in the caller is released before results
        // arrive, so the events go out after the state change is recorded. One event is sent for
        // each owned kitchenware, none for an empty list, and an error is only logged.
        applianceSelectionApi.getUserOwnedKitchenware()
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { kitchenwareList ->
                    kitchenwareList.forEach { kitchenware ->
                        sendApplianceConnectionEvent(
                            kitchenware.id,
                            connectionEventType,
                            ApplianceConnectEvent.EventApplianceType.KITCHENWARE
                        )
                    }
                })
            .ignoreDisposable()

    }

    /**
     * Send [ApplianceConnectEvent] event with given appliance id, state and type.
     *
     * @param applianceId The appliance id.
     * @param connectionEventType The appliance state.
     * @param applianceType The appliance type.
     */
    private fun sendApplianceConnectionEvent(
        applianceId: String?,
        connectionEventType: ConnectionEventType,
        applianceType: ApplianceConnectEvent.EventApplianceType
    ) {
        // DISCONNECTED events are built without the id, so the identifier is reported only on
        // connection.
        when (connectionEventType) {
            ConnectionEventType.CONNECTED -> eventCollector.collectEvent(ApplianceConnectEvent(applianceType, applianceId))
            ConnectionEventType.DISCONNECTED -> eventCollector.collectEvent(ApplianceConnectEvent(applianceType))
        }
    }

    /**
     * Sends a baking event with the given appliance state and step info if any
     *
     * @param recipe            the current recipe
     * @param stepIndex         the current step index or -1 if not available
     * @param applianceState    the code of current appliance state
     * @param applianceDomain   the code of appliance domain ( PRO_ACT, PRO_OPG, PRO_COO,...)
     */
    @JvmStatic
    fun sendApplianceBakingEvent(
        recipe: RecipesRecipe,
        stepIndex: Int,
        applianceState: Int,
        applianceDomain: String
    ) {
        // An out of range index, including the -1 meaning "not available", drops the event
        // silently instead of throwing on recipe.steps.
        if (stepIndex < 0 || stepIndex >= recipe.steps.size) {
            return
        }

        // An unknown domain gives a null prefix, which TextUtils.isEmpty treats as empty, so no
        // event is sent.
        val eventPrefix = getEventPrefix(applianceDomain)
        val step = recipe.steps[stepIndex]

        if (!TextUtils.isEmpty(eventPrefix) && step != null) {
            val event = RecipeBakingEvent()
            event.setElementId(recipe.getFunctionalId())
            // The step order is the zero-based index as a string, e.g. stepIndex 2 gives "2".
            event.setStepOrder(stepIndex.toString())
            // The prefix keeps its trailing underscore, e.g. domain "PRO_COO" with state 10 gives
            // "COO_10", which stays distinct from "COO_1".
            event.setBakingState(eventPrefix + applianceState)
            eventCollector.collectEvent(event)
        }
    }

    /**
     * Sends a manual mode baking event with the given appliance state
     *
     * @param applianceState    the code of current appliance state
     * @param applianceDomain   the code of appliance domain ( PRO_ACT, PRO_OPG, PRO_COO,...)
     */
    @JvmStatic
    fun sendApplianceManualBakingEvent(applianceState: Int, applianceDomain: String) {
        val eventPrefix = getEventPrefix(applianceDomain)
        // Same rule as the recipe path: an unknown domain sends nothing.
        if (!TextUtils.isEmpty(eventPrefix)) {
            val event = RecipeBakingEvent()
            event.handleManualMode(eventPrefix + applianceState)
            eventCollector.collectEvent(event)
        }
    }

    /**
     * Gets the event prefix for the given appliance domain.
     * The prefix will contain an underscore at the end, that allows to differentiate each appliance
     * state (e.g. ACT_1 and ACT_10).
     *
     * @param applianceDomain   the appliance domain for which the event prefix is wanted
     * @return the prefix, or null if the domain is unknown
     */
    private fun getEventPrefix(applianceDomain: String) =
        when (applianceDomain) {
            "PRO_ACT" -> BAKING_EVENT_ACTIFRY_PREFIX
            "PRO_COM" -> BAKING_EVENT_COMPANION_PREFIX
            "PRO_COO" -> BAKING_EVENT_COOKEO_PREFIX
            "PRO_OPG" -> BAKING_EVENT_OPTIGRILL_PREFIX
            else -> null
        }

    @JvmStatic
    fun sendInspirationBlockSuggestionCardEvent() {
        eventCollector.collectEvent(InspirationBlockSuggestionCardEvent())
    }

    @JvmStatic
    fun sendInspirationBlockDailyCardEvent() {
        eventCollector.collectEvent(InspirationBlockDailyTipCardEvent())
    }

    @JvmStatic
    fun sendInspirationBlockRecommendationCardEvent(
        galleryId: String,
        algoCode: String,
        algoVersion: String,
        isFallback: Boolean?,
        ranking: Int,
        maxRanking: Int,
        elementId: String
    ) {
        // isFallback is nullable in the signature but force-unwrapped here, so callers must pass a
        // non-null value or a NullPointerException is thrown.
        eventCollector.collectEvent(
            InspirationBlockRecommendationCardEvent(
                galleryId,
                algoCode,
                algoVersion,
                isFallback!!,
                ranking,
                maxRanking,
                elementId
            )
        )
    }

    @JvmStatic
    fun sendInspirationBlockShowMixedRecommendationEvent(
        content: List<RecommendationItem.RecipeItem.MixedGalleryRecipeItem>
    ) {
        eventCollector.collectEvent(InspirationBlockShowMixedRecommendationEvent(content))
    }

    @JvmStatic
    fun sendHomeNewsEvent(newsId: String, newsTitle: String) {
        // Sent as a page load rather than an event, under the "HOME" page with the "Home_News"
        // section.
        eventCollector.collectPageLoad(GSPageLoadEvent("HOME", "Home_News", newsId, newsTitle))
    }

    @JvmStatic
    fun sendLoginIncitementEvent() {
        eventCollector.collectEvent(
            RecommendationTouchedEvent(RecommendationTouchedEvent.Incitement.LOGIN)
        )
    }

    @JvmStatic
    fun sendCustomizationCookieIncitementEvent() {
        eventCollector.collectEvent(
            RecommendationTouchedEvent(RecommendationTouchedEvent.Incitement.CUSTOMIZATION)
        )
    }

    @JvmStatic
    fun sendRecommendationDetailBlockShowEvent(
        carouselType: String,
        galleryId: String,
        algoCode: String,
        algoVersion: String,
        isFallback: Boolean,
        galleryRecipeItem: List<RecommendationItem.RecipeItem.GalleryRecipeItem>
    ) {
        eventCollector.collectEvent(
            RecommendationDetailBlockShowRecommendationEvent(
                carouselType,
                galleryId,
                algoCode,
                algoVersion,
                isFallback,
                galleryRecipeItem
            )
        )
    }

    @JvmStatic
    fun sendRedirectionToRecommendationDetailClickListener(onSubtitle: Boolean) {
        eventCollector.collectEvent(RecommendationToDetailTouchedEvent(onSubtitle))
    }

    @JvmStatic
    fun getFormattedLocale(): String {
        val first: String
        val second: String
        // Below API N only the single deprecated configuration.locale exists; from N the first
        // entry of the locale list is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locales = Resources.getSystem().configuration.locales
            if (!locales.isEmpty) {
                first = locales.get(0).language
                second = locales.get(0).country
            } else {
                // An empty locale list gives "_" as the result.
                first = ""
                second = ""
            }
        } else {
            val locale = Resources.getSystem().configuration.locale
            first = locale.language
            second = locale.country
        }
        // The result is language and country joined by an underscore, e.g. "fr_FR"; an empty
        // country gives "fr_".
        return "$first" + "_" + "$second"
    }
}
