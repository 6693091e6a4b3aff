/*
 * Fronts a UserRepository, forwarding most calls and adding request sharing plus error reporting
 * through a GSEventCollector. getProfile, refreshTokens and invalidateCache each keep their
 * in-flight stream in a nullable field, so callers that arrive before it finishes join one
 * repository call. The field is cleared on success or error, so the next call starts a fresh
 * request. The sign-in and account-page URL builders combine the latest values from the gateway's
 * streams, format them into a URL string and take only the first result.
 */
package com.zensavo.moduser.api.user

import android.net.Uri

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.repository.UserRepository
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile
import com.zensavo.moduser.api.user.util.getStringQueryParameter

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

import java.net.URL
import java.util.concurrent.TimeUnit

import okhttp3.Request

import timber.log.Timber

const val USER_EVENT_DESTINATION_CRASHLYTICS = "CRASHLYTICS"
const val USER_EVENT_DESTINATION_CRASHLYTICS_CUSTOM_KEY = "CRASHLYTICS_CUSTOM_KEY"
/**
 * These are the parameter keys under which logRefreshToken records the response code, method and
 * URL of the original request.
 */
const val USER_EVENT_ORIGINAL_REQUEST_CODE = "ORIGINAL_REQUEST_CODE"
const val USER_EVENT_ORIGINAL_REQUEST_METHOD = "ORIGINAL_REQUEST_METHOD"
const val USER_EVENT_ORIGINAL_REQUEST_URL = "ORIGINAL_REQUEST_URL"

class UserApiImpl(
    override val gateway: UserGateway,
    val repository: UserRepository,
    private val eventCollector: GSEventCollector
) : UserApi, UserRepository {

    /**
     * Holds the shared profile request while one is in flight and is null otherwise; the next two
     * fields follow the same rule for token refresh and cache invalidation.
     */
    private var observableProfile: Single<Profile>? = null
    private var observableRefreshToken: Completable? = null
    private var observableInvalidateCache: Completable? = null

    init {
        // Changes that arrive less than two seconds apart collapse into one, so a burst of updates
        // calls invalidateCache once. onErrorReturnItem ends the stream with a Unit instead of an
        // error, so subscribe() never receives an error.
        gateway.configurationChange
            .debounce(2L, TimeUnit.SECONDS)
            .doOnNext {
                // trigger refresh of connection configurations
                invalidateCache()
            }
            .onErrorReturnItem(Unit)
            .subscribe()
    }

    /**
     * Sends the method, full URL and response code as strings in a UserLogCrashlyticsEvent. Any
     * exception while building or collecting the event is swallowed, so the caller never sees one
     * from this method.
     */
    override fun logRefreshToken(originalRequest: Request, responseCode: Int) {
        try {
            val event = UserLogCrashlyticsEvent(parameters = mutableMapOf(
                USER_EVENT_ORIGINAL_REQUEST_METHOD to originalRequest.method,
                USER_EVENT_ORIGINAL_REQUEST_URL to originalRequest.url.toString(),
                USER_EVENT_ORIGINAL_REQUEST_CODE to responseCode.toString()
            ))
            eventCollector.collectEvent(event)
        } catch (ignored: Exception) {
        }
    }

    override fun getProfile(): Single<Profile> {
        // Two calls made before the first completes get the same Single. share() keeps a single
        // upstream subscription while subscribers remain, and firstOrError turns the shared stream
        // back into a Single, so only one repository.getProfile() request runs.
        if (observableProfile == null) {
            observableProfile = repository.getProfile()
                .doOnSuccess { observableProfile = null }
                .doOnError {
                    // The report is wrapped so that a failing collector cannot skip the reset of
                    // the field on the next line.
                    try {
                        val event = UserErrorEvent(throwable = UserErrorException("Error when getProfile on Repository", it))
                        eventCollector.collectEvent(event)
                    } catch (ignored: Exception) {
                    }
                    observableProfile = null
                }
                .toObservable()
                .share()
                .firstOrError()
        }
        return observableProfile!!
    }

    override fun refreshTokens(): Completable {
        // Uses the same sharing scheme as getProfile, applied to a Completable. It is converted to
        // an Observable of Unit only so that share() can be applied, and ignoreElements turns it
        // back into a Completable.
        if (observableRefreshToken == null) {
            observableRefreshToken = repository.refreshTokens()
                .doOnComplete { observableRefreshToken = null }
                .doOnError {
                    try {
                        val event = UserErrorEvent(throwable = UserErrorException("Error when refreshTokens on Repository", it))
                        eventCollector.collectEvent(event)
                    } catch (ignored: Exception) {
                    }
                    observableRefreshToken = null
                }
                .toObservable<Unit>()
                .share()
                .ignoreElements()
        }
        return observableRefreshToken!!
    }

    override fun invalidateCache(): Completable {
        // Uses the same scheme again, so a caller that arrives during an invalidation waits for
        // the same completion instead of starting another.
        if (observableInvalidateCache == null) {
            observableInvalidateCache = repository.invalidateCache()
                .doOnComplete { observableInvalidateCache = null }
                .doOnError {
                    try {
                        val event = UserErrorEvent(throwable = UserErrorException("Error when invalidateCache on Repository", it))
                        eventCollector.collectEvent(event)
                    } catch (ignored: Exception) {
                    }
                    observableInvalidateCache = null
                }
                .toObservable<Unit>()
                .share()
                .ignoreElements()
        }
        return observableInvalidateCache!!
    }

    /**
     * Waits until both the base URL stream and the API key stream have emitted, then formats one
     * URL from the first pair. It errors if either stream ends before emitting or if the text is
     * not a valid URL. For example, displayNickname true gives isUserName=true, and redirect_uri
     * takes the value of getSignInRedirectUri().
     */
    override fun getSignInUrl(displayNickname: Boolean): Single<URL> =
        Observable.combineLatest(
            gateway.rcuBaseUrl,
            gateway.dcpApiKey,
            BiFunction<String, String, String> { rcuBaseUrl: String, apiKey: String -> String.format(rcuBaseUrl + "ContinuationForExpId?apikey=%s&redirect_uri=%s&state=STATE&response_type=token+id_token+refresh_token&nonce=NONCE&isUserName=%s", apiKey, getSignInRedirectUri(), java.lang.Boolean.toString(displayNickname)) }
        )
            .subscribeOn(Schedulers.computation())
            .map {
                Timber.d("getSignInUrl it = $it")
                URL(it)
            }
            .firstOrError()

    /**
     *  Extracts the tokens from the sign-in deep link url parameters and saves them.
     */
    override fun processSuccessSignInUrl(successSignInUrl: Uri): Completable {
        // Each token is read from the link's query parameters, with an empty string passed to the
        // helper as the fallback. saveTokens takes the OpenID token before the refresh token,
        // which differs from the order in which they are read here.
        val accessToken: String = successSignInUrl.getStringQueryParameter("access_token", "")
        val refreshToken: String = successSignInUrl.getStringQueryParameter("refresh_token", "")
        val openIdToken: String = successSignInUrl.getStringQueryParameter("id_token", "")
        return saveTokens(accessToken, openIdToken, refreshToken).doOnComplete {
            Timber.d("processSuccessSignInUrl: user successfully logged in")
        }
    }

    override fun isUserAuthenticated() = repository.isUserAuthenticated()

    override fun observeUserAuthenticationState() = repository.observeUserAuthenticationState()

    /**
     * Takes the first combination of token, base URL, brand, market and language. The base URL
     * both prefixes the link and, through %2$s, begins retURL. expid joins brand, market and
     * language with 000, so brand AB, market FR and language fr give expid=AB000FR000fr.
     */
    override fun getConnectionIdentifiersUrl(): Single<URL> =
        Observable.combineLatest(
            gateway.accessToken,
            gateway.rcuBaseUrl,
            gateway.rcuBrand,
            gateway.rcuMarket,
            gateway.rcuLang,
            Function5<String, String, String, String, String, String> {
                    accessToken: String,
                    rcuBaseUrl: String, rcuBrand: String,
                    rcuMarket: String,
                    rcuLang: String ->
                String.format(
                    rcuBaseUrl + "secur/frontdoor.jsp?sid=%1\$s&retURL=%2\$sMyAccount?expid=%3\$s000%4\$s000%5\$s",
                    accessToken,
                    rcuBaseUrl,
                    rcuBrand,
                    rcuMarket,
                    rcuLang
                )
            }
        )
            .map { URL(it) }
            .firstOrError()

    /**
     * Built the same way as getConnectionIdentifiersUrl; only the retURL page differs, here
     * MyInformation.
     */
    override fun getPersonalInformationUrl(): Single<URL> =
        Observable.combineLatest(
            gateway.accessToken,
            gateway.rcuBaseUrl,
            gateway.rcuBrand,
            gateway.rcuMarket,
            gateway.rcuLang,
            Function5<String, String, String, String, String, String> {
                    accessToken: String,
                    rcuBaseUrl: String,
                    rcuBrand: String,
                    rcuMarket: String,
                    rcuLang: String ->
                String.format(
                    rcuBaseUrl + "secur/frontdoor.jsp?sid=%1\$s&retURL=%2\$sMyInformation?expid=%3\$s000%4\$s000%5\$s",
                    accessToken,
                    rcuBaseUrl,
                    rcuBrand,
                    rcuMarket,
                    rcuLang
                )
            }
        )
            .map { URL(it) }
            .firstOrError()

    /**
     * Built the same way again, with MyNewsletters as the retURL page. Only the first emission is
     * used, so later token or locale changes do not affect the returned Single.
     */
    override fun getNewslettersUrl(): Single<URL> =
        Observable.combineLatest(
            gateway.accessToken,
            gateway.rcuBaseUrl,
            gateway.rcuBrand,
            gateway.rcuMarket,
            gateway.rcuLang,
            Function5<String, String, String, String, String, String> {
                    accessToken: String,
                    rcuBaseUrl: String,
                    rcuBrand: String,
                    rcuMarket: String,
                    rcuLang: String ->
                String.format(
                    rcuBaseUrl + "secur/frontdoor.jsp?sid=%1\$s&retURL=%2\$sMyNewsletters?expid=%3\$s000%4\$s000%5\$s",
                    accessToken,
                    rcuBaseUrl,
                    rcuBrand,
                    rcuMarket,
                    rcuLang
                )
            }
        )
            .map { URL(it) }
            .firstOrError()

    /**
     * refreshToken may be null here, while processSuccessSignInUrl always passes a string.
     */
    override fun saveTokens(
        accessToken: String,
        openIdToken: String,
        refreshToken: String?
    ): Completable = repository.saveTokens(accessToken, openIdToken, refreshToken)

    override fun updateProfile(updatedProfile: Profile): Completable =
        repository.updateProfile(updatedProfile)

    override fun logout(): Completable = repository.logout()

    override fun getSfdcPublicKeys() = repository.getSfdcPublicKeys()

    /**
     * A fixed value that getSignInUrl places in the redirect_uri parameter of the sign-in URL.
     */
    override fun getSignInRedirectUri() = "gsmoduser://tokens"
}
