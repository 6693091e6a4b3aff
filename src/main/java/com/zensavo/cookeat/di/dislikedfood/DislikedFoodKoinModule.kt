/*
 * Wires the disliked-food feature into Koin: one module builds the information screen's presenter
 * around a caller-supplied view, and another binds each use-case interface to its implementation.
 * The two are joined into one public list for the app's Koin setup. Each get() is looked up in the
 * container when the object is created, so every type it needs must be registered in some loaded
 * module, or resolution fails on first request.
 */
package com.zensavo.cookeat.di.dislikedfood

import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.excludedfood.GetExcludedFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.excludedfood.GetExcludedFoodUseCaseImpl
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.marketingfood.GetMarketingFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.marketingfood.GetMarketingFoodUseCaseImpl
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.PublishDislikedFoodDeclarationUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.PublishDislikedFoodDeclarationUseCaseImpl
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood.GetExcludedFoodsFromProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood.GetExcludedFoodsFromProfileUseCaseImpl
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.marketingfood.GetMarketingFoodsFromProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.marketingfood.GetMarketingFoodsFromProfileUseCaseImpl
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.save.SaveDislikeFoodsIntoProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.save.SaveDislikeFoodsIntoProfileUseCaseImpl
import com.zensavo.cookeat.dislikedfood.ui.information.DislikedFoodInformationContract
import com.zensavo.cookeat.dislikedfood.ui.information.DislikedFoodInformationPresenter
import com.zensavo.cookeat.dislikedfood.ui.information.usecase.ShouldDisplayDislikedFoodInformationUseCase
import com.zensavo.cookeat.dislikedfood.ui.information.usecase.ShouldDisplayDislikedFoodInformationUseCaseImpl
import org.koin.dsl.module

private val dislikedFoodInformation = module {
    // The view is not in the container, so it must be passed as the first injection parameter, for
    // example parametersOf(view), when the presenter is requested. A new presenter is built for
    // every request.
    factory<DislikedFoodInformationContract.Presenter> { (view: DislikedFoodInformationContract.View) ->
        DislikedFoodInformationPresenter(view, get(), get())
    }
}

private val useCaseModule = module {
    // Factories create a fresh instance on every injection, and each get() resolves the single
    // constructor argument from its declared type.
    factory<GetExcludedFoodUseCase> { GetExcludedFoodUseCaseImpl(get()) }
    factory<GetMarketingFoodUseCase> { GetMarketingFoodUseCaseImpl(get()) }
    factory<SaveDislikeFoodsIntoProfileUseCase> { SaveDislikeFoodsIntoProfileUseCaseImpl(get()) }
    factory<GetExcludedFoodsFromProfileUseCase> { GetExcludedFoodsFromProfileUseCaseImpl(get()) }
    factory<GetMarketingFoodsFromProfileUseCase> { GetMarketingFoodsFromProfileUseCaseImpl(get()) }
    // Unlike its neighbours this is single, so every consumer shares one instance for the lifetime
    // of the Koin application.
    single<ShouldDisplayDislikedFoodInformationUseCase> {
        ShouldDisplayDislikedFoodInformationUseCaseImpl(get())
    }
    factory<PublishDislikedFoodDeclarationUseCase> { PublishDislikedFoodDeclarationUseCaseImpl(get()) }
}

/**
 * Adding two modules gives a List<Module>, ready to pass to Koin's modules(...) or
 * loadKoinModules.
 */
val excludedFoodUseCaseModules = dislikedFoodInformation + useCaseModule
