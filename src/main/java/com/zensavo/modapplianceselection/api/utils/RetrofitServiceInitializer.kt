/*
 * Builds Retrofit services on a given OkHttp client, with RxJava2 call adapters and a Gson
 * converter that has custom Date handling and a Realm field exclusion.
 */
package com.zensavo.modapplianceselection.api.utils

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import io.realm.RealmObject
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date

class RetrofitServiceInitializer {

    /**
     * Inline with a reified T so the service interface class comes from the call site, as in
     * initService<Api>(url, client); a new Retrofit is built on every call.
     */
    internal inline fun <reified T : Any> initService(baseUrl: String, okHttpClient: OkHttpClient): T {
        val retrofit = createRetrofitBuilder(baseUrl, okHttpClient).build()
        return retrofit.create(T::class.java)
    }

    /**
     * Returns the builder before build(), so a caller can still add settings to it.
     */
    fun createRetrofitBuilder(baseUrl: String, client: OkHttpClient): Retrofit.Builder {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
    }

    /**
     * Because this is a getter, each access builds a new Gson. The Date adapter is only a
     * deserializer: it parses incoming strings with Joda's DateTime.parse. Outgoing Dates still
     * use the format pattern.
     */
    private val gson: Gson
        get() =
            GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.ssssss")
                    .setExclusionStrategies(object : ExclusionStrategy {
                        override fun shouldSkipField(f: FieldAttributes): Boolean {
                            // Only fields declared by RealmObject itself are skipped; fields
                            // declared in its subclasses are still serialized.
                            return f.declaringClass == RealmObject::class.java
                        }

                        override fun shouldSkipClass(clazz: Class<*>): Boolean {
                            return false
                        }
                    })
                    .registerTypeAdapter(Date::class.java, JsonDeserializer { element, _, _ ->
                        DateTime.parse(element.asString).toDate()
                    }).create()
}
