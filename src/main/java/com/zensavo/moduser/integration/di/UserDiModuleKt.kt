/*
 * Koin definitions wire the user feature: user gateways, an authenticated OkHttp client with its
 * interceptors, the user API, repositories, encrypted local storage, token caches and remote data
 * sources for users, products, measures and members. Each `get()` is resolved by the constructor
 * parameter type against whichever modules are loaded at start-up. The stub modules bind the same
 * types as `userTokenCacheModule` and `userRemoteModule` (`UserTokenCache`,
 * `UserRemoteDataSource`), so loading both of a pair binds one type twice; choose one of each
 * pair.
 */
@file:JvmName("UserDiModuleKt")

package com.zensavo.moduser.integration.di

import com.zensavo.modrxcache.integration.data.local.RealmCacheSystem
import com.zensavo.moduser.api.measure.repository.MeasureRepository
import com.zensavo.moduser.api.measure.repository.MeasureRepositoryImpl
import com.zensavo.moduser.api.measure.repository.datasource.remote.MeasureRemoteDataSource
import com.zensavo.moduser.api.measure.repository.datasource.remote.MeasureRemoteDataSourceImpl
import com.zensavo.moduser.api.member.repository.MemberRepository
import com.zensavo.moduser.api.member.repository.MemberRepositoryImpl
import com.zensavo.moduser.api.member.repository.datasource.remote.MemberRemoteDataSource
import com.zensavo.moduser.api.member.repository.datasource.remote.MemberRemoteDataSourceImpl
import com.zensavo.moduser.api.network.gson.UserGsonBuilder
import com.zensavo.moduser.api.network.interceptor.AuthHttpClientBuilder
import com.zensavo.moduser.api.network.interceptor.UserAgentInterceptor
import com.zensavo.moduser.api.network.interceptor.UserHeaderInterceptor
import com.zensavo.moduser.api.network.interceptor.UserResponseInterceptor
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.moduser.api.product.repository.ProductRepositoryImpl
import com.zensavo.moduser.api.product.repository.datasource.remote.ProductRemoteDataSource
import com.zensavo.moduser.api.product.repository.datasource.remote.ProductRemoteDataSourceImpl
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.UserApiImpl
import com.zensavo.moduser.api.user.UserGateway
import com.zensavo.moduser.api.user.UserMutableGateway
import com.zensavo.moduser.api.user.repository.UserRepository
import com.zensavo.moduser.api.user.repository.UserRepositoryImpl
import com.zensavo.moduser.api.user.repository.datasource.local.UserLocalDataSource
import com.zensavo.moduser.api.user.repository.datasource.local.UserLocalDataSourceImpl
import com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference.EncryptedStorage
import com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference.EncryptedStorageImpl
import com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference.UserTokenCache
import com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference.UserTokenCacheImpl
import com.zensavo.moduser.api.user.repository.datasource.remote.UserRemoteDataSource
import com.zensavo.moduser.api.user.repository.datasource.remote.UserRemoteDataSourceImpl
import com.zensavo.moduser.api.user.repository.datasource.stub.UserStubDataSource
import com.zensavo.moduser.api.user.repository.datasource.stub.UserStubToken
import com.zensavo.moduser.integration.R
import com.zensavo.moduser.integration.UserGatewayMutableImpl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val userIntegrationModule: Module = module {
    // Read-only callers get the very same singleton as `UserMutableGateway`, so both views share
    // one instance and its state.
    single<UserGateway> {
        get<UserMutableGateway>()
    }
    single<UserMutableGateway> {
        UserGatewayMutableImpl(get())
    }
    single<UserHeaderInterceptor> {
        UserHeaderInterceptor(get())
    }
    // Declared without an explicit type, so it is bound under its own class.
    single { UserAgentInterceptor(get()) }
    // Built once and shared by every consumer of `OkHttpClient`; the timeout resource is in
    // seconds and widened to Long, e.g. a value of 30 becomes 30L.
    single<OkHttpClient> {
        AuthHttpClientBuilder(
            UserResponseInterceptor(androidContext(), get(), get()),
            get(),
            get(),
            androidContext().resources.getInteger(R.integer.dcp_timeout_in_secs).toLong()
        ).build()
    }
    // Singleton API; its three constructor dependencies are resolved by type from the loaded
    // modules.
    single<UserApi> { UserApiImpl(get(), get(), get()) }
}

/**
 * Declares user repository specific components
 */
val userRepositoryModule: Module = module {
    // A factory, so every injection builds a new repository and a new `RealmCacheSystem`, named by
    // the `profile_cache_system` string resource.
    factory<UserRepository> {
        UserRepositoryImpl(
            get(),
            get(),
            RealmCacheSystem(androidContext().resources.getString(R.string.profile_cache_system))
        )
    }
}

val userLocalModule: Module = module {

    // Single, so every local data source shares one storage instance, whose preference name comes
    // from the `pref_name` resource.
    single<EncryptedStorage> {
        EncryptedStorageImpl(androidContext().resources.getString(R.string.pref_name),
            androidContext())
    }
    // A new local data source per request; its three injected dependencies are resolved by type.
    factory<UserLocalDataSource> {
        UserLocalDataSourceImpl(get(), get(), get(), androidContext())
    }

}

val userTokenCacheModule: Module = module {
    // The real token cache wraps the injected dependency; `userStubTokenCacheModule` binds the
    // same type.
    factory<UserTokenCache> {
        UserTokenCacheImpl(get())
    }
}

//stubs
val userStubTokenCacheModule: Module = module {
    // Stub token cache with no dependencies, bound to the same type as in `userTokenCacheModule`.
    factory<UserTokenCache> {
        UserStubToken()
    }
}

val userRemoteModule = module {
    factory<UserRemoteDataSource> {
        // Each factory call builds a fresh Gson from `UserGsonBuilder`'s configuration.
        UserRemoteDataSourceImpl(get(), UserGsonBuilder().createGsonBuilder().create())
    }
}

//this module provides a stub implementation as the user remote data source
val userStubRemoteModule: Module = module {
    factory<UserRemoteDataSource> {
        // Uses the same Gson configuration as the real remote source, so stubbed responses are
        // parsed the same way.
        UserStubDataSource(UserGsonBuilder().createGsonBuilder().create())
    }
}

val productRepositoryModule: Module = module {
    // Singletons, so this Gson instance is built once and reused by the product data source.
    single<ProductRemoteDataSource> {
        ProductRemoteDataSourceImpl(get(),
            UserGsonBuilder().createGsonBuilder().create())
    }
    single<ProductRepository> { ProductRepositoryImpl(get()) }
}

val measureRepositoryModule: Module = module {
    single<MeasureRemoteDataSource> {
        // Same pattern as products: one shared data source with its own Gson from
        // `UserGsonBuilder`.
        MeasureRemoteDataSourceImpl(get(), UserGsonBuilder().createGsonBuilder().create())
    }
    single<MeasureRepository> { MeasureRepositoryImpl(get()) }
}

val memberRepositoryModule: Module = module {
    single<MemberRemoteDataSource> {
        // Same pattern again for members; the repository below receives this single data source.
        MemberRemoteDataSourceImpl(get(), UserGsonBuilder().createGsonBuilder().create())
    }
    single<MemberRepository> { MemberRepositoryImpl(get()) }
}
