/*
 * Defines a Realm-stored record of one appliance a user has picked, serialized by Gson under the
 * key names held in the companion object. Each record gets its own random UUID as primary key,
 * while applianceId links it to an appliance and can repeat across records. Equality and hashing
 * use only id, so two records with the same appliance and nickname but different ids are not
 * equal.
 */
package com.zensavo.modapplianceselection.api.data.selection.userappliance.model

import com.google.gson.annotations.SerializedName
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Objects
import java.util.UUID

open class UserAppliance() : RealmObject() {

    /**
     * Runs the no-argument constructor Realm needs and then fills the fields. id keeps its freshly
     * generated UUID, so every call creates a distinct record.
     */
    constructor(
        applianceId: String,
        selectedCapacity: ApplianceCapacity? = null,
        nickname: String? = null,
        productId: String? = null
    ) : this() {
        this.applianceId = applianceId
        this.selectedCapacity = selectedCapacity
        this.nickname = nickname
        this.productId = productId
    }

    @SerializedName(ID)
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()

    /**
     * The no-argument constructor leaves this unset, and reading it before assignment, toString
     * included, throws UninitializedPropertyAccessException.
     */
    @SerializedName(APPLIANCE_ID)
    lateinit var applianceId: String

    @SerializedName(SELECTED_CAPACITY)
    var selectedCapacity: ApplianceCapacity? = null

    @SerializedName(NICKNAME)
    var nickname: String? = null

    @SerializedName(PRODUCT_ID)
    var productId: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            else -> id == (other as UserAppliance).id
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override fun toString(): String {
        return "id=($id) - applianceId=($applianceId) - nickname=($nickname) - productId=($productId)"
    }

    companion object {

        const val ID: String = "id"
        const val APPLIANCE_ID: String = "applianceId"
        const val SELECTED_CAPACITY: String = "selectedCapacity"
        const val NICKNAME: String = "nickname"
        const val PRODUCT_ID: String = "productId"

    }
}
