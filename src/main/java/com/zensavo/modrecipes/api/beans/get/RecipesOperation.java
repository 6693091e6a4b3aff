/*
 * Pairs one program with the list of parameters it runs with; each parameter is a commonKey and a
 * string value. A missing program reads as null, and a missing parameter list reads as null rather
 * than empty.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesOperation extends RealmObject {

    @SerializedName("program")
    private RecipesProgram program;
    @SerializedName("parameters")
    private RealmList<RecipesParameter> parameters;

    public RecipesProgram getProgram() {
        return program;
    }

    public void setProgram(RecipesProgram program) {
        this.program = program;
    }

    public RealmList<RecipesParameter> getParameters() {
        return parameters;
    }

    public void setParameters(RealmList<RecipesParameter> parameters) {
        this.parameters = parameters;
    }
}
