/*
 * Contract for the features onboarding screen: the view reports whether it is active, and the
 * presenter takes user intents and publishes states through an RxJava Observable.
 */
package com.zensavo.cookeat.onboarding.v2.features

import com.zensavo.cookeat.onboarding.v2.features.intent.OnBoardingV2FeaturesUserIntent
import com.zensavo.cookeat.onboarding.v2.features.state.OnBoardingV2FeaturesState

import io.reactivex.Observable

interface OnBoardingV2FeaturesContract {
    interface View {
        fun isActive(): Boolean
    }

    interface Presenter {
        fun dispatchIntent(intent: OnBoardingV2FeaturesUserIntent)
        fun getStateObservable(): Observable<OnBoardingV2FeaturesState>
    }
}
