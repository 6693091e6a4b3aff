package com.zensavo.modcore.service.core

import android.content.Context
import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.core.di.coreServiceModule
import com.zensavo.modcore.service.core.locale.GSLocaleService
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

/**
 * Koin GlobalContext default instance is used so we can initialize Core Modules only once, and
 * allow several modules to init Core services.
 */
fun initCoreServices(context: Context): Unit {
    // Koin must be running before GlobalContext can return an instance to query.
    context.startKoinIfNeeded()

    val koin = GlobalContext.getOrNull()?.koin

    // GSLocaleService is used as the marker that the Core module is already loaded, so calling
    // this from several modules loads it only once.
    val localeService: GSLocaleService? = koin?.rootScope?.getOrNull(qualifier = null, parameters = null)

    if (localeService == null) {
        //Core services are not registered yet, load the Core module
        loadKoinModules(coreServiceModule);
    }

}
