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

/**
 * Koin Module for the DcpConfiguration domain
 */
val dcpConfigurationApiModule = module {
    // Factory scope gives a new wrapper on every injection.
    factory<DcpRemoteConfigurationWrapper> {
        DcpRemoteConfigurationWrapperImpl()
    }
}

val inspirationModule = module {

    // The view is a runtime parameter, so callers must pass it with parametersOf when resolving;
    // resolving without it fails.
    factory<DislikedFoodDiscoverContract.Presenter> { (view: DislikedFoodDiscoverContract.View) ->
        DislikedFoodDiscoverPresenter(
            view,
            get(),
            get()
        )
    }

    factory<IsMultiApplianceUseCase> { IsMultiApplianceUseCaseImpl(get()) }

    factory<ShouldDisplayDislikedFoodDiscoverUseCase> { ShouldDisplayDislikedFoodDiscoverUseCaseImpl(get(), get()) }
}

/**
 * Koin Module for the Local configuration domain
 */
val localConfigurationApiModule = module {
    // Factory scope: each injection creates a new repository with fresh JSON and Realm data
    // sources; androidContext requires the Koin context to have been started with an Android
    // context.
    factory<LocalConfigurationRepository> {
        LocalConfigurationRepositoryImpl(
            androidContext(),
            LocalConfigurationJsonDataSourceImpl(),
            LocalConfigurationRealmDataSourceImpl()
        )
    }
}

val notificationModule = module {

    factory<PushTokenService> {
        PushTokenServiceImpl(
            pushNotificationDataSource = PushNotificationRemoteDataSource(notificationGateway = get()),
            userApi = get(),
            addonManager = get()
        )
    }

    // Single, so every PushTokenService built by the factory above shares one NotificationGateway,
    // while the service itself is rebuilt on each injection.
    single<NotificationGateway> { NotificationGatewayImpl(autobus = get()) }
}
