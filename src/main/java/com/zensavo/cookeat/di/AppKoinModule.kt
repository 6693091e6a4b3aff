/*
 * Declares the app's Koin dependency graph: feature modules bind interfaces to implementations,
 * and the combined list at the end is what gets loaded. Definitions declared with single are
 * created once and shared, factory ones are rebuilt on every request, and the viewModel one
 * follows the Android ViewModel lifecycle. Most constructor arguments come from get(), which
 * resolves by type across all loaded modules, so a binding used here may be declared in another
 * module of the list. Presenters that need their view take it as a runtime parameter from the
 * caller.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapper
import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapperImpl
import com.zensavo.cookeat.appconfig.local.LocalConfigurationRepository
import com.zensavo.cookeat.appconfig.local.LocalConfigurationRepositoryImpl
import com.zensavo.cookeat.appconfig.local.json.LocalConfigurationJsonDataSourceImpl
import com.zensavo.cookeat.appconfig.local.realm.LocalConfigurationRealmDataSourceImpl
import com.zensavo.cookeat.inspiration.dialog.DislikedFoodDiscoverContract
import com.zensavo.cookeat.inspiration.dialog.DislikedFoodDiscoverPresenter
import com.zensavo.cookeat.inspiration.usecase.IsMultiApplianceUseCase
import com.zensavo.cookeat.inspiration.usecase.IsMultiApplianceUseCaseImpl
import com.zensavo.cookeat.inspiration.usecase.ShouldDisplayDislikedFoodDiscoverUseCase
import com.zensavo.cookeat.inspiration.usecase.ShouldDisplayDislikedFoodDiscoverUseCaseImpl
import com.zensavo.cookeat.notifications.PushTokenService
import com.zensavo.cookeat.notifications.PushTokenServiceImpl
import com.zensavo.cookeat.notifications.gateway.NotificationGateway
import com.zensavo.cookeat.notifications.gateway.NotificationGatewayImpl
import com.zensavo.cookeat.notifications.repository.remote.PushNotificationRemoteDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import com.zensavo.cookeat.onboarding.OnBoardingContract
import com.zensavo.cookeat.onboarding.OnBoardingPresenter
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.onboarding.v2.OnBoardingV2Contract
import com.zensavo.cookeat.onboarding.v2.OnBoardingV2Presenter
import com.zensavo.cookeat.onboarding.v2.features.OnBoardingV2FeaturesContract
import com.zensavo.cookeat.onboarding.v2.features.OnBoardingV2FeaturesPresenter
import com.zensavo.cookeat.onboarding.v2.features.reducer.OnBoardingV2FeaturesReducer
import com.zensavo.cookeat.onboarding.v2.features.tiles.OnBoardingV2FeaturesTilesConfigurator
import com.zensavo.cookeat.onboarding.v2.profileedition.OnBoardingV2ProfileEditionViewModel
import com.zensavo.cookeat.onboarding.v2.profileedition.reducer.OnBoardingV2ProfileEditionReducer
import com.zensavo.cookeat.onboarding.v2.usecase.ShouldDisplayOnBoardingV2UseCase
import com.zensavo.cookeat.onboarding.v2.usecase.ShouldDisplayOnBoardingV2UseCaseImpl
import com.zensavo.cookeat.onboarding.v2.welcome.OnBoardingV2WelcomeContract
import com.zensavo.cookeat.onboarding.v2.welcome.OnBoardingV2WelcomePresenter
import com.zensavo.cookeat.onboarding.v2.welcome.reducer.OnBoardingV2WelcomeReducer
import com.zensavo.cookeat.usecase.RefreshDataOnLanguageChangeUseCase
import com.zensavo.cookeat.usecase.RefreshDataOnLanguageChangeUseCaseImpl
import org.koin.android.viewmodel.dsl.viewModel
import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.cookeat.analytics.CookeatEventCollector
import com.zensavo.cookeat.appconfig.AppConfigurationApiImpl
import com.zensavo.cookeat.appliance.UserAppliancesAndKitchenwareService
import com.zensavo.cookeat.di.dislikedfood.excludedFoodUseCaseModules
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi
import com.zensavo.cookeat.splashscreen.LocaleAutomaticSelector
import com.zensavo.cookeat.weighing.manager.WeighingManager
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modeventcollector.GSEventCollector

/**
 * Bindings for the inspiration screen's disliked-food prompt and the use cases it relies on.
 */
val inspirationModule = module {

    // The caller must pass the view as the first definition parameter (for example through
    // parametersOf(view)), or the destructuring fails when the presenter is resolved; the two
    // get() calls fill the remaining constructor arguments by type.
    factory<DislikedFoodDiscoverContract.Presenter> { (view: DislikedFoodDiscoverContract.View) ->
        DislikedFoodDiscoverPresenter(
            view,
            get(),
            get()
        )
    }

    // A factory, so each request builds a new use case around whatever instance its single
    // dependency resolves to.
    factory<IsMultiApplianceUseCase> { IsMultiApplianceUseCaseImpl(get()) }

    factory<ShouldDisplayDislikedFoodDiscoverUseCase> { ShouldDisplayDislikedFoodDiscoverUseCaseImpl(get(), get()) }
}

/**
 * Koin Module for the Local configuration domain
 */
val localConfigurationApiModule = module {
    // A new repository is built per request, and its two data sources are constructed inline
    // rather than resolved, so other modules cannot substitute them through the graph.
    factory<LocalConfigurationRepository> {
        LocalConfigurationRepositoryImpl(
            androidContext(),
            LocalConfigurationJsonDataSourceImpl(),
            LocalConfigurationRealmDataSourceImpl()
        )
    }
}

/**
 * Push token handling plus the gateway that the push data source talks through.
 */
val notificationModule = module {

    factory<PushTokenService> {
        // Each new service gets its own inline-built remote data source, whose gateway argument is
        // resolved by type; the gateway itself is a single, so every service shares one gateway
        // instance.
        PushTokenServiceImpl(
            pushNotificationDataSource = PushNotificationRemoteDataSource(gateway = get()),
            userApi = get(),
            addonManager = get()
        )
    }

    // Kept as a single so every resolution shares one gateway and therefore one autoBus reference.
    single<NotificationGateway> { NotificationGatewayImpl(autoBus = get()) }
}

/**
Koin definitions for the on-boarding screen.
*/
val onBoardingModule = module {
    // The view must be supplied as a definition parameter; the configuration API is requested
    // explicitly by its interface type.
    factory<OnBoardingContract.Presenter> { (view: OnBoardingContract.View) ->
        OnBoardingPresenter(
            view,
            get<AppConfigurationApi>()
        )
    }
}

/**
 * Construction of each binding is delegated to a definition object's invoke, passing the resolving
 * scope (this) and the parameters given at resolution time (it).
 */
val onBoardingV2Module = module {
    factory<ShouldDisplayOnBoardingV2UseCase> { ShouldDisplayOnBoardingV2UseCaseDefinition.invoke(this, it) }

    factory<OnBoardingV2Contract.Presenter> { OnBoardingV2PresenterDefinition.invoke(this, it) }

    // Without an explicit type, this factory is registered under the return type of the invoke
    // call.
    factory { OnBoardingV2WelcomeReducerDefinition.invoke(this, it) }

    factory<OnBoardingV2WelcomeContract.Presenter> { OnBoardingV2WelcomePresenterDefinition.invoke(this, it) }

    factory<OnBoardingV2FeaturesContract.Presenter> { OnBoardingV2FeaturesPresenterDefinition.invoke(this, it) }

    factory { OnBoardingV2FeaturesReducerDefinition.invoke(this, it) }

    // Unlike the factories around it, this instance is tied to the ViewModel lifecycle of its
    // owner instead of being rebuilt on each request.
    viewModel { OnBoardingV2ProfileEditionViewModelDefinition.invoke(this, it) }

    factory { OnBoardingV2ProfileEditionReducerDefinition.invoke(this, it) }

    factory { OnBoardingV2FeaturesTilesConfiguratorDefinition.invoke(this, it) }
}

/**
 * The five get() calls resolve by constructor parameter type, so each type needs a binding among
 * the loaded modules or creation fails.
 */
val refreshDataOnLanguageChange = module {
    // A factory, so every request builds a new use case.
    factory<RefreshDataOnLanguageChangeUseCase> {
        RefreshDataOnLanguageChangeUseCaseImpl(get(), get(), get(), get(), get())
    }
}

/**
 * App-wide shared services; private, so it is reachable only through cookeatModules.
 */
private val appModule = module {
    single<GSEventCollector> { CookeatEventCollector(androidContext(), get()) }

    // One bus instance for the whole app; components that resolve an autoBus of this type share
    // it.
    single<IAutoBus<BusPacket>> { AutoBus(true) }

    // Koin caches the first result of getInstance() and hands back that same object afterwards.
    single { DynamicLinkApi.getInstance() }

    // A factory, so every caller gets a new selector.
    factory { LocaleAutomaticSelector() }

    single { WeighingManager(get()) }
}

private val appConfigurationModule = module {
    // All constructor arguments except the context are resolved from the graph.
    single<AppConfigurationApi> {
        AppConfigurationApiImpl(
            context = androidContext(),
            localConfigurationRepository = get(),
            dcpRemoteConfigurationWrapper = get<DcpRemoteConfigurationWrapperImpl>(),
            firebaseRemoteConfig = get(),
            autoBus = get(),
            httpClient = get(),
            chuckInterceptor = get()
        )
    }

}

/**
 * Koin list of all app modules. The order only matters if two modules bind the same type, in which
 * case the later one decides.
 */
val cookeatModules = appModule + inspirationModule +
        appliancesModules + debugModule +
        appConfigurationModule + localConfigurationApiModule +
        dcpConfigurationApiModule + cookeatInitModule +
        notificationModule + bottomNavigationModule +
        cookeatNetworkModule + cookeatModModule +
        cookeatRecipesModules + refreshDataOnLanguageChange +
        excludedFoodUseCaseModules +
        countEventTriggeringModule + onBoardingModule +
        onBoardingV2Module
