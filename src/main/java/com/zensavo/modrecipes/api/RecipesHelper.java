package com.zensavo.modrecipes.api;

import android.content.Context;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.utils.DateUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers reading what kind of recipe a recipe is.
 */
public class RecipesHelper {

    private RecipesHelper() {
    }

    /** Whether the recipe was written by a user (recipe type UGC). */
    public static boolean isUGCRecipe(RecipesRecipe recipe) {
        return recipe.getRecipeType() != null
                && RecipesConstants.RecipeType.UGC.equals(recipe.getRecipeType().getKey());
    }

    /** The rate as shown on a tile, with one decimal (4.5). */
    public static String getRateLabel(float rate) {
        return String.format(Locale.getDefault(), "%.1f", rate);
    }

    /** The rate read out by accessibility services, out of max; no rate yet (0) is said so. */
    public static String getRatingForAccessibility(Context context, float rate, int max) {
        if (rate <= 0) {
            return context.getString(R.string.recipes_rating_none_accessibility);
        }
        return context.getString(R.string.recipes_rating_accessibility, getRateLabel(Math.min(rate, max)), max);
    }

    /** Whether the recipe was published within the days a recipe counts as new. */
    public static boolean isNewRecipe(Context context, RecipesRecipe recipe) {
        return isNewRecipe(context, getPublicationDate(recipe.getPublicationDate()));
    }

    /** Whether the date falls within the days a recipe counts as new; no date is not new. */
    public static boolean isNewRecipe(Context context, Date publicationDate) {
        if (publicationDate == null) {
            return false;
        }
        long newDays = context.getResources().getInteger(R.integer.recipes_new_recipe_days);
        return System.currentTimeMillis() - publicationDate.getTime() <= TimeUnit.DAYS.toMillis(newDays);
    }

    /** The publication date the back end gives (RFC 3339), or null when absent or unreadable. */
    public static Date getPublicationDate(String publicationDate) {
        if (publicationDate == null) {
            return null;
        }
        try {
            return DateUtils.getSimpleDateFormatRFC3339().parse(publicationDate);
        } catch (ParseException e) {
            return null;
        }
    }
}
