/*
 * Gson reads the packs from the answer's content key. There is no setter, so only deserialization
 * fills the list, and it stays null when the key is missing.
 */
package com.zensavo.modrecipes.api.beans.search.body;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.api.beans.get.RecipesPack;

import java.util.List;

/**
 * The answer of a packs search: the packs found.
 */
public class RecipesPacksBody {

    @SerializedName("content")
    private List<RecipesPack> recipesPackItems;

    public List<RecipesPack> getRecipesPackItems() {
        return recipesPackItems;
    }
}
