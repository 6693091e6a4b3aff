/*
 * Drives the pairing of the user's account with the appliance over the pairing service's topics.
 * On start it listens for platform errors and runs the pairing chain; on pause the base class's
 * clearDisposable runs. The chain attaches policies and subscribes to the authentication-status
 * topic, publishing a ready message once subscribed, and records whether the initial appliance id
 * was right. On COMPLETED it fetches fresh tokens, publishes finalize and waits on product
 * creation. Every failure opens the pairing error page, and all but platform-error emissions also
 * collect an error event tagged with a PairingErrorType.
 */
package com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.PairingErrorType
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.salesforce.SalesforceInterface
import com.zensavo.modpairingiotwithwebview.pairing.beans.DeviceAuthenticationStatus
import com.zensavo.modpairingiotwithwebview.pairing.service.PairingService
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseViewModel
import com.zensavo.modpairingiotwithwebview.ui.pagekeys.ErrorPageKeys
import com.zensavo.modpairingiotwithwebview.ui.pagekeys.PageKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * This view model is responsible to communicate with the server to ensure that the appliance has been correctly paired with user's account.
 */
class PairAccountWithApplianceViewModel(
        application: Application,
        private val applianceInterface: ApplianceInterface,
        environmentInterface: EnvironmentInterface,
        eventCollectorInterface: PairingIotEventCollectorInterface,
        private val pairingService: PairingService,
        private val salesForceInterface: SalesforceInterface)
    : AbsWithWebViewBaseViewModel(
        application,
        applianceInterface,
        environmentInterface,
        eventCollectorInterface
) {

    override val pageKey: String
        get() = PageKeys.PAIRING.key

    // region Live Cycle

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        listenToPlatformError()
        startPairingProcess()
    }

    /**
     * Runs on every pause; the subscriptions are only set up again by the ON_START handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() = clearDisposable()

    //endregion

    /**
     * Listens to the errors emitted by the platform during the pairing process and displays
     * the pairing error view when one is received.
     */
    private fun listenToPlatformError() {
        // onNext fires once per platform error and each one opens the error page without an event;
        // onError means the subscription itself failed and is reported as SUBSCRIBE_TO_TOPIC.
        val subscription = pairingService.subscribeToPlatformError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            sendErrorEvent(PairingErrorType.SUBSCRIBE_TO_TOPIC, it.message)
                            onError(ErrorPageKeys.PAIRING_ERROR.key)
                        },
                        onNext = {
                            Timber.e(it, "Error code: %s", it.code)
                            onError(ErrorPageKeys.PAIRING_ERROR.key)
                        }
                )

        addToDisposables(subscription)
    }

    private fun startPairingProcess() {
        // andThen subscribes to the status topic only after attachPolicies completes, and
        // doOnSubscribe then sends the ready message, so the server is only told "ready" once the
        // listener exists. takeUntil passes the COMPLETED item on and then completes the stream.
        // Any failure, including attachPolicies, is reported as TOPIC_STATUS.
        val subscription = pairingService.attachPolicies()
                .andThen(pairingService.subscribeToDeviceAuthenticationStatusTopic()

                        // Send ready message once subscribed to the status topic
                        .doOnSubscribe { sendReadyStatus() })

                // Listen until the authentication is completed
                .takeUntil(Predicate { it.status_2 == DeviceAuthenticationStatus.COMPLETED })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            sendErrorEvent(PairingErrorType.TOPIC_STATUS, it.message)
                            onError(ErrorPageKeys.PAIRING_ERROR.key)
                        },
                        onNext = {
                            val status = it.status_2

                            Timber.d("Device authentication status received: %s", status)

                            when (status) {
                                // Record if the initial appliance id entered by the user was correct.
                                DeviceAuthenticationStatus.ACKNOWLEDGED -> applianceInterface.wasInitialApplianceIdCorrect = true
                                // The last ACKNOWLEDGED or ACKNOWLEDGED_CHANGED received before
                                // COMPLETED decides the flag's final value.
                                DeviceAuthenticationStatus.ACKNOWLEDGED_CHANGED -> applianceInterface.wasInitialApplianceIdCorrect = false
                                // Because takeUntil ends the stream right after COMPLETED, this
                                // runs at most once per pairing chain.
                                DeviceAuthenticationStatus.COMPLETED -> sendFinalizedStatus()
                                else -> { }
                            }
                        }
                )

        addToDisposables(subscription)
    }

    /**
     * Send ready status topic to server
     */
    private fun sendReadyStatus() {
        Timber.d("#sendReadyStatus")

        // A separate subscription, so a failed publish does not end the status listener; it only
        // records PUBLISH_TOPIC and opens the error page.
        val subscription = pairingService.publishReady()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            sendErrorEvent(PairingErrorType.PUBLISH_TOPIC, it.message)
                            onError(ErrorPageKeys.PAIRING_ERROR.key)
                        }
                )

        addToDisposables(subscription)
    }

    /**
     * Publish the finalize status with fresh tokens and subscribe to the product creation topic
     */
    private fun sendFinalizedStatus() {
        Timber.d("#sendFinalizedStatus")

        // Finalize is published with the accessToken and openIdToken from fresh tokens, and the
        // product-creation topic is subscribed only after that completes. A failure at any step,
        // the token fetch included, skips the rest and is reported as PUBLISH_TOPIC.
        val subscription = salesForceInterface.userServiceInterface.getFreshTokens()
                .flatMapCompletable { pairingService.publishFinalize(it.accessToken, it.openIdToken) }
                .andThen(pairingService.subscribeToProductCreationTopic())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            sendErrorEvent(PairingErrorType.PUBLISH_TOPIC, it.message)
                            onError(ErrorPageKeys.PAIRING_ERROR.key)
                        },
                        onNext = {
                            if (it.message == null)
                                onPairingStepFinish()
                            else {
                                // A non-null message counts as a failure and its text is recorded;
                                // a null message ends the step through onPairingStepFinish.
                                sendErrorEvent(PairingErrorType.PUBLISH_TOPIC, it.message)
                                onError(ErrorPageKeys.PAIRING_ERROR.key)
                            }
                        }
                )

        addToDisposables(subscription)
    }

    private fun sendErrorEvent(errorType: PairingErrorType, message: Any? = null) {
        // ?.toString() keeps a null message as null rather than turning it into the text "null".
        collectEvent(PairingIotCustomEvent.Error(errorType, message?.toString()))
    }
}
