package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.OnBoardingV2Contract
import com.zensavo.cookeat.onboarding.v2.OnBoardingV2Presenter
import com.zensavo.cookeat.onboarding.v2.features.OnBoardingV2FeaturesContract
import com.zensavo.cookeat.onboarding.v2.features.OnBoardingV2FeaturesPresenter
import com.zensavo.cookeat.onboarding.v2.features.reducer.OnBoardingV2FeaturesReducer
import com.zensavo.cookeat.onboarding.v2.features.tiles.OnBoardingV2FeaturesTilesConfigurator
import com.zensavo.cookeat.onboarding.v2.profileedition.OnBoardingV2ProfileEditionViewModel
import com.zensavo.cookeat.onboarding.v2.profileedition.reducer.OnBoardingV2ProfileEditionReducer
import com.zensavo.cookeat.onboarding.v2.usecase.ShouldDisplayOnBoardingV2UseCase
import com.zensavo.cookeat.onboarding.v2.usecase.ShouldDisplayOnBoardingV2UseCaseImpl
import com.zensavo.cookeat.onboarding.v2.welcome.OnBoardingV2WelcomeContract
import com.zensavo.cookeat.onboarding.v2.welcome.OnBoardingV2WelcomePresenter
import com.zensavo.cookeat.onboarding.v2.welcome.reducer.OnBoardingV2WelcomeReducer
import com.zensavo.cookeat.usecase.RefreshDataOnLanguageChangeUseCase
import com.zensavo.cookeat.usecase.RefreshDataOnLanguageChangeUseCaseImpl
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Every binding here is a factory except the profile edition view model, so each injection builds
 * a fresh presenter, reducer or use case and no state is shared between screens.
 */
val onBoardingV2Module = module {
    factory<ShouldDisplayOnBoardingV2UseCase> {
        ShouldDisplayOnBoardingV2UseCaseImpl(
            appConfigurationService = get()
        )
    }

    // Bound to the contract interface, so callers must request OnBoardingV2Contract.Presenter;
    // asking for the concrete class fails to resolve.
    factory<OnBoardingV2Contract.Presenter> {
        OnBoardingV2Presenter(getLiveDaoService = get(), sessionUseCase = get())
    }

    // Bound by its concrete type, which is what the welcome presenter's reducer = get() resolves
    // against.
    factory {
        OnBoardingV2WelcomeReducer(
            stringService = get(),
            userProfileService = get(),
            getLiveDaoService = get()
        )
    }

    factory<OnBoardingV2WelcomeContract.Presenter> {
        OnBoardingV2WelcomePresenter(
            getLocalMemberProfileService = get(),
            connectivityService = get(),
            migrateUserUseCase = get(),
            reducer = get(),
            getLiveDaoService = get()
        )
    }

    factory<OnBoardingV2FeaturesContract.Presenter> {
        OnBoardingV2FeaturesPresenter(
            reducer = get(),
            sessionUseCase = get(),
            setOnBoardingV2FeaturesPassUseCase = get()
        )
    }

    factory {
        OnBoardingV2FeaturesReducer(
            tilesConfigurator = get(),
            sessionService = get(),
            featureFlagService = get()
        )
    }

    // Declared with viewModel so its lifetime follows the Android ViewModel store and survives
    // configuration changes, unlike the factories around it.
    viewModel {
        OnBoardingV2ProfileEditionViewModel(
            reducer = get(),
            editUserUseCase = get(),
            countryList = get(),
            errorDisplayer = get()
        )
    }

    factory {
        OnBoardingV2ProfileEditionReducer(
            stringService = get()
        )
    }

    // Resolved by OnBoardingV2FeaturesReducer through tilesConfigurator = get(); style must also
    // be bound in another loaded module.
    factory {
        OnBoardingV2FeaturesTilesConfigurator(
            style = get(),
            sessionService = get(),
            appConfigurationService = get()
        )
    }
}

val refreshDataOnLanguageChange = module {
    factory<RefreshDataOnLanguageChangeUseCase> {
        // Arguments are matched by position and resolved by type, so reordering the constructor
        // parameters changes what each get() supplies.
        RefreshDataOnLanguageChangeUseCaseImpl(get(), get(), get(), get())
    }
}
