package com.zensavo.modiot.api.config

import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * The JSON parser and the HTTP client the module uses for its REST calls.
 */
data class IotTooling(val gson: Gson, val okHttpClient: OkHttpClient)
