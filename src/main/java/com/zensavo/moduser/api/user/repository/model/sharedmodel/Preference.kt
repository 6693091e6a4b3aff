/*
 * Models a named preference with a list of PreferenceParameter entries, an optional CoupleId
 * identity, an appliance and an order. getParameter looks up entries by key. Equality and hashing
 * are driven by the identifier, so code that compares preferences sees two with the same CoupleId
 * as one, whatever their keys.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel

class Preference {

    var identifier: CoupleId? = null

    var appliance: String? = null

    /**
     * The init block sets this to an empty ArrayList before any constructor body runs. The
     * two-argument constructor then replaces it with the caller's list reference.
     */
    var parameters: List<PreferenceParameter>

    // This is the default order
    var order = -1

    var key: String? = null

    init {
        parameters = ArrayList()
    }

    constructor() {
    }

    constructor(key: String) {
        this.key = key
    }

    constructor(key: String, parameters: List<PreferenceParameter>) {
        this.parameters = parameters
        this.key = key
    }

    /**
     * Scans the parameters in order and returns the first whose key matches ignoring case, so
     * "Salt" finds a parameter keyed "salt". It returns null on an empty list, on no match, or for
     * parameters whose key is null.
     */
    fun getParameter(parameterKey: String): PreferenceParameter? {
        for (parameter in parameters) {
            if (parameter.key.equals(parameterKey, ignoreCase = true)) {
                return parameter
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is Preference) return false

        // When either has an identifier, keys are ignored; without one, two null keys are unequal.
        if (identifier != null || other.identifier != null) {
            return identifier == other.identifier
        } else {
            return !(key == null || key != other.key)
        }

    }

    /**
     * Hashes only the identifier. Preferences that are equal by key have no identifiers and both
     * hash to 0, so equals and hashCode stay consistent.
     */
    override fun hashCode(): Int {
        return if (identifier != null) identifier!!.hashCode() else 0
    }

    /**
     * Each parameter is followed by "; ", so two parameters print as "[p1; p2; ]". The identifier
     * and appliance are left out.
     */
    override fun toString(): String {

        val parametersDescription = StringBuilder()
        for (p in parameters) {
            parametersDescription.append(p.toString()).append("; ")
        }

        return "Preference{" +
            "key='" + key + '\''.toString() +
            ", parameters=[" + parametersDescription + "]" +
            ", order=" + order +
            '}'.toString()
    }

}
