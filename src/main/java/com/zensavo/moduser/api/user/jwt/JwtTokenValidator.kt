/*
 * Checks and reads OpenID tokens made of three dot-separated Base64 URL-safe parts. checkSignature
 * validates the token's shape and decodes the header to choose the key whose id equals its keyId.
 * It then verifies a SHA256withRSA signature using a key built from that entry's modulus and
 * exponent. decodePayload only splits the token and decodes its middle part. No state is kept
 * between calls.
 */
package com.zensavo.moduser.api.user.jwt

import android.util.Base64

import com.zensavo.moduser.api.user.jwt.model.JwtHeader
import com.zensavo.moduser.api.user.jwt.model.SfdcJwtPayload
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcPublicKey

import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.RSAPublicKeySpec
import java.util.NoSuchElementException

import timber.log.Timber

class JwtTokenValidator {

    companion object {
        private const val SEPARATOR_CHAR = '.'
    }

    @Throws(NoSuchElementException::class)
    fun checkSignature(openIdToken: String, keys: List<SfdcPublicKey>): Boolean {
        // If well formatted, check signature
        return if (isWellFormatted(openIdToken) && !openIdToken.endsWith(SEPARATOR_CHAR)) {
            // The trailing-dot guard matters: "a.b." has two dots but loses its empty last part,
            // leaving two parts, so index 2 would throw.
            val splitJwtToken = splitJwtToken(openIdToken)
            val header =
                decodeJWTPart(splitJwtToken[0], JwtHeader::class.java)
            // If no key has the header's keyId, first throws NoSuchElementException, which the
            // @Throws declares.
            val keyForChecking = keys.first { it.id == header.keyId }
            checkSignatureValidity(
                splitJwtToken[0],
                splitJwtToken[1],
                splitJwtToken[2],
                keyForChecking
            )
        } else {
            false
        }
    }

    /**
     * No format check runs here, so a token without a dot fails on index 1.
     */
    fun decodePayload(openIdToken: String): SfdcJwtPayload {
        val splitJwtToken = splitJwtToken(openIdToken)
        return decodeJWTPart(splitJwtToken[1], SfdcJwtPayload::class.java)
    }

    private fun splitJwtToken(openIdToken: String): Array<String> {
        // Kotlin's split keeps trailing empty strings, so they are dropped here; inner ones stay,
        // so "a..c" gives three parts.
        return openIdToken.split(Regex("\\$SEPARATOR_CHAR")).dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    private fun isWellFormatted(openIdToken: String): Boolean {
        if (openIdToken.isEmpty()) {
            return false
        }

        var dotCount = 0

        for (char in openIdToken) {
            if (char == SEPARATOR_CHAR) {
                dotCount++
            } else if (Character.isWhitespace(char)) {
                return false
            }
        }

        // Any whitespace rejects the token; "h.p.s" passes, while "h.p" or "h.p.s.x" fail.
        return dotCount == 2
    }

    private fun checkSignatureValidity(
        jsonHeader: String,
        jsonPayload: String,
        jsonSignature: String,
        key: SfdcPublicKey
    ): Boolean {
        // The signed input is the header and payload exactly as encoded in the token, joined by a
        // dot.
        val header = "$jsonHeader.$jsonPayload".toByteArray(StandardCharsets.UTF_8)
        val signature = Base64.decode(jsonSignature, Base64.URL_SAFE)

        return try {
            val sha256withRSA = Signature.getInstance("SHA256withRSA")
            sha256withRSA.initVerify(generateKey(key))
            sha256withRSA.update(header)
            sha256withRSA.verify(signature)
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            false
        } catch (e: InvalidKeyException) {
            Timber.e(e)
            false
        } catch (e: SignatureException) {
            Timber.e(e)
            false
        }
    }

    private fun generateKey(key: SfdcPublicKey): PublicKey? {
        return try {
            // Signum 1 reads the decoded bytes as an unsigned big-endian magnitude, so a high
            // leading bit cannot make the value negative.
            KeyFactory.getInstance("RSA").generatePublic(
                RSAPublicKeySpec(
                    BigInteger(1, Base64.decode(key.modulus, Base64.URL_SAFE)),
                    BigInteger(1, Base64.decode(key.exponent, Base64.URL_SAFE))
                )
            )
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            null
        } catch (e: InvalidKeySpecException) {
            Timber.e(e)
            null
        }
    }

    private fun <T> decodeJWTPart(jsonPart: String, classOfT: Class<T>): T {
        val customGson = GsonBase64Helper.customGson
        val decodedBytes = Base64.decode(jsonPart, Base64.URL_SAFE)
        val decodedString = String(decodedBytes, Charsets.UTF_8)

        return customGson.fromJson(decodedString, classOfT)
    }
}
