/*
 * Part of the back-end stand-in (see BackendServer): the shipped data set (data.json) and the
 * DCP answers computed from it: configuration, appliances, kitchenware, news, units, marketing
 * and excluded foods, recipes, packs, binaries and media.
 */
package com.zensavo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensavo.backend.BackendServer.Call;
import com.zensavo.backend.BackendServer.Fail;
import com.zensavo.backend.BackendServer.Reply;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Parses data.json once and serves the DCP answers that BackendServer routes here, each a JSON
 * tree built from the data set for one Call. The constructor adds a recipe for every listed yield
 * variant, shifts recipe dates so the newest modification falls on the current second, and indexes
 * appliances, foods, packs, programs and units in one key map. Answers that name a picture go
 * through media(), which records its file name; the media endpoint serves only recorded names. The
 * user field must be set before any answer that reaches community(), which reads the user's
 * ratings, comments and notebooks.
 */
final class Catalogue {

    /** Facet keys of packs carry the prefix the app asks for ("PUBLISHED¤¤MARKETING"). */
    static final String PACK_FACET_PREFIX = "PUBLISHED\u00a4\u00a4MARKETING\u00a4\u00a4";
    /**
     * Index i stands for a rating of at least i + 1; values() adds every key whose threshold the
     * rating reaches.
     */
    private static final String[] RATING_KEYS = {"MORE_THAN_ONE", "MORE_THAN_TWO", "MORE_THAN_THREE", "MORE_THAN_FOUR"};
    /**
     * Decoded once at class load; the media endpoint returns these same bytes for every name it
     * knows.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Root of the parsed data set; the recipe objects of its recipes array are the same objects
     * the recipes map holds, so the date shift in the constructor changes them here too.
     */
    final JsonObject data;
    /**
     * Root URL of this server, put before every path it hands out; the paths added to it all begin
     * with a slash.
     */
    final String base;
    /** The account service the markets name (rcuBaseUrl): this server's, unless another serves it. */
    volatile String rcuBase;
    /**
     * Keyed by variant id in insertion order: each data set recipe, then the variants derived from
     * it, so several entries share one top id.
     */
    final Map<String, JsonObject> recipes = new LinkedHashMap<>();
    /**
     * One namespace for appliances, foods, packs and programs (by id, else key) and units (by
     * key); a later entry with the same key replaces an earlier one.
     */
    private final Map<String, JsonObject> byKey = new LinkedHashMap<>();
    /**
     * File names ("<img>.png") that some answer has named; a concurrent set, so media() may add to
     * it without a lock.
     */
    private final Set<String> mediaNames = ConcurrentHashMap.newKeySet();
    /**
     * Assigned after construction; community() dereferences it, so recipe and search answers fail
     * until it is set.
     */
    UserStore user;

    Catalogue(String base) {
        this.base = base;
        // By default the markets point the app at this server's /core/ path for accounts.
        this.rcuBase = base + "/core/";
        // Reads data.json from beside this class in the classpath; construction fails if it cannot
        // be read or parsed.
        this.data = JsonParser.parseReader(new InputStreamReader(
                Catalogue.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement r : data.getAsJsonArray("recipes")) {
            recipes.put(str(r, "id"), r.getAsJsonObject());
            // A recipe's other yields: variants of the same top recipe, their quantities scaled.
            for (JsonElement v : r.getAsJsonObject().has("variants") ? r.getAsJsonObject().getAsJsonArray("variants") : new JsonArray()) {
                // A variant is a deep copy of its top recipe without the variants list, given its
                // own id and yield, so it shares the top id and every other member.
                JsonObject variant = r.getAsJsonObject().deepCopy();
                variant.remove("variants");
                variant.addProperty("id", str(v, "id"));
                variant.add("yield", v.getAsJsonObject().get("yield"));
                // Ingredient quantities grow in proportion to the yields: a top recipe for 4 with
                // a 6-serving variant gives a scale of 1.5, so 150 becomes 225 and 1 becomes 1.5.
                double scale = variant.get("yield").getAsDouble() / r.getAsJsonObject().get("yield").getAsDouble();
                for (JsonElement i : variant.getAsJsonArray("ingredients")) {
                    // Ingredients are [food key, quantity, unit key] arrays; the scaled quantity
                    // is rounded to one decimal place.
                    double quantity = Math.round(i.getAsJsonArray().get(1).getAsDouble() * scale * 10) / 10.0;
                    // A whole result is stored as a long so that it serializes as 225, not 225.0;
                    // recipe() later reads this text into its application description.
                    i.getAsJsonArray().set(1, BackendServer.GSON.toJsonTree(quantity % 1 == 0 ? (Object) (long) quantity : quantity));
                }
                recipes.put(str(v, "id"), variant);
            }
        }
        // The data set's dates are those of the day it was written: they are served as of today,
        // its newest modification taken as now, so that searches by age find what they found then.
        Instant newest = recipes.values().stream().map(r -> Instant.parse(str(r, "modified"))).max(Comparator.naturalOrder()).orElseThrow();
        // Example: if the newest modification is three days before the current second, every
        // published and modified date below moves three days forward.
        Duration age = Duration.between(newest, Instant.now().truncatedTo(ChronoUnit.SECONDS));
        // Covers the derived variants too, which are separate objects from the top recipes they
        // were copied from.
        for (JsonObject r : recipes.values()) {
            for (String date : List.of("published", "modified")) {
                r.addProperty(date, Instant.parse(str(r, date)).plus(age).toString());
            }
        }
        for (String list : List.of("appliances", "foods", "packs", "programs")) {
            // Items with an id are keyed by it, others by their key member.
            data.getAsJsonArray(list).forEach(e -> byKey.put(str(e, "id") != null ? str(e, "id") : str(e, "key"), e.getAsJsonObject()));
        }
        data.getAsJsonArray("units").forEach(e -> byKey.put(str(e, "key"), e.getAsJsonObject()));
        // The recipes' pictures are served from the start: others name them too (the daily tip's remote value).
        recipes.values().forEach(r -> media(str(r, "img")));
    }

    // --- small helpers shared by the other parts ---

    static String str(JsonElement o, String member) {
        // Absent and JSON null members give null; a number comes back as its text, and a member
        // that is an object or array makes getAsString throw.
        JsonElement value = o.getAsJsonObject().get(member);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Arguments alternate member name and value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            // Each value goes through the shared Gson instance, so lists, maps and primitives
            // become JSON trees and a null value becomes a JSON null member.
            o.add((String) pairs[i], BackendServer.GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /**
     * A missing or non-array element gives an empty list, so callers can iterate optional members
     * without checks.
     */
    static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    JsonObject get(String key) {
        // Returns null for an unknown key; several callers read members of the result directly and
        // would then throw.
        return byKey.get(key);
    }

    /** The label for lang, else English, else the first one. */
    static String label(JsonElement names, String lang) {
        // Example: names {"fr":"Pomme","de":"Apfel"} asked for "es" has no "es" or "en", so the
        // first member, "Pomme", is returned; an empty object gives null.
        if (names == null || names.isJsonNull()) {
            return null;
        }
        JsonObject o = names.getAsJsonObject();
        for (String l : new String[]{lang, "en"}) {
            if (l != null && o.has(l)) {
                return o.get(l).getAsString();
            }
        }
        return o.entrySet().isEmpty() ? null : o.entrySet().iterator().next().getValue().getAsString();
    }

    /** The facets that describe how a food is cooked. */
    private static final List<String> FOOD_COOKING_FACETS = List.of("freshness", "cutting", "cookingMode", "cookingLevel");

    String label(String key, String lang) {
        JsonObject labels = data.getAsJsonObject("labels");
        // Keys absent from the labels table are returned as they are, so an unlabelled step type
        // or food group is shown by its key.
        return labels.has(key) ? label(labels.get(key), lang) : key;
    }

    JsonObject media(String img) {
        // The side effect is what makes the media endpoint serve this picture; the original and
        // thumbnail URLs name the same file.
        mediaNames.add(img + ".png");
        return obj("key", img, "id", img, "type", "PHOTO", "original", base + "/media/original/" + img + ".png",
                "thumbnail", base + "/media/thumb/" + img + ".png");
    }

    JsonObject cover(String owner, String img) {
        // The identifier joins owner and image with "#RM#", e.g. "PACK1#RM#pack1".
        return obj("identifier", owner + "#RM#" + img, "isCover", true, "media", media(img));
    }

    /**
     * Compares the runs of digits as numbers, a missing run counting as 0: "2.10" beats "2.9" (10
     * > 9), "1.0" equals "1", and "v1.2-beta3" reads as 1, 2, 3.
     */
    static int compareVersions(String a, String b) {
        // Splitting on non-digits can leave an empty first element (for a leading letter), hence
        // the filter; a run too long for an int throws NumberFormatException.
        int[] x = Arrays.stream(a.split("\\D+")).filter(s -> !s.isEmpty()).mapToInt(Integer::parseInt).toArray();
        int[] y = Arrays.stream(b.split("\\D+")).filter(s -> !s.isEmpty()).mapToInt(Integer::parseInt).toArray();
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? x[i] : 0, i < y.length ? y[i] : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    void checkApiKey(String key) {
        // Exact, case-sensitive match against the data set's key; a null key fails it too, since
        // equals(null) is false.
        if (!str(data, "apiKey").equals(key)) {
            throw new Fail(403, "BAD_API_KEY", "Unknown api key");
        }
    }

    // --- configuration ---

    /** The markets for country and lang, best match first (the app takes the first), and how they fall back. */
    Object configuration(Call call) {
        // The api key is the second path segment of the configuration URL.
        checkApiKey(call.path(1));
        String country = call.q("country");
        String lang = call.q("lang");
        List<JsonObject> markets = new ArrayList<>();
        int best = 0;
        // Each market scores by its best locale: 2 for the country, 1 for the language, so a full
        // match is 3.
        for (JsonElement m : data.getAsJsonArray("markets")) {
            int score = 0;
            for (JsonElement l : m.getAsJsonObject().getAsJsonArray("locales")) {
                // String.valueOf turns a missing parameter into the text "null", which no locale
                // normally matches.
                boolean sameCountry = str(l, "country").equalsIgnoreCase(String.valueOf(country));
                boolean sameLang = str(l, "lang").equalsIgnoreCase(String.valueOf(lang));
                score = Math.max(score, (sameCountry ? 2 : 0) + (sameLang ? 1 : 0));
            }
            // A market scoring higher than the best so far clears those kept before it; equal
            // scores accumulate. Example for FR/en: a market with fr-FR scores 2 and is kept, a
            // later one with en-GB scores 1 and is skipped. Without a country each market passes,
            // but one matching the language still clears earlier non-matching ones.
            if (country == null || score > 0 && score >= best) {
                if (score > best) {
                    markets.clear();
                    best = score;
                }
                markets.add(market(m.getAsJsonObject(), country, lang));
            }
        }
        // With nothing matched, the first market of the data set is offered alone.
        if (markets.isEmpty()) {
            markets.add(market(data.getAsJsonArray("markets").get(0).getAsJsonObject(), country, lang));
        }
        // NONE: a market has the country and the language; LANGUAGE: the country's market lacks
        // the language; COUNTRY: no market has the country.
        String fallback = country == null || best == 3 ? "NONE" : best == 2 ? "LANGUAGE" : "COUNTRY";
        // Without a version the client counts as 0, so it must upgrade whenever the minimum
        // version has any non-zero part.
        String version = call.q("version") == null ? "0" : call.q("version");
        JsonArray names = new JsonArray();
        // availableMarkets names every market of the data set, whatever matched.
        data.getAsJsonArray("markets").forEach(m -> names.add(str(m, "name")));
        return obj("clientId", str(data, "clientId"), "availableDomains", data.get("domains"), "availableMarkets", names,
                "mustUpgrade", compareVersions(version, str(data, "minVersion")) < 0,
                "shouldUpgrade", compareVersions(version, str(data, "latestVersion")) < 0,
                "markets", markets, "specificFields", obj("environment", "LOCAL"), "fallback", fallback);
    }

    private JsonObject market(JsonObject m, String country, String lang) {
        List<JsonObject> locales = new ArrayList<>();
        m.getAsJsonArray("locales").forEach(l -> locales.add(l.getAsJsonObject()));
        // Locales are ordered by the same score, highest first; the sort is stable, so ties keep
        // data order, and the first locale sets defaultLang.
        locales.sort(Comparator.comparingInt(l -> -((str(l, "country").equalsIgnoreCase(String.valueOf(country)) ? 2 : 0)
                + (str(l, "lang").equalsIgnoreCase(String.valueOf(lang)) ? 1 : 0))));
        // Working on a copy keeps the data set's market free of the URLs added for this answer.
        JsonObject out = m.deepCopy();
        out.addProperty("rcuBaseUrl", rcuBase);
        out.add("locales", BackendServer.GSON.toJsonTree(locales));
        out.addProperty("defaultLang", str(locales.get(0), "lang"));
        // The UGC pages are given as paths on this server.
        JsonObject fields = out.getAsJsonObject("specificFields");
        for (String url : List.of("createUgcRecipeUrl", "editUgcRecipeUrl")) {
            if (fields.has(url)) {
                // The data set holds these pages as paths, so the server root is put before them.
                fields.addProperty(url, base + str(fields, url));
            }
        }
        return out;
    }

    // --- appliances and kitchenware ---

    /** The appliances whose status in the market is one of the asked statuses. */
    Object appliances(Call call) {
        String market = call.q("market");
        // A comma list such as "ACTIVE,SOON" gives a set of statuses; without the parameter the
        // set holds only "null" and nothing normally matches.
        Set<String> statuses = new HashSet<>(Arrays.asList(String.valueOf(call.q("status")).split(",")));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("appliances")) {
            JsonObject a = e.getAsJsonObject();
            // Status is held per market; an appliance without an entry for the market is left out.
            String status = a.getAsJsonObject("status").has(String.valueOf(market)) ? str(a.getAsJsonObject("status"), market) : null;
            if (status != null && statuses.contains(status)) {
                String group = str(a, "group");
                JsonArray capacities = new JsonArray();
                // Capacities are stored as [quantity, unit] pairs and served as objects.
                a.getAsJsonArray("capacities").forEach(c -> capacities.add(obj("quantity", c.getAsJsonArray().get(0), "unit", c.getAsJsonArray().get(1))));
                String uri = "/common-api/v2/appliances/" + str(a, "id") + "/";
                list.add(obj("id", str(a, "id"), "name", str(a, "name"), "domains", a.get("domains"), "capacities", capacities,
                        "group", obj("id", group, "name", data.getAsJsonObject("groups").get(group).getAsString(), "resource_uri", "/groups/" + group + "/"),
                        "applianceFamily", obj("id", "FAMILY_" + str(a, "family").toUpperCase().replace(' ', '_'), "name", str(a, "family")),
                        "lang", call.q("lang"), "market", market, "connectable", a.get("connectable"), "thingType", str(a, "thingType"),
                        "order", a.get("order"), "resourceUri", uri,
                        "classifications", a.has("classifications") ? a.get("classifications") : new JsonArray(),
                        "medias", List.of(obj("id", str(a, "img"), "thumbs", media(str(a, "img")).get("thumbnail"), "isCoverMedia", true)),
                        "localizedStatuses", List.of(obj("market", market, "status", status))));
            }
        }
        // Everything is returned on one page; meta reports the count as limit and total.
        return obj("meta", meta(list.size()), "objects", list);
    }

    static JsonObject meta(int total) {
        // A single page from offset 0 holding all total items.
        return obj("is_anonymous", false, "latest", 0, "limit", total, "offset", 0, "page", 1, "pages", 1, "total_count", total);
    }

    /** The kitchenware of an appliance group in the market, narrowed by selectability and type. */
    Object kitchenware(Call call) {
        String group = call.q("applianceGroup");
        if (group == null) {
            throw new Fail(400, "BAD_REQUEST", "applianceGroup is required");
        }
        String lang = call.q("language");
        String market = call.q("market");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("kitchenware")) {
            JsonObject k = e.getAsJsonObject();
            boolean selectable = k.get("selectable").getAsBoolean();
            // Optional filters apply only when given; any isSelectable value other than "true"
            // (any case) selects the non-selectable items, and type compares ignoring case.
            if (group.equals(str(k, "group")) && strings(k.get("markets")).contains(market)
                    && (call.q("isSelectable") == null || Boolean.parseBoolean(call.q("isSelectable")) == selectable)
                    && (call.q("type") == null || call.q("type").equalsIgnoreCase(str(k, "type")))) {
                String name = label(k.get("name"), lang);
                // The id joins market and key, e.g. "FR-PAN1"; the picture name is the key in
                // lower case.
                list.add(obj("id", market + "-" + str(k, "key"), "key", str(k, "key"), "translatedName", name,
                        "name", List.of(obj("lang", lang, "value", name, "market", market)),
                        "medias", List.of(obj("identifier", str(k, "key"), "isCover", true, "media", media(str(k, "key").toLowerCase()))),
                        "isDefault", k.has("default"), "isSelectable", selectable, "isConnectable", k.has("connectable"),
                        "nature", k.has("nature") ? str(k, "nature") : "KITCHENWARE",
                        "availabilities", List.of(obj("market", market, "compatibilities", List.of(obj("applianceGroup", group, "type", str(k, "type")))))));
            }
        }
        return list;
    }

    // --- news, units, foods ---

    /** The news of the market live at the timestamp (seconds); those already ended are listed as deleted. */
    Object news(Call call) {
        // The timestamp is the second path segment in epoch seconds; a non-numeric segment throws
        // NumberFormatException.
        long at = Long.parseLong(call.path(1));
        JsonArray objects = new JsonArray();
        JsonArray deleted = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            // Only news of exactly the asked market and language; with either parameter missing,
            // nothing is listed.
            if (!str(n, "market").equals(call.q("market")) || !str(n, "lang").equals(call.q("lang"))) {
                continue;
            }
            // Example with start 100 and end 200: at 150 or 200 it is listed, at 201 it goes to
            // deleted; before 100 it is in neither list.
            boolean started = Instant.parse(str(n, "start")).getEpochSecond() <= at;
            boolean ended = n.has("end") && Instant.parse(str(n, "end")).getEpochSecond() < at;
            if (ended) {
                deleted.add(str(n, "id"));
            } else if (started) {
                JsonObject out = obj("id", str(n, "id"), "title", str(n, "title"), "subtitle", str(n, "subtitle"), "type", str(n, "type"),
                        "domain", str(n, "domain"), "state", "PUBLISHED", "publicationStartDate", str(n, "start"),
                        "publicationEndDate", str(n, "end"), "body", str(n, "body"), "externalLink", str(n, "externalLink"),
                        "order", str(n, "order"), "appliances", n.has("appliances") ? n.get("appliances") : new JsonArray(),
                        "resourceMedias", List.of(obj("id", str(n, "img"), "isCoverMedia", true, "thumbs", media(str(n, "img")).get("thumbnail"))));
                if (n.has("recipe")) {
                    JsonObject r = recipes.get(str(n, "recipe"));
                    // The news' recipe is one variant, which the app opens by its id.
                    out.add("recipe", obj("id", str(r, "id"), "resource_uri", "/v1/variants/" + str(r, "id") + "/", "name", str(r, "title"),
                            "food_cooking", r.has("foodCooking"), "version", "1", "market", str(r, "market"), "lang", str(r, "lang"),
                            "domain", str(r, "domain"), "packs", r.get("packs"), "applianceGroups", r.get("groups"),
                            "variants", variants(str(r, "top")).map(v -> str(v, "id")).collect(Collectors.toList()), "medias", List.of(str(r, "img"))));
                }
                if (n.has("pack")) {
                    JsonObject p = get(str(n, "pack"));
                    // The pack's name is taken in the news item's language, not the request's.
                    out.add("pack", obj("id", str(p, "key"), "resource_uri", "/packs/" + str(p, "key") + "/", "name", label(p.get("name"), str(n, "lang")),
                            "state", str(p, "status"), "recipes", packRecipes(str(p, "key")), "binaries", binaryIds(str(p, "key"), p)));
                }
                objects.add(out);
            }
        }
        return obj("meta", meta(objects.size()), "deleted", deleted, "objects", objects);
    }

    /** The contents (FAQ, manuals, shops...) of the market, in its language. */
    Object contents(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("contents")) {
            // A deep copy, so removing market and lang does not alter the data set, which
            // contentPage still reads.
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (str(c, "market").equals(call.q("market")) && str(c, "lang").equals(call.q("lang"))) {
                c.remove("market");
                c.remove("lang");
                c.addProperty("state", "PUBLISHED");
                // Links to pages of the data set (manuals, shops) are paths of this server.
                if (str(c, "externalLink") != null && str(c, "externalLink").startsWith("/")) {
                    c.addProperty("externalLink", base + str(c, "externalLink"));
                }
                // Absent lists are served as empty arrays.
                for (String member : List.of("appliances", "resourceMedias", "sonContents")) {
                    if (!c.has(member)) {
                        c.add(member, new JsonArray());
                    }
                }
                list.add(c);
            }
        }
        return list;
    }

    /** GET /manuals/.. and /shop/..: the page a content's link names, a plain page of its title. */
    Object contentPage(Call call) {
        for (JsonElement c : data.getAsJsonArray("contents")) {
            // Compares against the data set's own bare path, which contents() prefixed only in its
            // copies.
            if (call.path(0).equals(str(c, "externalLink"))) {
                return Reply.html(200, "<h1>" + str(c, "title") + "</h1>");
            }
        }
        throw new Fail(404, "NOT_FOUND", "No page " + call.path(0));
    }

    Object units(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement u : data.getAsJsonArray("units")) {
            // Units come in data set order, each through unit() in the asked language.
            list.add(unit(str(u, "key"), call.q("lang")));
        }
        return obj("recipesMeasureUnits", list);
    }

    JsonObject unit(String key, String lang) {
        JsonObject u = get(key);
        // The plural name comes from the separate plural labels, with the same language fallback.
        return obj("key", key, "name", label(u.get("name"), lang), "abbreviation", str(u, "abbreviation"), "pluralName", label(u.get("plural"), lang));
    }

    Object marketingFoods(Call call) {
        JsonArray list = new JsonArray();
        // Every food of the data set is listed, without market filtering.
        data.getAsJsonArray("foods").forEach(f -> list.add(obj("id", str(f, "id"), "name", label(f.getAsJsonObject().get("name"), call.q("lang")))));
        return obj("objects", list);
    }

    /** The programs of an appliance group (the grill's, the Cookeo's, the fryer's), in the asked language. */
    Object programs(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("programs")) {
            JsonObject p = e.getAsJsonObject();
            // Without applianceGroup no program matches and the list is empty.
            if (str(p, "group").equals(call.q("applianceGroup"))) {
                list.add(obj("id", str(p, "id"), "label", label(p.get("label"), call.q("lang")),
                        "parameters", p.get("parameters"), "cookingPreferences", p.get("cookingPreferences")));
            }
        }
        return list;
    }

    Object excludedFoods(Call call) {
        return excluded(data.getAsJsonArray("excludedFoods"), call.q("lang"));
    }

    private JsonArray excluded(JsonArray foods, String lang) {
        JsonArray list = new JsonArray();
        for (JsonElement f : foods) {
            JsonObject o = f.getAsJsonObject();
            // Children are converted recursively; a food without children gets a null member.
            list.add(obj("key", str(o, "key"), "translatedName", label(o.get("name"), lang),
                    "children", o.has("children") ? excluded(o.getAsJsonArray("children"), lang) : null,
                    "medias", List.of(obj("identifier", str(o, "key"), "isCover", true, "media", media(str(o, "key").toLowerCase())))));
        }
        return list;
    }

    // --- recipes ---

    /** Finds a recipe by variant id, in either of the id forms the app sends. */
    JsonObject recipe(String id) {
        // Strips the prefix and every slash: "/v1/variants/abc/" and "abc" both look up "abc".
        return recipes.get(id.replace("/v1/variants/", "").replace("/", ""));
    }

    /** Finds the recipe of a top recipe id, in either of the id forms the app sends. */
    JsonObject topRecipe(String top) {
        String id = top.replace("/v1/recipes/", "").replace("/", "");
        // Returns the first entry with that top in insertion order, so a data set recipe comes
        // ahead of variants derived from it; null when none matches.
        return recipes.values().stream().filter(r -> id.equals(str(r, "top"))).findFirst().orElse(null);
    }

    /** The full recipe; with applianceGroup, its steps keep only that group's sequences. */
    Object recipe(Call call) {
        JsonObject r = recipe(call.path(1));
        if (r == null) {
            throw new Fail(404, "NOT_FOUND", "No recipe " + call.path(1));
        }
        // Labels follow the recipe's own language, not a request parameter.
        String lang = str(r, "lang");
        String only = call.q("applianceGroup");
        JsonObject out = obj("functionalId", str(r, "id"), "fid", fid(str(r, "id")), "groupingId", fid(str(r, "top")), "title", str(r, "title"),
                "summary", str(r, "summary"), "tips", str(r, "tips"), "lang", lang, "market", str(r, "market"),
                "publicationDate", str(r, "published"), "modificationDate", str(r, "modified"), "status", obj("key", status(r)),
                "domain", obj("key", str(r, "domain"), "name", str(r, "domain")), "privacyLevel", obj("key", privacy(r)),
                "recipeType", obj("key", str(r, "type")), "creator", obj("nickname", str(r, "creator")), "brand", brand(r),
                "communityTopRecipe", community(r), "resourceMedias", List.of(resourceMedia(r)), "marketingFood", str(r, "foodCooking"),
                "classifications", coreClassifications(r), "durations", durations(r), "difficulty", r.get("difficulty"),
                "yield", obj("quantity", r.get("yield"), "quantityDisplay", str(r, "yield"), "unit", unit("UNIT_50", lang)),
                "isAutomaticallyGenerated", false, "nutrition", nutrition(r, lang), "detectedNutrition", detectedNutrition(r));
        JsonArray ingredients = new JsonArray();
        // Numbers ingredients from 1 for their fids ("<id>-I1", "<id>-I2"); the counter is reused
        // for steps.
        int n = 0;
        for (JsonElement i : r.getAsJsonArray("ingredients")) {
            JsonArray t = i.getAsJsonArray();
            JsonObject unit = unit(t.get(2).getAsString(), lang);
            String name = label(get(t.get(0).getAsString()).get("name"), lang);
            // Read as a float from the stored quantity, so a scaled 1.5 stays 1.5.
            float quantity = t.get(1).getAsFloat();
            ingredients.add(obj("fid", fid(str(r, "id") + "-I" + ++n), "food", obj("key", t.get(0).getAsString(), "name", name),
                    "quantity", quantity, "targetQuantity", quantity, "unit", unit,
                    "weighingQuantityGram", "UNIT_27".equals(str(unit, "key")) ? quantity : 0,
                    "applicationDescription", t.get(1).getAsString() + " " + str(unit, "abbreviation") + " " + name));
        }
        JsonArray kitchenwares = new JsonArray();
        // Keys not in the kitchenware list are dropped; each matching entry adds one item.
        for (String key : strings(r.get("kitchenwares"))) {
            for (JsonElement k : data.getAsJsonArray("kitchenware")) {
                if (key.equals(str(k, "key"))) {
                    kitchenwares.add(obj("key", key, "name", label(k.getAsJsonObject().get("name"), lang),
                            "resourceMedias", List.of(cover(key, key.toLowerCase()))));
                }
            }
        }
        JsonArray steps = new JsonArray();
        n = 0;
        for (JsonElement s : r.getAsJsonArray("steps")) {
            // Steps are [type, text] or [type, text, program, duration, temperature?]; a step
            // naming a program must also carry a duration.
            JsonArray t = s.getAsJsonArray();
            JsonArray sequences = new JsonArray();
            if (t.size() > 2) {
                JsonArray parameters = new JsonArray();
                parameters.add(obj("commonKey", "DURATION", "value", t.get(3).getAsString()));
                if (t.size() > 4) {
                    parameters.add(obj("commonKey", "TEMPERATURE", "value", t.get(4).getAsString()));
                }
                // A grill program's cooking preferences are its own (the data set's programs, PROG_<key>).
                JsonObject program = get("PROG_" + t.get(2).getAsString());
                // A program the data set lists (a grill's, the Cookeo's under their technical ids, the fryer's
                // under its key) is served with its label as its name.
                JsonObject named = program != null ? program : get(t.get(2).getAsString());
                // One sequence per appliance group of the recipe, or only the asked group when
                // applianceGroup is given.
                for (String group : strings(r.get("groups"))) {
                    if (only == null || only.equals(group)) {
                        sequences.add(obj("applianceGroup", obj("key", group), "operations", List.of(obj(
                                "program", obj("key", t.get(2).getAsString(),
                                        "name", named != null ? label(named.get("label"), lang) : t.get(2).getAsString(),
                                        "resourceMedias", new JsonArray(),
                                        "cookingPreferences", program != null ? program.get("cookingPreferences") : new JsonArray()),
                                "parameters", parameters))));
                    }
                }
            }
            // The first step carries all the ingredients and kitchenwares; later steps get empty
            // lists. The type name falls back to the type key.
            steps.add(obj("fid", fid(str(r, "id") + "-S" + ++n), "type", obj("key", t.get(0).getAsString(), "name", label(t.get(0).getAsString(), lang)),
                    "applicationDescription", t.get(1).getAsString(), "sequences", sequences, "resourceMedias", new JsonArray(),
                    "ingredients", n == 1 ? ingredients : new JsonArray(), "kitchenwares", n == 1 ? kitchenwares : new JsonArray(),
                    "utensils", new JsonArray()));
        }
        JsonArray packs = new JsonArray();
        for (String key : strings(r.get("packs"))) {
            // Every pack key of the recipe must be in the data set, since its name is read without
            // a check.
            packs.add(obj("key", key, "name", label(get(key).get("name"), lang), "binaries", packBinaries(key),
                    "resourceMedias", List.of(cover(key, str(get(key), "img")))));
        }
        out.add("ingredients", ingredients);
        out.add("kitchenwares", kitchenwares);
        out.add("steps", steps);
        out.add("packs", packs);
        JsonArray variants = new JsonArray();
        // The recipe itself appears among the variants, as it shares the top id.
        variants(str(r, "top")).forEach(v -> variants.add(obj("fid", fid(str(v, "id")),
                "status", status(v), "isAutomaticallyGenerated", false,
                "yield", obj("quantity", v.get("yield"), "quantityDisplay", str(v, "yield"), "unit", unit("UNIT_50", lang)))));
        out.add("variants", variants);
        JsonArray binaries = new JsonArray();
        // Binary ids are "<recipe id>-<group>", the form binary() accepts.
        strings(r.get("groups")).forEach(g -> binaries.add(obj("applianceGroup", g, "url", base + "/common-api/binaries/" + str(r, "id") + "-" + g)));
        out.add("binaries", binaries);
        JsonArray groups = new JsonArray();
        strings(r.get("groups")).forEach(g -> groups.add(obj("key", g)));
        out.add("applianceGroups", groups);
        return out;
    }

    /** The recipe as the search, notebook and recommendation answers list it. */
    JsonObject searchView(JsonObject r) {
        // Unlike the full recipe, groupingId here is the plain top id rather than a fid object;
        // the yield unit is always UNIT_50.
        return obj("identifier", fid(str(r, "id")), "groupingId", str(r, "top"), "topRecipeId", str(r, "top"), "title", str(r, "title"),
                "lang", str(r, "lang"), "market", str(r, "market"), "publicationDate", str(r, "published"), "tips", str(r, "tips"),
                "domain", str(r, "domain"), "privacyLevel", privacy(r), "recipeType", str(r, "type"), "creator", str(r, "creator"),
                "status", status(r), "cover", resourceMedia(r), "resourceMedias", List.of(resourceMedia(r)), "community", community(r),
                "brand", brand(r), "marketingFood", str(r, "foodCooking"), "coreClassifications", coreClassifications(r),
                "classifications", classifications(r), "durations", durations(r),
                "yield", obj("quantity", r.get("yield"), "unit", "UNIT_50", "abbreviation", str(get("UNIT_50"), "abbreviation")));
    }

    private static JsonObject fid(String id) {
        // The same source system and version for every id this server issues.
        return obj("functionalId", id, "sourceSystem", "PRO", "version", "1");
    }

    /** The recipe's own status; PUBLISHED unless the data set gives one. */
    private static String status(JsonObject r) {
        return r.has("status") ? str(r, "status") : "PUBLISHED";
    }

    /** The variants of a top recipe: its yields. */
    private Stream<JsonObject> variants(String top) {
        // Includes the data set recipe and every variant derived from it, in insertion order.
        return recipes.values().stream().filter(v -> top.equals(str(v, "top")));
    }

    private static String privacy(JsonObject r) {
        return r.has("privacy") ? str(r, "privacy") : "PUBLIC";
    }

    private JsonObject resourceMedia(JsonObject r) {
        // The cover's owner is the top recipe's URI form, e.g. "/v1/recipes/T1/".
        return cover("/v1/recipes/" + str(r, "top") + "/", str(r, "img"));
    }

    private JsonObject brand(JsonObject r) {
        // Recipes without a brand belong to "community"; the brand key must be in the brands
        // table, and its thumbnail is recorded as a media name.
        String key = r.has("brand") ? str(r, "brand") : "community";
        return obj("key", key, "name", data.getAsJsonObject("brands").get(key).getAsString(),
                "thumbnailUrl", media(key).get("thumbnail").getAsString());
    }

    /** The classifications as objects (key, type, name), as a full recipe and a search's core classifications give them. */
    private static List<JsonObject> coreClassifications(JsonObject r) {
        List<JsonObject> list = new ArrayList<>();
        // Every classification is typed FOOD_COOKING and named by its key.
        classifications(r).forEach(key -> list.add(obj("key", key, "type", "FOOD_COOKING", "name", key)));
        return list;
    }

    /** A food cooking recipe's classifications: the flag, then its food cooking facet values. */
    private static List<String> classifications(JsonObject r) {
        // Only recipes with a foodCooking member have classifications; those must also carry a
        // facets object.
        if (!r.has("foodCooking")) {
            return List.of();
        }
        // The flag comes first, then the values of each cooking facet in the fixed facet order.
        List<String> list = new ArrayList<>(List.of("IS_FOOD_COOKING"));
        for (String facet : FOOD_COOKING_FACETS) {
            list.addAll(strings(r.getAsJsonObject("facets").get(facet)));
        }
        return list;
    }

    /** A recipe's food groups (group, portions held, portions recommended, frequency), null without them. */
    private JsonObject nutrition(JsonObject r, String lang) {
        if (!r.has("nutrition")) {
            return null;
        }
        JsonArray portions = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("nutrition")) {
            JsonArray t = e.getAsJsonArray();
            // Each entry is [group, portions held, recommended portions, frequency]; group and
            // frequency names come from the labels table, falling back to the key.
            String group = t.get(0).getAsString();
            String frequency = t.get(3).getAsString();
            portions.add(obj("hierarchicalPnnsGroup", obj("key", group, "name", label(group, lang)), "quantity", t.get(1),
                    "recommendedPortion", obj("key", group, "name", label(group, lang), "quantity", t.get(2)),
                    "frequency", obj("key", frequency, "name", label(frequency, lang)), "hierarchicalPnnsPortions", new JsonArray()));
        }
        return obj("hierarchicalPnnsPortions", portions, "nutrients", new JsonArray());
    }

    private static JsonObject detectedNutrition(JsonObject r) {
        return obj("semanticState", obj("key", r.has("nutrition") ? "AVAILABLE" : "UNAVAILABLE"));
    }

    private static JsonObject durations(JsonObject r) {
        JsonArray t = r.getAsJsonArray("times");
        // Times are [prep, cooking, resting] minutes; 10 + 15 + 5 = 30 still counts as quick, 31
        // does not.
        int total = t.get(0).getAsInt() + t.get(1).getAsInt() + t.get(2).getAsInt();
        return obj("prepTime", t.get(0), "cookingTime", t.get(1), "restingTime", t.get(2), "totalTime", total, "quickRecipe", total <= 30);
    }

    /** The data set's figures, with the user's own rating, comments and notebooks counted in. */
    JsonObject community(JsonObject r) {
        double rating = r.get("rating").getAsDouble();
        int raters = r.get("raters").getAsInt();
        // The user's own rating counts as one more rater: 4.0 from 9 raters with an own 5 gives
        // (36 + 5) / 10 = 4.1 from 10.
        Integer own = user.ratings.get(str(r, "id"));
        if (own != null) {
            rating = (rating * raters + own) / ++raters;
        }
        // Rounded to one decimal place; collectors gain one when the user has the top recipe in a
        // notebook.
        return obj("rating", Math.round(rating * 10) / 10.0, "raters", raters, "views", r.get("views"),
                "comments", user.publishedComments(str(r, "id")),
                "collectors", r.get("collectors").getAsInt() + (user.inNotebooks(str(r, "top")) ? 1 : 0));
    }

    /** The values a recipe holds for a search field or facet. */
    Set<String> values(JsonObject r, String field) {
        // Insertion-ordered, so duplicates collapse and values keep their order.
        Set<String> set = new LinkedHashSet<>();
        switch (field) {
            case "lang.key": set.add(str(r, "lang")); break;
            case "market.key": set.add(str(r, "market")); break;
            case "status.key": set.add(status(r)); break;
            case "domain.key": set.add(str(r, "domain")); break;
            case "privacyLevel.key": set.add(privacy(r)); break;
            case "topRecipe.type.key": set.add(str(r, "type")); break;
            case "id.sourceSystem.key": set.add("PRO"); break;
            // Both id forms are held so a filter written either way matches.
            case "topRecipe.id.functionalId": set.addAll(List.of(str(r, "top"), "/v1/recipes/" + str(r, "top") + "/")); break;
            case "id.functionalId": set.addAll(List.of(str(r, "id"), "/v1/variants/" + str(r, "id") + "/")); break;
            case "classifications.key_FOOD_COOKING": set.addAll(classifications(r)); break;
            case "applianceGroups.reference.key": set.addAll(strings(r.get("groups"))); break;
            case "topRecipe.kitchenwares.key": set.addAll(strings(r.get("kitchenwares"))); break;
            case "packs.key": set.addAll(strings(r.get("packs"))); break;
            // Pack facet values carry the prefix the app asks for, so filteredPacks filters
            // compare equal.
            case "filteredPacks": strings(r.get("packs")).forEach(p -> set.add(PACK_FACET_PREFIX + p)); break;
            case "marketingFood": if (r.has("foodCooking")) set.add(str(r, "foodCooking")); break;
            case "difficulty": set.add(str(r, "difficulty")); break;
            // Total time as text, e.g. "30", so it can be compared with filter values.
            case "durations.totalTime": set.add(durations(r).get("totalTime").getAsString()); break;
            case "yield.quantity": set.add(str(r, "yield")); break;
            case "yield.unit": set.add("UNIT_50"); break;
            case "modificationDate": set.add(str(r, "modified")); break;
            case "creationDate": case "publicationDate": set.add(str(r, "published")); break;
            case "ingredients.topIngredient.food.key":
            case "excludedFoods.key":
                // Looks up each ingredient's food: its id for top ingredients, its excluded list
                // for excluded foods; an ingredient whose food key is unknown throws.
                for (JsonElement i : r.getAsJsonArray("ingredients")) {
                    JsonObject food = get(i.getAsJsonArray().get(0).getAsString());
                    set.addAll(field.startsWith("excluded") ? strings(food.get("excluded")) : List.of(str(food, "id")));
                }
                break;
            case "rating":
                for (int i = 0; i < RATING_KEYS.length; i++) {
                    // Thresholds are cumulative: 3.4 gives MORE_THAN_ONE, TWO and THREE; 4.0 or
                    // more gives all four. The rating includes the user's own.
                    if (community(r).get("rating").getAsDouble() >= i + 1) {
                        set.add(RATING_KEYS[i]);
                    }
                }
                break;
            default:
                // Any other field is read as a facet list of the recipe; a facet the recipe lacks
                // gives an empty set.
                JsonObject facets = r.getAsJsonObject("facets");
                set.addAll(strings(facets.get(field)));
        }
        return set;
    }

    // --- packs and binaries ---

    /** Packs filtered by the body's field filters (name.lang, market.key, domain.key, status.key), sorted by name. */
    Object packs(Call call) {
        JsonObject body = call.json();
        String lang = call.q("lang");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("packs")) {
            JsonObject p = e.getAsJsonObject();
            boolean match = true;
            // All field filters must hold for a pack to be kept; without fieldFilters every pack
            // is kept.
            for (JsonElement f : body.has("fieldFilters") ? body.getAsJsonArray("fieldFilters") : new JsonArray()) {
                List<String> wanted = strings(f.getAsJsonObject().get("values"));
                // "market.key" becomes "market"; "name.lang" has no ".key" and keeps its form.
                String member = str(f, "field").replace(".key", "");
                // name.lang keeps a pack with a name in any wanted language; otherwise a pack
                // lacking the member passes, and one having it must hold a wanted value.
                match &= "name.lang".equals(member) ? wanted.stream().anyMatch(p.getAsJsonObject("name")::has)
                        : !p.has(member) || wanted.contains(str(p, member));
            }
            if (match) {
                found.add(obj("key", str(p, "key"), "name", label(p.get("name"), lang), "domain", str(p, "domain"),
                        "market", str(p, "market"), "status", str(p, "status"), "resourceMedias", List.of(cover(str(p, "key"), str(p, "img"))),
                        "medias", List.of(media(str(p, "img"))), "binaries", packBinaries(str(p, "key"))));
            }
        }
        // Descending only for a sort object whose order is DESC in any case; otherwise ascending
        // by localized name.
        boolean descending = body.has("sort") && body.get("sort").isJsonObject() && "DESC".equalsIgnoreCase(str(body.get("sort"), "order"));
        found.sort(Comparator.comparing((JsonObject p) -> str(p, "name")));
        if (descending) {
            java.util.Collections.reverse(found);
        }
        // Pages default to the first, of 1000 items.
        return RecipeSearch.page(found, call.qInt("page", 0), call.qInt("size", 1000));
    }

    Object packBinaries(Call call) {
        JsonObject p = get(call.path(1));
        // A known key without groups has no binaries and is answered as missing.
        if (p == null || !p.has("groups")) {
            throw new Fail(404, "NOT_FOUND", "No pack " + call.path(1));
        }
        return packBinaries(call.path(1));
    }

    private JsonArray packBinaries(String key) {
        JsonArray list = new JsonArray();
        for (String id : binaryIds(key, get(key))) {
            // Recovers the group by cutting the key and its dash: key "P1" and id "P1-GRILL" give
            // "GRILL".
            String group = id.substring(key.length() + 1);
            list.add(obj("identifier", id, "applianceGroup", group, "url", base + "/common-api/binaries/" + id, "version", "1"));
        }
        return list;
    }

    private static List<String> binaryIds(String owner, JsonObject withGroups) {
        List<String> ids = new ArrayList<>();
        // One id per group, "<owner>-<group>".
        strings(withGroups.get("groups")).forEach(g -> ids.add(owner + "-" + g));
        return ids;
    }

    List<String> packRecipes(String pack) {
        List<String> ids = new ArrayList<>();
        Set<String> tops = new HashSet<>();
        // One recipe per top recipe: the tops set keeps only the first entry of each top in
        // insertion order.
        recipes.values().stream().filter(r -> strings(r.get("packs")).contains(pack) && tops.add(str(r, "top"))).forEach(r -> ids.add(str(r, "id")));
        return ids;
    }

    /** A pack or recipe binary: bytes derived from its id, so each download of it is the same. */
    Object binary(Call call) throws Exception {
        String id = call.path(1);
        int dash = id.indexOf('-');
        // The owner is the text before the first dash; a recipe id is tried before the key map,
        // and an id without a dash has no owner.
        JsonObject owner = dash < 0 ? null : recipes.containsKey(id.substring(0, dash)) ? recipes.get(id.substring(0, dash)) : get(id.substring(0, dash));
        // The id must be one the owner issues: "R12-GRILL" is found only if R12's groups include
        // GRILL.
        if (owner == null || !binaryIds(id.substring(0, dash), owner).contains(id)) {
            throw new Fail(404, "NOT_FOUND", "No binary " + id);
        }
        byte[] out = new byte[1024];
        byte[] block = id.getBytes(StandardCharsets.UTF_8);
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        // 32 chained SHA-256 digests of 32 bytes fill the 1024: the first hashes the id, each next
        // hashes the one before, so the same id always gives the same bytes.
        for (int at = 0; at < out.length; at += 32) {
            block = sha.digest(block);
            System.arraycopy(block, 0, out, at, 32);
        }
        return new Reply(200, "application/octet-stream", out);
    }

    /** Every picture this server named is the same one-pixel image. */
    Object media(Call call) {
        // The file name is the third path segment and must have been recorded by media(), at start
        // or in an earlier answer.
        if (!mediaNames.contains(call.path(2))) {
            throw new Fail(404, "NOT_FOUND", "No media " + call.path(2));
        }
        return new Reply(200, "image/png", PNG);
    }
}
