/*
 * Supplies Koin with an UpdateNotebookApiWithUserStatusUseCaseImpl. The factory is stateless, and
 * each call resolves the coordinator from the given scope and wraps it in the use case.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.user.usecase.withuserstatus.notebook.UpdateNotebookApiWithUserStatusUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateNotebookApiWithUserStatusFactory :
    Function2<Scope, DefinitionParameters, UpdateNotebookApiWithUserStatusUseCaseImpl> {
    /**
     * If no PostModulesInitializationCoordinator definition is registered, this factory cannot
     * produce the use case. The parameters argument is never consulted.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UpdateNotebookApiWithUserStatusUseCaseImpl(
            scope.get<PostModulesInitializationCoordinator>(),
        )
}
