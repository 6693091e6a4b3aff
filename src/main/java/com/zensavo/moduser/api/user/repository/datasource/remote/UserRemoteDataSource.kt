/*
 * Declares the user module's remote calls: logout, reading and updating the Sfdc account and Dcp
 * profile, refreshing tokens and fetching public keys, each as a Completable or a Single.
 */
package com.zensavo.moduser.api.user.repository.datasource.remote

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcPublicKeysResponseBody
import io.reactivex.Completable
import io.reactivex.Single

interface UserRemoteDataSource {
    fun logout(): Completable
    fun getSfdcAccount(): Single<SfdcAccount>
    fun getDcpProfile(): Single<DcpProfile>
    fun refreshTokens(): Single<Pair<String, String>>
    fun getPublicKeys(): Single<SfdcPublicKeysResponseBody>
    fun updateSfdcAccount(account: SfdcAccount): Completable
    fun updateDcpProfile(profile: DcpProfile): Single<DcpProfile>
}
