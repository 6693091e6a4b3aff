/*
 * Koin factory that returns a new OnBoardingV2WelcomeReducer on every invoke; it has no
 * dependencies, so scope and parameters are ignored.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.welcome.reducer.OnBoardingV2WelcomeReducer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingV2WelcomeReducerDefinition : Function2<Scope, DefinitionParameters, OnBoardingV2WelcomeReducer> {
    override fun invoke(scope: Scope, it: DefinitionParameters): OnBoardingV2WelcomeReducer {
        return OnBoardingV2WelcomeReducer()
    }
}
