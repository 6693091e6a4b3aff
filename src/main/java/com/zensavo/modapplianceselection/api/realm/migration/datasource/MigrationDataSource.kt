package com.zensavo.modapplianceselection.api.realm.migration.datasource

/**
 * Key-value store used by the migration; each implementation decides which keys it recognizes and
 * ignores the rest, so a read of an unknown key returns null.
 */
interface MigrationDataSource {

    /**
     * This method get the object corresponding to the reference key
     * @param key the key corresponding to the requested object
     * @return the correct object is found, `null` in any other case
     */
    fun get(key: String): Any?

    /**
     * This method set the object in the data source regarding the reference key
     * @param key the reference key corresponding to the given object
     * @param value the object to be recorded
     */
    fun set(key: String, value: Any)

    /**
     * This method remove the object from the data source regarding the reference key
     * @param key the reference key for the object to delete
     */
    fun remove(key: String)
}
