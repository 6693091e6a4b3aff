/*
 * Part of the back-end stand-in (see BackendServer): the signed-in user's data as the app posts
 * it (account, DCP profile, household products and members, measures, notebooks, comments,
 * ratings), kept in memory while the server runs; notification tokens are checked (a token and the
 * profile's id), not kept.
 */
package com.zensavo.backend;

import static com.zensavo.backend.Catalogue.obj;
import static com.zensavo.backend.Catalogue.str;
import static com.zensavo.backend.Catalogue.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensavo.backend.BackendServer.Call;
import com.zensavo.backend.BackendServer.Fail;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

final class UserStore {

    static final String ACCOUNT_ID = "001LOCAL000000001";
    static final String PROFILE_ID = "5000001";
    static final String HOUSEHOLD_ID = "6000001";

    /** One notebook (collection) of top recipe ids. */
    static final class Notebook {
        final String id;
        final String type;
        final String created = now();
        String name;
        final Set<String> tops = new LinkedHashSet<>();

        Notebook(String id, String type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }
    }

    private final Catalogue catalogue;
    private final AtomicLong ids = new AtomicLong(7000000);
    final JsonObject account = obj("attributes", obj("type", "Account", "url", "/services/data/v20.0/sobjects/Account/" + ACCOUNT_ID),
            "Id", ACCOUNT_ID, "PersonEmail", "cook@local.test", "FirstName", "Local", "LastName", "Cook", "DisplayLastName__c", "Cook",
            "CommunityNickname__c", "localcook", "Gender__c", "undefined", "PersonBirthdate", null, "HouseholdMembers__c", 1.0);
    private final JsonObject profile = obj("identifier", id(PROFILE_ID), "household", obj("identifier", id(HOUSEHOLD_ID), "products", new JsonArray()),
            "excludedFoods", new JsonArray(), "excludedMarketingFoods", new JsonArray(), "classifications", new JsonArray(),
            "preferences", new JsonArray(), "maritalSituation", null, "modificationDate", now());
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> measures = new LinkedHashMap<>();
    private final Map<String, Long> measureChanges = new LinkedHashMap<>();
    private final Map<String, Notebook> notebooks = new LinkedHashMap<>();
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final Map<String, Integer> ratings = new LinkedHashMap<>();

    UserStore(Catalogue catalogue) {
        this.catalogue = catalogue;
        catalogue.user = this;
        members.put(PROFILE_ID, obj("identifier", id(PROFILE_ID), "firstName", "Local", "lastName", "Cook", "nickname", "localcook",
                "email", "cook@local.test", "householdRole", "OWNER", "pnnsCategory", "ADULT"));
        notebooks.put("8000001", new Notebook("8000001", "DFT", null));
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static JsonObject id(String functionalId) {
        return obj("sourceSystem", "PRO", "functionalId", functionalId);
    }

    private String next() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static String functionalId(JsonObject o) {
        return o.has("identifier") && o.get("identifier").isJsonObject() ? str(o.get("identifier"), "functionalId") : null;
    }

    private JsonArray products() {
        return profile.getAsJsonObject("household").getAsJsonArray("products");
    }

    // --- read by the search and the catalogue ---

    synchronized Set<String> ownedGroups() {
        Set<String> groups = new HashSet<>();
        for (JsonElement p : products()) {
            JsonObject appliance = catalogue.get(String.valueOf(str(p, "appliance")));
            if (appliance != null) {
                groups.add(str(appliance, "group"));
            }
        }
        return groups;
    }

    /** The kitchenware of the user's products, and the kitchenware that comes with their appliances. */
    synchronized Set<String> ownedKitchenware() {
        Set<String> keys = new HashSet<>();
        products().forEach(p -> keys.addAll(strings(p.getAsJsonObject().get("kitchenwares"))));
        Set<String> groups = ownedGroups();
        catalogue.data.getAsJsonArray("kitchenware").forEach(k -> {
            if (k.getAsJsonObject().has("default") && groups.contains(str(k, "group"))) {
                keys.add(str(k, "key"));
            }
        });
        return keys;
    }

    synchronized Set<String> profileList(String member) {
        return new HashSet<>(strings(profile.get(member)));
    }

    synchronized boolean inNotebooks(String top) {
        return notebooks.values().stream().anyMatch(n -> n.tops.contains(top));
    }

    /** The comments the recipe's list shows (PUBLISHED ones). */
    synchronized int publishedComments(String recipeId) {
        return (int) comments.values().stream().filter(c -> recipeId.equals(str(c, "recipeId")) && "PUBLISHED".equals(str(c, "status"))).count();
    }

    // --- notebooks ---

    synchronized Notebook notebook(String id) {
        Notebook notebook = notebooks.get(id);
        if (notebook == null) {
            throw new Fail(404, "NOT_FOUND", "No notebook " + id);
        }
        return notebook;
    }

    /** The notebooks, counting the recipes of the market and appliance groups asked for. */
    synchronized Object notebooks(Call call) {
        String top = call.q("topRecipeId") == null ? null : topOf(call.q("topRecipeId"));
        List<String> groups = call.qs("applianceGroups");
        JsonArray list = new JsonArray();
        for (Notebook n : notebooks.values()) {
            JsonArray medias = new JsonArray();
            int here = 0;
            for (String t : n.tops) {
                JsonObject r = catalogue.topRecipe(t);
                if (str(r, "market").equals(call.q("market")) && (groups.isEmpty() || strings(r.get("groups")).stream().anyMatch(groups::contains))) {
                    here++;
                }
                if (medias.size() < 4) {
                    JsonObject cover = catalogue.cover("/v1/recipes/" + t + "/", str(r, "img"));
                    cover.addProperty("isCover", false);
                    medias.add(cover);
                }
            }
            list.add(obj("identifier", id(n.id), "name", n.name != null ? n.name : catalogue.label(n.type, call.q("lang")), "type", n.type,
                    "numberOfRecipes", n.tops.size(), "numberOfRecipesByDomainMarket", here, "hasRequestedRecipe", top != null && n.tops.contains(top),
                    "creationDate", n.created, "resourceMedias", medias));
        }
        return list;
    }

    /** A top recipe id of the data set, from either form the app sends; unknown ones are an error. */
    private String topOf(String top) {
        JsonObject r = catalogue.topRecipe(top);
        if (r == null) {
            throw new Fail(404, "NOT_FOUND", "No recipe " + top);
        }
        return str(r, "top");
    }

    private String newName(JsonObject body) {
        String name = str(body, "name") == null ? "" : str(body, "name").trim();
        if (name.isEmpty()) {
            throw new Fail(400, "BAD_REQUEST", "A notebook needs a name");
        }
        if (notebooks.values().stream().anyMatch(n -> name.equalsIgnoreCase(n.name))) {
            throw new Fail(409, "COLLECTION_ALREADY_EXISTS", "A notebook is already named " + name);
        }
        return name;
    }

    synchronized Object createNotebook(Call call) {
        JsonObject body = call.json();
        Notebook notebook = new Notebook(next(), "OTH", newName(body));
        for (JsonElement r : body.has("recipes") ? body.getAsJsonArray("recipes") : new JsonArray()) {
            notebook.tops.add(topOf(str(r, "topRecipeId")));
        }
        notebooks.put(notebook.id, notebook);
        return null;
    }

    synchronized Object checkNotebooks(Call call) {
        return obj("value", inNotebooks(topOf(String.valueOf(call.q("topRecipeId")))));
    }

    synchronized Object addToNotebook(Call call) {
        notebook(call.path(1)).tops.add(topOf(String.valueOf(str(call.json(), "topRecipeId"))));
        return null;
    }

    synchronized Object removeFromNotebook(Call call) {
        Notebook notebook = notebook(call.path(1));
        strings(call.json().get("topRecipeIds")).forEach(t -> notebook.tops.remove(t.replace("/v1/recipes/", "").replace("/", "")));
        return null;
    }

    synchronized Object renameNotebook(Call call) {
        Notebook notebook = notebook(call.path(1));
        notebook.name = newName(call.json());
        return null;
    }

    /** The default notebook (favourites) stays. */
    synchronized Object deleteNotebook(Call call) {
        if ("DFT".equals(notebook(call.path(1)).type)) {
            throw new Fail(403, "FORBIDDEN", "The default notebook can't be deleted");
        }
        notebooks.remove(call.path(1));
        return null;
    }

    // --- profile and products ---

    synchronized Object profile(Call call) {
        return profile.deepCopy();
    }

    /**
     * Takes the preference lists and marital situation from the body, and with updateKitchenware the
     * kitchenware of the body's household products; identifiers stay.
     */
    synchronized Object updateProfile(Call call) {
        JsonObject body = call.json();
        for (String member : List.of("excludedFoods", "excludedMarketingFoods", "classifications", "preferences", "maritalSituation")) {
            if (body.has(member)) {
                profile.add(member, body.get(member));
            }
        }
        JsonElement household = body.get("household");
        if (Boolean.parseBoolean(call.q("updateKitchenware")) && household != null && household.isJsonObject()
                && household.getAsJsonObject().has("products")) {
            for (JsonElement p : household.getAsJsonObject().getAsJsonArray("products")) {
                product(functionalId(p.getAsJsonObject())).add("kitchenwares", p.getAsJsonObject().get("kitchenwares"));
            }
        }
        profile.addProperty("modificationDate", now());
        return profile.deepCopy();
    }

    private JsonObject product(String id) {
        for (JsonElement p : products()) {
            if (id.equals(functionalId(p.getAsJsonObject()))) {
                return p.getAsJsonObject();
            }
        }
        throw new Fail(404, "NOT_FOUND", "No product " + id);
    }

    /** The appliance must exist (and, with a market, be sold there); a serial number is used once. */
    private void checkProduct(JsonObject product, String market, String id) {
        JsonObject appliance = catalogue.get(String.valueOf(str(product, "appliance")));
        if (appliance == null || !appliance.has("status") || market != null && !appliance.getAsJsonObject("status").has(market)) {
            throw new Fail(400, "UNKNOWN_APPLIANCE", "No appliance " + str(product, "appliance") + " in market " + market);
        }
        if (!product.has("domains") || product.get("domains").isJsonNull()) {
            product.add("domains", appliance.get("domains"));
        }
        String serial = str(product, "serialNumber");
        for (JsonElement p : products()) {
            if (serial != null && serial.equalsIgnoreCase(str(p, "serialNumber")) && !functionalId(p.getAsJsonObject()).equals(id)) {
                throw new Fail(409, "SERIAL_NUMBER_ALREADY_USED", "Serial number already registered");
            }
        }
    }

    synchronized Object createProduct(Call call) {
        JsonObject product = call.json();
        String id = next();
        checkProduct(product, call.q("market"), id);
        product.add("identifier", id(id));
        products().add(product);
        return product;
    }

    /** A serial number is 8 to 20 letters or digits, not yet registered. */
    synchronized Object checkSerial(Call call) {
        JsonObject product = call.json();
        String serial = String.valueOf(str(product, "serialNumber"));
        if (!serial.matches("[A-Za-z0-9]{8,20}")) {
            throw new Fail(400, "INVALID_SERIAL_NUMBER", "Invalid serial number");
        }
        checkProduct(product, null, null);
        return null;
    }

    synchronized Object updateProduct(Call call) {
        JsonObject old = product(call.path(2));
        JsonObject product = call.json();
        checkProduct(product, call.q("market"), call.path(2));
        product.add("identifier", old.get("identifier"));
        products().remove(old);
        products().add(product);
        return null;
    }

    synchronized Object deleteProduct(Call call) {
        products().remove(product(call.path(2)));
        return null;
    }

    /** Pairs the household product productId as the appliance thingType/assetId; false when there is no such product. */
    synchronized boolean pair(String productId, String thingType, String assetId) {
        for (JsonElement p : products()) {
            if (productId.equals(functionalId(p.getAsJsonObject()))) {
                p.getAsJsonObject().add("iot", obj("thingType", thingType, "functionalId", assetId));
                return true;
            }
        }
        return false;
    }

    /** Unpairs the household product paired as thingType/assetId; false when there is none. */
    synchronized boolean unpair(String thingType, String assetId) {
        for (JsonElement p : products()) {
            JsonElement iot = p.getAsJsonObject().get("iot");
            if (iot != null && iot.isJsonObject() && thingType.equals(str(iot, "thingType")) && assetId.equals(str(iot, "functionalId"))) {
                p.getAsJsonObject().add("iot", null);
                return true;
            }
        }
        return false;
    }

    // --- members and measures ---

    private JsonObject member(String id) {
        JsonObject member = members.get(id);
        if (member == null) {
            throw new Fail(404, "NOT_FOUND", "No member " + id);
        }
        return member;
    }

    private void household(String id) {
        if (!HOUSEHOLD_ID.equals(id)) {
            throw new Fail(404, "NOT_FOUND", "No household " + id);
        }
    }

    synchronized Object member(Call call) {
        return member(call.path(2));
    }

    synchronized Object members(Call call) {
        household(call.path(2));
        return BackendServer.GSON.toJsonTree(new ArrayList<>(members.values()));
    }

    /** New members get an id; members with a known id are replaced. onlyCreated answers only the new ones. */
    synchronized Object createMembers(Call call) {
        household(call.path(2));
        List<JsonObject> created = new ArrayList<>();
        for (JsonElement e : call.json().getAsJsonArray("collection")) {
            JsonObject member = e.getAsJsonObject();
            String id = functionalId(member);
            if (id == null || !members.containsKey(id)) {
                id = next();
                member.add("identifier", id(id));
                created.add(member);
            }
            member.addProperty("modificationDate", now());
            members.put(id, member);
        }
        account.addProperty("HouseholdMembers__c", (double) members.size());
        return BackendServer.GSON.toJsonTree(Boolean.parseBoolean(call.q("onlyCreated")) ? created : new ArrayList<>(members.values()));
    }

    synchronized Object updateMember(Call call) {
        JsonObject member = call.json();
        member.add("identifier", member(call.path(2)).get("identifier"));
        member.addProperty("modificationDate", now());
        members.put(call.path(2), member);
        return null;
    }

    /** Deletes one member, or every member but the owner when none is named; the owner stays. */
    synchronized Object deleteMembers(Call call) {
        household(call.path(2));
        String id = call.q("memberFunctionalId");
        if (PROFILE_ID.equals(id)) {
            throw new Fail(403, "FORBIDDEN", "The owner can't be removed");
        }
        if (id != null) {
            member(id);
        }
        members.keySet().removeIf(m -> !m.equals(PROFILE_ID) && (id == null || m.equals(id)));
        account.addProperty("HouseholdMembers__c", (double) members.size());
        return null;
    }

    synchronized Object createMeasures(Call call) {
        String profileId = call.path(2);
        member(profileId);
        JsonArray created = new JsonArray();
        for (JsonElement e : call.json().getAsJsonArray("collection")) {
            JsonObject measure = e.getAsJsonObject();
            String id = next();
            measure.add("identifier", id(id));
            measure.add("profileId", id(profileId));
            if (!measure.has("timestamp") || measure.get("timestamp").getAsLong() == 0) {
                measure.addProperty("timestamp", System.currentTimeMillis());
            }
            measures.put(id, measure);
            measureChanges.put(id, System.currentTimeMillis());
            created.add(measure);
        }
        return created;
    }

    /** The household's measures changed after the timestamp (seconds or milliseconds), and those deleted since. */
    synchronized Object measures(Call call) {
        household(call.q("householdId"));
        long since = Long.parseLong(call.path(1));
        long sinceMs = since < 100_000_000_000L ? since * 1000 : since;
        List<JsonObject> changed = new ArrayList<>();
        JsonArray deleted = new JsonArray();
        measureChanges.forEach((id, at) -> {
            if (at > sinceMs) {
                if (measures.containsKey(id)) {
                    changed.add(measures.get(id));
                } else {
                    deleted.add(id);
                }
            }
        });
        int size = call.qInt("size", 100);
        JsonObject page = RecipeSearch.page(changed, call.qInt("page", 0), size);
        JsonObject meta = Catalogue.meta(changed.size());
        meta.addProperty("page", call.qInt("page", 0));
        meta.addProperty("limit", size);
        meta.add("pages", page.getAsJsonObject("page").get("totalPages"));
        return obj("meta", meta, "deleted", deleted, "objects", page.get("content"));
    }

    synchronized Object deleteMeasure(Call call) {
        if (measures.remove(call.path(2)) == null) {
            throw new Fail(404, "NOT_FOUND", "No measure " + call.path(2));
        }
        measureChanges.put(call.path(2), System.currentTimeMillis());
        return null;
    }

    // --- comments, ratings, notification tokens ---

    private String recipeId(String id) {
        JsonObject r = catalogue.recipe(id) != null ? catalogue.recipe(id) : catalogue.topRecipe(id);
        if (r == null) {
            throw new Fail(404, "NOT_FOUND", "No recipe " + id);
        }
        return str(r, "id");
    }

    /** The recipe's comments with one of the asked statuses (PUBLISHED by default), newest first. */
    synchronized Object comments(Call call) {
        String recipe = recipeId(call.path(1));
        Set<String> statuses = call.qs("status").stream().flatMap(s -> List.of(s.split(",")).stream()).collect(Collectors.toSet());
        List<JsonObject> found = comments.values().stream()
                .filter(c -> recipe.equals(str(c, "recipeId")) && (statuses.isEmpty() ? "PUBLISHED".equals(str(c, "status")) : statuses.contains(str(c, "status"))))
                .collect(Collectors.toList());
        java.util.Collections.reverse(found);
        return RecipeSearch.page(found, call.qInt("page", 0), call.qInt("size", 20));
    }

    synchronized Object createComment(Call call) {
        JsonObject body = call.json();
        String text = str(body, "content");
        if (text == null || text.isBlank()) {
            throw new Fail(400, "BAD_REQUEST", "A comment needs a content");
        }
        String id = next();
        comments.put(id, obj("identifier", obj("functionalId", id), "recipeId", recipeId(call.path(1)), "content", text,
                "status", str(body, "status") == null ? "PENDING" : str(body, "status"),
                "creationDate", now(), "creator", obj("nickname", str(account, "CommunityNickname__c"))));
        return obj("identifier", obj("functionalId", id));
    }

    private JsonObject comment(String id) {
        JsonObject comment = comments.get(id);
        if (comment == null) {
            throw new Fail(404, "NOT_FOUND", "No comment " + id);
        }
        return comment;
    }

    synchronized Object updateComment(Call call) {
        comment(call.path(1)).addProperty("content", str(call.json(), "content"));
        return null;
    }

    synchronized Object deleteComment(Call call) {
        comments.remove(comment(call.path(1)).getAsJsonObject("identifier").get("functionalId").getAsString());
        return null;
    }

    /** The user's own rate of the recipe; no "rating" while the user has not rated it. */
    synchronized Object rating(Call call) {
        Integer rate = ratings.get(recipeId(call.path(1)));
        return rate == null ? new JsonObject() : obj("rating", rate);
    }

    /** A rate is 1 to 5; rating again replaces the user's rate. */
    synchronized Object rate(Call call) {
        String recipe = recipeId(call.path(1));
        int rate = call.json().get("rate").getAsInt();
        if (rate < 1 || rate > 5) {
            throw new Fail(400, "BAD_REQUEST", "A rate is between 1 and 5");
        }
        ratings.put(recipe, rate);
        return rating(call);
    }

    synchronized Object notificationToken(Call call) {
        JsonObject body = call.json();
        if (str(body, "token") == null || str(body, "token").isBlank()) {
            throw new Fail(400, "BAD_REQUEST", "A token is required");
        }
        JsonElement user = body.get("userId");
        if (user == null || !user.isJsonObject() || !PROFILE_ID.equals(str(user.getAsJsonObject(), "functionalId"))) {
            throw new Fail(403, "FORBIDDEN", "The token is for the signed-in user's profile");
        }
        return null;
    }
}
