/*
 * Satisfies the token cache with fixed values: the save methods and invalidate complete at once
 * and store nothing, the getters return constant strings, and the user is always reported as
 * authenticated.
 */
package com.zensavo.moduser.api.user.repository.datasource.stub

import com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference.UserTokenCache

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class UserStubToken internal constructor() : UserTokenCache {

    override fun saveAccessToken(accessToken: String) = Completable.complete()

    override fun saveRefreshToken(refreshToken: String) = Completable.complete()

    override fun saveOpenIdToken(openIdToken: String) = Completable.complete()

    override fun invalidate() = Completable.complete()

    override fun getAccessToken(): String = "stub_access_token"

    override fun getRefreshToken(): String = "stub_refresh_token"

    override fun getOpenIdToken(): String = "stub_id_token"

    /**
     * Each call builds a new subject that replays true to its subscriber; this class keeps no
     * reference to it and never pushes a later value.
     */
    override fun observeUserAuthenticationChange(): Observable<Boolean> =
        BehaviorSubject.createDefault(true)

    override fun isUserAuthenticated(): Boolean = true
}
