/*
 * Backs the screen shown after location access is refused. On each resume it rechecks whether
 * ACCESS_FINE_LOCATION is granted and publishes the answer through hasLocationPermissions.
 * transform turns the view's two click streams into output streams that log one tracking event for
 * each click that passes shareAndDefaultThrottle. The action button is hidden from construction
 * on.
 */
package com.zensavo.modpairingiotoverwifi.ui.checkconnectivity.refusal

import android.Manifest
import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.dictionary.PairingIotCustomEvent
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotoverwifi.extension.shareAndDefaultThrottle
import com.zensavo.modpairingiotoverwifi.service.appliance.PairingApplianceInterface
import com.zensavo.modpairingiotoverwifi.ui.core.dictionary.PageKeys
import com.zensavo.modpairingiotoverwifi.ui.core.viewmodel.OverWifiFragmentViewModel

import io.reactivex.Observable

import pub.devrel.easypermissions.EasyPermissions

class CheckLocationRefusalViewModel(
        application: Application,
        applianceInterface: ApplianceInterface,
        environmentInterface: EnvironmentInterface,
        eventCollectorInterface: PairingIotEventCollectorInterface,
        pairingApplianceInterface: PairingApplianceInterface
) : OverWifiFragmentViewModel(
        application,
        applianceInterface,
        environmentInterface,
        eventCollectorInterface,
        pairingApplianceInterface
) {
    override val pageKey = PageKeys.CHECK_LOCATION_REFUSAL.key

    /**
     * Has no value until the first resume, so observers get nothing before then.
     */
    val hasLocationPermissions = MutableLiveData<Boolean>()

    init {
        isActionButtonVisible.set(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        // Rechecked on every resume, so a permission granted in system settings is seen when the
        // user returns.
        hasLocationPermissions.value = EasyPermissions.hasPermissions(
                getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * The doOnNext steps are lazy: events are collected only once the view subscribes to the
     * returned streams, and each call to transform builds new chains.
     */
    fun transform(input: Input) = Output(
            input.goToSettingsClicks
                    .shareAndDefaultThrottle()
                    .doOnNext {
                        collectEvent(PairingIotCustomEvent.ButtonTouchedInside.CheckLocationRefusal.GoToSettings)
                    },
            input.helpClicks
                    .shareAndDefaultThrottle()
                    .doOnNext {
                        collectEvent(PairingIotCustomEvent.ButtonTouchedInside.CheckLocationRefusal.Help)
                    }
    )

    data class Input(
            val goToSettingsClicks: Observable<Unit>,
            val helpClicks: Observable<Unit>
    )

    data class Output(
            val goToSettingsCompletion: Observable<Unit>,
            val helpCompletion: Observable<Unit>
    )
}
