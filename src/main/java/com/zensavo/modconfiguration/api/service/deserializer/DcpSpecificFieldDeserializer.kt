package com.zensavo.modconfiguration.api.service.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpSpecificField

import java.lang.reflect.Type

/**
 * A custom deserializer for [DcpSpecificField]
 * that keeps the raw json as its value
 */
class DcpSpecificFieldDeserializer : JsonDeserializer<DcpSpecificField> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DcpSpecificField =
        DcpSpecificField().apply {
            // Stores the raw JSON text of the element, whatever its shape. A null element yields
            // the string "null" rather than failing.
            value = json.toString()
        }
}
