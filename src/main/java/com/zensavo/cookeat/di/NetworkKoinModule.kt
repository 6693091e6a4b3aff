/*
 * A Koin module that supplies two singletons, both built from the Android context Koin was started
 * with.
 */
package com.zensavo.cookeat.di

import com.readystatesoftware.chuck.ChuckInterceptor
import com.zensavo.modcore.extension.versionName
import com.zensavo.modcore.model.UserAgent
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the app adds to the HTTP client that the user module builds: its user agent
 * ("package/version") and the network inspector of the app configuration.
 */
val cookeatNetworkModule = module {
    // The package name and the version name are joined with a slash: package p with version v
    // gives "p/v".
    single { UserAgent("${androidContext().packageName}/${androidContext().versionName}") }

    // Built once with Koin's Android context and shared by every client that injects it.
    single { ChuckInterceptor(androidContext()) }
}
