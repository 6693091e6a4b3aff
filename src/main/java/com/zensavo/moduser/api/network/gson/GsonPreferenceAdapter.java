package com.zensavo.moduser.api.network.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreference;

import java.lang.reflect.Type;

/**
 * Custom adapter for Gson which supports {@link DcpPreference#parameters}
 */
public class GsonPreferenceAdapter implements JsonSerializer<DcpPreference> {

    /**
     * Invoked by Gson's parser when serializing a {@link DcpPreference}
     *
     * @param src     the source object being serialized.
     * @param typeOfT The parameterized type.
     * @param context The context of the serialization
     * @return The serialized object
     */
    @Override
    public JsonElement serialize(DcpPreference src, Type typeOfT, JsonSerializationContext context) {

        // Built by hand rather than by reflection so that unset fields can be left out of the
        // output.
        final JsonObject jsonObject = new JsonObject();

        // Identifier is omitted when null, so the JSON carries no identifier key at all.
        if (src.getIdentifier() != null) {
            jsonObject.add("identifier", context.serialize(src.getIdentifier()));
        }

        // The key is always written; a null key is added as a JSON null.
        jsonObject.addProperty("key", src.getKey());

        // Appliance and parameters are written only when present; parameters go through the
        // context so their own adapters apply.
        if (src.getAppliance() != null) {
            jsonObject.addProperty("appliance", src.getAppliance());
        }

        if (src.getParameters() != null) {
            jsonObject.add("parameters", context.serialize(src.getParameters()));
        }

        // -1 means no order is set
        if (src.getOrder() != -1) {
            // Written only when the order differs from the -1 sentinel; any other value, including
            // 0, is sent.
            jsonObject.addProperty("order", src.getOrder());
        }

        return jsonObject;
    }
}
