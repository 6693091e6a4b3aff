/*
 * A Robolectric shadow of Crypto that keeps the key chain passed to the constructor and reports
 * itself as always available. Encryption prefixes the key chain's new IV to the AES-GCM output,
 * which includes the 128-bit tag. Decryption splits that layout back apart. The entity's bytes are
 * bound as associated data, so data encrypted under one entity fails to decrypt under another.
 */
package com.zensavo.moduser

import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import com.facebook.crypto.keychain.KeyChain
import com.facebook.crypto.util.NativeCryptoLibrary
import java.io.IOException
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Conceal's cipher runs in its native library, which this host can't load: the same AES-GCM
 * (256-bit key from the key chain, a new IV each time, the entity as associated data) on the JDK.
 * Set for this package's tests in robolectric.properties.
 */
@Implements(Crypto::class)
class ShadowCrypto {

    private lateinit var keyChain: KeyChain

    @Implementation
    fun __constructor__(keyChain: KeyChain, library: NativeCryptoLibrary, config: CryptoConfig) {
        // Only the key chain is kept; the native library and config are ignored.
        this.keyChain = keyChain
    }

    @Implementation
    fun isAvailable(): Boolean = true

    @Implementation
    fun encrypt(plain: ByteArray, entity: Entity): ByteArray {
        val iv = keyChain.newIV
        // The output is the IV followed by the ciphertext and tag; decrypt depends on exactly this
        // layout.
        return iv + cipher(Cipher.ENCRYPT_MODE, iv, entity).doFinal(plain)
    }

    @Implementation
    fun decrypt(data: ByteArray, entity: Entity): ByteArray = try {
        // The first 12 bytes are the IV and the rest is decrypted; a wrong key, entity or altered
        // byte fails the tag check, which surfaces as an IOException.
        cipher(Cipher.DECRYPT_MODE, data.copyOf(IV_LENGTH), entity).doFinal(data, IV_LENGTH, data.size - IV_LENGTH)
    } catch (e: GeneralSecurityException) {
        throw IOException(e)
    }

    private fun cipher(mode: Int, iv: ByteArray, entity: Entity): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(keyChain.cipherKey, "AES"), GCMParameterSpec(128, iv))
            // The entity must be added as associated data before doFinal, for both encrypt and
            // decrypt, or the tags will not match.
            updateAAD(entity.bytes)
        }

    private companion object {
        /**
         * decrypt assumes that every IV from the key chain is this long.
         */
        const val IV_LENGTH = 12
    }
}
