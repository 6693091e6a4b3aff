/*
 * Static helpers that read a recipe from the Cookeo's point of view. A step counts for the
 * appliance only when it has a first program. Its program and duration come from that program and
 * from the DURATION parameter of its first sequence. Recipe and pack keys are reduced to the
 * trailing number the appliance reports, which is also how CookeoRecipeHolder compares recipes.
 * The step lookups share getStep, which turns every bad index or missing recipe into null.
 */
package com.zensavo.cookeat.addons.cookeo;

import android.text.TextUtils;

import com.zensavo.modrecipes.api.beans.get.RecipesBinary;
import com.zensavo.modrecipes.api.beans.get.RecipesOperation;
import com.zensavo.modrecipes.api.beans.get.RecipesPack;
import com.zensavo.modrecipes.api.beans.get.RecipesProgram;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesSequence;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.utils.RecipesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cookeo rules on recipes: which steps the appliance runs, their program and duration, and the
 * numeric ids the appliance knows recipes and packs by.
 */
public final class CookeoUtils {

    /**
     * Anchored with $, so only digits at the very end of the id match.
     */
    private static final Pattern TRAILING_DIGITS = Pattern.compile("(\\d+)$");

    private CookeoUtils() {
    }

    /**
     * The appliance knows a recipe or pack by the number that ends its functional id, without
     * leading zeros ("PRV_0042" gives "42"); an id with no such number is given back as it is.
     */
    public static String extractStringIdFromDCPId(String dcpId) {
        // dcpId must not be null, since Pattern.matcher throws on null. A trailing number too
        // large for a long makes parseLong throw NumberFormatException.
        Matcher matcher = TRAILING_DIGITS.matcher(dcpId);
        return matcher.find() ? String.valueOf(Long.parseLong(matcher.group(1))) : dcpId;
    }

    /**
     * The steps the appliance runs: those with a program.
     */
    public static List<RecipesStep> getApplicationSteps(RecipesRecipe recipe) {
        List<RecipesStep> steps = new ArrayList<>();
        if (recipe != null && recipe.getSteps() != null) {
            for (RecipesStep step : recipe.getSteps()) {
                // Recipe order is kept, so the n-th entry is the n-th step with a program.
                if (step.getFirstProgram() != null) {
                    steps.add(step);
                }
            }
        }
        return steps;
    }

    public static boolean isCookeoStep(RecipesRecipe recipe, int stepIndex) {
        RecipesStep step = getStep(recipe, stepIndex);
        return step != null && step.getFirstProgram() != null;
    }

    public static boolean isFirstCookeoStep(RecipesRecipe recipe, int stepIndex) {
        if (!isCookeoStep(recipe, stepIndex)) {
            return false;
        }
        // Example: when step 0 has no program and steps 1 and 2 have one, step 1 is the first and
        // step 2 is not.
        for (int i = 0; i < stepIndex; i++) {
            if (isCookeoStep(recipe, i)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLastKeepWarmStep(RecipesRecipe recipe, int stepIndex) {
        CookeoConstants.Program program = getProgramFromStep(getStep(recipe, stepIndex));
        // A null recipe gives a null step and so a null program, which stops the check before
        // recipe.getSteps() is read.
        return program != null && program.isKeepWarm() && stepIndex == recipe.getSteps().size() - 1;
    }

    public static CookeoConstants.Program getProgramFromStep(RecipesStep step) {
        RecipesProgram program = step != null ? step.getFirstProgram() : null;
        return program != null && program.getKey() != null ? CookeoConstants.Program.Companion.getProgramFromTechnicalName(program.getKey()) : null;
    }

    public static String getProgramNameFromStep(RecipesStep step) {
        RecipesProgram program = step != null ? step.getFirstProgram() : null;
        return program != null ? program.getName() : null;
    }

    /**
     * The first DURATION of the step's first sequence, in seconds; -1 when the step has none.
     */
    public static float getCookingDuration(RecipesStep step) {
        if (step == null || step.getSequences() == null || step.getSequences().isEmpty()) {
            return -1;
        }
        RecipesSequence sequence = step.getSequences().first();
        if (sequence.getOperations() != null) {
            for (RecipesOperation operation : sequence.getOperations()) {
                // A step with no parameters gives the empty string and is passed over. The first
                // operation with a non-empty DURATION decides, and later ones are not read.
                String duration = operation.getParameters() != null ? RecipesUtils.findParameterValue(operation.getParameters(), "DURATION") : "";
                if (!TextUtils.isEmpty(duration)) {
                    return RecipesUtils.parseFloatOrZero(duration);
                }
            }
        }
        return -1;
    }

    /**
     * The recipe running on the appliance can be followed when the binary it came from is at hand:
     * the pack's when the appliance names a pack (the pack's id matching), else the recipe's own,
     * and the appliance gave its version.
     */
    public static boolean isCookeoRecipeUpToDate(Integer version, String packId, Integer packVersion,
                                                 RecipesBinary binary, RecipesPack pack, RecipesBinary packBinary) {
        if (version == null) {
            return false;
        }
        // A pack version above 0 means a pack, and the recipe's own binary is then ignored.
        // Example: a pack key ending in "007" matches a packId of "7".
        if (packVersion != null && packVersion > 0) {
            return pack != null && packBinary != null && pack.getKey() != null
                    && extractStringIdFromDCPId(pack.getKey()).equals(packId);
        }
        return binary != null;
    }

    private static RecipesStep getStep(RecipesRecipe recipe, int stepIndex) {
        // Covers every way of not having the step, so callers only need to check for null.
        if (recipe == null || recipe.getSteps() == null || stepIndex < 0 || stepIndex >= recipe.getSteps().size()) {
            return null;
        }
        return recipe.getSteps().get(stepIndex);
    }
}
