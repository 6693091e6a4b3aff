/*
 * Part of the back-end stand-in (see BackendServer): the contents of the classic modules, the
 * after-sales pages and the legal texts of each market and language (data.json).
 */
package com.zensavo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zensavo.backend.BackendServer.Call;
import com.zensavo.backend.BackendServer.Fail;

final class Contents {

    private final Catalogue catalogue;

    Contents(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    /** GET common-api/{version}/sync/sav/{timestamp}?lang&market */
    Object sav(Call call) {
        return sync(call, "sav");
    }

    /** GET common-api/{version}/sync/legals/{timestamp}?lang&market */
    Object legal(Call call) {
        return sync(call, "legal");
    }

    /** The entries of the market and language, without those two keys. */
    private Object sync(Call call, String list) {
        Long.parseLong(call.path(2));
        String market = call.q("market");
        String lang = call.q("lang");
        if (market == null || lang == null) {
            throw new Fail(400, "BAD_REQUEST", "lang and market are required");
        }
        JsonArray objects = new JsonArray();
        for (JsonElement e : catalogue.data.getAsJsonArray(list)) {
            if (market.equals(Catalogue.str(e, "market")) && lang.equals(Catalogue.str(e, "lang"))) {
                JsonElement out = e.deepCopy();
                out.getAsJsonObject().remove("market");
                out.getAsJsonObject().remove("lang");
                objects.add(out);
            }
        }
        return Catalogue.obj("meta", Catalogue.meta(objects.size()), "objects", objects);
    }
}
