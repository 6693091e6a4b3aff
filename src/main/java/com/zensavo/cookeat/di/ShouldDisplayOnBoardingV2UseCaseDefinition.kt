/*
 * Koin factory that returns the concrete ShouldDisplayOnBoardingV2UseCaseImpl; its only
 * dependency, the count event data source, is resolved from the scope and no caller parameters are
 * read.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.usecase.ShouldDisplayOnBoardingV2UseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShouldDisplayOnBoardingV2UseCaseDefinition : Function2<Scope, DefinitionParameters, ShouldDisplayOnBoardingV2UseCaseImpl> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ShouldDisplayOnBoardingV2UseCaseImpl {
        return ShouldDisplayOnBoardingV2UseCaseImpl(
            countEventDataSource = scope.get()
        )
    }
}
