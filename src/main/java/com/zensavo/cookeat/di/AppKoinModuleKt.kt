/*
 * Declares three Koin modules that the app loads to build its object graph. In appliancesModules,
 * single definitions keep one shared instance for the app's lifetime, and factory definitions
 * build a new one each time they are injected. ProductCreationService reuses the
 * UserAppliancesAndKitchenwareService instance, so both types see the same state.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.addons.iot.usecase.GetNotPairedAppliancesFromApplianceIdsUseCase
import com.zensavo.cookeat.addons.iot.usecase.GetNotPairedAppliancesFromApplianceIdsUseCaseImpl
import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapperImpl
import com.zensavo.cookeat.appliance.ProductCreationService
import com.zensavo.cookeat.appliance.UserAppliancesAndKitchenwareService
import com.zensavo.cookeat.appliance.usecase.CleanUserAppliancesUseCase
import com.zensavo.cookeat.appliance.usecase.CleanUserAppliancesUseCaseImpl
import com.zensavo.cookeat.appliance.usecase.IsMultiDomainUseCase
import com.zensavo.cookeat.appliance.usecase.IsMultiDomainUseCaseImpl
import com.zensavo.cookeat.bottomnavigation.manager.BottomNavigationManager
import com.zensavo.cookeat.splashscreen.ApplianceSelectionInitHelper
import com.zensavo.cookeat.utils.CookeatApplicationLifecycle
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import org.koin.core.module.Module
import org.koin.dsl.module

val appliancesModules = module {
    single {
        // Wrapping the lookup in lazy means ApplianceSelectionApi is fetched from Koin only when
        // the service first reads it, not when this singleton is built.
        val applianceSelectionApi = lazy { get<ApplianceSelectionApi>() }
        UserAppliancesAndKitchenwareService(
            applianceSelectionApi = applianceSelectionApi,
            userApi = get(),
            productRepository = get(),
            cleanUserAppliancesUseCase = get()
        )
    }
    // The cast registers the binding under the interface type, which is what the get() for
    // cleanUserAppliancesUseCase above asks for.
    single { CleanUserAppliancesUseCaseImpl(get(), get()) as CleanUserAppliancesUseCase }
    // ProductCreationService is served by the UserAppliancesAndKitchenwareService singleton
    single { get<UserAppliancesAndKitchenwareService>() as ProductCreationService }
    single {
        CookeatApplicationLifecycle(
            dependencyLoader = get(),
            addonManager = get()
        )
    }
    single { ApplianceSelectionInitHelper(get(), get(), get(), get()) }
    // With factory, each injection gets a fresh instance.
    factory { GetNotPairedAppliancesFromApplianceIdsUseCaseImpl(get()) as GetNotPairedAppliancesFromApplianceIdsUseCase }
    factory { IsMultiDomainUseCaseImpl(get()) as IsMultiDomainUseCase }
}

val bottomNavigationModule: Module = module {
    single { BottomNavigationManager(get()) }
}
val dcpConfigurationApiModule = module {
    // This binding is registered under the concrete class type, so callers must request
    // DcpRemoteConfigurationWrapperImpl itself.
    single { DcpRemoteConfigurationWrapperImpl(get()) }
}
