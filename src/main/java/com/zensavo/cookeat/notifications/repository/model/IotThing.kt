/*
 * Gson model for a connected device, whose serialId goes out under the JSON key functionalId.
 */
package com.zensavo.cookeat.notifications.repository.model

import com.google.gson.annotations.SerializedName

data class IotThing(
        @SerializedName("functionalId")
        val serialId: String,

        @SerializedName("thingType")
        val thingType: String,

        @SerializedName("source")
        val source: String
)
