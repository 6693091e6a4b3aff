/*
 * Exposes logout, token refresh, account, profile and public-key requests against two remote APIs,
 * whose Retrofit interfaces are rebuilt from base URLs and an HTTP client that the gateway
 * supplies as observable streams. Each request combines the latest interface with any gateway
 * values it needs, keeps only the first combination via firstOrError, subscribes to the request
 * that combination produced, and wraps the result in mapNetworkError. Calls run on the io
 * scheduler through the call adapter.
 */
package com.zensavo.moduser.api.user.repository.datasource.remote

import com.google.gson.Gson
import com.zensavo.moduser.api.error.mapNetworkError
import com.zensavo.moduser.api.exception.GSUserMissingIdException
import com.zensavo.moduser.api.user.UserGateway
import com.zensavo.moduser.api.user.jwt.JwtTokenValidator
import com.zensavo.moduser.api.user.repository.datasource.remote.retrofit.DcpApiRetrofitInterface
import com.zensavo.moduser.api.user.repository.datasource.remote.retrofit.SfdcApiRetrofitInterface
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcPublicKeysResponseBody
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcRefreshTokenResponseBody
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class UserRemoteDataSourceImpl(
    private val gateway: UserGateway,
    private val gson: Gson
) : UserRemoteDataSource
{
    // Both builders share the injected gson converter and the io-scheduled RxJava2 call adapter,
    // and differ only in the base URL they are given.
    private fun buildSfdcRetrofit(rcuBaseUrl : String, httpClient : OkHttpClient): Retrofit
    {
        return Retrofit.Builder()
            .baseUrl(rcuBaseUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    private fun buildDcpRetrofit(dcpBaseUrl: String, httpClient: OkHttpClient): Retrofit
    {
        return Retrofit.Builder()
            .baseUrl(dcpBaseUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    // combineLatest emits nothing until both the URL and the HTTP client streams have emitted.
    // After that, a new emission from either stream builds a fresh Retrofit and interface.
    private val sfdcRetrofitInterface: Observable<SfdcApiRetrofitInterface> = Observable.combineLatest<
            String, // RCU url
            OkHttpClient, // user OkHttpClient
            SfdcApiRetrofitInterface> (
        gateway.rcuBaseUrl,
        gateway.userHttpClient,
        BiFunction { rcuUrl, userHttpClient -> buildSfdcRetrofit(rcuUrl, userHttpClient).create(SfdcApiRetrofitInterface::class.java) }
    )

    // Same pattern as the other interface stream, keyed on the DCP base URL instead.
    private val dcpRetrofitInterface: Observable<DcpApiRetrofitInterface> = Observable.combineLatest<
            String, // DCP url
            OkHttpClient, // user OkHttpClient
            DcpApiRetrofitInterface>(
        gateway.dcpBaseUrl,
        gateway.userHttpClient,
        BiFunction { dcpUrl, userHttpClient -> buildDcpRetrofit(dcpUrl, userHttpClient).create(DcpApiRetrofitInterface::class.java)}

    )

    override fun logout(): Completable
    {
        // The combiner only creates the logout Completable from the refresh token.
        // flatMapCompletable then subscribes to it. If either source completes without emitting,
        // firstOrError fails with NoSuchElementException.
        return mapNetworkError(Observable.combineLatest<SfdcApiRetrofitInterface, String, Completable>(
            sfdcRetrofitInterface,
            gateway.refreshToken,
            BiFunction { sari, token -> sari.logout(token) }
        ).firstOrError().flatMapCompletable { it }
        )
    }

    override fun refreshTokens(): Single<Pair<String, String>> {
        // refreshToken takes the client id first and the refresh token second, the reverse of the
        // combine order. The response is reduced to (accessToken, idToken).
        return mapNetworkError(Observable.combineLatest<SfdcApiRetrofitInterface, String, String, Single<SfdcRefreshTokenResponseBody>>(
            sfdcRetrofitInterface,
            gateway.refreshToken,
            gateway.rcuClientId,
            Function3 { sari, refreshToken, clientId -> sari.refreshToken(clientId, refreshToken) }
        ).firstOrError().flatMap { it }.map { Pair(it.accessToken, it.idToken) }
        )
    }

    override fun getDcpProfile(): Single<DcpProfile>
    {
        // Needs no gateway values beyond the interface itself, so it goes straight to
        // firstOrError.
        return mapNetworkError(dcpRetrofitInterface
            .firstOrError()
            .flatMap { it.getAuthenticatedProfile() })
    }

    override fun getSfdcAccount(): Single<SfdcAccount>
    {
        // The account id is decoded from the open id token inside the combiner. A
        // GSUserMissingIdException thrown there reaches subscribers as an error, not a crash.
        return mapNetworkError(Observable.combineLatest<String, SfdcApiRetrofitInterface, Single<SfdcAccount>>(
            gateway.openIdToken,
            sfdcRetrofitInterface,
            BiFunction { openIdToken, sari ->  sari.getAccount(extractAccountIdFromSfdcPayload(openIdToken)) }
        ).firstOrError().flatMap { it })
    }

    override fun updateDcpProfile(profile: DcpProfile): Single<DcpProfile>
    {
        // The market comes from the gateway and is passed alongside the literal true and the
        // caller's profile.
        return mapNetworkError(Observable.combineLatest<String, DcpApiRetrofitInterface, Single<DcpProfile>>(
            gateway.dcpMarket,
            dcpRetrofitInterface,
            BiFunction { market, dri -> dri.updateProfile(true, market, profile)}
        ).firstOrError().flatMap { it })
    }

    override fun updateSfdcAccount(account: SfdcAccount): Completable
    {
        // Sends account.cloneForUpdate() rather than the caller's object, with the id again taken
        // from the open id token.
        return mapNetworkError(Observable.combineLatest<String, SfdcApiRetrofitInterface, Completable>(
            gateway.openIdToken,
            sfdcRetrofitInterface,
            BiFunction { openIdToken, sari ->  sari.updateAccount(extractAccountIdFromSfdcPayload(openIdToken), account.cloneForUpdate()) }
        ).firstOrError().flatMapCompletable { it })
    }

    override fun getPublicKeys(): Single<SfdcPublicKeysResponseBody>
    {
        // Like getDcpProfile, this uses only the first interface emission.
        return mapNetworkError(sfdcRetrofitInterface.firstOrError()
            .flatMap { it.getPublicKeys() })
    }

    // Throws when the decoded payload has no custom attributes or those attributes yield a null
    // account id.
    private fun extractAccountIdFromSfdcPayload(openIdToken: String): String
    {
        return JwtTokenValidator().decodePayload(openIdToken).customAttributes?.getAccountId() ?: throw GSUserMissingIdException()
    }
}
