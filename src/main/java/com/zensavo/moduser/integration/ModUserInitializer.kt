/*
 * Bootstraps the user module and its repositories for a given Context. initModUser makes sure Koin
 * is running, then initializes Joda time, Hawk, Realm, the Rx cache, core services and the feature
 * flag service. It then registers a feature and sets up the UI with the optional registration
 * paths. Each repository initializer starts Koin if needed, loads its own Koin module and
 * initializes Realm. Order matters because later steps resolve services from the Koin container
 * that earlier steps populate.
 */
package com.zensavo.moduser.integration

import android.content.Context

import com.zensavo.modcore.extension.startKoinIfNeeded
import com.zensavo.modcore.service.core.HawkWrapper
import com.zensavo.modcore.service.core.initCoreServices
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modcore.service.feature.initFeatureFlagService
import com.zensavo.modrxcache.integration.data.initModRxCache
import com.zensavo.moduser.integration.di.measureRepositoryModule
import com.zensavo.moduser.integration.di.memberRepositoryModule
import com.zensavo.moduser.integration.di.productRepositoryModule
import com.zensavo.moduser.integration.feature.UserProfileStubFeature
import com.zensavo.moduser.ui.initModUserUi

import io.realm.Realm

import net.danlew.android.joda.JodaTimeAndroid

import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

fun initModUser(context: Context, successfulRegistrationPath: String? = null, failRegistrationPath: String? = null) {
    context.startKoinIfNeeded()
    JodaTimeAndroid.init(context)
    HawkWrapper.init(context)
    initRealm(context)

    initModRxCache(context)
    initCoreServices(context)
    initFeatureFlagService(context)
    // Must run after startKoinIfNeeded and initFeatureFlagService, because enableFeature resolves
    // FeatureFlagService from the global Koin context.
    enableFeature()

    initModUserUi(context, successfulRegistrationPath, failRegistrationPath)
}

fun initMeasureRepository(context: Context) {
    context.startKoinIfNeeded()
    // loadKoinModules needs a started Koin context, which is why startKoinIfNeeded runs first.
    loadKoinModules(measureRepositoryModule)
    initRealm(context)
}

fun initProductRepository(context: Context) {
    context.startKoinIfNeeded()
    loadKoinModules(productRepositoryModule)
    initRealm(context)
}

fun initMemberRepository(context: Context) {
    context.startKoinIfNeeded()
    loadKoinModules(memberRepositoryModule)
    initRealm(context)
}

private fun initRealm(context: Context) {
    Realm.init(context)
}

private fun enableFeature() {
    // Resolves the service from the global Koin container, so Koin must already be started.
    val featureFlagService = GlobalContext.get().koin.get<FeatureFlagService>()
    featureFlagService.addFeature(UserProfileStubFeature())
}
