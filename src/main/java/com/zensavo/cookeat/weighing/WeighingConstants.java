/*
 * Decides whether the scale can weigh an ingredient's unit by matching the unit's key against a
 * fixed set.
 */
package com.zensavo.cookeat.weighing;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The units a kitchen scale weighs in: those that WeighingUtils converts from and to grams.
 */
public final class WeighingConstants {

    /**
     * Keys are compared as exact strings, and a HashSet keeps each lookup constant time.
     */
    private static final Set<String> WEIGHING_UNIT_KEYS = new HashSet<>(Arrays.asList(
            "UNIT_14", "UNIT_22", "UNIT_27", "UNIT_32", "UNIT_34", "UNIT_35", "UNIT_39", "UNIT_54", "UNIT_56", "UNIT_95"));

    private WeighingConstants() {
    }

    public static boolean isWeighingUnit(IngredientUnit unit) {
        // A null unit counts as not weighable instead of throwing.
        return unit != null && WEIGHING_UNIT_KEYS.contains(unit.getKey());
    }
}
