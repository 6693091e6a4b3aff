/*
 * Sets up dependency injection and local storage for the pairing module: it starts Koin with the
 * Android context only when no Koin instance is running, reloads the pairing modules, then builds
 * Hawk unless it is already built.
 */
package com.zensavo.modpairingiot.di

import android.content.Context
import com.zensavo.modcore.extension.isKoinStarted
import com.orhanobut.hawk.Hawk
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.unloadKoinModules

/**
 * Method that will initialize the module by injecting the needed classes.
 */
fun initModPairingIot(context: Context) {
    startKoinIfNeeded(context)

    // Remove existing modules before loading them again
    unloadKoinModules(pairingIotModules)
    // Unloading first means that calling initModPairingIot again replaces the module definitions
    // instead of loading them a second time.
    loadKoinModules(pairingIotModules)

    initHawk(context)
}

private fun startKoinIfNeeded(context: Context) {
    if (!GlobalContext.isKoinStarted) {
        startKoin {
            androidLogger()
            androidContext(context)
        }
    }
}

private fun initHawk(context: Context) {
    if (!Hawk.isBuilt()) {
        Hawk.init(context).build()
    }
}
