package com.zensavo.moddatatracking.integration

import android.content.Context

import com.zensavo.modcore.extension.isKoinStarted
import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.utils.DataTrackingPrefHelper

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin

/**
 * Method to initiate the DataTrackingPrefHelper.
 * The app must call this method when (typically in it's `Application.onCreate` method).
 *
 * @param context Application context
 */
fun initModDataTrackingPrefHelper(context: Context) {
    // Koin has to be running before the helper can be looked up or registered, so it is started
    // first.
    startKoinIfNeeded(context)
    initDataTrackingPrefHelper(context)
}

/**
 * Method to initialize the Data Tracking module in the Koin context.
 * The app must call this method when (typically in it's `Application.onCreate` method).
 * DataTrackingPrefHelper will be initialized with that context.
 *
 * @param context Application context
 */
fun initModDataTracking(context: Context) {
    startKoinIfNeeded(context)
    // This already starts Koin and registers the helper, so the repeated start check is a no-op
    // when Koin is running.
    initModDataTrackingPrefHelper(context)
    // The API is registered last so that the helper is already present in Koin when the API is
    // created.
    initDataTracking(context)
}

private fun initDataTracking(context: Context) {
    // The API is only registered when none exists yet, so repeated init calls never load a second
    // definition.
    val dataTrackingApi = getKoin().getOrNull<DataTrackingApi>()

    if (dataTrackingApi == null) {
        loadKoinModules(module {
            single {
                // The lambda captures the context from the first init call, and the instance is
                // built lazily on first lookup.
                DataTrackingApi(context)
            }
        })
    }
}

private fun initDataTrackingPrefHelper(context: Context) {
    val dataTrackingPrefs = getKoin().getOrNull<DataTrackingPrefHelper>()

    // The helper is registered only once, and later calls keep the first instance and its context.
    if (dataTrackingPrefs == null) {
        loadKoinModules(module {
            single {
                DataTrackingPrefHelper(context)
            }
        })
    }
}

private fun startKoinIfNeeded(context: Context) {
    // Koin is only started when it is not running, so a host app that already started Koin keeps
    // its own setup.
    if (!GlobalContext.isKoinStarted) {
        startKoin {
            androidLogger()
            androidContext(context)
        }
    }
}
