/*
 * Declares Koin singleton definitions that bind the app's appliance, kitchenware and cache
 * implementations to interfaces from the appliance-selection module. It gathers them with the
 * kitchen scale, navigation, IoT and feedback modules into one list. Each single is created once,
 * on first request, and its constructor arguments are resolved from the same container. So every
 * type fetched with get() must have a definition in some loaded module.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.appliance.listeners.CktUserAppliancesChangeListener
import com.zensavo.cookeat.appliance.services.CktApplianceSelectionEditionImpl
import com.zensavo.cookeat.appliance.services.CktOwnedApplianceService
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.splashscreen.ApplianceCacheSharedPref
import com.zensavo.cookeat.user.listener.CktUserKitchenwareChangeForUser
import com.zensavo.cookeat.user.usecase.UpdateUserProductWithKitchenwareUseCase
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.service.OwnedApplianceService
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val applianceModule = module {
    // Needs the Android context given when Koin starts, or creating this singleton fails.
    single {
        ApplianceCacheSharedPref((androidContext()))
    }

    single<OwnedApplianceService> {
        CktOwnedApplianceService(get())
    }

    // The first two dependencies are wrapped in lazy, so they are resolved only on first use
    // rather than when this singleton is built; the last two are resolved immediately.
    single<ApplianceSelectionEditionInterface> {
        CktApplianceSelectionEditionImpl(
            lazy { get<ApplianceSelectionApi>() },
            lazy { get<IotApplianceService>() },
            get(),
            get()
        )
    }

    // All four arguments are resolved by their parameter types, in constructor order.
    single<UserAppliancesChangeListener> {
        CktUserAppliancesChangeListener(
            get(),
            get(),
            get(),
            get()
        )
    }

    // Registered under a string qualifier, so consumers must request it with the same named()
    // value; an unqualified lookup of this interface will not match it.
    single<UserKitchenwareChangeListener>(named("MODUSER_USER_KITCHENWARE_CHANGE_LISTENER_KOIN_NAME")) {
        CktUserKitchenwareChangeForUser(get<UpdateUserProductWithKitchenwareUseCase>())
    }
}

/**
 * Each wraps one declaration function in its own module so it can be listed below.
 */
private val kitchenScaleModule = module { kitchenScaleModuleDeclaration() }
private val navigationModule = module { navigationModuleDeclaration() }
private val iotModule = module { iotModuleDeclaration() }
private val feedbackModule = module { feedbackModuleDeclaration() }

/**
 * Every module this file builds goes into one list for loading together, with the shopping list,
 * user, IoT and legal modules declared in their own files.
 */
val cookeatModModule = listOf(
    applianceModule,
    feedbackModule,
    kitchenScaleModule,
    navigationModule,
    userModule,
    iotModule,
    legalModule,
    shoppingListModule
)
