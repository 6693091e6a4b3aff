/*
 * Koin wiring for the news module. The shared, repository and local modules are always needed,
 * plus one remote choice: newsRemoteModule for the back end or newsStubModule for the bundled
 * data. Both remote choices bind NewsRemoteDataSource, so they are alternatives. The factory and
 * both remote sources call androidContext(), so Koin must be started with an Android context.
 */
package com.zensavo.modnews.integration.di

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modnews.api.NewsApi
import com.zensavo.modnews.api.NewsGateway
import com.zensavo.modnews.api.repository.NewsRepository
import com.zensavo.modnews.api.repository.NewsRepositoryImpl
import com.zensavo.modnews.api.repository.local.NewsLocalDataSource
import com.zensavo.modnews.api.repository.local.NewsLocalDataSourceImpl
import com.zensavo.modnews.api.repository.remote.NewsRemoteDataSource
import com.zensavo.modnews.api.repository.remote.NewsRemoteDataSourceImpl
import com.zensavo.modnews.api.repository.remote.NewsStubRemoteDataSource
import com.zensavo.modnews.api.service.NewsServiceImpl
import com.zensavo.modnews.api.service.ShouldUpgradeNewsFactory
import com.zensavo.modnews.integration.autobus.NewsGatewayImpl

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Every definition is a single, created once on first request and then shared.
 */
val newsSharedDiModule = module {
    // Needs an IAutoBus<BusPacket> definition in the Koin graph, and resolution fails on first use
    // without one.
    single<NewsGateway> { NewsGatewayImpl(get<IAutoBus<BusPacket>>()) }
    single { ShouldUpgradeNewsFactory(androidContext()) }
    // Its three constructor arguments are resolved by type from the graph.
    single<NewsApi> { NewsServiceImpl(get(), get(), get()) }
}

val newsRepositoryModule = module {
    // The remote and local sources come from whichever remote module and newsLocalModule are
    // loaded.
    single<NewsRepository> { NewsRepositoryImpl(get(), get()) }
}

val newsLocalModule = module {
    single<NewsLocalDataSource> { NewsLocalDataSourceImpl() }
}

val newsRemoteModule = module {
    // Besides the context, this needs one more definition resolved from the graph.
    single<NewsRemoteDataSource> { NewsRemoteDataSourceImpl(androidContext(), get()) }
}

/**
 * Serves the news of the bundled stubFull.json asset instead of the back end.
 */
val newsStubModule = module {
    // Takes no graph dependency, only the context and a fixed false flag.
    single<NewsRemoteDataSource> { NewsStubRemoteDataSource(androidContext(), false) }
}
