/*
 * Koin module definitions that wire the appliance selection feature together.
 * applianceRepositoryModule and applianceStubModule both bind ApplianceRepository and
 * KitchenwareRepository: the first builds them on the gateway and Retrofit, the second on stub
 * sources read through the Android context. Which pair applies depends on which of the two modules
 * is loaded. commonDiModule builds the gateway from an IAutoBus<BusPacket> held by the same Koin
 * application. It also shares one qualified RxResourceLock between the API and the integrity
 * watchdog, and one preference helper among the migration source, the watchdog and other users.
 */
package com.zensavo.modapplianceselection.integration.di

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.ApplianceSelectionApiImpl
import com.zensavo.modapplianceselection.api.ApplianceSelectionIntegrityWatchdog
import com.zensavo.modapplianceselection.api.data.remote.appliance.ApplianceRepository
import com.zensavo.modapplianceselection.api.data.remote.appliance.ApplianceRepositoryImpl
import com.zensavo.modapplianceselection.api.data.remote.appliance.datasource.ApplianceLocalDataSource
import com.zensavo.modapplianceselection.api.data.remote.appliance.datasource.ApplianceRemoteDataSource
import com.zensavo.modapplianceselection.api.data.remote.appliance.datasource.ApplianceStubDataSource
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.KitchenwareRepository
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.KitchenwareRepositoryImpl
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource.KitchenwareLocalDataSource
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource.KitchenwareRemoteDataSource
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource.KitchenwareStubDataSource
import com.zensavo.modapplianceselection.api.data.selection.userappliance.UserApplianceRepository
import com.zensavo.modapplianceselection.api.data.selection.userappliance.UserApplianceRepositoryImpl
import com.zensavo.modapplianceselection.api.data.selection.userappliance.datasource.UserApplianceLocalDataSource
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.UserKitchenwareRepository
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.datasource.UserKitchenwareLocalDataSource
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionGateway
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionMutableGateway
import com.zensavo.modapplianceselection.api.realm.migration.datasource.MigrationDataSource
import com.zensavo.modapplianceselection.api.realm.migration.datasource.MigrationDataSourceImpl
import com.zensavo.modapplianceselection.api.utils.ApplianceSelectionPrefHelper
import com.zensavo.modapplianceselection.api.utils.ApplianceSelectionPrefHelperImpl
import com.zensavo.modapplianceselection.api.utils.RetrofitServiceInitializer
import com.zensavo.modapplianceselection.api.utils.RxResourceLock
import com.zensavo.modapplianceselection.integration.autobus.ApplianceSelectionGatewayImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier name for the single RxResourceLock; the API and the watchdog both resolve it by this
 * name, so both hold the same lock instance.
 */
const val koinApplianceSelctionApiLock = "ApplianceSelectionApiLock"

/**
 * Network-backed repositories; both remote sources take the shared gateway and
 * RetrofitServiceInitializer singles.
 */
val applianceRepositoryModule = module {
    single<ApplianceRepository> {
        // The local and remote appliance sources receive the same gateway instance, because get()
        // on a single returns one object per container.
        ApplianceRepositoryImpl(
            ApplianceLocalDataSource(get<ApplianceSelectionGateway>()),
            ApplianceRemoteDataSource(get<ApplianceSelectionGateway>(), get<RetrofitServiceInitializer>())
        )
    }

    // Unlike the appliance local source, the kitchenware local source is constructed without the
    // gateway.
    single<KitchenwareRepository> {
        KitchenwareRepositoryImpl(
            KitchenwareLocalDataSource(),
            KitchenwareRemoteDataSource(get<ApplianceSelectionGateway>(), get<RetrofitServiceInitializer>())
        )
    }
}

/**
 * Keeps the same local sources but swaps the remote ones for stub sources; androidContext() needs
 * the Koin application to have been started with an Android context, or resolution throws.
 */
val applianceStubModule = module {
    single<ApplianceRepository> {
        ApplianceRepositoryImpl(
            ApplianceLocalDataSource(get<ApplianceSelectionGateway>()),
            ApplianceStubDataSource(androidContext())
        )
    }

    single<KitchenwareRepository> {
        KitchenwareRepositoryImpl(
            KitchenwareLocalDataSource(),
            KitchenwareStubDataSource(androidContext())
        )
    }
}

/**
 * Definition order inside a module does not matter here: Koin resolves get() when the repository
 * is first created, by which time the data source definition is registered.
 */
val userApplianceDataSourceModule = module {
    single<UserApplianceRepository> {
        UserApplianceRepositoryImpl(get<UserApplianceLocalDataSource>())
    }
    single { UserApplianceLocalDataSource() }
}

/**
 * UserKitchenwareRepository is bound under its own class, so callers must request that type rather
 * than an interface.
 */
val userKitchenwareDataSourceModule = module {
    single {
        UserKitchenwareRepository(get<UserKitchenwareLocalDataSource>())
    }
    single {
        UserKitchenwareLocalDataSource()
    }
}

val commonDiModule = module {
    single<ApplianceSelectionPrefHelper> { ApplianceSelectionPrefHelperImpl(androidContext()) }
    single { RetrofitServiceInitializer() }
    // The cast makes ApplianceSelectionApi the registered type, so get<ApplianceSelectionApi>()
    // resolves it while a request for ApplianceSelectionApiImpl would not.
    single {
        ApplianceSelectionApiImpl(
            get<ApplianceSelectionMutableGateway>(),
            get<RxResourceLock>(qualifier = named(koinApplianceSelctionApiLock))
        ) as ApplianceSelectionApi
    }

    // Registered as ApplianceSelectionMutableGateway via the cast; the read-only binding below
    // reuses this object.
    single {
        ApplianceSelectionGatewayImpl(
            get<IAutoBus<BusPacket>>()
        ) as ApplianceSelectionMutableGateway
    }

    // The read-only gateway is the same instance as the mutable one
    single<ApplianceSelectionGateway> {
        get<ApplianceSelectionMutableGateway>()
    }

    // Shares the same preference helper single that the watchdog receives.
    single { MigrationDataSourceImpl(get<ApplianceSelectionPrefHelper>()) as MigrationDataSource }
    single(qualifier = named(koinApplianceSelctionApiLock)) { RxResourceLock() }
    // Receives the same API and lock objects as the API definition, and a gateway reference that
    // is the same object the API gets as its mutable gateway.
    single {
        ApplianceSelectionIntegrityWatchdog(
            get<ApplianceSelectionApi>(),
            get<ApplianceSelectionPrefHelper>(),
            get<RxResourceLock>(qualifier = named(koinApplianceSelctionApiLock)),
            get<ApplianceSelectionGateway>()
        )
    }
}
