package com.zensavo.moduser.api.user.repository.datasource.local.sharedpreference

/**
 * Class in charge of stocking Data inside the Shared Preference
 */
interface EncryptedStorage {
    /**
     * Returns the stored key if one exists; otherwise creates, saves and returns a new one.
     */
    fun generateEncryptionKey(): ByteArray
    fun deleteEncryptionKey()
    fun writeToPref(key: String, value: Any)
    fun removeFromPref(key: String)
    fun getEncryptedData(key: String): String
    fun encryptAndSaveData(key: String, value: String)
}
