/*
 * Holds one cooking-status snapshot read with Gson: event and start times plus optional recipe,
 * step, operation, timing, progress, alert, notification and error, with nested enums that map
 * wire strings to constants.
 */
package com.zensavo.modrecipes.api.beans.iot

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CookingStatus(
        val eventDate: Date?,
        val operationStart: Date?,
        val currentRecipe: IotRecipe? = null,
        val currentStep: IotStep? = null,
        val currentStatus: CookingStatus.Status? = null,
        val currentOperation: IotOperation? = null,
        val remainingTime: Long? = null,
        val elapsedTime: Long? = null,
        val mode: CookingStatus.Mode? = null,
        val progress: Int? = null,

        @SerializedName("alertDescr") val alertDescription: String? = null,
        val notification: IotNotification? = null,
        val error: String? = null
) {

    /**
     * Each constant is matched by the lowercase string in its annotation, not by its own name.
     */
    enum class Status {
        @SerializedName("stopped") STOPPED,
        @SerializedName("ready") READY,
        @SerializedName("paused") PAUSED,
        @SerializedName("cooking") COOKING,
        @SerializedName("warming") WARMING,
        @SerializedName("depressurization") DEPRESSURIZATION,
        @SerializedName("done") DONE,
        @SerializedName("delayed") DELAYED,
        /**
         * This wire value contains a space.
         */
        @SerializedName("keep warm") KEEP_WARM,
        @SerializedName("alert") ALERT
    }

    enum class Mode {
        @SerializedName("manual") MANUAL,
        @SerializedName("program") PROGRAM,
        @SerializedName("recipe") RECIPE,
        /**
         * This wire value is camel case, unlike the other lowercase values.
         */
        @SerializedName("ingredientCooking") INGREDIENT_COOKING
    }
}
