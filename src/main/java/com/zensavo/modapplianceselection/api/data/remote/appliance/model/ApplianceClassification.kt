/*
 * Realm entity for one classification of an appliance, read by Gson and exposed through
 * ApplianceClassificationModel's id, name and typeId.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.model

import com.google.gson.annotations.SerializedName
import com.zensavo.modcore.model.appliance.ApplianceClassificationModel

import io.realm.RealmObject

open class ApplianceClassification : RealmObject(), ApplianceClassificationModel {
    @SerializedName("id")
    override var id: String = ""

    @SerializedName("name")
    override var name: String = ""

    @SerializedName("resource_uri")
    var resourceUri: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("typeId")
    override var typeId: String = ""

    /**
     * Each technicalName equals its constant's name; the type field above is a plain String and is
     * not converted to this enum.
     */
    enum class Type(val technicalName: String) {
        COMMAND("COMMAND"),
        FEATURE("FEATURE"),
        MAINTENANCE_IOT("MAINTENANCE_IOT"),
        MAINTENANCE_LOCAL("MAINTENANCE_LOCAL"),
        METHOD("METHOD"),
        LIGHT("LIGHT"),
        PAIRING("PAIRING"),
        POWER("POWER"),
        SHAPE("SHAPE"),
    }

    companion object {
        const val NAME = "name"
        const val ID = "id"
        const val TYPE = "type"
        const val TYPE_ID = "typeId"
        /**
         * Matches the snake_case JSON key used by resourceUri here.
         */
        const val RESOURCE_URI = "resource_uri"
    }
}
