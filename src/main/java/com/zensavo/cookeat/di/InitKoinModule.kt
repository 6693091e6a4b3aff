/*
 * Registers the app start's objects in a Koin module. Each is a single: one shared instance built
 * on its first request, with every get() resolved by the constructor parameter's type from the
 * other registered definitions.
 */
package com.zensavo.cookeat.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavo.cookeat.debug.DebugApi
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigDataSource
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigRepository
import com.zensavo.cookeat.migration.MigrationService
import com.zensavo.cookeat.migration.step.FetchAppliancesAfterUpdate
import com.zensavo.cookeat.migration.step.FirstStartupMigration
import com.zensavo.cookeat.migration.step.ResetFeatureServiceAfterUpdate
import com.zensavo.cookeat.migration.step.ResetModConfigurationAfterUpdate
import com.zensavo.cookeat.migration.step.V16Update
import com.zensavo.cookeat.migration.step.V17Update
import com.zensavo.cookeat.module.GSModulesHelper
import com.zensavo.cookeat.module.InitHelper
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.modcore.extension.isTablet
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the app's start runs: the dependency loader with the module inits it drives, the
 * migrations, the remote config, and the module APIs the inits set up.
 */
val cookeatInitModule = module {
    single {
        GSModulesHelper(androidContext(), get(), get(), get(), get(), get(), get())
    }

    single {
        // DebugApi is wrapped in lazy, so it is resolved only when InitHelper first reads it, not
        // when InitHelper is built.
        InitHelper(androidContext(), get(), get(), get(), get(), get(), get(), get(), get(),
            lazy { get<DebugApi>() }, get(), get())
    }

    single { AppDependencyLoader(get(), get(), get(), get()) }

    single {
        // The first-startup step is passed separately from the update steps, which are passed in
        // the order of this list.
        MigrationService(
            get(),
            FirstStartupMigration(androidContext(), get()),
            listOf(
                V16Update(get()),
                V17Update(get()),
                ResetFeatureServiceAfterUpdate(get()),
                ResetModConfigurationAfterUpdate(get()),
                FetchAppliancesAfterUpdate(get())
            )
        )
    }

    single<RemoteConfigDataSource> {
        // The tablet flag is read once, when this single is first built.
        RemoteConfigRepository(androidContext().isTablet(), FirebaseRemoteConfig.getInstance())
    }

    // Registers the existing ContentApi singleton, so Koin hands out that same instance.
    single { ContentApi.getInstance() }
}
