/*
 * Drives the pairing screens by asking a FlowOrchestrator for each page and posting it through two
 * SingleLiveEvent fields: startDestination for the first page and newDestination for every later
 * move. The orchestrator must be assigned before loadStartPageConfiguration is called. Leaving the
 * flow tells the optional result listener whether pairing succeeded, then finishes the activity
 * with that outcome.
 */
package com.zensavo.modpairingiotcore.ui.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.extension.finishForResult
import com.zensavo.modpairingiotcore.help.HelpInterface
import com.zensavo.modpairingiotcore.navigation.FlowOrchestrator
import com.zensavo.modpairingiotcore.navigation.bean.PageConfiguration
import com.zensavo.modpairingiotcore.pairingresult.IotPairingResultListener
import com.zensavo.modpairingiotcore.utils.SingleLiveEvent
import timber.log.Timber

internal class PairingIotActivityViewModel(
    private val eventCollectorInterface: PairingIotEventCollectorInterface,
    private val helpInterface: HelpInterface,
    private val applianceService: ApplianceInterface,
    private val iotPairingResultListener: IotPairingResultListener?,
) : ViewModel(), PairingIotEventCollectorInterface by eventCollectorInterface {
    /**
     * Every navigation call reads this, and a null value means no page is returned.
     */
    var flowOrchestrator: FlowOrchestrator? = null
    /**
     * Receives only the first page; every later move is posted to newDestination.
     */
    var startDestination = SingleLiveEvent<PageConfiguration>()
    var newDestination = SingleLiveEvent<PageConfiguration>()

    fun loadStartPageConfiguration() {
        startDestination.value = flowOrchestrator?.next()
    }

    /**
     * Pairing counts as failed only when the index is known and differs from stepsCount. For
     * example, index 2 of 5 steps reports false, while index 5 of 5 reports true.
     */
    fun exitPairing(activity: Activity) {
        val currentIndex = flowOrchestrator?.currentIndex
        // An unknown current index counts as a finished pairing
        if (currentIndex != null && currentIndex != flowOrchestrator?.stepsCount) {
            notifyPairingEndAndQuit(activity, false)
        } else {
            notifyPairingEndAndQuit(activity, true)
        }
    }

    /**
     * A null next page, including when no orchestrator is set, ends pairing as a success instead
     * of navigating.
     */
    fun onPairingStepFinish(activity: Activity) {
        val nextDestination = flowOrchestrator?.next()
        // No next page: the pairing is over
        if (nextDestination == null) {
            notifyPairingEndAndQuit(activity, true)
        } else {
            newDestination.value = nextDestination
        }
    }

    fun onBack() {
        // Nothing is posted when the page is not backable, no orchestrator is set, or back()
        // returns null.
        val nextDestination = if (flowOrchestrator?.isCurrentPageBackable == true) flowOrchestrator?.back() else null
        nextDestination?.let {
            newDestination.value = it
        }
    }

    fun onError(errorKey: String) {
        // The orchestrator picks the page mapped to errorKey; if there is none, only a log line is
        // written and the current page stays.
        val nextDestination = flowOrchestrator?.onError(errorKey)

        if (nextDestination == null) {
            Timber.e("A page has just asked for its error page and does not have one")
        } else {
            newDestination.value = nextDestination
        }
    }

    fun onErrorNext() {
        val errorBackDestination = flowOrchestrator?.onErrorNext()
        if (errorBackDestination == null) {
            // Never supposed to happen
            Timber.e("Never supposed to happen")
        } else {
            newDestination.value = errorBackDestination
        }
    }

    fun onHelpLinkClick(activity: Activity, fromError: Boolean) {
        // Help is shown only when the orchestrator returns an entry with non-null typeContent;
        // otherwise the tap does nothing.
        flowOrchestrator?.onHelpLinkClick(fromError)?.typeContent?.let { helpInterface.showHelpContent(activity, it) }
    }

    val currentIndex: Int?
        get() = flowOrchestrator?.currentIndex

    val stepsCount: Int?
        get() = flowOrchestrator?.stepsCount

    val errorsCountInARow: Int?
        get() = flowOrchestrator?.errorsCountInARow

    /**
     * The listener is notified first, then the activity finishes with the outcome and the
     * initial-appliance-id flag.
     */
    private fun notifyPairingEndAndQuit(activity: Activity, isSuccess: Boolean) {
        iotPairingResultListener?.onIotPairingFinish(isSuccess)
        activity.finishForResult(isSuccess, applianceService.wasInitialApplianceIdCorrect)
    }
}
