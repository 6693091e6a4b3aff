/*
 * Keeps one recipe, the index of its current step, a started flag and one StatefulStep per recipe
 * step, and links them to a countdown or chronometer timer owned by the shared GSTimerManager.
 * Loading a recipe builds the step list, and startRecipe, setStepIndex and finishRecipe change the
 * index and flag, then recompute the state of every step and notify the registered
 * RecipeStateCallback. The holder registers itself as a timer listener and forwards callbacks only
 * for the UUID it holds to the subclass hooks. Cooking status pushed from the appliance can start
 * the recipe, move its step and recreate, pause or stop the timer. Only the timer id is kept here,
 * and the last id per domain is saved so a later holder can destroy it.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.addon;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zensavo.modcore.service.core.domain.GSDomainService;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.RecipesTimerManager;
import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.beans.ApplianceUtils;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.beans.iot.CookingStatus;
import com.zensavo.modrecipes.api.beans.iot.IotStep;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.eventbus.RecipeEvent;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository;
import com.zensavo.modrecipes.api.utils.RecipesUtils;
import com.zensavo.modrecipes.ui.analytics.events.recipedetail.RecipeStepByStepEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.RecipeStateCallback;
import com.zensavo.modrecipes.ui.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;
import com.zensavo.modtimer.GSTimerDoesNotExistException;
import com.zensavo.modtimer.GSTimerEngine;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.GSTimerNotification;
import com.zensavo.modtimer.interfaces.GSTimerInterface;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Abstract class that encapsulates the loading and display of a recipe. It will store the recipe
 * <ol>
 * <li>Make sure to call getRecipe to access the object</li>
 * <li>use setRecipe to load the data within a recipe</li>
 * <li>use getStepIndex to see where the recipe is</li>
 * <li>use setStepIndex to move the recipe</li>
 * <li>startRecipe when it is time to start a recipe (as opposed to load a recipe)</li>
 * </ol>
 */
public abstract class AbsRecipeHolder implements GSTimerInterface {

    /**
     * Callback to recipe changes
     */
    private RecipeStateCallback mRecipeStateCallback;

    /**
     * Builds the notification for countdown timers; while it is null, countdown timers are created
     * without a notification.
     */
    protected TimerNotificationInterface mTimerNotificationInterface;
    /**
     * The current timer
     */
    protected UUID mTimerId;

    /**
     * Shared timer engine; this holder only keeps the UUID of its own timer and asks the manager
     * for state and remaining time.
     */
    protected final GSTimerManager mTimerManager;
    /**
     * Always this holder; it is the listener registered with and unregistered from the timer
     * manager.
     */
    protected GSTimerInterface mTimerInterface;
    protected AddonManager mAddonManager;

    protected RecipesRecipe mRecipe;
    /**
     * Zero-based index of the current step, -1 when no step is selected; setRecipe and
     * finishRecipe reset it to -1.
     */
    protected int mStepIndex;
    /**
     * Set by startRecipe and cleared by finishRecipe; computeState and computeTimerState give
     * different results depending on it.
     */
    protected boolean mIsRecipeStarted;
    /**
     * One entry per recipe step, in step order; null until createStatefulSteps runs, so
     * refreshSteps must not be called before a recipe is set.
     */
    protected List<StatefulStep> mStatefulSteps;
    /**
     * A zero initial duration means updateCurrentTimerStepState never creates a timer unless a
     * subclass overrides getInitialTimerDuration.
     */
    private static final long INITIAL_TIMER_DURATION = 0;

    /**
     * Taken from the static counter, so each holder in the process gets a different id, starting
     * at 0.
     */
    private final long mId;
    private final long mAddonId;

    private static final AtomicLong seq = new AtomicLong(0);

    /**
     * Koin lazy injection: each dependency is resolved at its first getValue call, not at
     * construction.
     */
    private Lazy<GetRecipeRepository> mRecipeDetailRepository = KoinJavaComponent.inject(GetRecipeRepository.class);
    private Lazy<GetSelectedApplianceUseCase> mGetSelectedApplianceUseCase = KoinJavaComponent.inject(GetSelectedApplianceUseCase.class);
    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);
    private Lazy<RecipesTimerManager> mRecipesTimerManager = KoinJavaComponent.inject(RecipesTimerManager.class);
    private Lazy<GSDomainService> mDomainService = KoinJavaComponent.inject(GSDomainService.class);


    /**
     * Leaves the holder without a recipe, with step index -1, not registered with the timer
     * manager and with mStatefulSteps still null.
     */
    protected AbsRecipeHolder(GSTimerManager timerManager, long addonId, AddonManager addonManager) {
        mId = seq.getAndIncrement();

        mTimerManager = timerManager;
        mAddonId = addonId;
        mAddonManager = addonManager;

        mRecipe = null;
        mStepIndex = -1;
        mTimerInterface = this;
    }

    /**
     * Order matters: mRecipe is set before createStatefulSteps reads it, and a stale timer is
     * cleared before this holder registers. With index -1 and not started, the built steps get
     * their pre-start states.
     */
    protected AbsRecipeHolder(GSTimerManager timerManager, long addonId, AddonManager addonManager, RecipesRecipe recipe) {
        this(timerManager, addonId, addonManager);
        mRecipe = recipe;

        destroyOldTimerIfNotConnectible();

        if (recipe != null) {
            mTimerManager.register(mTimerInterface);
        }

        createStatefulSteps();
    }

    /**
     * Before creating the first addon and a timer related to an appliance, we need to be sure that no timer from no connectible
     * appliance is running and currently stored, in order to display the correct timer information associated with the newly created addon.
     */
    private void destroyOldTimerIfNotConnectible() {
        // getDomain is called from the constructor, before subclass fields are initialized, so its
        // result must not depend on them.
        String domain = getDomain();
        Appliance appliance = ApplianceUtils.getSelectedRecipeApplianceFromDomain(mGetSelectedApplianceUseCase.getValue().invoke(), domain);
        AbsAddon absAddon = mAddonManager.getFirstStartedForDomainOrDefault(domain);
        // Keeps the saved timer when no appliance is selected, when it connects over BLE, or when
        // an addon of this domain is already started; only otherwise is the saved timer destroyed.
        if (appliance == null || appliance.getConnectionType() == ConnectionType.BLE || absAddon != null) {
            return;
        }
        destroyOldTimer();
    }

    private void createStatefulSteps() {
        List<StatefulStep> statefulSteps = new ArrayList<>();
        // A null recipe or null step list leaves an empty list rather than null.
        if (mRecipe != null && mRecipe.getSteps() != null) {
            int stepsSize = mRecipe.getSteps().size();
            String applianceGroupId = ApplianceUtils.getSelectedRecipeApplianceGroupIdFromDomain(mGetSelectedApplianceUseCase.getValue().invoke(), getDomain());
            AbsAddon addon = getAddon();

            // Cooking is read once from the addon's connection holder; transferring is passed as
            // false, so no step starts in the transferring state.
            boolean cooking = false;
            if (addon != null) {
                ConnectionHolder connectionHolder = addon.getConnectionHolder();
                cooking = connectionHolder.isApplianceCooking();
            }

            for (int i = 0; i < stepsSize; i++) {
                // For 3 steps, not started and not cooking, the states come out as START_RECIPE,
                // NEXT_STEP_DISABLED, FINISH_RECIPE_DISABLED. The step image comes from the domain
                // looked up by the recipe's domain key.
                StatefulStep statefulStep = new StatefulStep(mRecipe, i, mStepIndex, computeState(i, mStepIndex, stepsSize, mIsRecipeStarted, cooking, false), getAddonId(), mDomainService.getValue().getDomainByKey(mRecipe.getDomain().getKey()).getImage(), applianceGroupId);
                statefulSteps.add(statefulStep);
            }
        }
        mStatefulSteps = statefulSteps;
    }

    /**
     * Recomputes every step; when the addon is missing the step keeps its previous state, but both
     * timer states are still recomputed and the view is refreshed.
     */
    public void refreshSteps() {
        int stepCount = mStatefulSteps.size();
        for (StatefulStep statefulStep : mStatefulSteps) {
            statefulStep.setCurrentStepIndex(mStepIndex);
            int index = statefulStep.getStepIndex();
            final AbsAddon addon = getAddon();
            if (addon != null) {
                ConnectionHolder connectionHolder = addon.getConnectionHolder();
                statefulStep.setState(computeState(index, mStepIndex, stepCount, isRecipeStarted(), connectionHolder.isApplianceCooking(), connectionHolder.isApplianceTransferring()));
            }
            statefulStep.setTimerAlarmState(computeTimerAlarmState(index, mStepIndex));
            statefulStep.setTimerState(computeTimerState(index, mStepIndex));
            statefulStep.refreshView();
        }
    }

    /**
     * Lets the callback re-read cooking state; does nothing when no callback is registered.
     */
    public void refreshState() {
        if (mRecipeStateCallback != null) {
            mRecipeStateCallback.onCookingStateChanged();
        }
    }

    /**
     * Refreshes only the step at mStepIndex; an index of -1 or one past the list skips the refresh
     * entirely.
     */
    protected void refreshCurrentStep() {
        if (mStepIndex >= 0 && mStepIndex < mStatefulSteps.size()) {
            StatefulStep statefulStep = mStatefulSteps.get(mStepIndex);
            statefulStep.setCurrentStepIndex(mStepIndex);
            int index = statefulStep.getStepIndex();
            final AbsAddon addon = getAddon();
            if (addon != null) {
                ConnectionHolder connectionHolder = addon.getConnectionHolder();
                statefulStep.setState(computeState(index, mStepIndex, mStatefulSteps.size(), isRecipeStarted(), connectionHolder.isApplianceCooking(), connectionHolder.isApplianceTransferring()));
            }
            statefulStep.setTimerAlarmState(computeTimerAlarmState(index, mStepIndex));
            statefulStep.setTimerState(computeTimerState(index, mStepIndex));
            statefulStep.refreshView();
        }
    }

    /**
     * May return null when the addon manager has no addon for this id; every caller checks for it.
     */
    protected AbsAddon getAddon() {
        return mAddonManager.getAddonForId(getAddonId());
    }

    public abstract String getDomain();

    protected void onRecipeStarted() {
        // Sticky, so subscribers registering later still receive the last recipe state.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
    }

    protected void onRecipeFinished() {
        // The timer is destroyed while mTimerId is still set, so the removal TimerEvent is posted
        // before the INACTIVE state.
        destroyTimer();
        destroyPreferences();
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.INACTIVE));
    }

    /**
     * Remove all Cooking Preferences saved for this recipe
     */
    private void destroyPreferences() {
        // Preferences are keyed by each step's functional id; a recipe or step list that is null
        // removes nothing.
        if (mRecipe != null) {
            CookingPreferencesManager cookingPreferencesManager = CookingPreferencesManager.getInstance();
            List<RecipesStep> recipesSteps = mRecipe.getSteps();
            if (recipesSteps != null) {
                for (RecipesStep recipesStep : recipesSteps) {
                    cookingPreferencesManager.removeCookingPreferences(recipesStep.getFid().getFunctionalId());
                }
            }
        }
    }

    /**
     * Duration in seconds used by updateCurrentTimerStepState to recreate a missing countdown;
     * values of zero or below create none.
     */
    protected long getInitialTimerDuration(RecipesStep step) {
        return INITIAL_TIMER_DURATION;
    }

    public long getAddonId() {
        return mAddonId;
    }

    public long getId() {
        return mId;
    }


    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

    /**
     * Resets the step index and rebuilds the steps, but keeps mIsRecipeStarted, so the steps are
     * computed with the current started flag. Registers the listener on every call.
     */
    public void setRecipe(RecipesRecipe recipe) {
        mRecipe = recipe;
        mStepIndex = -1;
        createStatefulSteps();
        mTimerManager.register(mTimerInterface);
    }

    /**
     * Load a recipe from its functionalId
     *
     * @param functionalId The recipe functionalId
     * @param domainId     The recipe domain
     */
    public Completable setRecipe(final String functionalId, String domainId) {
        // Same functional id already loaded: completes at once without fetching or resetting the
        // step index.
        if (mRecipe != null && mRecipe.getFunctionalId().equals(functionalId)) {
            return Completable.complete();
        } else {
            // Nothing is fetched until the returned Completable is subscribed; subscription
            // happens on the Android main thread, and a null recipe turns into an
            // IllegalArgumentException error.
            return mRecipeDetailRepository.getValue().getRecipe(functionalId, domainId).flatMapCompletable(recipe -> {
                if (recipe != null) {
                    setRecipe(recipe);
                    return Completable.complete();
                }
                return Completable.error(new IllegalArgumentException("Null recipe received"));
            }).subscribeOn(AndroidSchedulers.mainThread());
        }
    }

    public int getStepIndex() {
        return mStepIndex;
    }

    /**
     * Same index is a no-op. mRecipe must be non-null. The subclass hook runs only for an index
     * within the step list, while the callback, analytics event and refreshes run for any index.
     */
    public void setStepIndex(int stepIndex) {
        if (mStepIndex == stepIndex) {
            return;
        }
        mStepIndex = stepIndex;
        List<RecipesStep> recipesSteps = mRecipe.getSteps();
        if (mStepIndex >= 0 && mStepIndex < recipesSteps.size()) {
            onStepIndexChanged(recipesSteps.get(mStepIndex));
        }

        if (mRecipeStateCallback != null) {
            mRecipeStateCallback.onStepChanged(mRecipe, mStepIndex);
        }

        sendStepByStepEvent(mStepIndex);

        refreshSteps();
        refreshState();
    }

    private void sendStepByStepEvent(int stepIndex) {
        // Step order is one-based: index 2 is sent as "3", and index -1 as "0".
        String stepOrder = String.valueOf(stepIndex + 1);

        RecipeStepByStepEvent recipeStepByStepEvent = new RecipeStepByStepEvent();
        recipeStepByStepEvent.setElementId(mRecipe.getFunctionalId());
        recipeStepByStepEvent.setElementLabel(mRecipe.getTitle());
        recipeStepByStepEvent.setId(mRecipe.getFid().getFunctionalId());
        recipeStepByStepEvent.setStepOrder(stepOrder);
        mEventCollector.getValue().collectEvent(recipeStepByStepEvent);
    }

    /**
     * Performed when the step changes. No need to call super
     *
     * @param recipesStep The current step.
     */
    protected abstract void onStepIndexChanged(RecipesStep recipesStep);

    public RecipeStateCallback getRecipeStateCallback() {
        return mRecipeStateCallback;
    }

    public void setTimerNotificationInterface(TimerNotificationInterface timerNotificationInterface) {
        mTimerNotificationInterface = timerNotificationInterface;
    }

    public final void startRecipe(int stepIndex) {
        // Unlike setStepIndex, this runs even when the index is unchanged, and onStepIndexChanged
        // is not called.
        mStepIndex = stepIndex;
        mIsRecipeStarted = true;
        onRecipeStarted();
        if (mRecipeStateCallback != null) {
            mRecipeStateCallback.onRecipeStarted(mRecipe);
        }

        sendStepByStepEvent(mStepIndex);
        refreshSteps();
        refreshState();
    }

    private void updateRecipe(int stepIndex) {
        // Moving steps from the cooking status is only valid after startRecipe; ACTIVE is then
        // posted again before the step changes.
        if (!mIsRecipeStarted) {
            throw new IllegalStateException("The recipe should be started first");
        }
        onRecipeStarted();
        setStepIndex(stepIndex);
    }

    public void finishRecipe() {
        // Finishing hooks run first, then the index and flag are reset, so the refresh that
        // follows gives every step its pre-start state.
        onRecipeFinished();
        mStepIndex = -1;
        mIsRecipeStarted = false;
        if (mRecipeStateCallback != null) {
            mRecipeStateCallback.onRecipeFinished(mRecipe);
        }
        refreshSteps();
        refreshState();
    }

    public boolean isRecipeStarted() {
        return mIsRecipeStarted;
    }

    public List<StatefulStep> getStatefulSteps() {
        return mStatefulSteps;
    }

    /**
     * Transferring overrides all other cases. Started with 4 steps, current index 1 and not
     * cooking: index 0 REDO_STEP, 1 NEXT_STEP, 2 NEXT_STEP_DISABLED, 3 FINISH_RECIPE_DISABLED.
     * While started and cooking, every step is COOKING_STATE.
     */
    private StatefulStep.State computeState(int index, int stepIndex, int stepCount, boolean isRecipeStarted, boolean isApplianceCooking, boolean isApplianceTransferring) {
        if (isApplianceTransferring) {
            return StatefulStep.State.TRANSFERRING_STATE;
        }
        // With a single step, index 0 is both first and last; before start the first-step check
        // wins and gives START_RECIPE, after start the current-step check gives FINISH_RECIPE.
        int lastStepIndex = stepCount - 1;
        if (!isRecipeStarted) {
            if (index == 0) {
                if (isApplianceCooking) {
                    return StatefulStep.State.START_RECIPE_DISABLED;
                }
                return StatefulStep.State.START_RECIPE;
            } else if (index == lastStepIndex) {
                return StatefulStep.State.FINISH_RECIPE_DISABLED;
            } else {
                return StatefulStep.State.NEXT_STEP_DISABLED;
            }
        } else {
            if (isApplianceCooking) {
                return StatefulStep.State.COOKING_STATE;
            } else if (index == stepIndex) {
                if (index == lastStepIndex) {
                    return StatefulStep.State.FINISH_RECIPE;
                } else {
                    return StatefulStep.State.NEXT_STEP;
                }
            } else if (index == lastStepIndex) {
                return StatefulStep.State.FINISH_RECIPE_DISABLED;
            } else if (index < stepIndex) {
                // Subclasses can return false to make earlier steps REDO_STEP_DISABLED.
                if (isRedoStepAllowed()) {
                    return StatefulStep.State.REDO_STEP;
                }
                return StatefulStep.State.REDO_STEP_DISABLED;
            } else {
                return StatefulStep.State.NEXT_STEP_DISABLED;
            }
        }
    }

    protected boolean isRedoStepAllowed() {
        return true;
    }

    /**
     * Subclass hook; when it stays UNAVAILABLE, updateCurrentTimerStepState falls back to
     * computeTimerState.
     */
    protected StatefulStep.TimerAlarmState computeTimerAlarmState(int stepPosition, int currentStepPosition) {
        return StatefulStep.TimerAlarmState.UNAVAILABLE;
    }

    /**
     * A local timer only applies when the appliance is not connectible or not connected, the
     * recipe is UGC or has no type, or the step type is unknown. The recipe must also be started,
     * and the step's operations for the addon's appliance group must pass
     * hasOnlyOneDurationParameter. Otherwise the result is UNAVAILABLE.
     */
    protected StatefulStep.TimerAlarmState computeTimerState(int stepPosition, int currentStepPosition) {
        StatefulStep.TimerAlarmState timerAlarmState = StatefulStep.TimerAlarmState.UNAVAILABLE;

        AbsAddon addon = getAddon();
        if (addon != null && mRecipe != null && mRecipe.getSteps() != null) {
            // stepPosition must be inside the step list; callers pass indices taken from the
            // stateful steps or the guarded current index.
            RecipesStep step = mRecipe.getSteps().get(stepPosition);

            boolean isUGCRecipe = mRecipe.getRecipeType() == null || "UGC".equalsIgnoreCase(mRecipe.getRecipeType().getKey());
            boolean isUnknownStepType = step == null || step.getType() == null || (step.getType().getKnownType() == RecipesStepType.KnownType.UNKNOWN);

            if (!addon.isApplianceConnectible() || !addon.getConnectionHolder().isApplianceConnected() || isUGCRecipe || isUnknownStepType) {
                boolean hasOnlyOneDurationParameter = RecipesUtils.hasOnlyOneDurationParameter(RecipesUtils.getOperationsForApplianceGroup(step, addon.getApplianceGroupId()));
                if (isRecipeStarted() && hasOnlyOneDurationParameter) {
                    if (stepPosition == currentStepPosition) {
                        // On the current step, time left with the timer not running gives ENABLED,
                        // and a running timer gives RUNNING. Otherwise the result is TRIGGERED,
                        // which includes no timer (value -1) and a timer at zero.
                        if (getTimerValue() > 0 && !isTimerRunning()) {
                            timerAlarmState = StatefulStep.TimerAlarmState.ENABLED;
                        } else if (isTimerRunning()) {
                            timerAlarmState = StatefulStep.TimerAlarmState.RUNNING;
                        } else {
                            timerAlarmState = StatefulStep.TimerAlarmState.TRIGGERED;
                        }
                    } else {
                        // Every step other than the current one shows its timer as DISABLED.
                        timerAlarmState = StatefulStep.TimerAlarmState.DISABLED;
                    }
                }
            }
        }

        return timerAlarmState;
    }

    public void registerRecipeStateCallback(RecipeStateCallback recipeStateCallback) {
        // Only one callback is held; registering replaces the previous one.
        mRecipeStateCallback = recipeStateCallback;
    }

    public void unregisterRecipeStateCallback() {
        mRecipeStateCallback = null;
    }

    /**
     * Empty hooks; stopStepTimer is called after this holder's timer finishes or stops.
     */
    protected void startStepTimer() {
    }

    protected void stopStepTimer() {
    }

    protected void startAlarms() {
    }

    protected void stopAlarms() {
    }

    /*****************************
     * TIMER
     ******************************/
    private void destroyOldTimer() {
        // Destroys the timer saved for this domain, which may have been created by another holder
        // of the same domain.
        UUID oldTimerId = mRecipesTimerManager.getValue().getLastSavedTimerId(getDomain());
        if (oldTimerId != null) {
            mTimerManager.destroyTimer(oldTimerId);
        }
    }

    /**
     * Save the last timer created with a domain string.
     */
    private void saveLastTimer() {
        // Only a non-null id is saved, so destroyTimer does not clear the saved id;
        // destroyOldTimer may later ask the manager to destroy an id that is already gone.
        if (mTimerId != null) {
            RecipesTimerManager recipesTimerManager = mRecipesTimerManager.getValue();
            recipesTimerManager.saveTimerId(getDomain(), mTimerId);
        }
    }

    /**
     * Create a timer
     *
     * @param seconds the user duration
     */
    public void createCountDownTimer(long seconds) {
        createCountDownTimer(seconds, null);
    }

    /**
     * Both the domain's saved timer and this holder's timer are destroyed first. 90 seconds
     * becomes 90000 ms, and the timer is only created, so startTimer is needed to run it.
     */
    public void createCountDownTimer(long seconds, String timerLabel) {
        destroyOldTimer();
        destroyTimer();

        long timerTime = TimeUnit.SECONDS.toMillis(seconds);
        mTimerId = mTimerManager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, timerTime, createTimerNotification(timerLabel));
        saveLastTimer();

        EventBus.getDefault().postSticky(new TimerEvent(timerTime, getAddonId()));
    }

    /**
     * Same flow as the countdown, but chronometers get no notification.
     */
    public void createChronometerTimer(long seconds) {
        destroyOldTimer();
        destroyTimer();

        long timerTime = TimeUnit.SECONDS.toMillis(seconds);
        mTimerId = mTimerManager.createTimer(GSTimerEngine.TYPE.CHRONOMETER, timerTime, null);
        saveLastTimer();

        EventBus.getDefault().postSticky(new TimerEvent(timerTime, getAddonId()));
    }

    /**
     * The label selects the three-argument overload; both overloads receive the recipe and current
     * step index.
     */
    private GSTimerNotification createTimerNotification(String addonName) {
        GSTimerNotification timerNotification = null;
        if (mTimerNotificationInterface != null) {
            if (addonName == null) {
                timerNotification = mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex);
            } else {
                timerNotification = mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex, addonName);
            }
        }
        return timerNotification;
    }

    /**
     * Destroy a timer, no need to call super
     */
    public void destroyTimer() {
        // A -1 duration in the sticky TimerEvent tells subscribers the timer for this addon is
        // gone; clearing the id makes later timer calls no-ops.
        if (mTimerId != null) {
            EventBus.getDefault().postSticky(new TimerEvent(-1, getAddonId()));

            mTimerManager.destroyTimer(mTimerId);
            mTimerId = null;
        }
    }

    /**
     * Start the timer if possible. Your recipe holder will need to register the timer
     */
    public void startTimer() {
        if (mTimerId != null) {
            // Starting uses the manager's restart call.
            mTimerManager.restart(mTimerId);
        }
    }

    public void pauseTimer() {
        if (mTimerId != null) {
            mTimerManager.pause(mTimerId);
        }
    }

    public void stopTimer() {
        if (mTimerId != null) {
            mTimerManager.stop(mTimerId);
        }
    }

    /**
     * An unknown id is logged and leaves the state at STOP, so the result is false rather than an
     * exception.
     */
    public boolean isTimerRunning() {
        boolean isRunning = false;
        if (mTimerId != null) {
            GSTimerEngine.STATE state = GSTimerEngine.STATE.STOP;
            try {
                state = mTimerManager.getState(mTimerId);
            } catch (GSTimerDoesNotExistException ex) {
                Timber.e(ex, "isTimerRunning(): No timer linked to this id : %s", mTimerId);
            } finally {
                if (state == GSTimerEngine.STATE.RUNNING) {
                    isRunning = true;
                }
            }
        }
        return isRunning;
    }

    /**
     * Update the timer, no need to call super
     *
     * @param seconds       The duration
     * @param isCountDown   True if the timer should count down, false for chronometer
     * @param shouldRestart True if the timer should start once it has been updated
     */
    public void updateTimer(long seconds, boolean isCountDown, boolean shouldRestart) {
        // No-op without a timer id. When the manager no longer knows the id, a new timer of the
        // requested kind is created with the given seconds, without label, and started if
        // requested.
        if (mTimerId != null) {
            try {
                mTimerManager.updateRemainingTime(mTimerId, TimeUnit.SECONDS.toMillis(seconds));
                if (shouldRestart) {
                    mTimerManager.restart(mTimerId);
                }
            } catch (GSTimerDoesNotExistException e) {
                if (isCountDown) {
                    createCountDownTimer(seconds);
                } else {
                    createChronometerTimer(seconds);
                }
                if (shouldRestart) {
                    startTimer();
                }
                Timber.e(e, "Update timer : Timer could not be found. Created a new one instead");
            }
        }
    }

    /**
     * Remaining time in ms, or -1 when there is no id or the manager does not know it; callers
     * treat a negative value as no timer.
     */
    public long getTimerValue() {
        long result = -1;
        if (mTimerId != null) {
            try {
                result = mTimerManager.getRemainingTime(mTimerId);
            } catch (GSTimerDoesNotExistException e) {
                Timber.e(e, "GetTimerTime : No timer linked to this id : %s", mTimerId);
            }
        }
        return result;
    }

    /**
     * Called only for this holder's own timer, after the UUID check in the matching listener
     * callback.
     */
    protected abstract void onTimerStarted(long remainingTime);

    protected abstract void onTimerTicked(long remainingTime);

    protected abstract void onTimerFinished();

    protected void onTimerStopped() {
    }

    @Override
    public void onTimerStart(UUID timerId, long remainingTime) {
        // Like the other callbacks, start is forwarded only for this holder's timer.
        if (timerId.equals(mTimerId)) {
            onTimerStarted(remainingTime);
        }
    }

    @Override
    public void onTimerTick(UUID timerId, long remainingTime) {
        if (timerId.equals(mTimerId)) {
            onTimerTicked(remainingTime);
        }
    }

    @Override
    public void onTimerFinish(UUID timerId) {
        if (timerId.equals(mTimerId)) {
            onTimerFinished();
            // The recipe holder needs to stop the timer with his own task
            stopStepTimer();
        }
    }

    /**
     * Pauses are not forwarded to subclasses.
     */
    @Override
    public void onTimerPause(UUID timerId) {
    }

    @Override
    public void onTimerStop(UUID timerId) {
        if (timerId.equals(mTimerId)) {
            onTimerStopped();
            // The recipe holder needs to stop the timer with his own task
            stopStepTimer();
        }
    }

    public void onApplicationBackground() {
        // Unregistering stops timer callbacks while in background; onApplicationForeground
        // registers again and resynchronizes the current step.
        mTimerManager.unregister(mTimerInterface);
    }

    public void onApplicationForeground() {
        mTimerManager.register(mTimerInterface);
        updateCurrentTimerStepState();
    }

    public void onRemoved() {
        // Stops timer callbacks for a holder being removed; the timer itself is not destroyed
        // here.
        mTimerManager.unregister(mTimerInterface);
    }

    /**
     * Display the current step and start the alarm state back up when appropriate
     */
    private void updateCurrentTimerStepState() {
        // Runs only for a started recipe whose current index lies inside a non-empty step list.
        if (mStepIndex >= 0 && mRecipe != null && isRecipeStarted() && mRecipe.getSteps() != null
                && !mRecipe.getSteps().isEmpty() && mStepIndex < mRecipe.getSteps().size()) {
            RecipesStep stepToRefresh = mRecipe.getSteps().get(mStepIndex);
            // In seconds; with the default of 0 no timer is created here.
            long timerValue = getInitialTimerDuration(stepToRefresh);
            // If timerValue is greater than zero, a timer needs to have been created until now
            if (timerValue > 0 && getTimerValue() < 0) {
                createCountDownTimer(timerValue);
            }
            StatefulStep.TimerAlarmState timerAlarmState = computeTimerAlarmState(mStepIndex, mStepIndex);
            if (timerAlarmState == StatefulStep.TimerAlarmState.UNAVAILABLE) {
                timerAlarmState = computeTimerState(mStepIndex, mStepIndex);
            }

            // The current step is redrawn only when some timer state applies to it.
            if (timerAlarmState != StatefulStep.TimerAlarmState.UNAVAILABLE) {
                refreshCurrentStep();
            }

            // Posts ACTIVE again so subscribers see an armed or finished alarm after returning to
            // foreground.
            if (timerAlarmState == StatefulStep.TimerAlarmState.ENABLED || timerAlarmState == StatefulStep.TimerAlarmState.TRIGGERED) {
                EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
            }
        }
    }

    /**
     * Handles the status returned by the IOT which in turn modifies the current state of the timer
     *
     * @param newCookingStatus The cooking status for the particular addon domain.
     */
    public void onNewCookingStatus(CookingStatus newCookingStatus) {
        // Update current step, if necessary
        IotStep newStep = newCookingStatus.getCurrentStep();
        // The step is only synced when the status names a current recipe; its variant's functional
        // id is compared to the loaded recipe.
        if (newCookingStatus.getCurrentRecipe() != null) {
            startRecipeAtStep(newStep, newCookingStatus.getCurrentRecipe().getVariant().getFunctionalId());
        }

        // Timer state handling
        CookingStatus.Status currentStatus = newCookingStatus.getCurrentStatus();
        // Statuses not listed in the switch leave the timer unchanged.
        if (currentStatus != null) {
            switch (currentStatus) {
                case DELAYED:
                case COOKING:
                case KEEP_WARM:
                    Long remainingTime = newCookingStatus.getRemainingTime();
                    Long elapsedTime = newCookingStatus.getElapsedTime();

                    // Remaining time wins over elapsed time, and both are in seconds. Each status
                    // update destroys the previous timer and creates a new one from the reported
                    // value, then starts it.
                    if (remainingTime != null) {
                        createCountDownTimer(remainingTime);
                    } else if (elapsedTime != null) {
                        createChronometerTimer(elapsedTime);
                    }

                    if (remainingTime != null || elapsedTime != null) {
                        startTimer();
                    }
                    break;

                case PAUSED:
                    // Pausing keeps the timer and its remaining time; no new timer is created.
                    pauseTimer();
                    break;

                case DEPRESSURIZATION:
                case DONE:
                case WARMING:
                case STOPPED:
                case READY:
                    // Stopping keeps the timer id, so a later status can restart it with
                    // startTimer.
                    stopTimer();
                    break;
            }
        }
    }

    /**
     * Start the recipe at a particular point if possible.
     * It will either
     * start the recipe if it is not started yet or
     * move to the given step if the started recipe is the broadcasted one
     *
     * @param newStep      Start the recipe at this step
     * @param recipeLfcCid Functional id of the broadcasted recipe
     */
    private void startRecipeAtStep(IotStep newStep, String recipeLfcCid) {
        // A null step is ignored. A recipe that is not started starts at the given step whatever
        // recipe was broadcast, while a started recipe only moves when the broadcast functional id
        // matches.
        if (newStep != null) {
            int newStepIndex = newStep.getStepIndex();
            if (!mIsRecipeStarted) {
                startRecipe(newStepIndex);
            } else if (mRecipe.getFunctionalId().equals(recipeLfcCid)) {
                // Recipe has already been started, move to the broadcasted step
                updateRecipe(newStepIndex);
            }
        }
    }

    /**
     * Build the app specific information text to display for the given step.
     *
     * @param context          the context
     * @param stepIndex        the step index
     * @return The formatted information
     */
    public abstract SpannableStringBuilder getApplicationInformation(Context context, int stepIndex);

    /**
     * Check if the recipe weighing preparation screen should be shown
     *
     * @param stepIndex the step index
     * @return true if we should show the weighing preparation screen, false if not
     */
    public abstract Single<Boolean> shouldShowWeighingButton(final int stepIndex);
}
