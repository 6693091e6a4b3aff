/*
 * Runs a recipe's step-by-step flow for a grill addon. When the appliance is connectible, it sends
 * recipe start, step changes and stop to the BLE connection holder, and it switches the dashboard
 * container between preparation and cooking. Cooking steps get a countdown whose length comes from
 * the step's appliance-group parameters. The base class's timer callbacks post sticky TimerEvent
 * and RecipeEvent messages on the default EventBus and refresh steps and state. Two extra
 * listeners on the shared timer manager handle cooking-preference timers, tracked by key in a map,
 * and a preheating timer; both are registered on construction, dropped on background or removal,
 * and registered again on foreground.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.utils.OptiGrillParameters;
import com.zensavo.cookeat.utils.MediaPlayerHelper;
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
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modtimer.GSTimerDoesNotExistException;
import com.zensavo.modtimer.GSTimerEngine;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.interfaces.GSTimerInterface;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class OptiGrillRecipeHolder extends AbsRecipeHolder {

    /**
     * Value returned by getDomain.
     */
    public static final String DOMAIN = "PRO_OPG";

    /**
     * Built during field initialisation from the DashboardManager singleton's context, so that
     * context must exist before a holder is constructed; it plays the alarm when the step,
     * preheating or preference timers finish.
     */
    private final MediaPlayerHelper mMediaPlayerHelper = new MediaPlayerHelper(getDashboardContext());

    @Nullable
    private GSTimerInterface mPreheatingTimerInterface;

    @Nullable
    private GSTimerInterface mCookingPreferenceTimersInterface;

    /**
     * Preference key to timer UUID, at most one timer per key; an entry leaves the map when its
     * timer finishes or when destroyAllCookingPreferenceTimers clears the map.
     */
    private Map<String, UUID> mCookingPreferenceTimers = new HashMap<>();

    /**
     * Resolved through Koin only on the first getValue call, which happens in setRecipe.
     */
    private Lazy<WeighingManager> mWeighingManager = KoinJavaComponent.inject(WeighingManager.class);

    protected OptiGrillRecipeHolder(long addonId, AddonManager addonManager, RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), addonId, addonManager, recipe);

        // The base class's step-timer listener is registered first, then this class's two extra
        // listeners.
        mTimerManager.register(mTimerInterface);

        // The field is still null here, so the factory builds a new listener, stores it in the
        // field itself and returns the same instance.
        mCookingPreferenceTimersInterface = createCookingPreferencesListener();
        mTimerManager.register(mCookingPreferenceTimersInterface);

        mPreheatingTimerInterface = createPreheatingListener();
        mTimerManager.register(mPreheatingTimerInterface);
    }

    private static Context getDashboardContext() {
        return DashboardManager.getInstance().getDashboardContext();
    }

    @Override
    public void onApplicationBackground() {
        super.onApplicationBackground();
        // While unregistered, finishes of preference and preheating timers don't reach this
        // holder's listeners; onApplicationForeground registers the same instances again.
        mTimerManager.unregister(mCookingPreferenceTimersInterface);
        mTimerManager.unregister(mPreheatingTimerInterface);
    }

    @Override
    public void onApplicationForeground() {
        super.onApplicationForeground();

        mTimerManager.register(mCookingPreferenceTimersInterface);
        mTimerManager.register(mPreheatingTimerInterface);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();

        // Same two unregistrations as in the background case, but nothing here registers them
        // again.
        mTimerManager.unregister(mCookingPreferenceTimersInterface);
        mTimerManager.unregister(mPreheatingTimerInterface);
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

    @Override
    protected boolean isRedoStepAllowed() {
        return true;
    }

    @Override
    protected void onStepIndexChanged(RecipesStep currentStep) {
        final AbsAddon addon = getAddon();
        // With index 0 or below, no addon, or a non-connectible appliance, only the local
        // dashboard and timer are updated. For example, moving to step 0 never calls changeStep;
        // the grill learns of the first step only through startRecipe in onRecipeStarted.
        if (mStepIndex <= 0 || addon == null || !addon.isApplianceConnectible()) {
            setOnAirAndTimerForStep(currentStep);
            return;
        }

        final OptiGrillBleConnectionHolder optiGrillConnectionHolder = getOptiGrillConnectionHolder();
        if (optiGrillConnectionHolder != null) {
            optiGrillConnectionHolder.changeStep(mRecipe, mStepIndex);
        }

        // Runs after the grill is told of the step, so the local dashboard and timer follow the
        // new index.
        setOnAirAndTimerForStep(currentStep);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        final AbsAddon addon = getAddon();
        // The grill is told to start before the local setup of the start step below.
        if (addon != null && addon.isApplianceConnectible()) {
            final OptiGrillBleConnectionHolder optiGrillConnectionHolder = getOptiGrillConnectionHolder();
            if (optiGrillConnectionHolder != null) {
                optiGrillConnectionHolder.startRecipe(mRecipe);
            }
        }

        // Bounds check before get(): an index of -1 or one at or past the step count skips the
        // local setup.
        if (mStepIndex >= 0 && mRecipe != null && mStepIndex < mRecipe.getSteps().size()) {
            final RecipesStep startStep = mRecipe.getSteps().get(mStepIndex);
            if (startStep != null) {
                setOnAirAndTimerForStep(startStep);
            }
        }
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);
        // Called after the base class has stored the recipe, with the same recipe object.
        mWeighingManager.getValue().loadRecipe(recipe);
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();
        final AbsAddon addon = getAddon();
        // The dashboard reset and the destruction of the step and preference timers happen only
        // for connectible appliances.
        if (addon != null && addon.isApplianceConnectible()) {
            final OptiGrillDashboardContainer optiGrillDashboardContainer = getOptiGrillDashboardContainer();
            if (optiGrillDashboardContainer != null) {
                optiGrillDashboardContainer.reset();
            }

            destroyTimer();
            destroyAllCookingPreferenceTimers();
        }
    }

    @Override
    public void finishRecipe() {
        super.finishRecipe();
        final AbsAddon addon = getAddon();
        // Unlike onRecipeFinished, the timers here are destroyed only when a connection holder
        // exists and has been sent stopRecipe.
        if (addon != null && addon.isApplianceConnectible()) {
            final OptiGrillBleConnectionHolder optiGrillConnectionHolder = getOptiGrillConnectionHolder();
            if (optiGrillConnectionHolder != null) {
                optiGrillConnectionHolder.stopRecipe();

                destroyTimer();
                destroyAllCookingPreferenceTimers();
            }
        }
    }

    @Nullable
    @Override
    public SpannableStringBuilder getApplicationInformation(@NonNull final Context context, int stepIndex) {
        // With no recipe the result is null; otherwise a builder is returned even when it stays
        // empty, for example when there is no addon.
        if (mRecipe == null) {
            return null;
        }

        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        final AbsAddon addon = getAddon();
        final RecipesStep recipeStep = mRecipe.getSteps().get(stepIndex);
        // Without an addon there is no group id, so no parameters are read and the empty builder
        // is returned.
        final String applianceGroupId = addon != null ? addon.getApplianceGroupId() : null;

        if (recipeStep != null && applianceGroupId != null) {
            final OptiGrillParameters optiGrillParameters = OptiGrillParameters.createOptiGrillParameters(recipeStep, applianceGroupId);
            String program = optiGrillParameters.getProgramName();
            String duration = optiGrillParameters.getDuration();

            if (program != null) {
                spannableStringBuilder.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode, program));
            }

            if (!TextUtils.isEmpty(duration)) {
                // The newline is added only after a program line. A step with only a duration
                // yields one duration line with no leading break, and a step with both yields two
                // lines.
                if (spannableStringBuilder.length() > 0) {
                    spannableStringBuilder.append("\n");
                }
                // The raw duration string is formatted for display before the label is built.
                duration = RecipesUtils.formatDuration(context, duration);
                spannableStringBuilder.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration, duration));
            }
        }
        return spannableStringBuilder;
    }

    @Override
    public Single<Boolean> shouldShowWeighingButton(final int index) {
        final RecipesStep currentStep = mRecipe.getSteps().get(index);
        // A step with nothing weighable answers false at once, without asking whether a kitchen
        // scale exists.
        if (!WeighingUtils.hasWeightibleIngredient(currentStep)) {
            return Single.just(false);
        }

        return WeighingHelper.hasKitchenScale();
    }

    @Override
    protected void onTimerStarted(long remainingTime) {
        // Steps whose parameters have no duration ignore the timer start: no COOKING event and no
        // tick are posted.
        if (!doesCurrentStepContainAValidDuration()) {
            return;
        }

        // Sticky, so subscribers that register later still get the latest recipe state.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        updateWithTimerTick(remainingTime);
    }

    @Override
    protected void onTimerFinished() {
        // The step timer is destroyed before the end events are posted; then the dashboard is
        // shown for this addon and the default alarm plays.
        destroyTimer();
        updateWithTimerEnd();

        DashboardManager.getInstance().showDashboard(getAddonId());
        mMediaPlayerHelper.playDefaultAlarm();
    }

    @Override
    protected void onTimerTicked(long remainingTime) {
        // Same duration guard as onTimerStarted, so ticks for steps without a duration post
        // nothing.
        if (!doesCurrentStepContainAValidDuration()) {
            return;
        }

        updateWithTimerTick(remainingTime);
    }

    @Override
    protected void onTimerStopped() {
        updateWithTimerStop();
    }

    @Override
    protected void startStepTimer() {
        // The timer starts before the current step is refreshed.
        startTimer();
        refreshCurrentStep();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        // The refresh is skipped when no recipe is loaded; the timer is stopped either way.
        if (mRecipe != null) {
            refreshCurrentStep();
        }
    }

    @Override
    protected long getInitialTimerDuration(final RecipesStep currentStep) {
        // Only known COOKING steps take their length from the recipe's cooking duration for this
        // addon's appliance group. The value is rounded to the nearest whole number, for example
        // 89.6 becomes 90 and 89.4 becomes 89. Other step types defer to the base class.
        if (currentStep.getType() != null && currentStep.getType().getKnownType() != null &&
            currentStep.getType().getKnownType() == RecipesStepType.KnownType.COOKING) {

            final AbsAddon addon = getAddon();
            double cookingDuration = RecipesUtils.getCookingDuration(currentStep, addon.getApplianceGroupId());

            return Math.round(cookingDuration);
        }

        return super.getInitialTimerDuration(currentStep);
    }

    private void updateWithTimerTick(long seconds) {
        // Sticky, so each tick replaces the retained TimerEvent.
        EventBus.getDefault().postSticky(new TimerEvent(seconds, getAddonId()));
    }

    private void updateWithTimerEnd() {
        // Posted without sticky, so unlike updateWithTimerStop it doesn't replace the retained
        // sticky TimerEvent.
        EventBus.getDefault().post(new TimerEvent(0, getAddonId()));

        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
        refreshState();
    }

    private void updateWithTimerStop() {
        // Zero remaining time is posted sticky, so it becomes the retained TimerEvent.
        EventBus.getDefault().postSticky(new TimerEvent(0, getAddonId()));

        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        refreshSteps();
        refreshState();
    }

    private void setOnAirAndTimerForStep(RecipesStep currentStep) {
        // A step without a type changes neither the dashboard nor the timer.
        if (currentStep.getType() == null) {
            return;
        }

        final RecipesStepType.KnownType stepType = currentStep.getType().getKnownType();
        final OptiGrillDashboardContainer optiGrillDashboardContainer = getOptiGrillDashboardContainer();
        final AbsAddon addon = getAddon();

        switch (stepType) {
            case PREPARATION:
                // A preparation step sets the state to ACTIVE and switches the container to
                // preparation mode; an existing countdown is left untouched.
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
                if (addon != null && optiGrillDashboardContainer != null) {
                    optiGrillDashboardContainer.setPreparationStep();
                }
                break;
            case COOKING:
                if (addon != null && optiGrillDashboardContainer != null) {
                    optiGrillDashboardContainer.reset();
                }

                // Uses the override above, so a COOKING step gets its grill duration. A result of
                // zero or less destroys any existing timer, so a previous step's countdown doesn't
                // carry on into this one.
                long duration = getInitialTimerDuration(currentStep);

                if (duration > 0) {
                    createCountDownTimer(duration);
                } else {
                    destroyTimer();
                }
                // COOKING is posted even when no countdown was created.
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
            default:
                break;
        }
    }

    @Nullable
    private OptiGrillDashboardContainer getOptiGrillDashboardContainer() {
        final AbsAddon addon = getAddon();
        if (addon != null) {
            // The cast relies on this addon's container being the grill dashboard container.
            return (OptiGrillDashboardContainer) addon.getDashboardContainer();
        }
        return null;
    }

    @Nullable
    private OptiGrillBleConnectionHolder getOptiGrillConnectionHolder() {
        final AbsAddon absAddon = getAddon();
        if (absAddon != null) {
            return (OptiGrillBleConnectionHolder) absAddon.getConnectionHolder();
        }

        return null;
    }

    private boolean doesCurrentStepContainAValidDuration() {
        // True only when the current step's parameters exist and their duration string is
        // non-empty.
        final OptiGrillParameters optiGrillParameters = getOptiGrillParameters();
        return optiGrillParameters != null &&
               optiGrillParameters.getDuration() != null &&
               !optiGrillParameters.getDuration().isEmpty();
    }

    /**
     * Reuses the step timer slot. When there is no step timer, a countdown is created whose title
     * is the cooking-preference title plus the program emoji. When one exists, its time is updated
     * instead. With no recipe loaded at all, the holder is still eligible.
     */
    public void scheduleEndCookingTimer(short prefTimerSeconds) {
        // Only skipped when a recipe is loaded but not started yet
        final boolean eligibleToKeepWarm = mRecipe == null || isRecipeStarted();
        if (!eligibleToKeepWarm) {
            return;
        }

        if (mTimerId == null) {
            final String title = getDashboardContext().getString(R.string.common_notification_cookingpreference_title) +
                                 " " + getNotificationEmoji();

            createCountDownTimer(prefTimerSeconds, title);
        } else {
            updateTimer(prefTimerSeconds, true, true);
        }
    }

    public void scheduleCookingPreferenceTimer(short seconds, final String preferenceKey) {
        // One timer per preference key: a repeat call with the same key changes that timer's
        // remaining time instead of adding a second one.
        UUID uuid = mCookingPreferenceTimers.get(preferenceKey);

        if (uuid == null) {
            final String title = getDashboardContext().getString(R.string.common_notification_cookingpreference_title) +
                                 " " + getNotificationEmoji();

            // Seconds become milliseconds in int arithmetic, for example 90 gives 90000; the
            // largest short, 32767, gives 32767000, which still fits in an int.
            uuid = mTimerManager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, seconds * 1000,
                mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex, title));
            mTimerManager.restart(uuid);

            // Stored only after the timer has been created and restarted, so
            // processCookingPreferenceTimerFinished can find its key.
            mCookingPreferenceTimers.put(preferenceKey, uuid);
        } else {
            try {
                mTimerManager.updateRemainingTime(uuid, seconds * 1000);
            } catch (GSTimerDoesNotExistException e) {
                // When the timer no longer exists, the error is logged and the map entry is kept.
                Timber.e(e, "Failed to update timer %s", uuid);
            }
        }
    }

    public void schedulePreheatingTimer() {
        final Context context = getDashboardContext();
        final String title = context.getString(R.string.common_notification_preheating_title);
        final String message = context.getString(R.string.common_notification_preheating_body);
        // Five minutes, that is 300 seconds, which becomes 300000 ms below.
        final int seconds = 5 * 60;

        // The UUID isn't stored, so each call makes a new timer and
        // destroyAllCookingPreferenceTimers doesn't cancel it.
        final UUID uuid = mTimerManager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, TimeUnit.SECONDS.toMillis(seconds),
                mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex, title, message));
        mTimerManager.restart(uuid);
    }

    private String getNotificationEmoji() {
        AbsAddon addon = getAddon();

        if (addon != null && addon.getAppliance() != null) {
            final OptiGrill optiGrill = (OptiGrill) addon.getAppliance();
            final OptiGrillParameters optiGrillParameters = getOptiGrillParameters();
            // Prefers the current step's program id and falls back to the program id in the
            // grill's memory when the step has no parameters; without an addon or appliance the
            // emoji is an empty string.
            String programId = optiGrillParameters != null ? optiGrillParameters.getProgramId() :
                             optiGrill.getMemory().getProgramId();
            return optiGrill.getEmojiFromProgramId(programId);
        }

        return "";
    }

    @Nullable
    private OptiGrillParameters getOptiGrillParameters() {
        // Requires a loaded recipe with steps and an index other than -1 that is below the step
        // count.
        if (mRecipe != null && mRecipe.getSteps() != null && mRecipe.getSteps().size() > mStepIndex && mStepIndex != -1) {
            final RecipesStep recipesStep = mRecipe.getSteps().get(mStepIndex);
            final String applianceGroupId = getAddon().getApplianceGroupId();

            if (recipesStep != null && applianceGroupId != null) {
                return OptiGrillParameters.createOptiGrillParameters(recipesStep, applianceGroupId);
            }
        }

        return null;
    }

    private GSTimerInterface createPreheatingListener() {
        // Built only once; later calls return the same stored instance, which keeps register and
        // unregister working on one object.
        if (mPreheatingTimerInterface == null) {
            mPreheatingTimerInterface = new GSTimerInterface() {
                @Override
                public void onTimerStart(@NonNull UUID uuid, long duration) {

                }

                @Override
                public void onTimerFinish(@NonNull UUID uuid) {
                    // When a preheating timer finishes, the dashboard is shown and the default
                    // alarm plays; the other callbacks do nothing.
                    DashboardManager.getInstance().showDashboard(getAddonId());
                    mMediaPlayerHelper.playDefaultAlarm();
                }

                @Override
                public void onTimerTick(@NonNull UUID uuid, long remainingTime) {}

                @Override
                public void onTimerStop(@NonNull UUID uuid) {}

                @Override
                public void onTimerPause(@NonNull UUID uuid) {}

            };
        }

        return mPreheatingTimerInterface;
    }

    /**
     * @return Interface for cooking preference timers processing
     */
    private GSTimerInterface createCookingPreferencesListener() {
        // Same single-instance pattern as the preheating listener; only onTimerFinish does any
        // work.
        if (mCookingPreferenceTimersInterface == null) {
            mCookingPreferenceTimersInterface = new GSTimerInterface() {
                @Override
                public void onTimerStart(@NonNull UUID uuid, long duration) {

                }

                @Override
                public void onTimerTick(@NonNull UUID uuid, long remainingTime) {

                }

                @Override
                public void onTimerStop(@NonNull UUID uuid) {

                }

                @Override
                public void onTimerPause(@NonNull UUID uuid) {

                }

                @Override
                public void onTimerFinish(@NonNull UUID uuid) {
                    processCookingPreferenceTimerFinished(uuid);
                }
            };
        }

        return mCookingPreferenceTimersInterface;
    }

    private void processCookingPreferenceTimerFinished(@NonNull UUID uuid) {
        String preferenceIdentifier = null;

        // Reverse lookup from UUID to preference key; a finished timer that isn't in the map
        // leaves preferenceIdentifier null.
        for (Map.Entry<String, UUID> entry : mCookingPreferenceTimers.entrySet()) {
            if (entry.getValue() == uuid) {
                preferenceIdentifier = entry.getKey();
                break;
            }
        }

        if (preferenceIdentifier != null) {
            // The entry is removed before the alarm, so a later schedule call with the same key
            // creates a fresh timer instead of updating a finished one.
            mCookingPreferenceTimers.remove(preferenceIdentifier);

            DashboardManager.getInstance().showDashboard(getAddonId());

            mMediaPlayerHelper.playDefaultAlarm();
        }
    }

    public void destroyAllCookingPreferenceTimers() {
        // Each tracked timer is destroyed through the manager, then the map is cleared; the
        // preheating timer isn't tracked here and is not affected.
        for (UUID uuid : mCookingPreferenceTimers.values()) {
            mTimerManager.destroyTimer(uuid);
        }

        mCookingPreferenceTimers.clear();
    }

}
