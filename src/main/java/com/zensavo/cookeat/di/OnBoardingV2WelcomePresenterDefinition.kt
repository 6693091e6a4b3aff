/*
 * Koin factory for OnBoardingV2WelcomePresenter: the first definition parameter supplies the view,
 * and the other four dependencies, including the reducer, come from the scope.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.welcome.OnBoardingV2WelcomePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingV2WelcomePresenterDefinition : Function2<Scope, DefinitionParameters, OnBoardingV2WelcomePresenter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OnBoardingV2WelcomePresenter {
        return OnBoardingV2WelcomePresenter(
            _view = params.component1(),
            userApi = scope.get(),
            autoBus = scope.get(),
            eventCollector = scope.get(),
            reducer = scope.get()
        )
    }
}
