/*
 * Turns a recipe step's cooking duration for an appliance group into whole seconds for the
 * cookingconnect addon.
 */
package com.zensavo.cookeat.addons.cookingconnect;

import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.utils.RecipesUtils;

/**
 * The Cooking Connect's step values.
 */
public final class CopUtils {

    private CopUtils() {
    }

    /**
     * @return the step's cooking duration for the appliance group, in seconds, or -1 without one
     */
    public static long getStepDuration(RecipesStep step, String applianceGroupId) {
        // Math.round goes to the nearest second, with halves rounding upward: 89.5 gives 90.
        return Math.round(RecipesUtils.getCookingDuration(step, applianceGroupId));
    }
}
