/*
 * Source of refreshed user tokens for the pairing flows, given as an Rx Single.
 */
package com.zensavo.modpairingiotcore.salesforce.service

import io.reactivex.Single

/**
 * Gives the user's tokens, refreshed, to the pairing flows.
 */
interface UserServiceInterface {

    fun getFreshTokens(): Single<UserServiceTokens>

    /**
     * Both tokens are non-null strings.
     */
    data class UserServiceTokens(val accessToken: String, val openIdToken: String)
}
