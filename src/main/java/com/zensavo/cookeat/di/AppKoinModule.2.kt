package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.OnBoardingContract
import com.zensavo.cookeat.onboarding.OnBoardingPresenter
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import org.koin.dsl.module

/**
Koin definitions for the on-boarding screen.
*/
val onBoardingModule = module {
    // Each injection builds a new presenter bound to the caller's view, so the view must be passed
    // as the first definition parameter.
    factory<OnBoardingContract.Presenter> { (view: OnBoardingContract.View) ->
        OnBoardingPresenter(
            view,
            get<AppConfigurationApi>()
        )
    }
}
