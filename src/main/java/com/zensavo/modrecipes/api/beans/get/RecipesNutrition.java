/*
 * Holds a recipe's nutrition data as two lists: the top level of the
 * RecipesHierarchicalPnnsPortion tree, whose nodes nest further, and a flat list of nutrients.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesNutrition extends RealmObject {

    /**
     * Only the roots sit here; a total over all portions has to recurse into each node's own
     * hierarchicalPnnsPortions list.
     */
    @SerializedName("hierarchicalPnnsPortions")
    private RealmList<RecipesHierarchicalPnnsPortion> hierarchicalPnnsPortions;
    @SerializedName("nutrients")
    private RealmList<RecipesNutrient> nutrients;

    public RealmList<RecipesHierarchicalPnnsPortion> getHierarchicalPnnsPortions() {
        return hierarchicalPnnsPortions;
    }

    public void setHierarchicalPnnsPortions(RealmList<RecipesHierarchicalPnnsPortion> hierarchicalPnnsPortions) {
        this.hierarchicalPnnsPortions = hierarchicalPnnsPortions;
    }

    public RealmList<RecipesNutrient> getNutrients() {
        return nutrients;
    }

    public void setNutrients(RealmList<RecipesNutrient> nutrients) {
        this.nutrients = nutrients;
    }
}
