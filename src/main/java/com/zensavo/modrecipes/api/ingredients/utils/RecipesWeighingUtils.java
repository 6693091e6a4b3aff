/*
 * Holds unit key constants and a helper that takes a percentage of an integer and rounds the
 * result up.
 */
package com.zensavo.modrecipes.api.ingredients.utils;

public class RecipesWeighingUtils {

    public static final String KEY_UNIT_MG = "UNIT_54";
    public static final String KEY_UNIT_G = "UNIT_27";
    public static final String KEY_UNIT_KG = "UNIT_56";
    public static final String KEY_UNIT_CL = "UNIT_14";
    public static final String KEY_UNIT_DL = "UNIT_22";
    public static final String KEY_UNIT_ML = "UNIT_35";
    public static final String KEY_UNIT_L = "UNIT_32";

    public static final String KEY_UNIT_OZ = "UNIT_95";
    public static final String KEY_UNIT_FL_OZ = "UNIT_39";
    public static final String KEY_UNIT_LB = "UNIT_34";

    private RecipesWeighingUtils() {

    }

    /**
     * Treats range as a percentage and rounds up. For example, 25 with range 50 gives ceil(12.5) =
     * 13, and 40 with range 50 gives 20. The product is computed in float and then widened to
     * double for ceil.
     */
    public static double getCalculatedValueFromRange(int valueToAdjust, float range) {
        return Math.ceil(valueToAdjust * (range / 100.0f));
    }

}
