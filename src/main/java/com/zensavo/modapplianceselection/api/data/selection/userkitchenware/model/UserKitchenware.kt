/*
 * Realm-stored record that ties a kitchenware key to a user appliance and an appliance group, with
 * a flag saying whether it can be selected. Gson reads and writes the fields under the names held
 * in the companion constants. The four-argument constructor gives each record a new random UUID as
 * its primary key. Equality and hashing use only that id.
 */
package com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Objects
import java.util.UUID

open class UserKitchenware : RealmObject {

    companion object {
        const val ID = "id"

        const val APPLIANCE_GROUP_ID = "applianceGroupId"

        const val USER_APPLIANCE_ID = "userApplianceId"

        const val KITCHENWARE_KEY = "kitchenwareKey"

        const val IS_SELECTABLE = "isSelectable"
    }

    @PrimaryKey
    @SerializedName(ID)
    lateinit var id: String

    /**
     * the appliance group of the kitchenware
     */
    @SerializedName(APPLIANCE_GROUP_ID)
    lateinit var applianceGroupId: String

    @SerializedName(USER_APPLIANCE_ID)
    lateinit var userApplianceId: String

    @SerializedName(KITCHENWARE_KEY)
    lateinit var kitchenwareKey: String

    @SerializedName(IS_SELECTABLE)
    var isSelectable: Boolean = false

    /**
     * No-arg constructor leaves the lateinit strings unassigned, so reading them before they are
     * set throws UninitializedPropertyAccessException.
     */
    constructor() : super()

    constructor(kitchenwareKey: String,
                userApplianceId: String,
                applianceGroupId: String,
                isSelectable: Boolean) : super() {
        // Each call makes a new UUID, so two records built from identical arguments still compare
        // unequal.
        id = UUID.randomUUID().toString()
        this.kitchenwareKey = kitchenwareKey
        this.userApplianceId = userApplianceId
        this.applianceGroupId = applianceGroupId
        this.isSelectable = isSelectable
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        val that = other as UserKitchenware

        // Only id decides equality; kitchenwareKey, userApplianceId, applianceGroupId and
        // isSelectable are ignored.
        if (id != that.id) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    /**
     * Leaves out id and applianceGroupId, and reads lateinit fields, so it throws on a record
     * whose fields were never set.
     */
    override fun toString(): String {
        val result = StringBuilder()
        result.append("kitchenwareKey=($kitchenwareKey)")
        result.append(" - userApplianceId=($userApplianceId)")
        result.append(" - isSelectable=($isSelectable)")

        return result.toString()
    }

}
