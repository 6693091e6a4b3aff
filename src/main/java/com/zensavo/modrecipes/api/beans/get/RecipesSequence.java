/*
 * Pairs an appliance group with the operations done with it, as Gson reads them from the keys
 * applianceGroup and operations; Realm keeps the operations as a RealmList.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesSequence extends RealmObject {

    @SerializedName("applianceGroup")
    private RecipesApplianceGroup applianceGroup;
    @SerializedName("operations")
    private RealmList<RecipesOperation> operations;

    public RecipesApplianceGroup getApplianceGroup() {
        return applianceGroup;
    }

    public void setApplianceGroup(RecipesApplianceGroup applianceGroup) {
        this.applianceGroup = applianceGroup;
    }

    /**
     * Null when the answer has no operations key; otherwise the list keeps the order of the JSON
     * array.
     */
    public RealmList<RecipesOperation> getOperations() {
        return operations;
    }

    public void setOperations(RealmList<RecipesOperation> operations) {
        this.operations = operations;
    }
}
