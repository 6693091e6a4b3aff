/*
 * Wires the marketing-food data stack into Koin: marketingFoodModule builds the repository from a
 * local source, a remote source and a Realm cache, and the remote source comes from whichever of
 * the stub or gateway-backed modules is loaded with it.
 */
package com.zensavo.modrecipes.integration.di

import com.zensavo.modrecipes.api.marketingfood.MarketingFoodRepository
import com.zensavo.modrecipes.api.marketingfood.MarketingFoodRepositoryImpl
import com.zensavo.modrecipes.api.marketingfood.local.MarketingFoodLocalDataSource
import com.zensavo.modrecipes.api.marketingfood.local.MarketingFoodLocalDataSourceImpl
import com.zensavo.modrecipes.api.marketingfood.remote.MarketingFoodRemoteDataSource
import com.zensavo.modrecipes.api.marketingfood.remote.MarketingFoodRemoteDataSourceImpl
import com.zensavo.modrecipes.api.marketingfood.remote.MarketingFoodStubDataSource
import com.zensavo.modrecipes.api.marketingfood.remote.gateway.MarketingFoodGateway
import com.zensavo.modrecipes.integration.gateway.MarketingFoodGatewayImpl
import com.zensavo.modrxcache.integration.data.local.RealmCacheSystem
import org.koin.dsl.module

/**
 * Binds the remote source to a stub that takes no dependencies; as a factory, it creates a new
 * instance on every resolution.
 */
internal val marketingFoodStubDataSourceModule = module {
    factory<MarketingFoodRemoteDataSource> {
        MarketingFoodStubDataSource()
    }
}

/**
 * Binds the same type as the stub module; the gateway this implementation needs comes from
 * marketingFoodModule, so that module must be loaded too.
 */
internal val marketingFoodDataSourceModule = module {
    factory<MarketingFoodRemoteDataSource> {
        MarketingFoodRemoteDataSourceImpl(gateway = get())
    }
}

internal val marketingFoodModule = module {
    factory<MarketingFoodGateway> {
        MarketingFoodGatewayImpl(get())
    }
    factory<MarketingFoodLocalDataSource> {
        MarketingFoodLocalDataSourceImpl()
    }
    // The cache is created inline rather than resolved from Koin, so each repository gets a new
    // RealmCacheSystem under this fixed name.
    factory<MarketingFoodRepository> {
        MarketingFoodRepositoryImpl(
                get<MarketingFoodLocalDataSource>(),
                get<MarketingFoodRemoteDataSource>(),
                RealmCacheSystem("MODRecipes_MarketingFood")
        )
    }
}
