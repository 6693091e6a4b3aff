/*
 * Derives a food-cooking variant of a recipes search body and leaves the original untouched. The
 * body is deep-copied by writing it through Java serialization into a byte array and reading it
 * back, and only the copy is adjusted. The copy's food-cooking classification filter becomes an
 * inclusion, its sort becomes relevance, and name-plus-parent-name ingredient filters narrow to
 * name only. Every object reachable from the body must be Serializable for the copy to succeed.
 */
package com.zensavo.modrecipes.api.beans.search.body.helpers;

import com.zensavo.modrecipes.api.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.api.beans.search.body.RecipesNestedFieldFilters;
import com.zensavo.modrecipes.api.beans.search.body.RecipesNestedFieldFiltersGroup;
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.api.search.body.model.NestedFieldFiltersFieldType;
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import timber.log.Timber;

/**
 * Builds a copy of a RecipesSearchBody adapted to food cooking recipes.
 */
public class FoodCookingRecipesSearchBodyHelper {

    private FoodCookingRecipesSearchBodyHelper() {
        //forbid to instantiate
    }

    /**
     * Returns null, after logging, when the copy fails for any reason. Only the copy is guarded,
     * so an exception from setFoodCooking reaches the caller.
     */
    public static RecipesSearchBody copyForFoodCooking(RecipesSearchBody recipesSearchBody) {
        final RecipesSearchBody newSearchBody;
        try {
            newSearchBody = cloneThroughSerialize(recipesSearchBody);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
        setFoodCooking(newSearchBody);
        return newSearchBody;
    }

    private static void setFoodCooking(RecipesSearchBody recipesSearchBody) {
        // Filter only recipes tagged for food cooking
        for (RecipesFieldFilter fieldFilter : recipesSearchBody.getFieldFilters()) {
            // Matched case-insensitively, so the field gets its type set whatever its letter case.
            if ("classifications.key_FOOD_COOKING".equalsIgnoreCase(fieldFilter.getField())) {
                fieldFilter.setType("inclusion");
            }
        }
        // Sort by relevance
        SearchBodyUtils.setSortType(recipesSearchBody, RecipesSearchSortType.RELEVANCE);

        // Replace the name/parent name nested field filters of selected ingredients with name only
        final List<RecipesNestedFieldFiltersGroup> selectedGroups = recipesSearchBody.getIngredientsSelectedNestedFieldFiltersGroups();
        for (RecipesNestedFieldFiltersGroup group : selectedGroups) {
            // Within each group only the first nested filter whose fields match is rewritten; the
            // break leaves any later matching filters in that group unchanged.
            for (RecipesNestedFieldFilters nestedFieldFilters : group.getRecipesNestedFieldFilters()) {
                final List<String> fields = nestedFieldFilters.getFields();
                if (areListsEqual(NestedFieldFiltersFieldType.NAME_PARENT_NAME.getValues(), fields)) {
                    nestedFieldFilters.withFields(NestedFieldFiltersFieldType.NAME.getValues());
                    break;
                }
            }
        }
    }

    /**
     * Compares by size and containment and ignores order, so [a, b] matches [b, a]; null on either
     * side gives false. With duplicates it can still pass, e.g. list1 [a, b] against list2 [a, a].
     */
    private static boolean areListsEqual(List<String> list1, List<String> list2) {
        return list1 != null && list2 != null && list1.size() == list2.size() && list1.containsAll(list2);
    }

    private static RecipesSearchBody cloneThroughSerialize(RecipesSearchBody source) throws Exception {
        final ByteArrayOutputStream bis = new ByteArrayOutputStream();
        serializeToOutputStream(source, bis);

        // The bytes are read after serializeToOutputStream has closed its stream. Closing a
        // ByteArrayOutputStream has no effect, so toByteArray still returns every written byte.
        final byte[] bytes = bis.toByteArray();
        final RecipesSearchBody clonedObject;
        final ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(bytes));
        clonedObject = (RecipesSearchBody) stream.readObject();
        return clonedObject;
    }

    private static void serializeToOutputStream(Serializable source, OutputStream out) throws IOException {
        try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
            oos.writeObject(source);
            oos.flush();
        }
    }

}
