/*
 * Messages the appliance selection screens send to the containing flow, each packet pairing one
 * Action with the source string that BusPacket requires. An action reports a newly picked domain,
 * family or appliance, the final list of selected appliances, or the end of editing one appliance.
 * It can also ask to discover, optionally for a given domain.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.autobus

import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.ApplianceSelectionV3AppliancePresenter

/**
 * The packet used to communicate with the containing flow.
 */
data class ApplianceSelectionV3Packet(
        val action: Action,
        override val packetSource: String
) : BusPacket {
    sealed class Action {
        sealed class NewData : Action() {
            class Domain(val domainKey: String) : NewData()
            class Family(val familyId: String) : NewData()
            class Appliance(
                    val applianceId: String,
                    val transitionData: ApplianceSelectionV3AppliancePresenter.ApplianceTransitionData?,
                    val capacity: ApplianceCapacity? = null
            ) : NewData()
        }

        data class SelectionDone(val selectedAppliances: List<Appliance>) : Action() {
            /**
             * Capacity defaults to null but nickname has no default, so every caller must pass a
             * nickname, even if it is null.
             */
            data class Appliance(
                    val id: String,
                    val capacity: ApplianceCapacity? = null,
                    val nickname: String?
            )
        }

        /**
         * addAnotherApplianceAsked tells the flow whether adding another appliance was requested
         * when editing ended.
         */
        data class ApplianceEditionDone(val applianceId: String, val applianceNickname: String, val addAnotherApplianceAsked: Boolean) : Action()

        data class DiscoverDomainAsk(val domainKey: String) : Action()
        object DiscoverAsk : Action()
    }
}
