/*
 * Pairs an appliance group with a type string. Kitchenware reads both from its first compatibility
 * to find its group and to test its type.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.util.Objects

/**
 * Appliance group compatibility of a kitchenware, sent by the server.
 */
open class KitchenwareCompatibility : RealmObject() {

    @SerializedName(APPLIANCEGROUP)
    var applianceGroup: String? = null

    @SerializedName(TYPE)
    var type: String? = null
    /**
     * Equal when both the group and the type match. Two nulls count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as KitchenwareCompatibility?
        return applianceGroup == that!!.applianceGroup && type == that.type
    }

    override fun hashCode(): Int {
        return Objects.hash(applianceGroup, type)
    }

    companion object {
        const val APPLIANCEGROUP = "applianceGroup"
        const val TYPE = "type"
    }

}
