/*
 * Builds an UpdateAddonManagerWithUserStatusUseCaseImpl for Koin. It resolves the shared
 * PostModulesInitializationCoordinator from the scope and passes it as the use case's only
 * constructor argument.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.user.usecase.withuserstatus.addonmanager.UpdateAddonManagerWithUserStatusUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateAddonManagerWithUserStatusFactory :
    Function2<Scope, DefinitionParameters, UpdateAddonManagerWithUserStatusUseCaseImpl> {
    /**
     * The coordinator must already be declared in a Koin module visible to this scope, or this
     * call fails. Any definition parameters supplied at injection are discarded.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UpdateAddonManagerWithUserStatusUseCaseImpl(
            scope.get<PostModulesInitializationCoordinator>(),
        )
}
