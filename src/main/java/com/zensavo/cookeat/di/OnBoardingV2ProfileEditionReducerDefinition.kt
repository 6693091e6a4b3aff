/*
 * Koin factory that constructs OnBoardingV2ProfileEditionReducer with no arguments, ignoring both
 * scope and parameters, so each invoke produces a separate reducer instance.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.onboarding.v2.profileedition.reducer.OnBoardingV2ProfileEditionReducer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnBoardingV2ProfileEditionReducerDefinition : Function2<Scope, DefinitionParameters, OnBoardingV2ProfileEditionReducer> {
    override fun invoke(scope: Scope, it: DefinitionParameters): OnBoardingV2ProfileEditionReducer {
        return OnBoardingV2ProfileEditionReducer()
    }
}
