/*
 * Realm entity naming an appliance's family, read by Gson, with name and resource URI setters that
 * return the same instance for chaining.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ApplianceFamily : RealmObject() {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("id")
    var id: String? = null

    /**
     * Uses the camelCase key resourceUri, while ApplianceGroup and ApplianceClassification read
     * resource_uri.
     */
    @SerializedName("resourceUri")
    var resourceUri: String? = null

    fun setName_2(name: String): ApplianceFamily {
        this.name = name
        return this
    }

    fun setResourceUri_2(resourceUri: String): ApplianceFamily {
        this.resourceUri = resourceUri
        return this
    }

    companion object {
        const val NAME = "name"
        const val ID = "id"
        const val RESOURCE_URI = "resourceUri"
    }
}
