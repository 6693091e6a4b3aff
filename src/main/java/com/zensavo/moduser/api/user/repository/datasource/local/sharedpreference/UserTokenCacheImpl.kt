/*
 * Keeps access, refresh and OpenID tokens in EncryptedStorage and tracks whether a user is signed
 * in, which here means a non-empty refresh token. Saves and invalidation run as Completables on
 * the io scheduler, so nothing changes until they are subscribed. Saving or deleting the refresh
 * token pushes the re-read state to a relay, which replays the latest value to each new observer.
 */
package com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class UserTokenCacheImpl(private val encryptedStorage: EncryptedStorage) : UserTokenCache {

    /**
     * Created on first use with the state then in storage, so the first observer sees the stored
     * state, not a fixed default.
     */
    private val userAuthenticationStateRelay by lazy {
        BehaviorRelay.createDefault(isUserAuthenticated())
    }

    override fun getAccessToken(): String {
        return encryptedStorage.getEncryptedData(KEY_ACCESS_TOKEN)
    }

    override fun getRefreshToken(): String {
        return encryptedStorage.getEncryptedData(KEY_REFRESH_TOKEN)
    }

    override fun getOpenIdToken(): String {
        return encryptedStorage.getEncryptedData(KEY_ID_TOKEN)
    }

    override fun isUserAuthenticated(): Boolean {
        return getRefreshToken().isNotEmpty()
    }

    override fun observeUserAuthenticationChange(): Observable<Boolean> {
        return userAuthenticationStateRelay
    }

    override fun saveAccessToken(accessToken: String): Completable {
        return Completable.fromAction {
            encryptedStorage.encryptAndSaveData(KEY_ACCESS_TOKEN, accessToken)
        }.subscribeOn(Schedulers.io())
    }

    override fun saveRefreshToken(refreshToken: String): Completable {
        return Completable.fromAction {
            encryptedStorage.encryptAndSaveData(KEY_REFRESH_TOKEN, refreshToken)
            // The state is read back from storage rather than taken from the argument, so an empty
            // token reports false. If encryption yields null, any earlier stored token decides the
            // state.
            refreshUserAuthenticationState(isUserAuthenticated())
        }.subscribeOn(Schedulers.io())
    }

    override fun saveOpenIdToken(openIdToken: String): Completable {
        return Completable.fromAction {
            encryptedStorage.encryptAndSaveData(KEY_ID_TOKEN, openIdToken)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The refresh token is removed before the encryption key, and deleteRefreshToken updates the
     * relay, so observers get false before the key is deleted.
     */
    override fun invalidate(): Completable {
        return Completable.fromAction {
            deleteLogin()
            deleteAccessToken()
            deleteOpenIdToken()
            deleteRefreshToken()
            encryptedStorage.deleteEncryptionKey()
        }.subscribeOn(Schedulers.io())
    }

    private fun deleteAccessToken() {
        encryptedStorage.removeFromPref(KEY_ACCESS_TOKEN)
    }

    private fun deleteRefreshToken() {
        encryptedStorage.removeFromPref(KEY_REFRESH_TOKEN)
        refreshUserAuthenticationState(isUserAuthenticated())
    }

    private fun refreshUserAuthenticationState(isAuthenticated: Boolean) {
        userAuthenticationStateRelay.accept(isAuthenticated)
    }

    private fun deleteOpenIdToken() {
        encryptedStorage.removeFromPref(KEY_ID_TOKEN)
    }

    private fun deleteLogin() {
        encryptedStorage.removeFromPref(KEY_LOGIN)
    }

    companion object {
        private const val KEY_REFRESH_TOKEN = "RefreshToken"
        private const val KEY_ACCESS_TOKEN = "Token"
        private const val KEY_ID_TOKEN = "IdToken"
        private const val KEY_LOGIN = "login"
    }
}
