/*
 * Declares the Koin module for the core services, each registered as one instance per Koin
 * container, so loading it once through initCoreServices gives every caller shared objects.
 */
package com.zensavo.modcore.service.core.di

import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.brand.GSBrandServiceImpl
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modcore.service.core.domain.GSDomainServiceImpl
import com.zensavo.modcore.service.core.domain.GSMutableDomainService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.core.locale.GSLocaleServiceImpl
import com.zensavo.modcore.service.core.startup.GSStartupService
import com.zensavo.modcore.service.core.startup.GSStartupServiceImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val coreServiceModule: Module = module {
    // Receives the Application, so Koin must have been started with an Android context.
    single<GSStartupService> { return@single GSStartupServiceImpl(androidApplication()) }
    single<GSLocaleService> { GSLocaleServiceImpl(androidContext()) }
    single<GSBrandService> { GSBrandServiceImpl(androidContext()) }
    single<GSMutableDomainService> { GSDomainServiceImpl() }
    // Resolves to the same instance as GSMutableDomainService, so read-only and mutable consumers
    // share one domain state.
    single<GSDomainService> { get<GSMutableDomainService>() }
}
