/*
 * Gson model of one pairing status topic message. A message is treated as an error as soon as it
 * has an error code, whatever its status.
 */
package com.zensavo.modpairingiotoverwifi.ui.applianceconnection.service.beans

import com.google.gson.annotations.SerializedName

/**
 * A message of the pairing status topic: a status, or an error code and message.
 */
data class SubscribeStatusTopicResponse(
        @SerializedName("status") val status: SubscribeStatus?,
        @SerializedName("errorCode") val errorCode: Int? = null,
        @SerializedName("message") val message: String? = null
) {
    /**
     * True whenever errorCode is present, even if status is set too.
     */
    val isError: Boolean
        get() = errorCode != null

    companion object {
        /**
         * Builds a message with only a status, for events the app creates itself, such as
         * INTERNAL_READY.
         */
        fun generateFromStatus(status: SubscribeStatus) = SubscribeStatusTopicResponse(status)
    }
}
