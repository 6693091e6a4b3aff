/*
 * Holds one recipe unit: a key fixed at construction, which UnitCodeMapper switches on, and
 * display texts filled in afterwards through setters.
 */
package com.zensavo.cookeat.kitchenscale.data;

/**
 * The unit an ingredient is weighed in, as the recipes name it (key such as UNIT_27 for grams).
 */
public class IngredientUnit {

    private final String mKey;
    /**
     * This stays null until it is set. WeighingRecipeIngredientItemMapper shows the abbreviation
     * when there is one and falls back to this name.
     */
    private String mName;
    private String mAbbreviation;
    private String mPluralName;

    public IngredientUnit(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAbbreviation() {
        return mAbbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        mAbbreviation = abbreviation;
    }

    public String getPluralName() {
        return mPluralName;
    }

    public void setPluralName(String pluralName) {
        mPluralName = pluralName;
    }
}
