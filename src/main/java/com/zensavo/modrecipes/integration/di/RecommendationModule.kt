/*
 * Wires the recommendation gallery stack for Koin. One of two data-source modules supplies the
 * RecommendationGalleryRemoteDataSource binding: a stub built from the Android context, or an
 * implementation with one injected dependency. The main module binds the gateway, repository and
 * service.
 */
package com.zensavo.modrecipes.integration.di

import com.zensavo.modrecipes.api.recommendation.RecommendationService
import com.zensavo.modrecipes.api.recommendation.RecommendationServiceImpl
import com.zensavo.modrecipes.api.recommendation.gallery.RecommendationGalleryRepository
import com.zensavo.modrecipes.api.recommendation.gallery.RecommendationGalleryRepositoryImpl
import com.zensavo.modrecipes.api.recommendation.gallery.local.RecommendationLocalDataSource
import com.zensavo.modrecipes.api.recommendation.gallery.remote.RecommendationGalleryGateway
import com.zensavo.modrecipes.api.recommendation.gallery.remote.RecommendationGalleryRemoteDataSource
import com.zensavo.modrecipes.api.recommendation.gallery.remote.RecommendationGalleryRemoteDataSourceImpl
import com.zensavo.modrecipes.api.recommendation.gallery.remote.RecommendationGalleryStubRemoteDataSource
import com.zensavo.modrecipes.integration.gateway.RecommendationGalleryGatewayImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Recommendation Koin module.
 */

// Providing a fully local remote datasource
val recommendationStubDataSourceModule = module {
    // androidContext() only resolves when Koin was started with an Android context; otherwise
    // resolution fails.
    factory<RecommendationGalleryRemoteDataSource> { RecommendationGalleryStubRemoteDataSource(androidContext()) }
}

// Providing a remote datasource powered by autobus
val recommendationDataSourceModule = module {
    factory<RecommendationGalleryRemoteDataSource> { RecommendationGalleryRemoteDataSourceImpl(get()) }
}

val recommendationModule = module {

    // As a factory, each resolution builds a new gateway.
    factory<RecommendationGalleryGateway> { RecommendationGalleryGatewayImpl(get()) }

    factory<RecommendationGalleryRepository> {
        // The local data source is constructed directly, so each repository gets its own instance
        // rather than one shared through Koin.
        RecommendationGalleryRepositoryImpl(
            get(),
            RecommendationLocalDataSource()
        )
    }

    // A single, so the three dependencies are resolved once, on first request, and kept by the one
    // shared service.
    single<RecommendationService> {
        RecommendationServiceImpl(get(), get(), get())
    }

}
