/*
 * Wraps a single nested RecipesSemanticState under the JSON name "semanticState"; when the answer
 * leaves it out, the getter returns null, so readers check before going deeper.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesDetectedNutrition extends RealmObject {

    @SerializedName("semanticState")
    private RecipesSemanticState semanticState;

    public RecipesSemanticState getSemanticState() {
        return semanticState;
    }

    public void setSemanticState(RecipesSemanticState semanticState) {
        this.semanticState = semanticState;
    }
}
