/*
 * Declares the onboarding MVP pair: the View offers one navigation step per method, and the
 * Presenter is started and stopped by the View's lifecycle.
 */
package com.zensavo.cookeat.onboarding.v2

import com.zensavo.modnavigation.bean.GoToActivityResult

import io.reactivex.SingleObserver

interface OnBoardingV2Contract {
    interface View {
        fun goToProfileEdition()

        fun goToApplianceSelection(userNickname: String?)

        fun goToFeatures()

        fun goToSignIn(singleObserver: SingleObserver<GoToActivityResult>)

        fun goToLoading()

        fun goToSplash()
    }

    interface Presenter {
        fun start()

        fun stop()
    }
}
