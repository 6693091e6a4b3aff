/*
 * Collects named parameters for an event whose type string is fixed at construction, keeping only
 * supported value kinds and logging any other.
 */
package com.zensavo.moddatatracking.api.events

import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.utils.DataTrackingException
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class CustomEvent internal constructor(override val type: String) : ClientEvent {

    override val paramValues: MutableMap<String, Any> = mutableMapOf()

    /**
     * Resolved lazily from Koin and read only when a value is rejected, so a DataTrackingApi must
     * be registered before an unsupported value is added.
     */
    private val dataTrackingApi: DataTrackingApi by KoinJavaComponent.inject(DataTrackingApi::class.java)

    /**
     * This method add parameters to [paramValues]
     * Reports a [DataTrackingException] when the parameter type is not supported and debug mode is off
     */
    public fun addParams(paramName: String, paramValue: Any) {
        // Only String, Int, Float, Boolean, JSONArray, JSONObject, List and Array values are
        // stored, so a Long or a Double such as 1.5 is rejected; storing under an existing name
        // replaces the earlier value.
        if (paramValue is String ||
            paramValue is Int ||
            paramValue is Float ||
            paramValue is Boolean ||
            paramValue is JSONArray ||
            paramValue is JSONObject ||
            paramValue is List<*> ||
            paramValue is Array<*>) {
            this.paramValues[paramName] = paramValue
        } else {
            val message = "javaClass" +
                    "Type is not supported! Verify if the Event is well implemented and match with event int the event dictionary\""
            DataTrackingLogger.w(message)

            // Without a module config no error is reported
            val isDebugMode = dataTrackingApi.moduleConfig?.isDebugModeEnabled
                    ?: true
            // With no module config the flag defaults to true, so the rejection is only logged and
            // never passed to onErrorOccurred.
            if (!isDebugMode) {
                dataTrackingApi.onErrorOccurred(DataTrackingException(message))
            }
        }
    }
}
