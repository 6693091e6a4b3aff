package com.zensavo.modconfiguration.api.repository.model.dcpmodel

import io.realm.RealmObject

/**
 * Realm wrapper holding specific fields as a string, since the JSON object itself is not stored.
 */
open class DcpSpecificField: RealmObject() {
    // raw JSON text of the specific fields
    lateinit var value: String
}
