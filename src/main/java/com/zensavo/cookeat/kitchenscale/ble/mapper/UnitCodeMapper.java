/*
 * Translates between the recipe unit keys that IngredientUnit carries and the scale's KsActiveUnit
 * values. One direction turns a key into the scale's integer unit code; the other turns the enum
 * back into a key string. The two are not inverses, because several keys share one scale unit and
 * each scale unit maps back to a single key.
 */
package com.zensavo.cookeat.kitchenscale.ble.mapper;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale.KsActiveUnit;
import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;

/**
 * Maps the recipes' weighing units (see WeighingUtils' factors) to the units the kitchen scale
 * shows, and back.
 */
public final class UnitCodeMapper {

    /**
     * These are the keys the reverse mapping returns. The forward switch matches the same strings
     * written out as literals, plus UNIT_32 and UNIT_95, which have no constant here.
     */
    private static final String UNIT_GRAM = "UNIT_27";
    private static final String UNIT_MILLILITRE = "UNIT_35";
    private static final String UNIT_KILOGRAM = "UNIT_56";
    private static final String UNIT_CENTILITRE = "UNIT_14";
    private static final String UNIT_POUND = "UNIT_34";
    private static final String UNIT_OUNCE = "UNIT_39";

    private UnitCodeMapper() {
    }

    /**
     * @return the scale's unit code for the ingredient's unit; grams for a unit the scale lacks
     */
    public static int transformIngredientUnitToKitchenScaleUnit(IngredientUnit unit) {
        // The unit and its key must be non-null, since a switch on a null String throws
        // NullPointerException. Any key not listed, UNIT_GRAM's included, falls to the default and
        // gives grams.
        switch (unit.getKey()) {
            case "UNIT_56":
            case "UNIT_32":
                return KsActiveUnit.KG.getUnitCode();
            case "UNIT_14":
                return KsActiveUnit.CL.getUnitCode();
            case "UNIT_35":
                return KsActiveUnit.ML.getUnitCode();
            case "UNIT_34":
            case "UNIT_95":
                return KsActiveUnit.LB_OZ.getUnitCode();
            case "UNIT_39":
                return KsActiveUnit.FL_OZ.getUnitCode();
            default:
                return KsActiveUnit.G.getUnitCode();
        }
    }

    /**
     * @return the recipes' unit key for the scale's unit
     */
    public static String transformKitchenScaleUnitToIngredientUnit(KsActiveUnit unit) {
        // Round-trip example: key UNIT_32 goes out as KG's code, but KG comes back as
        // UNIT_KILOGRAM, so the first key is not restored. G and any value not listed give
        // UNIT_GRAM.
        switch (unit) {
            case KG:
                return UNIT_KILOGRAM;
            case CL:
                return UNIT_CENTILITRE;
            case LB_OZ:
                return UNIT_POUND;
            case FL_OZ:
                return UNIT_OUNCE;
            case ML:
                return UNIT_MILLILITRE;
            default:
                return UNIT_GRAM;
        }
    }
}
