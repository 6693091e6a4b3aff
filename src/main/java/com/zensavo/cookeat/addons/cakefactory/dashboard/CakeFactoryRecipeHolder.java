/*
 * Runs the step and timer hooks of its base class for the cake-factory appliance. It posts sticky
 * RecipeEvent and TimerEvent messages on the default EventBus and updates the dashboard. A cooking
 * step resets the dashboard, switches to COOKING and starts a countdown from the step's cooking
 * duration. A preparation step, or a step with no type, switches to ACTIVE and shows the
 * preparation view. The dashboard is looked up in the AddonManager by this holder's add-on id each
 * time it is needed, so the add-on must be registered there before any step changes.
 */
package com.zensavo.cookeat.addons.cakefactory.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.cakefactory.utils.CakeFactoryParameters;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.eventbus.RecipeEvent;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.api.utils.RecipesUtils;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerManager;

import io.reactivex.Single;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class CakeFactoryRecipeHolder extends AbsRecipeHolder {
    public static final String DOMAIN = "PRO_CAK";

    /**
     * This is resolved lazily through Koin, so the first getValue call, in setRecipe, needs a
     * WeighingManager binding to be defined.
     */
    private Lazy<WeighingManager> mWeighingManager = KoinJavaComponent.inject(WeighingManager.class);

    protected CakeFactoryRecipeHolder(long addonId, AddonManager addonManager, RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), addonId, addonManager, recipe);
    }

    protected void onStepIndexChanged(RecipesStep recipesStep) {
        setOnAirForStep(recipesStep);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        // A negative index means there is no current step yet, so no dashboard state is set.
        if ((mStepIndex >= 0) && (mRecipe != null)) {
            setOnAirForStep(mRecipe.getSteps().get(mStepIndex));
        }
    }

    @Override
    public void setRecipe(RecipesRecipe recipesRecipe) {
        super.setRecipe(recipesRecipe);
        // This runs after super, so the base class already holds the recipe when the weighing
        // manager loads it.
        mWeighingManager.getValue().loadRecipe(recipesRecipe);
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();
        getDashboardContainer().reset();
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {

        if (mRecipe == null) {
            return null;
        }
        SpannableStringBuilder applicationInformation = new SpannableStringBuilder();
        // stepIndex must be a valid position in the recipe's steps, otherwise get throws.
        CakeFactoryParameters parameters = CakeFactoryParameters.createCakeFactoryParameters(mRecipe.getSteps().get(stepIndex), getAddon().getApplianceGroupId());
        String programName = parameters.getProgramName();
        String duration = parameters.getDuration();
        String temperature = parameters.getTemperature();
        // Get mode
        if (!TextUtils.isEmpty(programName)) {
            applicationInformation.append(Utils.createLabelAndBoldValue(
                    context, R.string.common_recipedetail_sbs_appliance_mode, programName));
        }
        // Get time
        boolean addSeperator = false;
        // The newline is added only when mode text came before it. With a mode, a duration and a
        // temperature, the result is the mode, then a newline, then the duration, then " | ", then
        // the temperature.
        if (!TextUtils.isEmpty(duration)) {
            if (applicationInformation.length() > 0) {
                applicationInformation.append("\n");
            }
            applicationInformation.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration,
                    RecipesUtils.formatDuration(context, duration)));
            addSeperator = true;
        }
        // Get temperature
        if (!TextUtils.isEmpty(temperature)) {
            // The " | " separator is added only when a duration was written, so the temperature
            // directly follows whatever text came before it.
            if (addSeperator) {
                applicationInformation.append(" | ");
            }
            applicationInformation.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_temperature,
                    RecipeUtils.formatTemperature(context, temperature)));
        }

        return applicationInformation;
    }

    @Override
    public Single<Boolean> shouldShowWeighingButton(int stepIndex) {
        if (mRecipe == null) {
            return Single.just(Boolean.FALSE);
        }
        RecipesStep currentStep = mRecipe.getSteps().get(stepIndex);
        // A step with no weighable ingredient returns false without checking for a scale.
        boolean hasScalableIngredients = WeighingUtils.hasWeightibleIngredient(currentStep);
        if (!hasScalableIngredients) {
            return Single.just(Boolean.FALSE);
        }
        // Otherwise, whether the button shows depends only on whether a kitchen scale is
        // available.
        return WeighingHelper.hasKitchenScale();
    }

    @Override
    protected void onTimerStarted(long millisInFuture) {
        // The state is posted as a sticky event so that subscribers registering later still get
        // COOKING.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(millisInFuture);
    }

    @Override
    protected void onTimerFinished() {
        updateWithTimerStop();
    }

    @Override
    protected void onTimerTicked(long millisUntilFinished) {
        // Each tick posts this non-sticky TimerEvent, and updateWithTimerTick then posts a sticky
        // one with the same values.
        EventBus.getDefault().post(new TimerEvent(millisUntilFinished, getAddonId()));
        updateWithTimerTick(millisUntilFinished);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    @Override
    protected void startStepTimer() {
        startTimer();
        // The refresh runs after the timer starts, so the step view reflects the new timer state.
        // stopStepTimer follows the same order.
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    private void updateWithTimerStop() {
        // Both finishing and stopping the timer end here. Remaining time is set to 0, the state
        // goes back to ACTIVE, and every step is refreshed.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep currentStep) {
        // A non-COOKING or untyped step takes the appliance-group cooking duration from the step,
        // rounded to a long. A COOKING step keeps the base-class duration.
        if (currentStep.getType() == null || currentStep.getType().getKnownType() != RecipesStepType.KnownType.COOKING) {
            return Math.round(RecipesUtils.getCookingDuration(currentStep, getAddon().getApplianceGroupId()));
        }
        return super.getInitialTimerDuration(currentStep);
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

    @Override
    protected boolean isRedoStepAllowed() {
        return true;
    }

    private void updateWithTimerTick(long millisUntilFinished) {
        EventBus.getDefault().postSticky(new TimerEvent(millisUntilFinished, getAddonId()));
    }

    private void setOnAirForStep(RecipesStep step) {
        RecipesStepType type = step.getType();
        // A step with no type is treated as a preparation step.
        RecipesStepType.KnownType stepType = (type == null) ? RecipesStepType.KnownType.PREPARATION : type.getKnownType();

        switch (stepType) {
            case COOKING:
                getDashboardContainer().reset();
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                // The cast to int drops any fraction, so a value such as 0.9 becomes 0 and starts
                // no countdown.
                int duration = (int) RecipesUtils.getCookingDuration(step, getAddon().getApplianceGroupId());
                if (duration > 0) {
                    createCountDownTimer(duration);
                }
                break;
            case PREPARATION:
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
                getDashboardContainer().setStepPreparation();
                break;
            // Any other known step type posts no event and leaves the dashboard as it is.
            default:
                break;
        }
    }

    private CakeFactoryDashboardContainer getDashboardContainer() {
        // The cast throws ClassCastException if the add-on registered under this id has a
        // different kind of container.
        return (CakeFactoryDashboardContainer) mAddonManager.getAddonForId(getAddonId()).getDashboardContainer();
    }
}
