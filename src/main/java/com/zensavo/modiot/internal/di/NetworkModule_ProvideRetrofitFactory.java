/*
 * Supplies the Retrofit instance to the dependency graph: each get() pulls an OkHttpClient, a Gson
 * and the IotPlatformConfig from their providers, in that order, and passes them to
 * NetworkModule.provideRetrofit. The policies and unpairing repository factories in this package
 * take a Provider<Retrofit>, so this factory sits upstream of both.
 */
package com.zensavo.modiot.internal.di;

import com.google.gson.Gson;
import com.zensavo.modiot.api.config.IotPlatformConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the Retrofit through NetworkModule. */
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<IotPlatformConfig> iotPlatformProvider;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider, Provider<IotPlatformConfig> iotPlatformProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
        this.iotPlatformProvider = iotPlatformProvider;
    }

    @Override
    public Retrofit get() {
        // Providers are asked here rather than in the constructor, so none of the three inputs is
        // built until a Retrofit is requested; a null from the module method fails with this
        // message.
        return Preconditions.checkNotNull(module.provideRetrofit(httpClientProvider.get(), gsonProvider.get(), iotPlatformProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module, Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider, Provider<IotPlatformConfig> iotPlatformProvider) {
        return new NetworkModule_ProvideRetrofitFactory(module, httpClientProvider, gsonProvider, iotPlatformProvider);
    }
}
