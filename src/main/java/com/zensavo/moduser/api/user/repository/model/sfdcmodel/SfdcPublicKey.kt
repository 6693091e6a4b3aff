package com.zensavo.moduser.api.user.repository.model.sfdcmodel

import com.google.gson.annotations.SerializedName

/**
 * One RSA signing key published by the account service (a JWK): its key id, and the modulus and
 * exponent in base64url.
 */
data class SfdcPublicKey(
        @SerializedName("kid") val id: String,
        @SerializedName("n") val modulus: String,
        @SerializedName("e") val exponent: String
)
