/*
 * Defines the two sides of the welcome screen: the view can open log-in and report whether it is
 * active, while the presenter exposes a state stream and accepts user intents.
 */
package com.zensavo.cookeat.onboarding.v2.welcome

import com.zensavo.cookeat.onboarding.v2.welcome.intent.OnBoardingV2WelcomeUserIntent
import com.zensavo.cookeat.onboarding.v2.welcome.state.OnBoardingV2WelcomeState

import io.reactivex.Observable

interface OnBoardingV2WelcomeContract {
    interface View {
        fun goToLogIn()
        fun isActive(): Boolean
    }

    interface Presenter {
        fun getStateObservable(): Observable<OnBoardingV2WelcomeState>
        fun dispatchIntent(intent: OnBoardingV2WelcomeUserIntent)
    }
}
