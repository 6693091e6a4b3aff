/*
 * Realm entity for the group an appliance belongs to, read by Gson from the appliance's group key,
 * with setters for id, name and URI that each return this so calls can be chained.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ApplianceGroup : RealmObject() {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * The JSON key is snake_case here, and RESOURCE_URI below repeats it.
     */
    @SerializedName("resource_uri")
    var resourceUri: String? = null

    fun setId_2(id: String): ApplianceGroup {
        this.id = id
        return this
    }

    fun setName_2(name: String): ApplianceGroup {
        this.name = name
        return this
    }

    fun setResourceUri_2(resourceUri: String): ApplianceGroup {
        this.resourceUri = resourceUri
        return this
    }

    /**
     * These strings are the serialized JSON keys, so they must change together with the
     * SerializedName values above.
     */
    companion object {
        const val ID = "id"
        const val NAME = "name"
        const val RESOURCE_URI = "resource_uri"
    }
}
