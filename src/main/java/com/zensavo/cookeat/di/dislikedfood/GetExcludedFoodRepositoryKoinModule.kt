/*
 * Registers the excluded-food feature in Koin: the disliked-food declaration presenter and view
 * model, the excluded-food repository, and its local source and gateway. getExcludedFoodModule
 * resolves GetExcludedFoodRemoteDataSource through get() but does not bind that type itself. It
 * must therefore be loaded with getExcludedFoodDataSourceModule or with
 * getExcludedFoodStubDataSourceModule, which bind it to the real or the stub implementation.
 */
package com.zensavo.cookeat.di.dislikedfood

import com.zensavo.cookeat.dislikedfood.excludedfood.GetExcludedFoodRepository
import com.zensavo.cookeat.dislikedfood.excludedfood.GetExcludedFoodRepositoryImpl
import com.zensavo.cookeat.dislikedfood.excludedfood.local.GetExcludedFoodLocalDataSource
import com.zensavo.cookeat.dislikedfood.excludedfood.local.GetExcludedFoodLocalDataSourceImpl
import com.zensavo.cookeat.dislikedfood.excludedfood.remote.GetExcludedFoodRemoteDataSource
import com.zensavo.cookeat.dislikedfood.excludedfood.remote.GetExcludedFoodRemoteDataSourceImpl
import com.zensavo.cookeat.dislikedfood.excludedfood.remote.GetExcludedFoodStubDataSourceImpl
import com.zensavo.cookeat.dislikedfood.excludedfood.remote.gateway.GetExcludedFoodGateway
import com.zensavo.cookeat.dislikedfood.excludedfood.remote.gateway.GetExcludedFoodGatewayImpl
import com.zensavo.cookeat.dislikedfood.ui.declaration.DislikedFoodDeclarationContract
import com.zensavo.cookeat.dislikedfood.ui.declaration.DislikedFoodDeclarationPresenter
import com.zensavo.cookeat.dislikedfood.ui.declaration.view.DislikedFoodDeclarationExcludedFoodsViewModel
import com.zensavo.modrxcache.integration.data.local.RealmCacheSystem
import io.reactivex.Observable
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The real remote source's one constructor argument is resolved from whichever loaded module binds
 * its type.
 */
val getExcludedFoodDataSourceModule: Module = module {

    factory<GetExcludedFoodRemoteDataSource> {
        GetExcludedFoodRemoteDataSourceImpl(get())
    }
}

val getExcludedFoodModule: Module = module {

    // Callers must pass the view and then the selected-foods observable as injection parameters in
    // that order, because they are destructured by position; every other argument comes from the
    // container.
    factory<DislikedFoodDeclarationContract.Presenter> { (view: DislikedFoodDeclarationContract.View, selectedExcludedFoodsObservable: Observable<List<String>>) ->
        DislikedFoodDeclarationPresenter(
            _view = view,
            selectedExcludedFoodsObservable = selectedExcludedFoodsObservable,
            getMarketingFoodUseCase = get(),
            saveDislikedFoodsIntoProfileUseCase = get(),
            getMarketingFoodsFromProfileUseCase = get(),
            getRecipeResultCountUseCase = get(),
            publishDislikedFoodDeclarationUseCase = get(),
            recipesSearchApi = get(),
            eventCollector = get()
        )
    }

    factory<GetExcludedFoodLocalDataSource> {
        GetExcludedFoodLocalDataSourceImpl()
    }


    // Declared single, so every request for the gateway gets one shared instance, while the
    // factories here build a new object per request.
    single<GetExcludedFoodGateway> {
        GetExcludedFoodGatewayImpl(
            get()
        )
    }

    // Each repository gets its own new RealmCacheSystem, but all of them use the same fixed name.
    factory<GetExcludedFoodRepository> {

        GetExcludedFoodRepositoryImpl(
            localDataSource = get(),
            remoteDataSource = get(),
            cacheSystem = RealmCacheSystem("Cookeat_GetExcludedFoods")
            )
    }

    viewModel<DislikedFoodDeclarationExcludedFoodsViewModel> {
        DislikedFoodDeclarationExcludedFoodsViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
}

/**
 * Stub remote data source module: provides a stub implementation
 * in place of the remote data source.
 */
val getExcludedFoodStubDataSourceModule: Module = module {

    // Binds the same interface as the real source, so loading this module instead gives the
    // repository the stub.
    factory<GetExcludedFoodRemoteDataSource> {
        GetExcludedFoodStubDataSourceImpl()
    }
}
