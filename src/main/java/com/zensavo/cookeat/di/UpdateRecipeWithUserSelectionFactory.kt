/*
 * Builds an UpdateRecipeWithUserSelectionUseCaseImpl for Koin from two scope lookups: the
 * post-modules initialization coordinator and an IAutoBus typed on BusPacket. The constructor
 * receives them in that order.
 */
package com.zensavo.cookeat.di

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.user.usecase.withuserstatus.recipes.UpdateRecipeWithUserSelectionUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateRecipeWithUserSelectionFactory :
    Function2<Scope, DefinitionParameters, UpdateRecipeWithUserSelectionUseCaseImpl> {
    /**
     * Both dependencies must be registered in a module visible to this scope, or Koin fails to
     * build the use case. The parameters argument is not read.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = UpdateRecipeWithUserSelectionUseCaseImpl(
        scope.get<PostModulesInitializationCoordinator>(),
        scope.get<IAutoBus<BusPacket>>()
    )
}
