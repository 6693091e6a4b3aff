/*
 * Part of the back-end stand-in (see BackendServer): the analytics server and its debug (Kibana)
 * intake. It keeps the events posted to each stream (an ssid, or the debug schema version) and
 * lists an ssid's back.
 */
package com.zensavo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zensavo.backend.BackendServer.Call;
import com.zensavo.backend.BackendServer.Fail;
import java.util.LinkedHashMap;
import java.util.Map;

final class Analytics {

    private final Map<String, JsonArray> streams = new LinkedHashMap<>();

    /** Body {"events": [...]}: each event needs a type and a date. */
    synchronized Object post(Call call) {
        JsonElement events = call.json().get("events");
        if (events == null || !events.isJsonArray()) {
            throw new Fail(400, "BAD_REQUEST", "events is required");
        }
        for (JsonElement event : events.getAsJsonArray()) {
            if (Catalogue.str(event, "type") == null || Catalogue.str(event, "date") == null) {
                throw new Fail(400, "BAD_REQUEST", "each event needs a type and a date");
            }
        }
        streams.computeIfAbsent(call.path(1), k -> new JsonArray()).addAll(events.getAsJsonArray());
        return null;
    }

    synchronized Object list(Call call) {
        JsonArray events = streams.get(call.path(1));
        return Catalogue.obj("events", events == null ? new JsonArray() : events.deepCopy());
    }
}
