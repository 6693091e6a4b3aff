/*
 * Static helpers that find facet entries in a search response and turn a recipe into a display
 * result. A facet is chosen by name, and a classification string is mapped to its facet entry by
 * the prefix it starts with. They also provide a sentinel "all" entry, which callers append to
 * facet lists and skip when filtering, and a formatter that joins summary parts with bullets.
 */
package com.zensavo.modrecipes.ui.foodcooking.detail;

import android.text.TextUtils;

import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.api.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.api.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.api.foodcooking.detail.FoodCookingFacetType;
import com.zensavo.modrecipes.ui.foodcooking.detail.adapter.FoodCookingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FoodCookingUtils {

    private static final String FAKE_FACET_VALUE_ALL_KEY = "FAKE_FACET_VALUE_ALL_KEY";

    public static boolean isFakeAllFacetValueKey(String value) {
        return FAKE_FACET_VALUE_ALL_KEY.equalsIgnoreCase(value);
    }

    /**
     * Facet names are compared with the type's key ignoring case, and the first match wins. Null
     * is returned for null or empty input or when no facet matches.
     */
    public static List<RecipesEntry> getFacetEntries(FoodCookingFacetType type, List<RecipesFacets> facets) {
        if (facets == null || facets.isEmpty()) {
            return null;
        }
        for(RecipesFacets facet:facets){
            if (type.getKey().equalsIgnoreCase(facet.getFacet())){
                return facet.getEntries();
            }
        }
        return null;
    }


    public static RecipesEntry getFacetEntry(String key, List<RecipesFacets> facets) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        List<RecipesEntry> facetEntries = new ArrayList<>();
        // Prefixes are tested in this order and the first match picks the facet. A key matching
        // none leaves the empty list, so the method returns null. Yield has no branch here.
        if (key.startsWith(FoodCookingFacetType.FRESHNESS.getClassificationKey())) {
            facetEntries = getFacetEntries(FoodCookingFacetType.FRESHNESS, facets);
        } else if (key.startsWith(FoodCookingFacetType.CUTTING.getClassificationKey())) {
            facetEntries = getFacetEntries(FoodCookingFacetType.CUTTING, facets);
        } else if (key.startsWith(FoodCookingFacetType.COOKING.getClassificationKey())) {
            facetEntries = getFacetEntries(FoodCookingFacetType.COOKING, facets);
        } else if (key.startsWith(FoodCookingFacetType.COOKING_MODE.getClassificationKey())) {
            facetEntries = getFacetEntries(FoodCookingFacetType.COOKING_MODE, facets);
        }
        if (facetEntries == null) {
            return null;
        }
        for (RecipesEntry entry : facetEntries) {
            // Matches by substring, not equality: the first entry whose key contains the
            // classification string is returned.
            if (entry.getKey().contains(key)) {
                return entry;
            }
        }
        return null;
    }

    public static String getClassificationKey(List<String> classifications, FoodCookingFacetType type) {
        if (classifications == null) {
            return null;
        }
        for (String classification : classifications) {
            // Returns the first classification that starts with the type's prefix, or null.
            // Feeding that null into getFacetEntry also yields null.
            if (classification.startsWith(type.getClassificationKey())) {
                return classification;
            }
        }
        return null;
    }

    public static FoodCookingResult transformToFoodCookingResult(RecipesSearchRecipe recipe, List<RecipesFacets> facets) {
        FoodCookingResult foodCookingResult = new FoodCookingResult();
        foodCookingResult.setRecipeId(recipe.getIdentifier().getFunctionalId());
        foodCookingResult.setIngredientName(recipe.getTitle());

        RecipesEntry cookingModeEntry = getFacetEntry(getClassificationKey(recipe.getClassifications(), FoodCookingFacetType.COOKING_MODE), facets);
        if (cookingModeEntry != null) {
            foodCookingResult.setCookingModeName(cookingModeEntry.getValue());
            foodCookingResult.setCookingModeFacetKey(cookingModeEntry.getKey());
            foodCookingResult.setCookingModeFacetPicto(cookingModeEntry.getExternalKey());
        }
        // A recipe with no durations gets a cooking time of 0.
        foodCookingResult.setCookingTime(recipe.getDurations() == null ? 0 : recipe.getDurations().getTotalTime());
        foodCookingResult.setCookingModeDescription(recipe.getTips());

        RecipesEntry recipesEntry = getFacetEntry(getClassificationKey(recipe.getClassifications(), FoodCookingFacetType.FRESHNESS), facets);
        if (recipesEntry != null) {
            foodCookingResult.setFacetFreshness(recipesEntry.getValue());
        }

        recipesEntry = getFacetEntry(getClassificationKey(recipe.getClassifications(), FoodCookingFacetType.CUTTING), facets);
        if (recipesEntry != null) {
            foodCookingResult.setFacetCutting(recipesEntry.getValue());
        }

        recipesEntry = getFacetEntry(getClassificationKey(recipe.getClassifications(), FoodCookingFacetType.COOKING), facets);
        if (recipesEntry != null) {
            foodCookingResult.setFacetCooking(recipesEntry.getValue());
        }
        if (recipe.getYield() != null) {
            // Yield is built from the recipe itself, not from the facets; a quantity of 250.0
            // gives "250" followed by a space and the abbreviation.
            foodCookingResult.setFacetYield(format(recipe.getYield().getQuantity()) + " " + recipe.getYield().getAbbreviation());
        }
        return foodCookingResult;
    }

    private static String format(float value) {
        // Whole values are printed without decimals, for example 2.0 gives "2", while 2.5 keeps
        // its fraction as "2.5".
        long longValue = (long) value;
        if (value == longValue)
            return String.format(Locale.ROOT, "%d", longValue);
        else
            return String.format("%s", value);
    }

    public static RecipesEntry createFakeAllFacetEntry() {
        RecipesEntry fakeAllEntry = new RecipesEntry();
        // Only the key is set, so the sentinel entry's other fields keep their defaults.
        fakeAllEntry.setKey(FAKE_FACET_VALUE_ALL_KEY);
        return fakeAllEntry;
    }

    /**
     * Joins the non-empty parts in the order freshness, cutting, cooking, yield, with " • " placed
     * only between parts. For example, freshness "Fresh", an empty cutting, and cooking "Steamed"
     * give "Fresh • Steamed". All four empty give an empty string.
     */
    public static String buildSummaryString(String freshness, String cutting, String cooking, String yield) {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(freshness)) {
            builder.append(freshness);
        }
        if (!TextUtils.isEmpty(cutting)) {
            if (builder.length() > 0) {
                builder.append(" • ");
            }
            builder.append(cutting);
        }
        if (!TextUtils.isEmpty(cooking)) {
            if (builder.length() > 0) {
                builder.append(" • ");
            }
            builder.append(cooking);
        }
        if (!TextUtils.isEmpty(yield)) {
            if (builder.length() > 0) {
                builder.append(" • ");
            }
            builder.append(yield);
        }

        return builder.toString();
    }
}
