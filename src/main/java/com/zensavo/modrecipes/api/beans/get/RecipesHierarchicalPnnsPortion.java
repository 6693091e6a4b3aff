/*
 * Forms one node of a tree of portions: each node names its group, a recommended portion and a
 * frequency, and holds a list of child nodes of its own type. RecipesNutrition holds the top level
 * of this tree, and the child lists repeat the same structure to whatever depth the answer sends.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesHierarchicalPnnsPortion extends RealmObject {

    @SerializedName("hierarchicalPnnsGroup")
    private RecipesHierarchicalPnnsGroup hierarchicalPnnsGroup;
    @SerializedName("recommendedPortion")
    private RecipesRecommendedPortion recommendedPortion;
    @SerializedName("frequency")
    private RecipesFrequency frequency;
    /**
     * Null on nodes whose JSON lacks the field, so a recursive walk must stop on null as well as
     * on an empty list; Realm stores each child as its own linked object under the parent.
     */
    @SerializedName("hierarchicalPnnsPortions")
    private RealmList<RecipesHierarchicalPnnsPortion> hierarchicalPnnsPortions;
    /** The portions of the group that the recipe holds. */
    @SerializedName("quantity")
    private double quantity;

    public RecipesHierarchicalPnnsGroup getHierarchicalPnnsGroup() {
        return hierarchicalPnnsGroup;
    }

    public void setHierarchicalPnnsGroup(RecipesHierarchicalPnnsGroup hierarchicalPnnsGroup) {
        this.hierarchicalPnnsGroup = hierarchicalPnnsGroup;
    }

    public RecipesRecommendedPortion getRecommendedPortion() {
        return recommendedPortion;
    }

    public void setRecommendedPortion(RecipesRecommendedPortion recommendedPortion) {
        this.recommendedPortion = recommendedPortion;
    }

    public RecipesFrequency getFrequency() {
        return frequency;
    }

    public void setFrequency(RecipesFrequency frequency) {
        this.frequency = frequency;
    }

    public RealmList<RecipesHierarchicalPnnsPortion> getHierarchicalPnnsPortions() {
        return hierarchicalPnnsPortions;
    }

    public void setHierarchicalPnnsPortions(RealmList<RecipesHierarchicalPnnsPortion> hierarchicalPnnsPortions) {
        this.hierarchicalPnnsPortions = hierarchicalPnnsPortions;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }
}
