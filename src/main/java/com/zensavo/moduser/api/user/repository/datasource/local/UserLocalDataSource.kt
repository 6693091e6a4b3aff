/*
 * Declares the local store for the user's sign-in tokens, authentication state and the single
 * cached account and profile. Writes are exposed as RxJava Completables and reads as Maybes, so
 * callers can chain them.
 */
package com.zensavo.moduser.api.user.repository.datasource.local

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

interface UserLocalDataSource {

    // User authentication
    fun isUserAuthenticated(): Boolean
    fun observeUserAuthenticationChange(): Observable<Boolean>
    fun saveTokens(openIdToken: String, accessToken: String, refreshToken: String?): Completable

    // User & profile data
    fun saveSfdcAccount(account: SfdcAccount): Completable
    fun saveDcpProfile(profile: DcpProfile): Completable
    /**
     * A Maybe lets an empty store complete without a value rather than signal an error.
     */
    fun getSfdcAccount(): Maybe<SfdcAccount>
    fun getDcpProfile(): Maybe<DcpProfile>

    // Realm & Cache
    fun invalidateCache(): Completable
    fun eraseAuthenticationData(): Completable
}
