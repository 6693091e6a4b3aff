/*
 * Drives the pairing code web page. On start it refreshes the user's tokens and then publishes the
 * redirect address to load, and it inspects each navigation the web view attempts. loadUrl and
 * pairingCanceled are its outputs, and the binding installs webViewClient. The pairing addresses
 * come from IotRxManager.pairingUrls; while those are missing, nothing is loaded and no address is
 * caught.
 */
package com.zensavo.modpairingiotwithwebview.ui.askpairingcode

import android.app.Application
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.salesforce.SalesforceInterface
import com.zensavo.modpairingiotcore.utils.SingleLiveEvent
import com.zensavo.modpairingiotwithwebview.ui.AbsWithWebViewBaseViewModel
import com.zensavo.modpairingiotwithwebview.ui.pagekeys.ErrorPageKeys
import com.zensavo.modpairingiotwithwebview.ui.pagekeys.PageKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * The account's pairing page, where the user types the appliance's code: approved, the flow goes
 * on; cancelled, it ends.
 */
class AskPairingCodeViewModel(
        application: Application,
        applianceInterface: ApplianceInterface,
        environmentInterface: EnvironmentInterface,
        eventCollectorInterface: PairingIotEventCollectorInterface,
        private val iotRxManager: IotRxManager,
        private val salesforceInterface: SalesforceInterface
) : AbsWithWebViewBaseViewModel(
        application,
        applianceInterface,
        environmentInterface,
        eventCollectorInterface
) {

    override val pageKey: String
        get() = PageKeys.ASK_PAIRING_CODE.key

    /**
     * Stays null until tokens are refreshed and an address exists; its value also marks that
     * loading has begun.
     */
    val loadUrl = MutableLiveData<String>()
    /**
     * Set to true only when the cancel address is reached.
     */
    val pairingCanceled = SingleLiveEvent<Boolean>()

    /**
     * Follows the pages of the web view, to catch the approval or the cancellation.
     */
    val webViewClient = object : WebViewClient() {
        // Returning true stops the web view from loading the address, which happens only for the
        // approve and cancel addresses; other addresses load normally.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = onUrl(url)
    }

    /**
     * Runs at each start of the observed lifecycle; the null check keeps the token refresh from
     * running again once loadUrl holds an address, e.g. after a return from the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        // The page opens the account's session with the user's access token: fresh tokens first.
        if (loadUrl.value == null) {
            // Observed on the main thread because LiveData.value must be set there. A failure is
            // logged and opens the pairing error page. Success with no pairing addresses leaves
            // loadUrl null.
            addToDisposables(salesforceInterface.userServiceInterface.getFreshTokens()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = {
                                Timber.e(it)
                                onError(ErrorPageKeys.PAIRING_ERROR.key)
                            },
                            onSuccess = { iotRxManager.pairingUrls?.let { loadUrl.value = it.redirectUrl } }
                    ))
        }
    }

    /**
     * True when the page reached ends this step: the pairing was approved or cancelled.
     */
    internal fun onUrl(url: String?): Boolean {
        // Without pairing addresses nothing is intercepted, and every page loads.
        val urls = iotRxManager.pairingUrls ?: return false
        return when {
            url == null -> false
            // A prefix match, so the approve address followed by any query such as ?code=1 still
            // matches. It is tested first, so the cancel check runs only when this one fails.
            url.startsWith(urls.approvedRedirectUrl) -> {
                onPairingStepFinish()
                true
            }
            url.startsWith(urls.canceledRedirectUrl) -> {
                pairingCanceled.value = true
                true
            }
            else -> false
        }
    }
}
