package com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference;

import android.content.Context;
import android.util.Base64;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/*
 * An encryption provider uses the Conceal library to encrypt and decrypt data, and to store keys
 */
public class EncryptionProvider {
    private Crypto mCrypto;

    /*
     * Create a new EncryptionProvider with a given context
     */
    public EncryptionProvider(Context context) {
        // Creates a SharedPrefsBackedKeyChain
        SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);
        mCrypto = AndroidConceal.get().createDefaultCrypto(keyChain);
    }

    /*
     * Encrypt and encode data with a key, and return result as String (encoded in Base64)
     */
    public String encryptData(String key, String data) {
        // Every method returns null when the crypto stack is unavailable, so callers cannot tell
        // this case from a failed operation.
        if (!mCrypto.isAvailable()) {
            return null;
        }

        try {
            // The key names the Conceal Entity, which binds the ciphertext to it; decrypting with
            // a different key string fails.
            return Base64.encodeToString(mCrypto.encrypt(data.getBytes(StandardCharsets.UTF_8),
                    Entity.create(key)), Base64.DEFAULT);
        } catch (IOException | CryptoInitializationException | KeyChainException | IllegalArgumentException ignored) {
            return null;
        }
    }

    /*
     * Decrypt and decode data with a key, and return result as String
     */
    public String decryptData(String key, String data) {
        if (!mCrypto.isAvailable()) {
            return null;
        }

        try {
            // Input must be Base64 text as produced by encryptData; the decrypted bytes are read
            // back as UTF-8.
            byte[] bytes = mCrypto.decrypt(Base64.decode(data, Base64.DEFAULT), Entity.create(key));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException | CryptoInitializationException | KeyChainException | IllegalArgumentException ignored) {
            return null;
        }
    }

    /*
     * Encrypt and encode large data with a key, and return result as String (encoded in Base64)
     */
    public String encryptLargeData(String key, String data) {
        // Streams the plaintext through the cipher instead of encrypting one byte array in a
        // single call.
        if (!mCrypto.isAvailable()) {
            return null;
        }

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            OutputStream cipherStream = mCrypto.getCipherOutputStream(out, Entity.create(key));
            cipherStream.write(data.getBytes(StandardCharsets.UTF_8));
            // The cipher stream must be closed before reading the buffer, because closing writes
            // the final authentication bytes.
            cipherStream.close();

            String result = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);

            out.close();

            return result;
        } catch (IOException | CryptoInitializationException | KeyChainException | IllegalArgumentException ignored) {
            return null;
        }
    }

    /*
     * Decrypt and decode large data with a key, and return result as String
     */
    public String decryptLargeData(String key, String data) {
        if (!mCrypto.isAvailable()) {
            return null;
        }

        try {
            // Expects the output of encryptLargeData; the whole-array and streaming formats are
            // kept as separate pairs.
            ByteArrayInputStream in = new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT));
            InputStream cipherStream = mCrypto.getCipherInputStream(in, Entity.create(key));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int read;
            byte[] buffer = new byte[1024];
            // Reads in 1024-byte chunks; for example, 2500 bytes come in as 1024, 1024 and 452,
            // followed by -1.
            while ((read = cipherStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Closing finishes the authenticated read; corrupted data makes this step, or a read,
            // throw IOException, and the method then returns null.
            cipherStream.close();

            String result = new String(out.toByteArray(), StandardCharsets.UTF_8);

            in.close();
            out.close();

            return result;
        } catch (IOException | CryptoInitializationException | KeyChainException | IllegalArgumentException ignored) {
            return null;
        }
    }
}
