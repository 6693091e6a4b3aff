/*
 * Drives the pairing-incitement screen from the configured brand, the appliance id and the
 * category name it is built with. Each start fills the view and shows the idle footer; the pair
 * tap fetches the appliance and hands it to the view. The do-not-ask-again tap stores the
 * preference, broadcasts an unpaired state and closes the screen.
 */
package com.zensavo.cookeat.iot.pairingincitement

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.iot.services.userpreferences.IotUserPreferencesRepository
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modrecipes.api.eventbus.IotEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class IotPairingIncitementPresenter(
    private val view: IotPairingIncitementContract.View,
    private val appConfigurationApi: AppConfigurationApi,
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val iotUserPreferencesRepository: IotUserPreferencesRepository,
    private val applianceId: String,
    private val applianceCategoryName: String
) : IotPairingIncitementContract.Presenter {

    private val disposable = CompositeDisposable()
    /**
     * A getter, not a stored value, so every footer update re-reads the preference and reflects a
     * decline saved earlier.
     */
    private val doNotAskAgainAvailability get() = !iotUserPreferencesRepository.didUserAskNotToShowAssociateFlow

    init {
        // Registering here fills the fragment's lateinit presenter before its lifecycle calls
        // reach it.
        view.setPresenter(this)
    }

    override fun start() {
        view.setBrandLogo(appConfigurationApi.brand.imageResId)
        view.displayTitle(applianceCategoryName)
        view.displayInstruction(appConfigurationApi.brand.label, applianceCategoryName)
        view.displayPairingButtonLabel(applianceCategoryName)
        view.updateFooterElementsVisibility(doNotAskAgainAvailability, isLoading = false)
    }

    override fun onClickDoNotAskAgain() {
        iotUserPreferencesRepository.didUserAskNotToShowAssociateFlow = true
        // Sticky, so a subscriber that registers after this post still receives the UNPAIRED
        // state.
        EventBus.getDefault().postSticky(IotEvent(IotEvent.IotState.UNPAIRED))
        if (view.isActive()) {
            view.finish()
        }
    }

    override fun onClickStartPairing() {
        // The loader stays on until the screen is left on success; an error resets the
        // footer so the user can try again.
        view.updateFooterElementsVisibility(doNotAskAgainAvailability, isLoading = true)
        // Results are moved to the main thread because both callbacks touch views; if onStop
        // clears the request first, neither callback runs and the next start resets the footer.
        applianceSelectionApi.getApplianceById(applianceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { error ->
                Timber.e(error)
                if (view.isActive()) {
                    view.updateFooterElementsVisibility(doNotAskAgainAvailability, isLoading = false)
                }
            }) { appliance ->
                if (view.isActive()) {
                    view.startPairing(appliance, applianceCategoryName)
                }
            }
            .addTo(disposable)
    }

    override fun onStop() {
        // clear rather than dispose keeps the container usable, so taps after a restart can add
        // new requests.
        disposable.clear()
    }
}
