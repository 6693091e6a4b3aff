/*
 * Exposes the caller's IotConfig and its nested parts as separate bindings, so NetworkModule and
 * others can ask for OkHttpClient, Gson or IotPlatformConfig without knowing IotConfig. Every
 * binding is @IotSdkScope, so a component reads each value once and hands the same object to all
 * its requests.
 */
package com.zensavo.modiot.internal.di

import android.content.Context
import com.google.gson.Gson
import com.zensavo.modiot.api.config.IotConfig
import com.zensavo.modiot.api.config.IotEnvironment
import com.zensavo.modiot.api.config.IotPlatformConfig
import com.zensavo.modiot.api.config.IotSalesForceConfig
import com.zensavo.modiot.api.config.RefreshTokensService
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

/**
 * Hands the parts of the caller's IotConfig to the graph.
 */
@Module
class ConfigurationModule(private val config: IotConfig) {

    @IotSdkScope
    @Provides
    fun provideConfig(): IotConfig = config

    @IotSdkScope
    @Provides
    fun provideContext(): Context = config.context

    @IotSdkScope
    @Provides
    fun provideEnvironment(): IotEnvironment = config.environment

    /**
     * Reaches through environment to offer the platform settings as a binding of their own;
     * NetworkModule takes its base URL from them.
     */
    @IotSdkScope
    @Provides
    fun provideIotPlatform(): IotPlatformConfig = config.environment.iotPlatform

    @IotSdkScope
    @Provides
    fun provideSalesForce(): IotSalesForceConfig = config.environment.iotSalesForce

    @IotSdkScope
    @Provides
    fun provideGson(): Gson = config.tooling.gson

    @IotSdkScope
    @Provides
    fun provideHttpClient(): OkHttpClient = config.tooling.okHttpClient

    @IotSdkScope
    @Provides
    fun provideRefreshTokensService(): RefreshTokensService = config.refreshTokensService
}
