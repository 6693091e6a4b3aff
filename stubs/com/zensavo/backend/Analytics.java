/*
 * Part of the back-end stand-in (see BackendServer): the analytics server and its debug (Kibana)
 * intake. It takes the events posted to each stream (an ssid, or the debug schema version) once
 * each has a type and a date.
 */
package com.zensavo.backend;

import com.google.gson.JsonElement;
import com.zensavo.backend.BackendServer.Call;
import com.zensavo.backend.BackendServer.Fail;

final class Analytics {

    /** Body {"events": [...]}: each event needs a type and a date. */
    Object post(Call call) {
        JsonElement events = call.json().get("events");
        if (events == null || !events.isJsonArray()) {
            throw new Fail(400, "BAD_REQUEST", "events is required");
        }
        for (JsonElement event : events.getAsJsonArray()) {
            if (Catalogue.str(event, "type") == null || Catalogue.str(event, "date") == null) {
                throw new Fail(400, "BAD_REQUEST", "each event needs a type and a date");
            }
        }
        return null;
    }
}
