/*
 * Realm-persisted identifier made of a source system and a functional id, compared by value so two
 * instances holding the same pair are equal.
 */
package com.zensavo.moduser.api.user.repository.model.dcpmodel

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class DcpCoupleId : RealmModel {
    var sourceSystem: String? = null
    var functionalId: String? = null

    constructor() {}

    constructor(sourceSystem: String, functionalId: String) {
        this.sourceSystem = sourceSystem
        this.functionalId = functionalId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DcpCoupleId) return false

        // Two ids are equal only when both the functional id and the source system match, with
        // null matching null.
        val coupleId = other as DcpCoupleId?

        return if (functionalId != coupleId!!.functionalId) false else sourceSystem == coupleId.sourceSystem

    }

    override fun hashCode(): Int {
        // Computes 31 * hash(functionalId) + hash(sourceSystem), where a null field counts as 0,
        // so an id with both fields null hashes to 0.
        var result = if (functionalId != null) functionalId!!.hashCode() else 0
        result = 31 * result + if (sourceSystem != null) sourceSystem!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "CoupleID{" +
                "\n\tdcpSourceSystem='" + sourceSystem + '\'' +
                "\n\tfunctionalId='" + functionalId + '\'' +
                "\n}"
    }
}
