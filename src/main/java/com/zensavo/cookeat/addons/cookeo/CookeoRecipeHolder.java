/*
 * The base holder's lifecycle hooks drive this class: recipe start, step change and finish. Each
 * one looks up the add-on's CookeoConnectionHolder and forwards the event only when the connection
 * allows it. setTimerForStep then decides, from the step's Cookeo duration, whether to create a
 * countdown and post a sticky COOKING event, or to destroy the timer and post ACTIVE. The timer
 * callbacks post sticky TimerEvents tagged with the add-on id, so subscribers can read the last
 * remaining time. Every recipe set on the holder is also loaded into the weighing manager.
 */
package com.zensavo.cookeat.addons.cookeo;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance;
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
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerManager;

import io.reactivex.Single;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

/**
 * Recipe holder of the Cookeo: it hands the recipe's start to the connection holder when the appliance
 * is connectible (which connects it), its steps and end when it is ready, and counts each cooking step down:
 * by itself without a ready appliance, else as the appliance's remaining time.
 */
public class CookeoRecipeHolder extends AbsRecipeHolder {

    public static final String DOMAIN = "PRO_COO";

    /**
     * Resolved from Koin on first getValue, which happens in setRecipe.
     */
    private Lazy<WeighingManager> mWeighingManager = KoinJavaComponent.inject(WeighingManager.class);

    CookeoRecipeHolder(long addonId, AddonManager addonManager, RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), addonId, addonManager, recipe);
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);
        mWeighingManager.getValue().loadRecipe(recipe);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        CookeoConnectionHolder connectionHolder = getCookeoConnectionHolder();
        // A non-null connection holder means getAddon() returned an add-on, so the second check
        // cannot meet a null add-on.
        if (connectionHolder != null && getAddon().isApplianceConnectible()) {
            // A recipe the appliance already runs (recovered from it) is not sent again.
            CookeoBleAppliance appliance = getBleAppliance();
            // The recipe is sent when there is no Cookeo appliance, when it has no recipe started,
            // or when its current recipe id differs. Example: a functional id ending in "0042" is
            // compared as "42".
            if (appliance == null || !appliance.isRecipeStarted()
                    || !CookeoUtils.extractStringIdFromDCPId(mRecipe.getGroupingId().getFunctionalId()).equals(appliance.getCookeoCurrentRecipeId())) {
                connectionHolder.sendAndStartRecipe(mRecipe);
            }
        }
        // The phone counts down only when no connection is ready. The index bounds keep get from
        // failing on a step index that is unset or past the end.
        if ((connectionHolder == null || !connectionHolder.isConnectionReady()) && mRecipe != null && mStepIndex >= 0 && mStepIndex < mRecipe.getSteps().size()) {
            setTimerForStep(mRecipe.getSteps().get(mStepIndex));
        }
    }

    @Override
    protected void onStepIndexChanged(RecipesStep recipesStep) {
        CookeoConnectionHolder connectionHolder = getCookeoConnectionHolder();
        if (connectionHolder != null && connectionHolder.isConnectionReady()) {
            // A step the appliance itself reported (its steps count from 1) is not sent back to it.
            CookeoBleAppliance appliance = getBleAppliance();
            // The appliance counts steps from 1. Example: when it reports step 3 and mStepIndex is
            // 2, nothing is sent back.
            if (appliance == null || appliance.getCurrentApplicationStep() - 1 != mStepIndex) {
                // The last step's index is passed along with the current one.
                connectionHolder.changeStep(mRecipe, mStepIndex, mRecipe.getSteps().size() - 1);
            }
        }
        // The timer is reset on every step change, whether or not the appliance was told.
        setTimerForStep(recipesStep);
    }

    @Override
    public void finishRecipe() {
        super.finishRecipe();
        CookeoConnectionHolder connectionHolder = getCookeoConnectionHolder();
        // The base class finishes the recipe first. The appliance is told to stop only over a
        // ready connection.
        if (connectionHolder != null && connectionHolder.isConnectionReady()) {
            connectionHolder.stopRecipe(mRecipe);
        }
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {
        // No recipe, or an index out of range, gives null rather than an empty text.
        if (mRecipe == null || stepIndex < 0 || stepIndex >= mRecipe.getSteps().size()) {
            return null;
        }
        RecipesStep step = mRecipe.getSteps().get(stepIndex);
        SpannableStringBuilder information = new SpannableStringBuilder();
        String programName = CookeoUtils.getProgramNameFromStep(step);
        if (!TextUtils.isEmpty(programName)) {
            information.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode, programName));
        }
        // A step with no duration gives -1, so the duration > 0 check skips the line. Example:
        // 90.4 seconds rounds to 90.
        long duration = Math.round(CookeoUtils.getCookingDuration(step));
        if (duration > 0) {
            // The line break is added only when the program name line was written before it.
            if (information.length() > 0) {
                information.append("\n");
            }
            information.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration,
                    RecipesUtils.formatDuration(context, String.valueOf(duration))));
        }
        return information;
    }

    @Override
    public Single<Boolean> shouldShowWeighingButton(int stepIndex) {
        // With no recipe, or when the step has no weighable ingredient, the answer is false and
        // the kitchen scale is not checked.
        if (mRecipe == null || !WeighingUtils.hasWeightibleIngredient(mRecipe.getSteps().get(stepIndex))) {
            return Single.just(Boolean.FALSE);
        }
        return WeighingHelper.hasKitchenScale();
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        // A missing Cookeo duration (-1) is clamped to 0, so setTimerForStep treats it as no
        // countdown. Steps that are not cooking steps keep the base class duration.
        return isCookingStep(step) ? Math.max(0, Math.round(CookeoUtils.getCookingDuration(step))) : super.getInitialTimerDuration(step);
    }

    @Override
    protected void onTimerStarted(long remainingTime) {
        // Sticky, so a screen that subscribes later still receives the latest remaining time.
        EventBus.getDefault().postSticky(new TimerEvent(remainingTime, getAddonId()));
    }

    @Override
    protected void onTimerTicked(long remainingTime) {
        EventBus.getDefault().postSticky(new TimerEvent(remainingTime, getAddonId()));
    }

    @Override
    protected void onTimerFinished() {
        // Zero is posted first so the countdown shows finished, then the recipe goes back to
        // ACTIVE and the steps are redrawn.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    @Override
    protected void startStepTimer() {
        startTimer();
        // The current step is redrawn after the timer starts so its view shows the new timer
        // state; stopStepTimer does the same after stopping.
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    /**
     * A cooking step with a duration gets its countdown on the phone, started from its step without a ready appliance,
     * else by the appliance's cooking and set to its remaining time.
     */
    private void setTimerForStep(RecipesStep step) {
        long duration = getInitialTimerDuration(step);
        // A duration of 0 or less destroys any earlier step's timer so it cannot keep running into
        // this step.
        if (duration > 0) {
            createCountDownTimer(duration);
            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        } else {
            destroyTimer();
            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        }
    }

    private static boolean isCookingStep(RecipesStep step) {
        // A null step or a null type gives false.
        return step != null && step.getType() != null && step.getType().getKnownType() == RecipesStepType.KnownType.COOKING;
    }

    private CookeoBleAppliance getBleAppliance() {
        AddonAppliance appliance = getAddon().getAppliance();
        // Null when the add-on's appliance is not a Cookeo BLE appliance.
        return appliance instanceof CookeoBleAppliance ? (CookeoBleAppliance) appliance : null;
    }

    private CookeoConnectionHolder getCookeoConnectionHolder() {
        AbsAddon addon = getAddon();
        return addon != null && addon.getConnectionHolder() instanceof CookeoConnectionHolder
                ? (CookeoConnectionHolder) addon.getConnectionHolder() : null;
    }
}
