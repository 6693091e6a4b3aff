/*
 * A Koin factory that builds ObserveIotState, with its one dependency resolved by type from the
 * given scope.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.addons.iot.connectionholder.ObserveIotState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ObserveIotStateFactory {

    operator fun invoke(scope: Scope, params: DefinitionParameters) = ObserveIotState(
        scope.get()
    )
}
