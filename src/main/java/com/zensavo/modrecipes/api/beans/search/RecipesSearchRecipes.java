package com.zensavo.modrecipes.api.beans.search;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.api.beans.search.facet.RecipesFacets;
import java.util.List;

/**
 * One page of a recipe search answer (POST /common-api/recipes/search/): the recipes, the paging and the facets asked for.
 */
public class RecipesSearchRecipes {

    @SerializedName("content")
    private List<RecipesSearchRecipe> recipes;
    @SerializedName("page")
    private Page page;
    @SerializedName("facets")
    private List<RecipesFacets> facets;

    public List<RecipesSearchRecipe> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<RecipesSearchRecipe> recipes) {
        this.recipes = recipes;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<RecipesFacets> getFacets() {
        return facets;
    }

    public void setFacets(List<RecipesFacets> facets) {
        this.facets = facets;
    }

    /** Where this page stands: its size and number (from 0), and the totals. */
    public static class Page {

        @SerializedName("size")
        private int size;
        @SerializedName("totalElements")
        private int totalElements;
        @SerializedName("totalPages")
        private int totalPages;
        @SerializedName("number")
        private int number;

        public int getSize() {
            return size;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public int getNumber() {
            return number;
        }
    }
}
