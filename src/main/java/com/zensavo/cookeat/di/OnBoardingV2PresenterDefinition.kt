/*
 * Koin factory for OnBoardingV2Presenter that combines a caller-supplied view, taken from the
 * definition parameters, with eight dependencies resolved from the scope by type.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.OnBoardingV2Presenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingV2PresenterDefinition : Function2<Scope, DefinitionParameters, OnBoardingV2Presenter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OnBoardingV2Presenter {
        return OnBoardingV2Presenter(
            view = params.component1(),
            autoBus = scope.get(),
            applianceSelectionApi = scope.get(),
            userApi = scope.get(),
            productRepository = scope.get(),
            appConfigurationApi = scope.get(),
            countEventDataSource = scope.get(),
            selectDefaultAppliancesUseCase = scope.get(),
            saveDislikedFoodsIntoProfileUseCase = scope.get()
        )
    }
}
