/*
 * Creates an UpdatePushTokenWithUserStatusUseCaseImpl for Koin. It resolves the post-modules
 * coordinator from the scope and hands it to the constructor, ignoring every other input.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.user.usecase.withuserstatus.pushtoken.UpdatePushTokenWithUserStatusUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdatePushTokenWithUserStatusFactory :
    Function2<Scope, DefinitionParameters, UpdatePushTokenWithUserStatusUseCaseImpl> {
    /**
     * Resolution depends solely on a registered PostModulesInitializationCoordinator. Parameters
     * passed at the injection site are dropped.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UpdatePushTokenWithUserStatusUseCaseImpl(
            scope.get<PostModulesInitializationCoordinator>(),
        )
}
