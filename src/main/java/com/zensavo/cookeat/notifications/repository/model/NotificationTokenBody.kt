/*
 * Gson request body pairing a push token with the user's CoupleId. The externalId and iot fields
 * are nullable, so either can be left unset.
 */
package com.zensavo.cookeat.notifications.repository.model

import com.google.gson.annotations.SerializedName
import com.zensavo.moduser.api.user.repository.model.sharedmodel.CoupleId

data class NotificationTokenBody(
        @SerializedName("token")
        val token: String,

        @SerializedName("userId")
        val userId: CoupleId,

        @SerializedName("externalId")
        val externalId: String?,

        @SerializedName("iot")
        val iotThing: IotThing?
)
