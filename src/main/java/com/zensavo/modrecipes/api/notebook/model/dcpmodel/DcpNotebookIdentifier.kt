/*
 * Holds the source system and functional id pair that identifies a notebook, and bases equality
 * and hashing on both fields.
 */
package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose
import io.realm.RealmObject
import java.util.Objects

/**
 * This class represent a notebook identifier in DCP
 */
open class DcpNotebookIdentifier : RealmObject() {
    @Expose
    lateinit var sourceSystem: String

    @Expose
    lateinit var functionalId: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val dcpNotebookIdentifier = other as DcpNotebookIdentifier?
        return functionalId == dcpNotebookIdentifier!!.functionalId &&
            sourceSystem == dcpNotebookIdentifier.sourceSystem
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal identifiers always give equal
        // hashes.
        return Objects.hash(functionalId, sourceSystem)
    }
}
