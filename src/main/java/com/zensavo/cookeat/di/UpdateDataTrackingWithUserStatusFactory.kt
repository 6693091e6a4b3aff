/*
 * Creates an UpdateDataTrackingWithUserStatusUseCaseImpl for Koin. The coordinator is fetched from
 * the scope at the time of the call, and nothing else is passed in.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.user.usecase.withuserstatus.datatracking.UpdateDataTrackingWithUserStatusUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateDataTrackingWithUserStatusFactory :
    Function2<Scope, DefinitionParameters, UpdateDataTrackingWithUserStatusUseCaseImpl> {
    /**
     * The scope argument is the only input used, and it is used only to look up the coordinator.
     * An unregistered coordinator makes this lookup fail.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UpdateDataTrackingWithUserStatusUseCaseImpl(
            scope.get<PostModulesInitializationCoordinator>(),
        )
}
