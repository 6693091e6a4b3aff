/*
 * Creates the Gson instance that parses every DcpSpecificField with DcpSpecificFieldDeserializer,
 * which keeps the field's raw JSON as text.
 */
package com.zensavo.modconfiguration.api.service

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpSpecificField
import com.zensavo.modconfiguration.api.service.deserializer.DcpSpecificFieldDeserializer

class GsonFactory {

    fun createGson(): Gson = GsonBuilder()
            .registerTypeAdapter(DcpSpecificField::class.java, DcpSpecificFieldDeserializer())
            .create()
}
