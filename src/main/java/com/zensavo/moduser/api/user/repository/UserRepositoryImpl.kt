/*
 * Implements the user contract by checking a local sign-in flag and then combining a remote
 * source, a local store and a timed cache. Profile reads fetch an account and a profile from the
 * remote source, cache the pair, and merge it into one Profile. Token saving first checks the ID
 * token's signature against freshly fetched public keys, and token refresh goes through the same
 * check. Profile updates push both halves remotely and then clear both the local store and the
 * cache entry, so the next read goes back to the remote source.
 */
package com.zensavo.moduser.api.user.repository

import com.zensavo.modrxcache.api.data.CacheSystem
import com.zensavo.modrxcache.api.extension.cachedBySingle
import com.zensavo.moduser.api.exception.GSUserNotAuthenticatedException
import com.zensavo.moduser.api.user.jwt.JwtTokenValidator
import com.zensavo.moduser.api.user.repository.datasource.local.UserLocalDataSource
import com.zensavo.moduser.api.user.repository.datasource.remote.UserRemoteDataSource
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile
import com.zensavo.moduser.api.user.repository.model.mapper.mergeWith
import com.zensavo.moduser.api.user.repository.model.mapper.toDcpProfileWithoutSfdcParameters
import com.zensavo.moduser.api.user.repository.model.mapper.toSfdcModel
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcPublicKey
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class UserRepositoryImpl(
        private val remoteDataSource: UserRemoteDataSource,
        private val localDataSource: UserLocalDataSource,
        private val profileCacheSystem: CacheSystem) : UserRepository {

    /**
     * Shared key under which the cache system keeps the profile; invalidateCache and cacheProfile
     * must use the same key.
     */
    private val profileCacheStoreKey = "userProfile"
    /**
     * 3 minutes expressed in milliseconds, which is 180000.
     */
    private val profileCacheRefreshPeriod = TimeUnit.MILLISECONDS.convert(3, TimeUnit.MINUTES)
    /**
     * 24 hours expressed in milliseconds, which is 86400000.
     */
    private val profileCacheInvalidatePeriod = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS)

    override fun observeUserAuthenticationState(): Observable<Boolean> {
        return localDataSource.observeUserAuthenticationChange()
    }

    override fun isUserAuthenticated(): Boolean {
        return localDataSource.isUserAuthenticated()
    }

    override fun saveTokens(accessToken: String, openIdToken: String, refreshToken: String?): Completable {
        // The local save only runs after the validity check completes, so a rejected token never
        // reaches the local store.
        return checkTokensValidity(accessToken, openIdToken).andThen(localDataSource.saveTokens(openIdToken, accessToken, refreshToken))
    }

    /**
     * Fetches the public keys from the remote source on every call. It fails when the access token
     * is empty or when the ID token's signature does not match any of the fetched keys.
     */
    private fun checkTokensValidity(accessToken: String, idToken: String): Completable {
        return getSfdcPublicKeys().flatMapCompletable { sfdcPublicKeys ->
            if (!accessToken.isEmpty() && JwtTokenValidator().checkSignature(idToken, sfdcPublicKeys)) {
                Completable.complete()
            } else {
                Completable.error(Throwable("Invalid token format!"))
            }
        }
    }

    override fun logout(): Completable {
        // defer makes the sign-in check happen at subscription time, not when the Completable is
        // built.
        return Completable.defer({
            if (isUserAuthenticated()) {
                // Local authentication data is erased even when the remote logout fails
                remoteDataSource.logout()
                        .andThen(localDataSource.eraseAuthenticationData())
                        .onErrorResumeNext { localDataSource.eraseAuthenticationData() }
            } else {
                Completable.error(GSUserNotAuthenticatedException())
            }
        })
    }

    override fun updateProfile(updatedProfile: Profile): Completable {
        return Completable.defer {
            if (isUserAuthenticated()) {
                // The account is updated first and the profile after it. If the first call fails,
                // the second never runs and the cache is left as it was.
                remoteDataSource.updateSfdcAccount(updatedProfile.toSfdcModel())
                        .andThen(remoteDataSource.updateDcpProfile(updatedProfile.toDcpProfileWithoutSfdcParameters()))
                        .flatMapCompletable { invalidateCache() }
                        .subscribeOn(Schedulers.io())
            } else {
                Completable.error(GSUserNotAuthenticatedException())
            }
        }
    }

    private fun saveProfileToCache(remoteObject: Pair<SfdcAccount, DcpProfile>): Completable {
        // The local store is cleared before the account and profile are written, so no stale half
        // from an earlier save is left behind.
        return localDataSource.invalidateCache()
                .andThen(localDataSource.saveSfdcAccount(remoteObject.first))
                .andThen(localDataSource.saveDcpProfile(remoteObject.second))
    }

    private fun getProfileFromRemote(): Single<Pair<SfdcAccount, DcpProfile>> {
        // The profile is requested only after the account arrives, and the two are emitted
        // together as one pair.
        return remoteDataSource.getSfdcAccount().flatMap { sfdcAccount ->
            remoteDataSource.getDcpProfile()
                    .map { dcpProfile -> sfdcAccount to dcpProfile }
        }
    }

    private fun getProfileFromLocal(): Single<Pair<SfdcAccount, DcpProfile>> {
        // Reads the locally stored account and profile and pairs them, mirroring the shape of
        // getProfileFromRemote so the cache can use either one.
        return localDataSource.getSfdcAccount().flatMap { sfdcAccount ->
            localDataSource.getDcpProfile().map { dcpProfile ->
                sfdcAccount to dcpProfile
            }
        }
                .toSingle()
    }

    override fun getProfile(): Single<Profile> {
        return Single.defer {
            if (isUserAuthenticated()) {
                // The remote Single is only a source here; cacheProfile decides whether it or the
                // local copy answers the request.
                cacheProfile(getProfileFromRemote())
            } else {
                Single.error(GSUserNotAuthenticatedException())
            }
        }
    }

    override fun refreshTokens(): Completable {
        return Completable.defer({
            if (isUserAuthenticated()) {
                // The first token is passed as the access token and the second as the ID token.
                // Passing null for the refresh token means the signature is checked again before
                // the new tokens are saved.
                remoteDataSource.refreshTokens()
                        .flatMapCompletable { tokens -> saveTokens(tokens.first, tokens.second, null) }
            } else {
                Completable.error(GSUserNotAuthenticatedException())
            }
        })
    }

    override fun getSfdcPublicKeys(): Single<List<SfdcPublicKey>> {
        return remoteDataSource.getPublicKeys().map { it.keys }
    }

    override fun invalidateCache(): Completable {
        return localDataSource.invalidateCache()
                .andThen(profileCacheSystem.invalidateCache(profileCacheStoreKey))
    }

    private fun cacheProfile(remoteSource: Single<Pair<SfdcAccount, DcpProfile>>): Single<Profile> {
        // The key, the 3-minute and 24-hour periods, the local reader, the local writer and the
        // cache system are all handed to cachedBySingle. The resulting pair is merged into a
        // single Profile.
        return remoteSource
                .cachedBySingle(profileCacheStoreKey,
                        profileCacheRefreshPeriod,
                        profileCacheInvalidatePeriod,
                        ::getProfileFromLocal,
                        ::saveProfileToCache,
                        profileCacheSystem
                ).map { it.first.mergeWith(it.second) }
    }
}
