/*
 * Defines the onboarding analytics custom events as a closed hierarchy in which every event
 * carries a type string and a parameter map. Button events share the "BUTTON_TOUCHED_INSIDE" type
 * and differ by their "action" value. Profile edition events use their own types and carry the
 * user's choices. The toCustomEvent extension copies an event's type and params into an
 * OnBoardingV2GSEvent for sending.
 */
package com.zensavo.cookeat.onboarding.v2.analytics

sealed class OnBoardingV2AnalyticsCustomEvent(val type: String,
                                              val params: Map<String, Any>) {

    /**
     * Analytics events for user actions on buttons.
     */
    sealed class ButtonTouchedInside(action: String, private val additionalParams: Map<String, Any> = mapOf()) : OnBoardingV2AnalyticsCustomEvent("BUTTON_TOUCHED_INSIDE", mutableMapOf<String, Any>("action" to action).apply {
        /**
         * Additional entries are copied in after "action", so any "action" key in additionalParams
         * would replace it; every button object here passes none, so each map holds only "action".
         */
        this.putAll(additionalParams)
    }) {

        sealed class Welcome {
            object Start : ButtonTouchedInside("onboarding_start")
            object LogIn : ButtonTouchedInside("onboarding_first_screen_signin")
        }

        sealed class ProfileEdition {
            object Skip : ButtonTouchedInside("onboarding_skip_customisation")
        }

        sealed class Feature {
            object Validate : ButtonTouchedInside("onboarding_begin_features")
            object SignIn : ButtonTouchedInside("onboarding_services_signin")
            object Skip: ButtonTouchedInside("onboarding_skip_features")
        }
    }

    // ProfileEdition events
    sealed class ProfileEdition(type: String, params: Map<String, Any>) : OnBoardingV2AnalyticsCustomEvent(type, params) {

        /**
         * The whole list goes under one key, for example {"excluded_food": ["nuts"]}.
         */
        class Done(excludedFoods : List<String>) : ProfileEdition("ONBOARDING_NON_CONSUMED_VALIDATION", mapOf("excluded_food" to excludedFoods))
        /**
         * Validate(3) yields {"nb_people": 3}.
         */
        class Validate(guestCount: Int) : ProfileEdition("ONBOARDING_NB_COOOKING_FOR", mapOf("nb_people" to guestCount))
    }
}
