/*
 * Recipe holder with no device-specific behaviour, built on the shared GSTimerManager instance. It
 * ignores timer start, tick and finish and step changes, never offers the weighing button, and
 * gives no application information for any step.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.addon;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modtimer.GSTimerManager;

import io.reactivex.Single;

/**
 * the default recipe holder is used as default for recipes which don't have a specific recipe
 * holder.
 */
public class DefaultRecipeHolder extends AbsRecipeHolder {
    public static final String DEFAULT_DOMAIN = "";

    protected DefaultRecipeHolder(final long id, final AddonManager addonManager,
                                  final RecipesRecipe cloudRecipe) {
        super(GSTimerManager.getInstance(), id, addonManager, cloudRecipe);
    }

    @Override
    public String getDomain() {
        // With no recipe held, getDomain returns the empty DEFAULT_DOMAIN; otherwise it returns
        // the key of the recipe's domain.
        return mRecipe == null ? DEFAULT_DOMAIN : mRecipe.getDomain().getKey();
    }

    @Override
    protected void onTimerStarted(final long millis) {

    }

    @Override
    protected void onTimerTicked(final long millis) {

    }

    @Override
    protected void onTimerFinished() {

    }

    @Override
    public Single<Boolean> shouldShowWeighingButton(int stepIndex){
        // Emits false for every step, so the weighing button is never offered.
        return Single.just(false);
    }

    @Override
    public void onStepIndexChanged(final RecipesStep step) {
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(final Context context, final int stepIndex) {
        return null;
    }
}
