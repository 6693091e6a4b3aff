/*
 * Answers whether recipes, steps or ingredient lists contain ingredients measured in a weighing
 * unit, converts weights between grams and the unit keyed by an IngredientUnit, and checks whether
 * a gram weight falls within a percentage band around a target. The recipe and step overloads both
 * delegate to the list overload, which converts each RecipesIngredient and tests its unit through
 * WeighingConstants. The two conversion methods use the same factor per unit key, dividing to
 * reach grams and multiplying to leave them, so each undoes the other. No state is kept; every
 * method is static.
 */
package com.zensavo.cookeat.weighing.utils;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.WeighingConstants;
import com.zensavo.modrecipes.api.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;

import java.math.BigDecimal;
import java.util.List;

/**
 * Utility class for weighing mod
 */
public class WeighingUtils {

    /**
     * Private so the static helpers are never instantiated.
     */
    private WeighingUtils() {
    }

    public static boolean hasWeightibleIngredient(RecipesRecipe pRecipe) {
        if (pRecipe == null) {
            return false;
        }
        List<RecipesIngredient> ingredients = pRecipe.getIngredients();
        return hasWeightibleIngredient(ingredients);
    }

    public static boolean hasWeightibleIngredient(RecipesStep pStep) {
        if (pStep == null) {
            return false;
        }
        List<RecipesIngredient> ingredients = pStep.getIngredients();
        return hasWeightibleIngredient(ingredients);
    }

    /**
     * A null or empty list gives false; otherwise it returns true as soon as one converted
     * ingredient is weighable, without converting the rest.
     */
    public static boolean hasWeightibleIngredient(List<RecipesIngredient> pIngredients) {
        if (pIngredients != null) {
            for (RecipesIngredient pIngredient : pIngredients) {
                WeighingIngredient weighingIngredient = WeighingIngredient.fromRecipeIngredient(pIngredient);
                if (isWeightibleIngredient(weighingIngredient)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only the unit decides weighability; a null ingredient is treated as not weighable.
     */
    public static boolean isWeightibleIngredient(WeighingIngredient pIngredient) {
        return pIngredient != null && WeighingConstants.isWeighingUnit(pIngredient.getUnit());
    }

    /**
     * The target quantity is first brought into grams with the ingredient's own unit, so both
     * values compared are in grams.
     */
    public static boolean isIngredientInRange(WeighingIngredient pIngredient, float pRangePercentage) {
        float quantityGramme = convertWeightValueFromUnitToGram(pIngredient.getTargetQuantity(), pIngredient.getUnit());
        return isInIngredientRange(pIngredient.getWeighingQuantityGram(), quantityGramme, pRangePercentage);
    }

    /**
     * Units not accepted by WeighingConstants come back unchanged. For a listed key the value is
     * divided by its factor, e.g. 0.5 with factor 0.001 gives 500.
     */
    public static float convertWeightValueFromUnitToGram(float weightValue, IngredientUnit ingredientUnit) {
        if (!WeighingConstants.isWeighingUnit(ingredientUnit)) {
            return weightValue;
        }

        // unit keys not listed keep the value unchanged
        switch (ingredientUnit.getKey()) {
            case "UNIT_56":
            case "UNIT_32":
                // The double literal makes the division run in double before BigDecimal narrows
                // the result back to float.
                return new BigDecimal(weightValue / 0.001).floatValue();
            case "UNIT_54":
                return new BigDecimal(weightValue / 1000.0).floatValue();
            case "UNIT_34":
            case "UNIT_95":
                return new BigDecimal(weightValue / 0.002204623).floatValue();
            case "UNIT_22":
                return new BigDecimal(weightValue / 0.01).floatValue();
            case "UNIT_14":
                return new BigDecimal(weightValue / 0.1).floatValue();
            case "UNIT_35":
                return new BigDecimal(weightValue / 1.0).floatValue();
            case "UNIT_39":
                return new BigDecimal(weightValue / 0.03527396195).floatValue();
            default:
                break;
        }

        return weightValue;
    }

    /**
     * Mirror of the gram conversion: the same factor multiplies instead, e.g. 500 with factor
     * 0.001 gives 0.5.
     */
    public static float convertWeightValueFromGramToUnit(float weightValue, IngredientUnit ingredientUnit) {
        if (!WeighingConstants.isWeighingUnit(ingredientUnit)) {
            return weightValue;
        }

        // unit keys not listed keep the value unchanged
        switch (ingredientUnit.getKey()) {
            case "UNIT_56":
            case "UNIT_32":
                return new BigDecimal(weightValue * 0.001).floatValue();
            case "UNIT_54":
                return new BigDecimal(weightValue * 1000.0).floatValue();
            case "UNIT_34":
            case "UNIT_95":
                return new BigDecimal(weightValue * 0.002204623).floatValue();
            case "UNIT_22":
                return new BigDecimal(weightValue * 0.01).floatValue();
            case "UNIT_14":
                return new BigDecimal(weightValue * 0.1).floatValue();
            case "UNIT_35":
                return new BigDecimal(weightValue * 1.0).floatValue();
            case "UNIT_39":
                return new BigDecimal(weightValue * 0.03527396195).floatValue();
            default:
                break;
        }

        return weightValue;
    }

    /**
     * The band is inclusive and scales with the target: pCurrentVal 200 and pRangePercentage 10
     * give rangeMark 20, so weights from 180 to 220 pass.
     */
    public static boolean isInIngredientRange(float pWeight, float pCurrentVal, float pRangePercentage) {
        float rangeMark = pCurrentVal * (pRangePercentage / 100);
        return pCurrentVal - rangeMark <= pWeight && pWeight <= pCurrentVal + rangeMark;
    }

}
