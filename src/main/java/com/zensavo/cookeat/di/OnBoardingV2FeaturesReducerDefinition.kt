/*
 * Koin factory that returns a fresh OnBoardingV2FeaturesReducer on each invoke; the reducer takes
 * no dependencies, so both scope and parameters go unused.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.features.reducer.OnBoardingV2FeaturesReducer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingV2FeaturesReducerDefinition : Function2<Scope, DefinitionParameters, OnBoardingV2FeaturesReducer> {
    override fun invoke(scope: Scope, it: DefinitionParameters): OnBoardingV2FeaturesReducer {
        return OnBoardingV2FeaturesReducer()
    }
}
