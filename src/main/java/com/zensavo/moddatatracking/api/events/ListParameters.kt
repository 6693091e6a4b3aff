/*
 * Flattens a client event's parameter map into string values for sending, keeping every key and
 * choosing a text form by value kind.
 */
@file:JvmName("ListParameters")

package com.zensavo.moddatatracking.api.events

import com.google.gson.GsonBuilder
import java.util.Arrays
import org.json.JSONArray
import org.json.JSONObject

private val jsonSerializer = GsonBuilder().create()

fun Map<String, Any>.convertClientEventParam(): Map<String, String> {
    val result = mutableMapOf<String, String>()
    for ((key, value) in this) {
        // Arrays use Arrays.toString, so arrayOf(1, 2) gives "[1, 2]". Strings and org.json values
        // use toString. Other values, such as listOf("a", "b"), are written as JSON by Gson and
        // give ["a","b"].
        when (value) {
            is String,
            Float,
            Boolean,
            Int -> {
                result[key] = value.toString()
            }
            is Array<*> -> result[key] = Arrays.toString(value)
            is JSONObject -> result[key] = value.toString()
            is JSONArray -> result[key] = value.toString()
            else -> {
                // Lists go through Gson reflection.
                result[key] = jsonSerializer.toJson(value)
            }
        }
    }
    return result.toMap()
}
