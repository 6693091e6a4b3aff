/*
 * Defines the bus packet that onboarding steps publish, where each Action subtype marks a step
 * finishing and carries that step's result.
 */
package com.zensavo.cookeat.onboarding.v2.packet

import com.zensavo.autobus.packet.BusPacket

data class OnBoardingV2Packet(val action: Action, override val packetSource: String) :
    BusPacket {
    sealed class Action {
        data class Start(var doesUserHaveProduct: Boolean = false) : Action()
        data class WelcomeDone(val doesUserHaveProduct: Boolean, val userNickname: String?) :
            Action()

        data class ApplianceSelectionDone(val fromDiscoverWay: Boolean) : Action()
        data class FeaturesDone(val isSkipLoggingInAsked: Boolean) : Action()
        /**
         * Profile edition ends either by skipping, with no data, or with the chosen guest count
         * and excluded food names.
         */
        sealed class ProfileEditionDone : Action() {
            object BySkipping : ProfileEditionDone()
            data class WithData(val guestCount: Int, val selectedExcludedFoods: List<String>) :
                ProfileEditionDone()
        }

        object OnBoardingDone : Action()
    }
}
