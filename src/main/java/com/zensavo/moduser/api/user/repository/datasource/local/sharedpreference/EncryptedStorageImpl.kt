/*
 * Keeps values in a private SharedPreferences file, passing strings through EncryptionProvider
 * under their own key on write and on read. generateEncryptionKey uses the same path, so its
 * random key is itself stored encrypted under ENCRYPTION_KEY. All writes go through writeToPref,
 * which applies edits asynchronously.
 */
package com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom

internal class EncryptedStorageImpl constructor(
    storageFilename: String,
    context: Context
) : EncryptedStorage {
    private val encryptionProvider = EncryptionProvider(context)

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(storageFilename, Context.MODE_PRIVATE)
    }

    override fun generateEncryptionKey(): ByteArray {
        val flatKey = savedEncryptionKey
        // An empty read means no stored key: 64 random bytes are encoded to 88 Base64 characters,
        // saved and returned raw. If encryption yields null, nothing is saved and the next call
        // makes a new key.
        return if (flatKey.isEmpty()) generateKey().apply {
            val keyString = Base64.encodeToString(
                this,
                Base64.DEFAULT
            )
            saveEncryptionKey(keyString)
        } else
            Base64.decode(flatKey, Base64.DEFAULT)
    }

    private fun saveEncryptionKey(encryptionKey: String) {
        encryptAndSaveData(KEY_ENCRYPTION_KEY, encryptionKey)
    }

    private fun generateKey() = ByteArray(64).apply {
        SecureRandom().nextBytes(this)
    }

    override fun deleteEncryptionKey() {
        removeFromPref(KEY_ENCRYPTION_KEY)
    }

    override fun writeToPref(key: String, value: Any) {
        // The first apply is Kotlin's scope function and returns the editor; the trailing apply
        // commits it. Values of any other type are dropped without error.
        sharedPreferences.edit().apply {
            when (value) {
                is String  -> putString(key, value)
                is Int     -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Long    -> putLong(key, value)
            }
        }.apply()
    }

    override fun removeFromPref(key: String) {
        sharedPreferences.edit().apply {
            remove(key)
        }.apply()
    }

    /**
     * Get Encrypted and encoded data
     * @param key the unique key
     * @return the decrypted data, or an empty string if none
     */
    override fun getEncryptedData(key: String): String {
        // A missing key reads as an empty string, which is still passed to decryptData; a null
        // result becomes empty.
        val savedValue = sharedPreferences.getString(key, "")
        return encryptionProvider.decryptData(key, savedValue).orEmpty()
    }

    /**
     * Encrypt and save data in shared preferences
     * @param key the unique key
     * @param value the data to encrypt, encoded and save
     */
    override fun encryptAndSaveData(key: String, value: String) {
        val encryptedData = encryptionProvider.encryptData(key, value)
        // When encryption yields null, nothing is stored.
        encryptedData?.let { writeToPref(key, it) }
    }

    private val savedEncryptionKey
        get() = getEncryptedData(KEY_ENCRYPTION_KEY)

    companion object {
        private const val KEY_ENCRYPTION_KEY = "ENCRYPTION_KEY"
    }
}
