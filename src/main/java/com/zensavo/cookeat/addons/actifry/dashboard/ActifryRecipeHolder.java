/*
 * Runs an air-fryer recipe step by step. When the appliance is connectible, it forwards recipe
 * start, step changes and stop to the addon's BLE connection holder, and each step entered resets
 * the timer and dashboard for that step. Preparation steps show a preparation alert; cooking steps
 * reset the dashboard, post COOKING and start a countdown from the step's cooking duration. Timer
 * callbacks become sticky TimerEvent and RecipeEvent posts on EventBus, which the dashboard
 * container picks up, and when a countdown ends on a connectible started recipe the holder moves
 * one step on.
 */
package com.zensavo.cookeat.addons.actifry.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.actifry.utils.ActifryParameters;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.api.RecipesHelper;
import com.zensavo.modrecipes.api.beans.get.RecipesOperation;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.eventbus.RecipeEvent;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.api.utils.RecipesUtils;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.moduser.ui.StringUtils;

import io.reactivex.Single;

import java.util.List;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class ActifryRecipeHolder extends AbsRecipeHolder {

    public static final String DOMAIN = "PRO_ACT";

    /**
     * Resolved through Koin on the first getValue, which happens in setRecipe.
     */
    private Lazy<WeighingManager> mWeighingManager = KoinJavaComponent.inject(WeighingManager.class);

    /**
     * Starts true, is toggled by the background and foreground callbacks, and is read by
     * isAllowingTimerCreation.
     */
    private boolean isAppInForeground = true;

    protected ActifryRecipeHolder(long addonId, AddonManager addonManager, RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), addonId, addonManager, recipe);

        // Registers the holder's timer interface with the shared timer manager at construction,
        // before any step timer is created.
        mTimerManager.register(mTimerInterface);
    }

    @Override
    protected void onStepIndexChanged(RecipesStep currentStep) {
        AbsAddon addon = getAddon();

        // Step 0 is sent to the appliance by startRecipe; once the recipe has started, a return to
        // step 0 is sent as a step change like any later step.
        if ((mStepIndex > 0 || isRecipeStarted()) && addon != null && addon.isApplianceConnectible()) {
            // For example, a move to step 2 is sent even before the recipe starts, while a move to
            // step 0 is sent only after it has started.
            getActifryConnectionHolder().changeStep(mRecipe, mStepIndex);
        }

        // Runs whether or not the appliance is connectible, so the timer and dashboard always
        // follow the new step.
        setOnAirAndTimerForStep(currentStep);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();

        AbsAddon addon = getAddon();

        if (addon != null && addon.isApplianceConnectible()) {
            // The whole recipe is sent, which covers step 0 as onStepIndexChanged expects.
            getActifryConnectionHolder().startRecipe(mRecipe);
        }

        // A negative index or a missing recipe skips the step setup.
        if (mStepIndex >= 0 && mRecipe != null) {
            setOnAirAndTimerForStep(mRecipe.getSteps().get(mStepIndex));
        }
    }

    @Override
    public void finishRecipe() {
        super.finishRecipe();

        AbsAddon addon = getAddon();

        if (addon != null && addon.isApplianceConnectible()) {
            getActifryConnectionHolder().stopRecipe();
        }
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();

        AbsAddon addon = getAddon();

        if (addon != null && addon.isApplianceConnectible()) {
            // The dashboard is reset only for a connectible appliance.
            getActifryDashboardContainer().reset();
        }
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int currentRecipeStepIndex) {
        AbsAddon addon = getAddon();
        String applianceGroupId = addon != null ? addon.getApplianceGroupId() : null;

        // Returns null without an addon, appliance group or recipe, and also when the step has no
        // operations for this appliance group.
        if (applianceGroupId == null) {
            return null;
        }

        if (mRecipe == null) {
            return null;
        }

        SpannableStringBuilder applicationInfo = null;
        RecipesStep currentStep = mRecipe.getSteps().get(currentRecipeStepIndex);
        List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(currentStep, applianceGroupId);

        if(operations!= null && !operations.isEmpty()){
            applicationInfo = new SpannableStringBuilder();

            // Multi-operation steps get one line per operation: the program name, followed by its
            // formatted DURATION in brackets when present.
            if (RecipesHelper.isMultiOperationStep(currentStep, applianceGroupId)) {
                for (RecipesOperation operation : operations) {
                    String duration = RecipesUtils.findParameterValue(operation.getParameters(), "DURATION");
                    applicationInfo.append(operation.getProgram().getName());

                    if (!StringUtils.isEmpty(duration)) {
                        applicationInfo.append(" (")
                                .append(RecipesUtils.formatDuration(context, duration))
                                .append(")");
                    }
                    applicationInfo.append("\n");
                }

                // operations is not empty, so the loop appended at least one newline, and this
                // removes the last one; two operations therefore give two lines with no trailing
                // newline.
                applicationInfo = applicationInfo.delete(applicationInfo.length() - 1, applicationInfo.length());
            } else {
                // Single-operation steps list mode, duration and temperature as
                // label-and-bold-value lines. Each line appears only when its value is set, with
                // newlines only between entries; with none set, the builder returned is empty, not
                // null.
                ActifryParameters actifryParameters = ActifryParameters.createActifryParameters(currentStep, applianceGroupId);

                // Récupérer le nom du programme
                String program = actifryParameters.getProgramName();
                String cookingDuration = actifryParameters.getDuration();
                String temperature = actifryParameters.getTemperature();

                if (program != null) {
                    applicationInfo.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode, program));
                }

                if (!TextUtils.isEmpty(cookingDuration)) {
                    if (applicationInfo.length() > 0) {
                        applicationInfo.append("\n");
                    }

                    applicationInfo.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration,
                            RecipesUtils.formatDuration(context, cookingDuration)));
                }

                if (!TextUtils.isEmpty(temperature)) {
                    if (applicationInfo.length() > 0) {
                        applicationInfo.append("\n");
                    }

                    applicationInfo.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_temperature,
                            RecipeUtils.formatTemperature(context, temperature)));
                }
            }
        }
        return applicationInfo;
    }

    @Override
    public Single<Boolean> shouldShowWeighingButton(int stepIndex) {
        RecipesStep step = mRecipe.getSteps().get(stepIndex);

        // A step with no weighable ingredient answers false at once; otherwise the answer depends
        // on whether a kitchen scale is found.
        if (!WeighingUtils.hasWeightibleIngredient(step)) {
            return Single.just(false);
        }

        return WeighingHelper.hasKitchenScale();
    }

    private ActifryBleConnectionHolder getActifryConnectionHolder() {
        return (ActifryBleConnectionHolder) mAddonManager.getAddonForId(getAddonId()).getConnectionHolder();
    }

    @Override
    protected void onTimerStarted(long timeMs) {
        // A starting timer marks the recipe as cooking and publishes its first remaining time.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(timeMs);
    }

    @Override
    protected void onTimerFinished() {
        updateWithTimerEnd();
    }

    @Override
    protected void onTimerTicked(long timeMs) {
        updateWithTimerTick(timeMs);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    private void updateWithTimerTick(long timeMs){
        // Posted sticky with the addon id, so each dashboard can ignore other addons' timers.
        EventBus.getDefault().postSticky(new TimerEvent(timeMs, getAddonId()));
    }

    private void updateWithTimerEnd(){
        // A finished countdown shows zero time and returns the recipe to ACTIVE before deciding
        // whether to move on.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));

        final AbsAddon addon = getAddon();
        // If the appliance is connectible and the recipe started, we try to change to the next recipe step
        if(addon != null && addon.isApplianceConnectible() && isRecipeStarted()) {
            // Advances one step, clamped to the last: with 5 steps, index 4 stays at 4 rather than
            // becoming 5.
            setStepIndex(Math.min(mStepIndex + 1, mRecipe.getSteps().size() - 1));
            getActifryDashboardContainer().refreshView();
        } else {
            // Without a connectible appliance or a started recipe, the step stays and only the
            // step views are refreshed.
            refreshSteps();
        }
    }

    private void updateWithTimerStop(){
        // A stopped timer clears the time and returns to ACTIVE like an ending one, but never
        // advances the step.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    @Override
    protected boolean isRedoStepAllowed() {
        return true;
    }

    @Override
    protected void startStepTimer() {
        // The step views are refreshed after the timer changes, so they show its new state.
        startTimer();
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshCurrentStep();
    }

    @Override
    public void onApplicationBackground() {
        super.onApplicationBackground();

        isAppInForeground = false;
    }

    @Override
    public void onApplicationForeground() {
        super.onApplicationForeground();

        isAppInForeground = true;
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);

        // The weighing manager gets the same recipe after the base class has stored it.
        mWeighingManager.getValue().loadRecipe(recipe);
    }

    @Override
    public String getDomain(){
        return DOMAIN;
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        // Rounds the step's cooking duration for this appliance group, so 1500.6 becomes 1501;
        // getAddon must return an addon here.
        return Math.round(RecipesUtils.getCookingDuration(step, getAddon().getApplianceGroupId()));
    }

    public boolean isAllowingTimerCreation() {
        // A new timer is allowed when none exists yet; otherwise it is allowed only while the app
        // is in the foreground.
        return mTimerId == null || isAppInForeground;
    }

    private void setOnAirAndTimerForStep(RecipesStep recipesStep) {
        // The previous step's timer is destroyed first, so any step change, including one to a
        // preparation step, stops its countdown.
        destroyTimer();
        RecipesStepType stepType = recipesStep.getType();
        // A step without a type is handled as preparation; any other known type has no branch and
        // only loses the old timer.
        RecipesStepType.KnownType knownType = stepType != null ? stepType.getKnownType() : RecipesStepType.KnownType.PREPARATION;
        switch (knownType) {
            case PREPARATION:
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
                getActifryDashboardContainer().changedStepStateToPreparation();
                break;

            case COOKING:
                getActifryDashboardContainer().reset();
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));

                long cookingDuration = getInitialTimerDuration(recipesStep);
                // A zero or negative duration starts no countdown, though the dashboard has
                // already been reset and COOKING posted.
                if (cookingDuration > 0) {
                    createCountDownTimer(cookingDuration);
                }

                break;
        }
    }

    private ActifryDashboardContainer getActifryDashboardContainer(){
        return (ActifryDashboardContainer) mAddonManager.getAddonForId(getAddonId()).getDashboardContainer();
    }
}
