/*
 * Groups three strings read from same-named JSON fields; RecipesRecipe and RecipesIngredient each
 * hold one, and any of the three is null when the answer omits it.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesFid extends RealmObject {

    @SerializedName("functionalId")
    private String functionalId;
    @SerializedName("sourceSystem")
    private String sourceSystem;
    /**
     * version is kept as text, so equals or compareTo work on characters: "10" sorts before "9".
     */
    @SerializedName("version")
    private String version;

    public String getFunctionalId() {
        return functionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
