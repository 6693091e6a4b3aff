/*
 * Builds one Retrofit per component on the caller's OkHttpClient and Gson, then creates
 * PoliciesRepository and UnpairingRepository from it.
 */
package com.zensavo.modiot.internal.di

import com.google.gson.Gson
import com.zensavo.modiot.api.config.IotPlatformConfig
import com.zensavo.modiot.internal.aws.PoliciesRepository
import com.zensavo.modiot.internal.aws.UnpairingRepository
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The REST side of the platform (policies, unpairing), on the attach-policies endpoint.
 */
@Module
class NetworkModule {

    @IotSdkScope
    @Provides
    fun provideRetrofit(httpClient: OkHttpClient, gson: Gson, iotPlatform: IotPlatformConfig): Retrofit {
        // baseUrl throws IllegalArgumentException when attachPoliciesEndpoint is not a valid HTTP
        // URL, or when it has a path that doesn't end in a slash.
        return Retrofit.Builder()
            .baseUrl(iotPlatform.attachPoliciesEndpoint)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Unscoped: each injection gets a new proxy from retrofit.create, and all of them share the
     * one scoped Retrofit.
     */
    @Provides
    fun providePoliciesRepository(retrofit: Retrofit): PoliciesRepository = retrofit.create(PoliciesRepository::class.java)

    @Provides
    fun provideUnpairingRepository(retrofit: Retrofit): UnpairingRepository = retrofit.create(UnpairingRepository::class.java)
}
