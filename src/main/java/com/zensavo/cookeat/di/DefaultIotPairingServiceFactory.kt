/*
 * Builds a DefaultIotPairingService for Koin from the scope's Android application and a
 * NavigationManager that is looked up lazily.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.addons.iot.service.DefaultIotPairingService
import com.zensavo.modnavigation.service.NavigationManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefaultIotPairingServiceFactory {

    /**
     * The NavigationManager is fetched from the scope only when the lazy value is first read.
     */
    operator fun invoke(scope: Scope, params: DefinitionParameters) = DefaultIotPairingService(
        scope.androidApplication(),
        lazy { scope.get<NavigationManager>() }
    )
}
