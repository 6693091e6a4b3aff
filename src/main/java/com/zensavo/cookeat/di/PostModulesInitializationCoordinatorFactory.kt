/*
 * Builds a new PostModulesInitializationCoordinatorImpl for Koin on each invocation; the scope and
 * definition parameters it receives are never read, so the coordinator takes no injected
 * dependencies.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinatorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PostModulesInitializationCoordinatorFactory :
    Function2<Scope, DefinitionParameters, PostModulesInitializationCoordinatorImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = PostModulesInitializationCoordinatorImpl()
}
