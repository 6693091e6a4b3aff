/*
 * Part of the back-end stand-in (see BackendServer): recipe search over the shipped recipes, as
 * the app's RecipesSearchBody asks for it (field filters, facet filters, ingredient filters,
 * profile-based filters, text, grouping, sort, facets, paging; in my universe the user's own
 * creations), plus ingredient completion, recommendation galleries and the recipes of a notebook.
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
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class RecipeSearch {

    private static final List<String> GALLERIES = List.of("GALLERY_CONTENT_ALL", "GALLERY_CONTENT_SEASONALITY", "GALLERY_COLLAB_ALL");

    private final Catalogue catalogue;
    private final UserStore user;

    RecipeSearch(Catalogue catalogue, UserStore user) {
        this.catalogue = catalogue;
        this.user = user;
    }

    /** POST /common-api/recipes/search/: one page of matching recipes, with the facets asked for; a word's trailing * matches its prefix. */
    Object search(Call call) {
        String text = call.q("q") == null ? null : call.q("q").replace("*", "");
        return run(catalogue.recipes.values(), call, text, Boolean.parseBoolean(call.q("myUniverse")), true);
    }

    /** The recipes of one of the user's notebooks, searched with the body. */
    Object notebookRecipes(Call call) {
        Set<String> tops = user.notebook(call.path(1)).tops;
        List<JsonObject> inside = catalogue.recipes.values().stream().filter(r -> tops.contains(str(r, "top"))).collect(Collectors.toList());
        return run(inside, call, null, false, false);
    }

    private JsonObject run(Collection<JsonObject> from, Call call, String text, boolean myUniverse, boolean withFacets) {
        JsonObject body = call.json();
        List<JsonObject> found = filter(from, body, call, text, myUniverse, null);
        // One variant a top recipe (a notebook's too), or one recipe a marketing food.
        String groupBy = call.q("groupBy") != null && call.q("groupBy").contains("MARKETING_FOOD") ? "foodCooking" : "top";
        sort(found, body.get("sort"), text);
        boost(found, body.get("group"));
        group(found, groupBy);
        JsonObject out = page(found.stream().map(catalogue::searchView).collect(Collectors.toList()), call.qInt("page", 0), call.qInt("size", 20));
        if (withFacets) {
            JsonArray facets = new JsonArray();
            for (JsonElement f : body.has("facetList") ? body.getAsJsonArray("facetList") : new JsonArray()) {
                String name = str(f, "name");
                JsonElement params = f.getAsJsonObject().get("params");
                String prefix = params != null && params.isJsonObject() && str(params, "facetPrefix") != null ? str(params, "facetPrefix") : "";
                facets.add(facet(name, prefix, group(filter(from, body, call, text, myUniverse, name), groupBy), call.q("lang")));
            }
            out.add("facets", facets);
        }
        return out;
    }

    /** Keeps the first recipe of each value of key (those without one go). */
    private static List<JsonObject> group(List<JsonObject> list, String key) {
        Set<String> seen = new LinkedHashSet<>();
        list.removeIf(r -> !r.has(key) || !seen.add(str(r, key)));
        return list;
    }

    /** A page of a list, 0-based: {content, page{size, totalElements, totalPages, number}}. */
    static JsonObject page(List<JsonObject> all, int number, int size) {
        int from = Math.min(all.size(), number * size);
        List<JsonObject> content = all.subList(from, Math.min(all.size(), from + size));
        int pages = size <= 0 ? 0 : (all.size() + size - 1) / size;
        return obj("content", content, "page", obj("size", size, "totalElements", all.size(), "totalPages", pages, "number", number));
    }

    /** Counts of each value among the recipes that match every filter but the facet's own. */
    private JsonObject facet(String name, String prefix, List<JsonObject> recipes, String lang) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject r : recipes) {
            for (String value : catalogue.values(r, name)) {
                if (value.startsWith(prefix)) {
                    counts.merge(value, 1, Integer::sum);
                }
            }
        }
        JsonArray entries = new JsonArray();
        counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
            String key = e.getKey();
            JsonObject pack = key.startsWith(Catalogue.PACK_FACET_PREFIX) ? catalogue.get(key.substring(Catalogue.PACK_FACET_PREFIX.length())) : null;
            entries.add(obj("key", key, "externalKey", key, "count", e.getValue(),
                    "value", pack != null ? Catalogue.label(pack.get("name"), lang) : catalogue.label(key, lang),
                    "mediaUrl", pack != null ? catalogue.media(str(pack, "img")).get("thumbnail") : null, "children", new JsonArray()));
        });
        return obj("facet", name, "type", "flat", "entries", entries);
    }

    /** The recipes that pass the query's lang and market and every filter of the body (but skipFacet's). */
    private List<JsonObject> filter(Collection<JsonObject> from, JsonObject body, Call call, String text, boolean myUniverse, String skipFacet) {
        Map<String, Set<String>> facetFilters = new LinkedHashMap<>();
        for (JsonElement f : body.has("facetFilters") ? body.getAsJsonArray("facetFilters") : new JsonArray()) {
            if (!str(f, "facet").equals(skipFacet)) {
                facetFilters.computeIfAbsent(str(f, "facet"), k -> new LinkedHashSet<>()).add(str(f, "key"));
            }
        }
        JsonObject profile = body.has("profileBasedFilters") ? body.getAsJsonObject("profileBasedFilters") : new JsonObject();
        List<List<String>> terms = terms(text);
        Set<String> groups = user.ownedGroups();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : from) {
            boolean ok = (call.q("lang") == null || call.q("lang").equals(str(r, "lang")))
                    && (call.q("market") == null || call.q("market").equals(str(r, "market")));
            for (JsonElement f : body.has("fieldFilters") ? body.getAsJsonArray("fieldFilters") : new JsonArray()) {
                ok &= fieldFilter(r, f.getAsJsonObject());
            }
            for (Map.Entry<String, Set<String>> f : facetFilters.entrySet()) {
                ok &= !Collections.disjoint(catalogue.values(r, f.getKey()), f.getValue());
            }
            for (JsonElement group : body.has("nestedFieldFiltersGroup") ? body.getAsJsonArray("nestedFieldFiltersGroup") : new JsonArray()) {
                ok &= ingredientMatch(r, group.getAsJsonObject());
            }
            ok &= terms.isEmpty() || terms.stream().anyMatch(words -> found(words, haystack(r)));
            if ((myUniverse || isTrue(profile, "filterApplianceGroup")) && !groups.isEmpty()) {
                ok &= !Collections.disjoint(groups, catalogue.values(r, "applianceGroups.reference.key"));
            }
            // My universe lists the signed-in user's own creations.
            ok &= !myUniverse || str(user.account, "CommunityNickname__c").equals(str(r, "creator"));
            if (isTrue(profile, "filterExcludedFoods")) {
                ok &= Collections.disjoint(user.profileList("excludedFoods"), catalogue.values(r, "excludedFoods.key"))
                        && Collections.disjoint(user.profileList("excludedMarketingFoods"), catalogue.values(r, "ingredients.topIngredient.food.key"));
            }
            if (isTrue(profile, "filterKitchenwares")) {
                ok &= user.ownedKitchenware().containsAll(catalogue.values(r, "topRecipe.kitchenwares.key"));
            }
            if (ok) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * Quoted terms joined by "¤" (a fridge's ingredients) match a recipe that holds any of them;
     * a plain text is one term, whose words must all be found.
     */
    private static List<List<String>> terms(String text) {
        List<List<String>> terms = new ArrayList<>();
        for (String term : (text == null ? "" : text).split("\u00a4")) {
            String words = normalize(term.replace("\"", ""));
            if (!words.isEmpty()) {
                terms.add(List.of(words.split("\\s+")));
            }
        }
        return terms;
    }

    /** The text a search looks in: the title and the ingredients' names. */
    private String haystack(JsonObject r) {
        return normalize(str(r, "title") + " " + catalogue.values(r, "ingredients.topIngredient.food.key").stream()
                .map(id -> Catalogue.label(catalogue.get(id).get("name"), str(r, "lang"))).collect(Collectors.joining(" ")));
    }

    private static boolean found(List<String> words, String in) {
        return words.stream().allMatch(in::contains);
    }

    private static boolean isTrue(JsonObject o, String member) {
        return o.has(member) && o.get(member).getAsBoolean();
    }

    /** inclusion (default): shares a value; exclusion: shares none; match moreThan/lessThan: compares. */
    private boolean fieldFilter(JsonObject r, JsonObject f) {
        List<String> wanted = strings(f.get("values"));
        if (wanted.isEmpty()) {
            return true;
        }
        Set<String> values = catalogue.values(r, str(f, "field"));
        String match = str(f, "match");
        if (match != null) {
            return values.stream().anyMatch(v -> "moreThan".equals(match) ? compare(v, wanted.get(0)) > 0 : compare(v, wanted.get(0)) <= 0);
        }
        boolean shares = !Collections.disjoint(values, wanted);
        return "exclusion".equals(str(f, "type")) != shares;
    }

    /** Numbers compare as numbers; dates (ISO 8601 / RFC 3339) as instants. */
    static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException notNumbers) {
            return java.time.OffsetDateTime.parse(a).toInstant().compareTo(java.time.OffsetDateTime.parse(b).toInstant());
        }
    }

    /** Whether one ingredient of the recipe meets every filter of the group (name, unit, quantity). */
    private boolean ingredientMatch(JsonObject r, JsonObject group) {
        JsonArray filters = group.entrySet().stream().map(Map.Entry::getValue).filter(JsonElement::isJsonArray)
                .map(JsonElement::getAsJsonArray).findFirst().orElse(new JsonArray());
        for (JsonElement i : r.getAsJsonArray("ingredients")) {
            JsonArray t = i.getAsJsonArray();
            String name = normalize(Catalogue.label(catalogue.get(t.get(0).getAsString()).get("name"), str(r, "lang")));
            boolean all = true;
            for (JsonElement e : filters) {
                JsonObject f = e.getAsJsonObject();
                String value = strings(f.get("values")).isEmpty() ? "" : strings(f.get("values")).get(0);
                List<String> fields = strings(f.get("fields"));
                if (fields.contains("ingredient.name")) {
                    all &= name.contains(normalize(value));
                } else if (fields.contains("ingredient.unit")) {
                    all &= value.equals(t.get(2).getAsString());
                } else if (fields.contains("ingredient.quantity")) {
                    int c = compare(t.get(1).getAsString(), value);
                    all &= "moreThan".equals(str(f, "match")) ? c >= 0 : c <= 0;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private void sort(List<JsonObject> list, JsonElement sort, String text) {
        if (sort == null || !sort.isJsonObject() || str(sort, "field") == null) {
            return;
        }
        String field = str(sort, "field").toLowerCase();
        Comparator<JsonObject> by;
        if (field.contains("title")) {
            by = Comparator.comparing(r -> normalize(str(r, "title")));
        } else if (field.contains("date")) {
            by = Comparator.comparing(r -> str(r, "published"));
        } else if (field.contains("time") || field.contains("duration")) {
            by = Comparator.comparingInt(r -> Integer.parseInt(catalogue.values(r, "durations.totalTime").iterator().next()));
        } else if (field.contains("quantity")) {
            by = Comparator.comparingDouble(r -> r.getAsJsonArray("ingredients").get(0).getAsJsonArray().get(1).getAsDouble());
        } else if (field.contains("view") || field.contains("popular")) {
            by = Comparator.comparingInt(r -> r.get("views").getAsInt());
        } else if (field.contains("score") && text != null && !text.isBlank()) {
            // Relevance: the terms found in the recipe (title and ingredients), then those in its title, then the rating.
            List<List<String>> terms = terms(text);
            by = Comparator.comparingLong((JsonObject r) -> terms.stream().filter(t -> found(t, haystack(r))).count())
                    .thenComparingLong(r -> terms.stream().filter(t -> found(t, normalize(str(r, "title")))).count())
                    .thenComparingDouble(r -> catalogue.community(r).get("rating").getAsDouble());
        } else {
            by = Comparator.comparingDouble(r -> catalogue.community(r).get("rating").getAsDouble());
        }
        list.sort("DESC".equalsIgnoreCase(str(sort, "order")) ? by.reversed() : by);
    }

    /** POST /common-api/recipes/foodCooking/yieldFacetKey: the yield of the first recipe the body finds, in its sort. */
    Object yieldFacetKey(Call call) {
        JsonObject body = call.json();
        List<JsonObject> found = filter(catalogue.recipes.values(), body, call, null, false, null);
        if (found.isEmpty()) {
            throw new Fail(404, "NOT_FOUND", "No recipe for this quantity");
        }
        sort(found, body.get("sort"), null);
        return obj("facetKey", str(found.get(0), "yield"));
    }

    /** A boost sort of the body's group brings first the recipes whose field holds its boostValue (e.g. the yield chosen). */
    private void boost(List<JsonObject> list, JsonElement group) {
        JsonElement sort = group != null && group.isJsonObject() ? group.getAsJsonObject().get("sort") : null;
        JsonElement params = sort != null && sort.isJsonObject() ? sort.getAsJsonObject().get("params") : null;
        if (params == null || !params.isJsonObject() || !"boost".equals(str(sort, "type"))) {
            return;
        }
        double value = Double.parseDouble(str(params, "boostValue"));
        list.sort(Comparator.comparing((JsonObject r) -> catalogue.values(r, str(sort, "field")).stream().noneMatch(v -> Double.parseDouble(v) == value)));
    }

    static String normalize(String s) {
        return Normalizer.normalize(String.valueOf(s), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    /** POST /common-api/recipes/acp/ingredients: the ingredient names starting with q in the matching recipes. */
    Object ingredients(Call call) {
        String q = normalize(call.q("q") == null ? "" : call.q("q"));
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject r : filter(catalogue.recipes.values(), call.json(), call, null, false, null)) {
            for (String id : catalogue.values(r, "ingredients.topIngredient.food.key")) {
                String name = Catalogue.label(catalogue.get(id).get("name"), call.q("lang"));
                if (List.of(normalize(name).split("\\s+")).stream().anyMatch(w -> w.startsWith(q))) {
                    names.put(id, name);
                }
            }
        }
        return obj("fieldFilters", obj("ingredientFieldValues", names));
    }

    // --- recommendations ---

    /** One gallery's recipes; below minResults, the general gallery stands in (fallback). */
    Object recommendations(Call call) {
        String key = call.q("galleryKey");
        if (!GALLERIES.contains(key)) {
            throw new Fail(404, "NOT_FOUND", "No gallery " + key);
        }
        List<JsonObject> base = filter(catalogue.recipes.values(), call.json(), call, null, false, null);
        List<JsonObject> found = gallery(key, base);
        boolean fallback = found.size() < call.qInt("minResults", 0);
        if (fallback) {
            found = gallery(GALLERIES.get(0), base);
        }
        List<JsonObject> views = found.stream().map(catalogue::searchView).collect(Collectors.toList());
        JsonObject page = page(views, call.qInt("page", 0), call.qInt("size", 10));
        return obj("content", page.get("content"), "gallery", obj("key", key, "name", catalogue.label(key, call.q("lang"))),
                "sebAnaAlgoCode", "LOCAL_" + key, "sebAnaAlgoVersion", "1", "fallback", fallback);
    }

    /** The first recipes of each gallery, each marked with its gallery and whether a notebook holds it. */
    Object mixedGalleries(Call call) {
        List<JsonObject> base = filter(catalogue.recipes.values(), call.json(), call, null, false, null);
        Set<String> seen = new LinkedHashSet<>();
        JsonArray content = new JsonArray();
        for (String key : GALLERIES) {
            gallery(key, base).stream().filter(r -> seen.add(str(r, "top"))).limit(3).forEach(r -> {
                JsonObject view = catalogue.searchView(r);
                view.add("gallery", obj("key", key, "sebAnaAlgoCode", "LOCAL_" + key, "sebAnaAlgoVersion", "1", "fallback", false));
                view.addProperty("isInUserCollection", user.inNotebooks(str(r, "top")));
                content.add(view);
            });
        }
        return obj("content", content);
    }

    /** ALL: brand recipes by rating; SEASONALITY: those of the current month; COLLAB: by collectors. */
    private List<JsonObject> gallery(String key, List<JsonObject> base) {
        int month = LocalDate.now().getMonthValue();
        List<JsonObject> list = new ArrayList<>(base);
        if (key.equals("GALLERY_COLLAB_ALL")) {
            list.sort(Comparator.comparingInt((JsonObject r) -> catalogue.community(r).get("collectors").getAsInt()).reversed());
            return group(list, "top");
        }
        list.removeIf(r -> key.equals("GALLERY_CONTENT_ALL") ? !"BRAND".equals(str(r, "type"))
                : !strings(r.get("seasons")).contains(String.valueOf(month)));
        list.sort(Comparator.comparingDouble((JsonObject r) -> catalogue.community(r).get("rating").getAsDouble()).reversed());
        return group(list, "top");
    }
}
