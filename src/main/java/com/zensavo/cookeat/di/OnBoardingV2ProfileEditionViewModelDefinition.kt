/*
 * Koin factory for OnBoardingV2ProfileEditionViewModel that resolves its five collaborators from
 * the scope; no caller parameters are read.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.profileedition.OnBoardingV2ProfileEditionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingV2ProfileEditionViewModelDefinition : Function2<Scope, DefinitionParameters, OnBoardingV2ProfileEditionViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): OnBoardingV2ProfileEditionViewModel {
        return OnBoardingV2ProfileEditionViewModel(
            autoBus = scope.get(),
            appConfigurationApi = scope.get(),
            userApi = scope.get(),
            reducer = scope.get(),
            eventCollector = scope.get()
        )
    }
}
