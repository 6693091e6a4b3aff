/*
 * Parses a JSON array into a List<T>, keeping T at runtime through a reified type token.
 */
package com.zensavo.modcore.extension.gson

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJsonList(json: String): List<T> {
    return fromJson(json, object : TypeToken<List<T>>() {}.type)
}
