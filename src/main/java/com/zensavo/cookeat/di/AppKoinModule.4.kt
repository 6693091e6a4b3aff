package com.zensavo.cookeat.di

import com.zensavo.autobus.AutoBus
import com.zensavo.autobus.IAutoBus
import com.zensavo.cookeat.analytics.CookeatEventCollector
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.appconfig.AppConfigurationApiImpl
import com.zensavo.cookeat.appliance.UserAppliancesAndKitchenwareService
import com.zensavo.cookeat.di.dislikedfood.excludedFoodUseCaseModules
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi
import com.zensavo.cookeat.splashscreen.LocaleAutomaticSelector
import com.zensavo.cookeat.weighing.manager.WeighingManager
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modeventcollector.GSEventCollector
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private val appModule = module {
    single<GSEventCollector> { CookeatEventCollector(androidContext(), get()) }

    // One bus instance is shared app-wide; AppConfigurationApiImpl receives this same instance
    // through get().
    single<IAutoBus> { AutoBus(true) }

    single { DynamicLinkApi.getInstance() }

    // factory, so every injection gets a new LocaleAutomaticSelector.
    factory { LocaleAutomaticSelector() }

    single { WeighingManager(get()) }
}

private val appliancesModules = module {

    single {
        // Wrapped in lazy so the ApplianceSelectionApi is resolved from Koin only when the service
        // first reads it, not when this single is built; this allows the service to be created
        // before that binding can be resolved.
        val applianceSelectionApi = lazy { get<ApplianceSelectionApi>() }
        UserAppliancesAndKitchenwareService(
            applianceSelectionApi = applianceSelectionApi,
            userApi = get(),
            productRepository = get(),
            cleanUserAppliancesUseCase = get()
        )
    }
}

private val inspirationModule = module {

}

private val localConfigurationApiModule = module {
}

private val dcpConfigurationApiModule = module {
}

private val appConfigurationModule = module {
    single<AppConfigurationApi> {
        AppConfigurationApiImpl(
            context = androidContext(),
            localConfiguration = get(),
            configDcpApi = get(),
            configFirebaseApi = get(),
            autoBus = get(),
            okHttpClient = get(),
            chuckInterceptor = get()
        )
    }

}

private val notificationModule = module {

}

private val bottomNavigationModule = module {

}


private val refreshDataOnLanguageChange = module {

}

private val onBoardingModule = module {

}

private val onBoardingV2Module = module {

}

/**
 * Koin list of all app modules. The order only matters if two modules bind the same type, in which
 * case the later one decides. Empty modules add no definitions but keep their slot in the list.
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
