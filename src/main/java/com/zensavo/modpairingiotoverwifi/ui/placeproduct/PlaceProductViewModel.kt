/*
 * Provides the place-product view model. It inherits the shared over-Wi-Fi view-model behaviour
 * and supplies this page's key. It also turns the fragment's stream of help clicks into a stream
 * of help completions, recording a custom event for each one. No work starts until the caller
 * subscribes to the returned Output.
 */
package com.zensavo.modpairingiotoverwifi.ui.placeproduct

import android.app.Application
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.extension.shareAndDefaultThrottle
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel
import io.reactivex.Observable

internal class PlaceProductViewModel(
    application: Application,
    applianceInterface: ApplianceInterface,
    environmentInterface: EnvironmentInterface,
    eventCollectorInterface: PairingIotEventCollectorInterface,
    pairingApplianceInterface: PairingApplianceInterface
) : OverWifiFragmentViewModel(
    application = application,
    applianceInterface = applianceInterface,
    environmentInterface = environmentInterface,
    eventCollectorInterface = eventCollectorInterface,
    pairingApplianceInterface = pairingApplianceInterface
) {

    override val pageKey: String
        get() = PageKeys.PLACE_PRODUCT.key

    /**
     * Each call builds a fresh, cold chain on top of the given clicks. The event is recorded in
     * doOnNext, after shareAndDefaultThrottle, so only clicks that get through that operator are
     * recorded. doOnNext sits after the shared part, so with two subscribers to helpCompletion
     * each passing click is recorded twice.
     */
    fun transform(input: Input): Output {
        return Output(
            helpCompletion = input.helpClicks
                .shareAndDefaultThrottle()
                .doOnNext { collectEvent(PairingIotCustomEvent.ButtonTouchedInside.PlaceProduct) }
        )
    }

    /**
     * Data-class equality compares the wrapped Observable references, not emitted values.
     */
    data class Input(
        val helpClicks: Observable<Unit>
    )

    data class Output(
        val helpCompletion: Observable<Unit>
    )
}
