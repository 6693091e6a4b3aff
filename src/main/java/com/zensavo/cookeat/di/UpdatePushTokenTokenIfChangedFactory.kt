/*
 * Builds an UpdatePushTokenTokenIfChangedUseCaseImpl for Koin. The post-modules initialization
 * coordinator is its only constructor argument and is resolved from the supplied scope on each
 * call.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.user.usecase.withuserstatus.pushtoken.UpdatePushTokenTokenIfChangedUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdatePushTokenTokenIfChangedFactory :
    Function2<Scope, DefinitionParameters, UpdatePushTokenTokenIfChangedUseCaseImpl> {
    /**
     * The scope lookup is the only step. A missing coordinator binding makes resolution fail, and
     * the definition parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UpdatePushTokenTokenIfChangedUseCaseImpl(
            scope.get<PostModulesInitializationCoordinator>(),
        )
}
