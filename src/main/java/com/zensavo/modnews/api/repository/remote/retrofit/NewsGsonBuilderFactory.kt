/*
 * Builds the Gson configuration used by the news data sources. It keeps RealmObject's own fields
 * out of mapping and parses Date values with Joda-Time.
 */
package com.zensavo.modnews.api.repository.remote.retrofit

import android.content.Context

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import io.realm.RealmObject

import java.lang.reflect.Type
import java.util.Date

import net.danlew.android.joda.JodaTimeAndroid

import org.joda.time.DateTime

class NewsGsonBuilderFactory {

    fun getGsonBuilder(context: Context): GsonBuilder {
        // Joda-Time on Android needs its time zone data set up from a Context before
        // DateTime.parse runs.
        JodaTimeAndroid.init(context)
        val dateType = object : TypeToken<Date>() {}.type
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.ssssss")
            .setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    // Only fields declared on RealmObject itself are skipped, while fields
                    // declared in its subclasses are still mapped.
                    return f.declaringClass == RealmObject::class.java
                }

                override fun shouldSkipClass(clazz: Class<*>): Boolean {
                    return false
                }
            })
            .registerTypeAdapter(dateType, object : JsonDeserializer<Date> {
                override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
                    // Parses the JSON string as ISO date-time text, so a non-string or malformed
                    // value throws here.
                    val dateTime = DateTime.parse(json.asString)
                    return dateTime.toDate()
                }
            })
    }
}
