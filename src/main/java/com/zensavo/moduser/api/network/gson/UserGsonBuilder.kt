/*
 * Builds the GsonBuilder used for user payloads. It hides RealmObject's own fields, reads dates
 * with Joda-Time's ISO parser and handles preferences with GsonPreferenceAdapter.
 */
package com.zensavo.moduser.api.network.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreference

import io.realm.RealmObject

import org.joda.time.DateTime

import java.util.Date

class UserGsonBuilder {

    fun createGsonBuilder(): GsonBuilder {
        val dateType = object : TypeToken<Date>() {}.type
        // The pattern is used when writing dates. Reading goes through the registered
        // deserializer, which accepts any ISO 8601 form that DateTime.parse understands, including
        // offsets and milliseconds.
        return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .setExclusionStrategies(object : ExclusionStrategy {
                    override fun shouldSkipField(f: FieldAttributes): Boolean {
                        // Only fields declared on RealmObject itself are skipped, and fields of
                        // its subclasses are still serialized.
                        return f.declaringClass == RealmObject::class.java
                    }

                    override fun shouldSkipClass(clazz: Class<*>): Boolean {
                        return false
                    }
                })
                .registerTypeAdapter(dateType, JsonDeserializer { json, typeOfT, context ->
                    DateTime.parse(json.asString).toDate()
                })
                .registerTypeAdapter(DcpPreference::class.java, GsonPreferenceAdapter())
    }
}
