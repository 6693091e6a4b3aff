/*
 * Contract for the user session and profile: reactive calls that report whether a user is signed
 * in, store and renew tokens, sign out, read and update the profile, fetch public keys and clear
 * cached data.
 */
package com.zensavo.moduser.api.user.repository

import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcPublicKey
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Only isUserAuthenticated answers synchronously; every other call returns an Rx type whose work
 * happens when it is subscribed.
 */
interface UserRepository {
    fun observeUserAuthenticationState(): Observable<Boolean>
    fun isUserAuthenticated(): Boolean
    fun saveTokens(accessToken: String, openIdToken: String, refreshToken: String?): Completable
    fun logout(): Completable
    fun updateProfile(updatedProfile: Profile): Completable
    fun getProfile(): Single<Profile>
    fun refreshTokens(): Completable
    fun getSfdcPublicKeys(): Single<List<SfdcPublicKey>>
    fun invalidateCache(): Completable
}
