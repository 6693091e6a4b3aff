/*
 * Static checks and labels for recipes. Type and privacy checks read the keys of nested objects.
 * Binary lookups pick the first entry of an appliance group. Smart-recipe checks count a step's
 * operations through RecipesUtils. Rating and newness come from app resources, which is why those
 * overloads take a Context.
 */
package com.zensavo.modrecipes.api;

import android.content.Context;

import com.zensavo.modrecipes.api.beans.get.RecipesBinary;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.utils.RecipesUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers reading what kind of recipe a recipe is, its binaries and its rating.
 */
public class RecipesHelper {

    private RecipesHelper() {
    }

    /** Whether the recipe was written by a user (recipe type UGC). */
    public static boolean isUGCRecipe(RecipesRecipe recipe) {
        // A recipe without a recipe type is not UGC; the recipe itself must not be null.
        return recipe.getRecipeType() != null && isUGCRecipe(recipe.getRecipeType().getKey());
    }

    public static boolean isUGCRecipe(String recipeType) {
        return RecipesConstants.RecipeType.UGC.equals(recipeType);
    }

    /** Whether only a signed-in user may open the recipe: its privacy level is COMMUNITY, as on its tile. */
    public static boolean isLockableRecipe(RecipesRecipe recipe) {
        // Compares against the value of the COMMUNITY constant, not its name; a missing privacy
        // level is not lockable.
        return recipe.getPrivacyLevel() != null
                && RecipesConstants.PrivacyLevel.COMMUNITY.getValue().equals(recipe.getPrivacyLevel().getKey());
    }

    /** The binary of the appliance group, or null. */
    public static RecipesBinary getBinary(List<RecipesBinary> binaries, String applianceGroup) {
        if (binaries != null && applianceGroup != null) {
            for (RecipesBinary binary : binaries) {
                if (applianceGroup.equals(binary.getApplianceGroup())) {
                    return binary;
                }
            }
        }
        return null;
    }

    public static String getBinaryUrl(List<RecipesBinary> binaries, String applianceGroup) {
        // Reuses getBinary's first-match search, so both methods agree on which binary is used.
        RecipesBinary binary = getBinary(binaries, applianceGroup);
        return binary == null ? null : binary.getUrl();
    }

    /** Whether the step runs more than one operation on the appliance group. */
    public static boolean isMultiOperationStep(RecipesStep step, String applianceGroup) {
        // Two operations for the group give true, one or none give false.
        return RecipesUtils.getOperationsForApplianceGroup(step, applianceGroup).size() > 1;
    }

    /** Whether a step drives the appliance group (the recipe holds its programs). */
    public static boolean isSmartRecipe(List<RecipesStep> steps, String applianceGroup) {
        if (steps != null) {
            for (RecipesStep step : steps) {
                // One step with any operation for the group is enough; a null list is not smart.
                if (!RecipesUtils.getOperationsForApplianceGroup(step, applianceGroup).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The rating with one decimal, e.g. "4.6". */
    public static String getRateLabel(float rate) {
        // Uses the device locale, so the separator varies: 4.56 becomes 4.6 in English and 4,6 in
        // French.
        return String.format(Locale.getDefault(), "%.1f", rate);
    }

    /** The rate read out by accessibility services, out of max; no rate yet (0) is said so. */
    public static String getRatingForAccessibility(Context context, float rate, int max) {
        // Zero or a negative rate counts as unrated.
        if (rate <= 0) {
            return context.getString(R.string.recipes_rating_none_accessibility);
        }
        // The spoken rate is capped at max: a rate of 5.3 with max 5 is read as 5.0 out of 5.
        return context.getString(R.string.recipes_rating_accessibility, getRateLabel(Math.min(rate, max)), max);
    }

    /** Whether the recipe was published within the days a recipe counts as new. */
    public static boolean isNewRecipe(Context context, RecipesRecipe recipe) {
        return isNewRecipe(context, recipe.getPublicationDate());
    }

    /** Whether the date falls within the days a recipe counts as new; no date is not new. */
    public static boolean isNewRecipe(Context context, Date publicationDate) {
        if (publicationDate == null) {
            return false;
        }
        // The window length in days comes from an integer resource and is widened to long for the
        // millisecond conversion.
        long newDays = context.getResources().getInteger(R.integer.recipes_new_recipe_days);
        // Inclusive, so a recipe published exactly newDays ago still counts as new, and a future
        // date gives a negative age, also new. With 14 days, a recipe from 10 days ago is new and
        // one from 15 days ago is not.
        return System.currentTimeMillis() - publicationDate.getTime() <= TimeUnit.DAYS.toMillis(newDays);
    }
}
