/*
 * Runs the step timers for one recipe and broadcasts progress as sticky EventBus events. When the
 * step index changes, a countdown is created if the step's initial duration is positive. Cooking
 * steps take that duration from CopUtils using the appliance group id. Timer callbacks post
 * TimerEvents tagged with the addon id, carrying the time left or 0 at the end, plus a
 * RecipeEvent: COOKING on start and ACTIVE on stop or finish. The recipe is also handed to the
 * weighing manager, and the weighing button is shown only for steps that have weighable
 * ingredients and when a kitchen scale is available.
 */
package com.zensavo.cookeat.addons.cookingconnect.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.addons.cookingconnect.CopUtils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.eventbus.RecipeEvent;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerManager;

import io.reactivex.Single;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class CopRecipeHolder extends AbsRecipeHolder {

    public static final String DOMAIN = "PRO_COP";
    /**
     * Resolved through Koin on the first getValue call.
     */
    private Lazy<WeighingManager> mWeighingManager = KoinJavaComponent.inject(WeighingManager.class);

    CopRecipeHolder(long addonId, AddonManager addonManager, RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), addonId, addonManager, recipe);
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);
        // The weighing manager is given the same recipe right after the base class stores it.
        mWeighingManager.getValue().loadRecipe(recipe);
    }

    @Override
    protected void onStepIndexChanged(RecipesStep newStep) {
        setOnAirAndTimerForStep(newStep);
    }

    private void setOnAirAndTimerForStep(RecipesStep step) {
        long stepTimerValue = getInitialTimerDuration(step);

        // A step whose duration is 0 or less gets no countdown.
        if (stepTimerValue > 0) {
            createCountDownTimer(stepTimerValue);
        }
    }

    @Override
    public Single<Boolean> shouldShowWeighingButton(int stepIndex) {
        // stepIndex must be a valid index into the recipe's steps.
        RecipesStep currentStep = mRecipe.getSteps().get(stepIndex);

        // Returns without querying for a scale when the step has nothing to weigh.
        if (!WeighingUtils.hasWeightibleIngredient(currentStep)) {
            return Single.just(false);
        }

        return WeighingHelper.hasKitchenScale();
    }

    @Override
    protected void onTimerStarted(long timeMillis) {
        // COOKING is posted before the first time value.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(timeMillis);
    }

    @Override
    protected void onTimerFinished() {
        updateWithTimerEnd();
    }

    @Override
    protected void onTimerTicked(long timeLeftMillis) {
        updateWithTimerTick(timeLeftMillis);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerEnd();
    }

    @Override
    protected void startStepTimer() {
        startTimer();
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        AbsAddon addon = getAddon();
        // A missing addon, a missing step type or any non-cooking type falls back to the base
        // class duration.
        if (addon != null
                && step.getType() != null && RecipesStepType.KnownType.COOKING.equals(step.getType().getKnownType())) {
            return CopUtils.getStepDuration(step, addon.getApplianceGroupId());
        }
        return super.getInitialTimerDuration(step);
    }

    private void updateWithTimerTick(long value) {
        EventBus.getDefault().postSticky(new TimerEvent(value, getAddonId()));
    }

    private void updateWithTimerEnd() {
        // Both a stopped and a finished timer post 0 for this addon, so the dashboard shows no
        // time left. The recipe then returns to ACTIVE and the steps are refreshed.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepNumber) {
        return null;
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }
}
