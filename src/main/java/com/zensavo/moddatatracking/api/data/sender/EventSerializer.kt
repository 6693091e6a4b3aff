package com.zensavo.moddatatracking.api.data.sender

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.data.beans.Event
import java.lang.reflect.Type
import kotlin.text.Regex
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import org.koin.java.KoinJavaComponent

/**
 * Serializes an Event to JSON, turning each string param back into a number, boolean, array or
 * object where it parses as one.
 */
class EventSerializer : JsonSerializer<Event> {

    private val dataTrackingApi: DataTrackingApi by KoinJavaComponent.inject(DataTrackingApi::class.java)

    override fun serialize(
        src: Event,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Only @Expose fields are written, and this separate Gson carries no adapter for Event, so
        // calling it here does not recurse into this serializer.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        // Get the different elements except the eventParams because there are serialized in the next block
        val eventObject = gson.toJsonTree(src, typeOfSrc) as JsonObject
        eventObject.remove(Event.getEventParamsKey())

        // Get the eventParams and parse the value to get the correct JsonElement
        val eventParams = JsonObject()
        // A param whose value throws JSONException is reported and left out; the remaining params
        // are still written.
        for ((key, value) in src.eventParams) {
            try {
                val paramValue = transformParamValueToJsonElement(value)
                eventParams.add(key, paramValue)
            } catch (e: JSONException) {
                dataTrackingApi.onErrorOccurred(e)
            }
        }

        // Add the different element to the eventObject
        eventObject.add(Event.getEventParamsKey(), eventParams)
        return eventObject
    }

    /**
     * Accepts plain integers and decimals such as "-12" or "3.5"; exponents, a leading "+" or ".5"
     * stay strings.
     */
    private fun isNumeric(value: String): Boolean =
        Regex("-?\\d+(\\.\\d+)?").matches(value)

    /**
     * Transform the value of the a paramValue to the correct JsonElement
     * We need to take String, Numeric, Boolean, JsonArray and JsonObject.
     * All other type is convert to JsonPrimitive
     *
     * @param value the value to transform
     * @return the json element
     */
    @Throws(JSONException::class)
    private fun transformParamValueToJsonElement(value: String): JsonElement {
        return when {
            // Large values like "12345678901234567890" are still emitted as JSON numbers.
            isNumeric(value) -> JsonParser().parse(value)
            value == "true" || value == "false" -> JsonParser().parse(value)
            // Values starting with a bracket are tokenized first; a malformed one throws
            // JSONException, which the caller reports.
            value.isNotEmpty() && (value.startsWith("{") || value.startsWith("[")) -> {
                when (JSONTokener(value).nextValue()) {
                    is JsonArray, is JSONArray, is JsonObject, is JSONObject -> try {
                        JsonParser().parse(value)
                    } catch (e: JsonParseException) {
                        throw JSONException(e.message)
                    }
                    else -> JsonPrimitive(value)
                }
            }
            else -> JsonPrimitive(value)
        }
    }
}
