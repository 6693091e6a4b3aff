/*
 * Wires the notebook feature's dependencies with Koin. A bus-backed gateway feeds the remote data
 * source, which joins a local source and a Realm cache inside the repository, and the repository
 * feeds the single NotebookApi. notebookModule declares no NotebookRemoteDataSource, so either the
 * stub module or the gateway-backed one must be loaded with it for the repository to resolve.
 */
package com.zensavo.modrecipes.integration.di

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.api.notebook.NotebookRepository
import com.zensavo.modrecipes.api.notebook.NotebookRepositoryImpl
import com.zensavo.modrecipes.api.notebook.local.NotebookLocalDataSource
import com.zensavo.modrecipes.api.notebook.local.NotebookLocalDataSourceImpl
import com.zensavo.modrecipes.api.notebook.remote.NotebookGateway
import com.zensavo.modrecipes.api.notebook.remote.NotebookRemoteDataSource
import com.zensavo.modrecipes.api.notebook.remote.NotebookRemoteDataSourceImpl
import com.zensavo.modrecipes.api.notebook.remote.NotebookStubDataSourceImpl
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.integration.gateway.NotebookGatewayImpl
import com.zensavo.modrxcache.integration.data.local.RealmCacheSystem
import org.koin.dsl.module

/**
 * The stub variant needs no gateway or bus.
 */
val notebookStubDataSourceModule = module {
    factory<NotebookRemoteDataSource> {
        NotebookStubDataSourceImpl()
    }
}

/**
 * Resolves NotebookGateway, which only notebookModule declares.
 */
val notebookDataSourceModule = module {
    factory<NotebookRemoteDataSource> {
        val gateway = get<NotebookGateway>()
        NotebookRemoteDataSourceImpl(gateway)
    }
}

val notebookModule = module {
    factory<NotebookGateway> {
        val bus = get<IAutoBus<BusPacket>>()
        NotebookGatewayImpl(bus)
    }
    factory<NotebookLocalDataSource> {
        NotebookLocalDataSourceImpl()
    }
    factory<NotebookRepository> {
        val source = get<NotebookLocalDataSource>()
        val remoteSource = get<NotebookRemoteDataSource>()
        // Being a factory, every resolution builds a new RealmCacheSystem, always under this same
        // name.
        val cacheSystem = RealmCacheSystem("MODRecipes_Notebooks")
        NotebookRepositoryImpl(source, remoteSource, cacheSystem)
    }

    // As a single, it resolves the factory-made repository once, on first request, and reuses it.
    // Use case, search API and event collector must come from other modules.
    single<NotebookApi> {
        val repository = get<NotebookRepository>()
        val getSelectedApplianceUseCase = get<GetSelectedApplianceUseCase>()
        val recipesSearchApi = get<RecipesSearchApi>()
        val eventCollector = get<GSEventCollector>()
        NotebookApi(repository, getSelectedApplianceUseCase, recipesSearchApi, eventCollector)
    }
}
