/*
 * Turns two status streams into one connection state for an appliance add-on. combineLatest waits
 * until both the appliance status and the platform status have emitted once, then re-evaluates on
 * every new value from either. The platform status wins: the appliance status only matters once
 * the platform is connected.
 */
package com.zensavo.cookeat.addons.iot.connectionholder

import com.zensavo.cookeat.addons.iot.CktIotAddonAppliance
import com.zensavo.modiot.api.entity.ApplianceReady
import com.zensavo.modiot.api.entity.ApplianceRegistered
import com.zensavo.modiot.api.entity.ApplianceUnregistered
import com.zensavo.modiot.api.entity.SdkConnected
import com.zensavo.modiot.api.entity.SdkConnecting
import com.zensavo.modiot.api.entity.SdkDisconnected
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modrecipes.api.eventbus.IotEvent
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables

class ObserveIotState(private val iotManager: IotRxManager) {

    operator fun invoke(iotAddonAppliance: CktIotAddonAppliance): Flowable<IotEvent.IotState> =
            Flowables.combineLatest(
                    iotManager.applianceStatus(iotAddonAppliance),
                    iotManager.platformStatus()
            ) { applianceStatus, sdkStatus ->
                when (sdkStatus) {
                    is SdkDisconnected -> IotEvent.IotState.PLATFORM_ERROR
                    is SdkConnecting -> IotEvent.IotState.CONNECTING
                    is SdkConnected -> when (applianceStatus) {
                        // Only a ready appliance counts as connected; a registered appliance that
                        // is not ready maps to DISCONNECTED, just like an unregistered one.
                        ApplianceReady -> IotEvent.IotState.CONNECTED
                        ApplianceRegistered -> IotEvent.IotState.DISCONNECTED
                        ApplianceUnregistered -> IotEvent.IotState.DISCONNECTED
                    }
                }
            }
}
