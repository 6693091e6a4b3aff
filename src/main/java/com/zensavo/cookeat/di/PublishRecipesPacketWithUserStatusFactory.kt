/*
 * Supplies Koin with a PublishRecipesPacketWithUserStatusUseCaseImpl. Its one constructor
 * dependency, the post-modules initialization coordinator, is looked up in the calling scope each
 * time the factory runs.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.user.usecase.withuserstatus.recipes.PublishRecipesPacketWithUserStatusUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PublishRecipesPacketWithUserStatusFactory :
    Function2<Scope, DefinitionParameters, PublishRecipesPacketWithUserStatusUseCaseImpl> {
    /**
     * Koin resolution fails here unless a PostModulesInitializationCoordinator is registered and
     * reachable from this scope. The definition parameters are ignored, so callers cannot pass one
     * in.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        PublishRecipesPacketWithUserStatusUseCaseImpl(
            scope.get<PostModulesInitializationCoordinator>(),
        )
}
