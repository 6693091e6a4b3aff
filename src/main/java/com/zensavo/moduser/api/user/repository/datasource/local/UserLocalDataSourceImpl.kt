/*
 * Keeps the user's session on the device. Tokens live in the token cache and are mirrored into the
 * gateway, while the account and profile are held in an encrypted Realm file. Construction pushes
 * any cached tokens to the gateway, so it holds them before any save runs. Realm reads and writes
 * run on the io scheduler, and each opens its own instance through getRealm and closes it
 * afterwards. Erasing clears Realm, then the token cache, then blanks the gateway.
 */
package com.zensavo.moduser.api.user.repository.datasource.local

import android.content.Context

import com.zensavo.modcore.extension.realm.useInTransaction
import com.zensavo.moduser.api.user.UserMutableGateway
import com.zensavo.moduser.api.user.repository.datasource.local.realm.UserRealmModule
import com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference.EncryptedStorage
import com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference.UserTokenCache
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmFileException

import timber.log.Timber

/**
 * With deleteRealmIfMigrationNeeded below, a schema change that needs migration deletes the stored
 * file instead of migrating it.
 */
private const val REALM_SCHEMA_VERSION = 12L

private const val REALM_NAME = "mod_user_profile.realm"

internal class UserLocalDataSourceImpl (
    private val gateway: UserMutableGateway,
    private val tokenCache: UserTokenCache,
    encryptedStorage: EncryptedStorage,
    private val context: Context
) : UserLocalDataSource {

    /**
     * Lazy, so the encryption key is requested from encryptedStorage on the first getRealm call
     * rather than in the constructor.
     */
    private val realmConfiguration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
            .name(REALM_NAME)
            .schemaVersion(REALM_SCHEMA_VERSION)
            .modules(UserRealmModule())
            .deleteRealmIfMigrationNeeded()
            .encryptionKey(encryptedStorage.generateEncryptionKey())
            .build()
    }


    init {
        // Push previously cached tokens to the gateway
        val refreshToken = tokenCache.getRefreshToken()
        val accessToken = tokenCache.getAccessToken()
        val openIdToken = tokenCache.getOpenIdToken()

        // Both the access and refresh tokens must be non-empty, while the id token may be empty.
        // With access "a" and refresh "", the gateway is left untouched.
        if (accessToken.isNotEmpty() && refreshToken.isNotEmpty()) {
            gateway.updateTokens(openIdToken, accessToken, refreshToken)
        }
    }

    /**
     * Each call returns a new instance that the caller must close, as the methods below do with
     * use or useInTransaction.
     */
    fun getRealm(): Realm {
        Realm.init(context)

        return try {
            Realm.getInstance(realmConfiguration)
        } catch (e: RealmFileException) {
            // An unreadable file is deleted and opened once more, which loses the stored account
            // and profile. If that second open fails, the exception reaches the caller.
            Timber.e(e, "Failed to open Realm user file, deleting...\n%s", realmConfiguration)

            Realm.deleteRealm(realmConfiguration)
            Realm.getInstance(realmConfiguration)
        }
    }

    override fun isUserAuthenticated(): Boolean =
        tokenCache.isUserAuthenticated()

    override fun observeUserAuthenticationChange(): Observable<Boolean> =
        tokenCache.observeUserAuthenticationChange()

    override fun saveTokens(openIdToken: String, accessToken: String, refreshToken: String?): Completable {
        // The gateway gets the tokens before the refresh token is saved: saving it announces the
        // sign-in, and what runs on that (the profile's fetch) reads the id token from the gateway.
        return tokenCache.saveAccessToken(accessToken)
            .andThen(tokenCache.saveOpenIdToken(openIdToken))
            .andThen(Completable.fromAction {
                    // A null refresh token keeps the cached one.
                    gateway.updateTokens(openIdToken, accessToken, refreshToken ?: tokenCache.getRefreshToken())
            })
            .andThen(refreshToken?.let { tokenCache.saveRefreshToken(it) } ?: Completable.complete())
    }

    /**
     * Deleting every SfdcAccount row before the copy keeps at most one account, and getSfdcAccount
     * relies on this when it reads the first row.
     */
    override fun saveSfdcAccount(account: SfdcAccount): Completable =
        Completable.fromAction {
                getRealm().useInTransaction { r ->

                    r.delete(SfdcAccount::class.java)

                    r.copyToRealm(
                        account
                    )
                }
        }
            .subscribeOn(Schedulers.io())

    override fun saveDcpProfile(profile: DcpProfile): Completable {
        return Completable.fromAction {
            getRealm().useInTransaction { r ->

                r.delete(DcpProfile::class.java)

                r.copyToRealm(
                    profile
                )
            }
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * An empty table completes the Maybe without a value. copyFromRealm detaches the object, so it
     * stays readable after use closes the instance.
     */
    override fun getSfdcAccount(): Maybe<SfdcAccount> =
        Maybe.create<SfdcAccount> { emitter ->
            getRealm().use { r ->
                val list = r.where(SfdcAccount::class.java).findAll()

                if (list.isEmpty()) {
                    emitter.onComplete()
                } else {
                    emitter.onSuccess(r.copyFromRealm(list.first()!!))
                }
            }
        }.subscribeOn(Schedulers.io())

    override fun getDcpProfile(): Maybe<DcpProfile> =
        Maybe.create<DcpProfile> { emitter ->
            getRealm().use { r ->
                val items = r.where(DcpProfile::class.java).findAll()

                if (items.isEmpty()) {
                    emitter.onComplete()
                } else {
                    emitter.onSuccess(r.copyFromRealm(items.first()!!))
                }
            }
        }.subscribeOn(Schedulers.io())

    /**
     * deleteAll removes the account, the profile and any other class stored in this Realm.
     */
    override fun invalidateCache(): Completable =
        Completable.fromAction {
                getRealm().useInTransaction { it.deleteAll() }
        }.subscribeOn(Schedulers.io())

    /**
     * The gateway's tokens are blanked last. If clearing Realm or the token cache fails, the chain
     * stops and the gateway keeps its tokens.
     */
    override fun eraseAuthenticationData(): Completable =
        invalidateCache()
            .andThen(tokenCache.invalidate())
            .andThen(Completable.fromAction {
                gateway.updateTokens("", "", "")
            })



}
