/*
 * Picks the Wi-Fi data source for a Koin definition. When stub mode is on, it returns a stub
 * repository. Otherwise it returns the local source, wired to the Android context, three scope
 * dependencies and a new connectivity receiver.
 */
package com.zensavo.modpairingiotcore.di

import com.zensavo.modpairingiotcore.wifi.broadcastreceiver.WifiConnectivityReceiver
import com.zensavo.modpairingiotcore.wifi.datasource.PairingIotWifiDataSource
import com.zensavo.modpairingiotcore.wifi.datasource.PairingIotWifiLocalDataSource
import com.zensavo.modpairingiotcore.wifi.datasource.PairingIotWifiStubRepository

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WifiDataSourceDefinition : (Scope, DefinitionParameters) -> PairingIotWifiDataSource {

    override fun invoke(koinScope: Scope, params: DefinitionParameters): PairingIotWifiDataSource {
        return if (isStubModeEnabled(koinScope)) {
            PairingIotWifiStubRepository(koinScope.get())
        } else {
            // Each get() resolves its type from the constructor parameter in the same position, so
            // the argument order must match the constructor.
            PairingIotWifiLocalDataSource(
                koinScope.androidContext(),
                koinScope.get(),
                koinScope.get(),
                koinScope.get(),
                WifiConnectivityReceiver(koinScope.get())
            )
        }
    }
}
