/*
 * Koin factory that builds an OnBoardingV2FeaturesPresenter, resolving each of its five
 * dependencies from the scope by the parameter type the constructor declares.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.features.OnBoardingV2FeaturesPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingV2FeaturesPresenterDefinition : Function2<Scope, DefinitionParameters, OnBoardingV2FeaturesPresenter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OnBoardingV2FeaturesPresenter {
        // Resolution fails here if any of these types has no definition reachable from the scope;
        // params is never read.
        return OnBoardingV2FeaturesPresenter(
            autoBus = scope.get(),
            userApi = scope.get(),
            appConfigurationApi = scope.get(),
            eventCollector = scope.get(),
            reducer = scope.get()
        )
    }
}
