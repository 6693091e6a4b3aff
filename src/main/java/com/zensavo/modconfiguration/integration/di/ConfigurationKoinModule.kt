/*
 * Declares Koin modules that wire the configuration feature: a bus-backed gateway, an API built on
 * it, and a repository made of a remote or stub source, a local source and a Realm cache. The API
 * and the remote repository resolve the gateway from configurationDiModule, so that module must be
 * loaded with them.
 */
package com.zensavo.modconfiguration.integration.di

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modconfiguration.api.gateway.ConfigurationGateway
import com.zensavo.modconfiguration.api.gateway.ConfigurationMutableGateway
import com.zensavo.modconfiguration.api.repository.ConfigurationRepository
import com.zensavo.modconfiguration.api.repository.ConfigurationRepositoryImpl
import com.zensavo.modconfiguration.api.repository.local.ConfigurationLocalDataSourceImpl
import com.zensavo.modconfiguration.api.repository.remote.ConfigurationRemoteDataSourceImpl
import com.zensavo.modconfiguration.api.repository.remote.ConfigurationStubDataSource
import com.zensavo.modconfiguration.integration.ConfigurationApiImpl
import com.zensavo.modconfiguration.integration.ConfigurationGatewayImpl
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modrxcache.integration.data.local.RealmCacheSystem
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Shared by both repository modules, so the same cache name is used whichever one is loaded.
 */
const val CACHE_SCHEMA = "configuration"

val configurationDiModule = module {
    single<ConfigurationMutableGateway> { ConfigurationGatewayImpl(get<IAutoBus<BusPacket>>()) }
    // Resolves the mutable single above, so both interfaces share one gateway instance.
    single<ConfigurationGateway> { get<ConfigurationMutableGateway>() }
}

val configurationSharedDiModule = module {

    single<ConfigurationApi> {
        // androidContext() needs Koin to be started with an Android context.
        ConfigurationApiImpl(
                androidContext(),
                get<ConfigurationMutableGateway>(),
                get<GSLocaleService>()
        )
    }
}

val configurationRemoteModule = module {
    single<ConfigurationRepository> {
        val gateway = get<ConfigurationGateway>()
        ConfigurationRepositoryImpl(
                ConfigurationRemoteDataSourceImpl(gateway),
                ConfigurationLocalDataSourceImpl(),
                RealmCacheSystem(CACHE_SCHEMA)
        )
    }
}

/**
 * Binds the same ConfigurationRepository type as configurationRemoteModule, swapping only the
 * first data source for one read through the Android context.
 */
val configurationStubModule = module {
    single<ConfigurationRepository> {
        ConfigurationRepositoryImpl(
                ConfigurationStubDataSource(androidContext()),
                ConfigurationLocalDataSourceImpl(),
                RealmCacheSystem(CACHE_SCHEMA)
        )
    }
}
