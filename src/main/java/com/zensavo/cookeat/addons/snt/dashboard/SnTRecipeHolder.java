/*
 * Drives an addon's recipe progress. Starting the recipe or changing step chooses between a
 * cooking countdown and a preparation alert. Timer callbacks become EventBus TimerEvent and
 * RecipeEvent posts, which the dashboard container and other subscribers read. It also builds the
 * per-step appliance text and decides whether to offer weighing. The weighing manager is injected
 * lazily through Koin and receives every recipe set here. The dashboard container is reached on
 * each call through the AddonManager, using the addon id.
 */
package com.zensavo.cookeat.addons.snt.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.snt.utils.SnTParameters;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType.KnownType;
import com.zensavo.modrecipes.api.eventbus.RecipeEvent;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.api.utils.RecipesUtils;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerManager;

import io.reactivex.Single;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class SnTRecipeHolder extends AbsRecipeHolder {
    /**
     * Value returned by getDomain.
     */
    public static final String DOMAIN = "PRO_AUT";

    /**
     * Lazy, so the WeighingManager is only resolved on the first getValue call, in setRecipe.
     */
    private Lazy<WeighingManager> mWeighingManager;

    protected SnTRecipeHolder(long id, AddonManager addonManager, RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), id, addonManager, recipe);
        mWeighingManager = KoinJavaComponent.<WeighingManager>inject(WeighingManager.class);
        // Registers the inherited timer interface with the timer manager passed to super, once per
        // holder.
        mTimerManager.register(mTimerInterface);
    }

    @Override
    protected boolean isRedoStepAllowed() {
        return true;
    }

    @Override
    protected void onStepIndexChanged(RecipesStep step) {
        setOnAirForStep(step);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        // A negative mStepIndex means no step is selected; the guard prevents get from being
        // called with an invalid index.
        if (mStepIndex >= 0 && mRecipe != null) {
            setOnAirForStep(mRecipe.getSteps().get(mStepIndex));
        }
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);
        // Every recipe set on the holder is also loaded into the weighing manager.
        mWeighingManager.getValue().loadRecipe(recipe);
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();

        AbsAddon absAddon = getAddon();
        // The container is reset only when the addon exists and its appliance is connectible.
        if (absAddon != null && absAddon.isApplianceConnectible()) {
            getSnTDashboardContainer().reset();
        }
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {
        // With a recipe present, stepIndex must be a valid step index, or get throws.
        if (mRecipe == null) {
            return null;
        }
        RecipesStep step = mRecipe.getSteps().get(stepIndex);

        SpannableStringBuilder s = new SpannableStringBuilder();

        SnTParameters snTParameters = SnTParameters.createSnTParameters(step, getAddon().getApplianceGroupId());

        String programName = snTParameters.getProgramName();
        String timerDisplayTime = snTParameters.getDuration();

        // A program name and a duration give two lines joined by a newline. A duration alone gives
        // one line, because s is still empty and no newline is added.
        if (programName != null) {
            s.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode, programName));
        }

        // isEmpty treats both null and an empty string as no duration.
        if (!TextUtils.isEmpty(timerDisplayTime)) {
            if (s.length() > 0) {
                s.append("\n");
            }

            s.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration,
                RecipesUtils.formatDuration(context, timerDisplayTime)));
        }

        return s;
    }

    @Override
    public Single<Boolean> shouldShowWeighingButton(int stepIndex) {
        // Expects mRecipe to be set and stepIndex to be valid.
        RecipesStep step = mRecipe.getSteps().get(stepIndex);
        // A step with no weighable ingredient answers false without querying for a kitchen scale.
        if (!WeighingUtils.hasWeightibleIngredient(step)) {
            return Single.just(false);
        }

        return WeighingHelper.hasKitchenScale();
    }

    @Override
    protected void onTimerStarted(long duration) {
        // Posted sticky so subscribers that register later still see the COOKING state.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(duration);
    }

    @Override
    protected void onTimerFinished() {
        updateWithTimerEnd();
    }

    @Override
    protected void onTimerTicked(long duration) {
        // Besides this plain post, updateWithTimerTick stores the same duration as a sticky event
        // for subscribers that register later.
        EventBus.getDefault().post(new TimerEvent(duration, getAddonId()));
        updateWithTimerTick(duration);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    @Override
    protected void startStepTimer() {
        startTimer();
        // The current step is refreshed after the timer state changes.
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
        // Only COOKING steps on an existing addon take their duration from the appliance group.
        // Math.round turns, for example, 90.6 into 91. Every other case falls back to the
        // superclass.
        if (addon != null && step.getType() != null && step.getType().getKnownType() == KnownType.COOKING) {
            return Math.round(RecipesUtils.getCookingDuration(step, addon.getApplianceGroupId()));
        }
        return super.getInitialTimerDuration(step);
    }

    private void updateWithTimerTick(long timerDuration) {
        EventBus.getDefault().postSticky(new TimerEvent(timerDuration, getAddonId()));
    }

    private void updateWithTimerEnd() {
        // Finishing posts zero without making it sticky, so the stored sticky TimerEvent keeps the
        // last tick value. A stop, below, replaces it with zero.
        EventBus.getDefault().post(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    private void updateWithTimerStop() {
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
    }

    private void setOnAirForStep(RecipesStep step) {
        if (step.getType() != null) {
            RecipesStepType stepType = step.getType();
            KnownType knownType = stepType == null ? KnownType.PREPARATION : stepType.getKnownType();
            // COOKING resets the container, posts COOKING and may create a countdown. PREPARATION
            // posts ACTIVE and shows the preparation alert. Any other known type changes nothing.
            switch (knownType) {
                case COOKING:
                    getSnTDashboardContainer().reset();
                    EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                    long timerDuration = getInitialTimerDuration(step);
                    // A duration of 0 or less creates no countdown, while the state is still
                    // COOKING.
                    if (timerDuration > 0) {
                        createCountDownTimer(timerDuration);
                    }
                    break;
                case PREPARATION:
                    EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
                    getSnTDashboardContainer().setStepPreparation();
                    break;
                default:
                    break;
            }
        }
    }

    private SnTDashboardContainer getSnTDashboardContainer() {
        // The cast relies on the addon's container being an SnTDashboardContainer, which SnTAddon
        // builds. The addon is looked up again on every call.
        return (SnTDashboardContainer) mAddonManager.getAddonForId(getAddonId()).getDashboardContainer();
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

}
