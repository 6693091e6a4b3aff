/*
 * Turns weighing ingredients into RecipeIngredientItem rows, each with a single built description
 * string. The list overload maps every element through the single-item overload, in order.
 */
package com.zensavo.cookeat.recipe.detail.block.ingredients.mapper;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.ui.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the recipe detail's ingredient rows of ingredients to weigh: the quantity the recipe asks
 * for, its unit and name, marked once weighed; a weight off the target's range is shown beside it.
 */
public final class WeighingRecipeIngredientItemMapper {

    private static final String WEIGHED_MARK = "\u2713 ";

    private WeighingRecipeIngredientItemMapper() {
    }

    public static List<RecipeIngredientItem> from(List<WeighingIngredient> ingredients, float rangePercent) {
        List<RecipeIngredientItem> items = new ArrayList<>();
        // A null list gives an empty one. Elements must be non-null, because the single-item
        // overload reads them without a check.
        if (ingredients != null) {
            for (WeighingIngredient ingredient : ingredients) {
                items.add(from(ingredient, rangePercent));
            }
        }
        return items;
    }

    public static RecipeIngredientItem from(WeighingIngredient ingredient, float rangePercent) {
        StringBuilder description = new StringBuilder();
        if (ingredient.isAlreadyWeighed()) {
            description.append(WEIGHED_MARK);
        }
        float quantity = ingredient.getTargetQuantity();
        // Whole quantities drop the decimal part: 250.0 becomes "250", while 1.5 stays "1.5".
        description.append(quantity == (long) quantity ? String.valueOf((long) quantity) : String.valueOf(quantity));
        IngredientUnit unit = ingredient.getUnit();
        // The abbreviation wins over the name. With no unit, or a unit with neither text, no unit
        // is written.
        String unitName = unit == null ? null : unit.getAbbreviation() != null ? unit.getAbbreviation() : unit.getName();
        if (unitName != null) {
            description.append(' ').append(unitName);
        }
        if (ingredient.getNameDisplayed() != null) {
            description.append(' ').append(ingredient.getNameDisplayed());
        }
        // Zero grams means not weighed yet, so the range check is skipped. Example: target 250 g,
        // weighed 240, and WeighingUtils finds 240 outside the range; a weighed row then reads
        // WEIGHED_MARK followed by "250 g Flour (240 g)".
        if (ingredient.getWeighingQuantityGram() > 0 && !WeighingUtils.isIngredientInRange(ingredient, rangePercent)) {
            description.append(" (").append(ingredient.getWeighingQuantityGram()).append(" g)");
        }
        return new RecipeIngredientItem(ingredient.getFunctionalId(), description.toString(), null, false);
    }
}
