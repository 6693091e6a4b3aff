/*
 * Realm-persisted preference holding a key, a list of parameters, an optional appliance and
 * identifier, and an order that defaults to -1. Equality and hashing use the identifier when one
 * is set and otherwise fall back to the key.
 */
package com.zensavo.moduser.api.user.repository.model.dcpmodel

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.RealmClass

/**
 * Standard preferences of a User object
 */

@RealmClass
open class DcpPreference : RealmModel {
    var key: String? = null
    var parameters = RealmList<DcpPreferenceParameter>()
    var order: Int = -1
    var appliance: String? = null
    var identifier: DcpCoupleId? = null

    constructor() {}

    constructor(key: String) {
        this.key = key
    }

    constructor(key: String, parameters: RealmList<DcpPreferenceParameter>) {
        this.key = key
        this.parameters = parameters
    }

    /**
     * Returns the first parameter whose key matches when case is ignored, so "Temp" finds "temp";
     * returns null when nothing matches or the list is empty.
     */
    fun getParameter(parameterKey: String): DcpPreferenceParameter? {
        for (parameter in parameters) {
            if (parameter.key.equals(parameterKey, ignoreCase = true)) {
                return parameter
            }
        }
        return null
    }

    /**
     * When this preference has an identifier, only identifiers are compared. Otherwise the other
     * preference must also lack one, and both keys must be non-null and equal, so two distinct
     * keyless ones never match.
     */
    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) return true
        if (`object` !is DcpPreference) return false

        val that = `object` as DcpPreference?
        return if (this.identifier != null) this.identifier == that!!.identifier else that!!.identifier == null && key != null && key == that.key
    }

    /**
     * Hashes only the identifier, so every preference without one hashes to 0, which keeps
     * key-based equality consistent with hashing.
     */
    override fun hashCode(): Int {
        return identifier?.hashCode() ?: 0
    }

    override fun toString(): String {
        var parametersString = StringBuilder()
        for (parameter in parameters) {
            parametersString.append(parameter.toString())
            if (parameter !== parameters.last()) {
                parametersString.append("; ")
            }
        }
        return "Preference{" +
                "key='" + key + '\''.toString() +
                ", parameters=[" + parametersString + "]" +
                ", order=" + order +
                '}'.toString()
    }
}
