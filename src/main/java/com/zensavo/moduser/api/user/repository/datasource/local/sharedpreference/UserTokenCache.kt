package com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Token access; authentication is derived from the refresh token alone.
 */
interface UserTokenCache {

    fun getAccessToken(): String
    fun getRefreshToken(): String
    fun getOpenIdToken(): String
    fun isUserAuthenticated(): Boolean
    /**
     * Emits the current state on subscribe, then each change from saving or deleting the refresh
     * token.
     */
    fun observeUserAuthenticationChange(): Observable<Boolean>

    /**
     * Save or update user access token
     * @param accessToken user access token
     */
    fun saveAccessToken(accessToken: String): Completable

    /**
     * Save or update user refresh token
     * @param refreshToken user refresh token
     */
    fun saveRefreshToken(refreshToken: String): Completable

    /**
     * Save or update open id token
     * @param openIdToken openId token
     */
    fun saveOpenIdToken(openIdToken: String): Completable


    /**
     * Invalidate user account cache
     */
    fun invalidate(): Completable
}
