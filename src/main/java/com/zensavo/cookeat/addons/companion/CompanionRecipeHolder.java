/*
 * Runs a recipe's step-by-step flow for the Companion appliance add-on. On recipe start it builds
 * per-step information (operations, actions, alarms) for the add-on's appliance group. On each
 * start or step change it sends the current step's actions and alarms through the connection
 * holder, then either creates a countdown step timer or shows a smart-recipe alert on the
 * dashboard. Alarm countdowns are separate timers kept in mAlarmTimers, and a second timer
 * listener warns on the dashboard when one finishes. Per-step timer and alarm states for the UI
 * are computed from the shared step data and mStepIndex, which stay empty until onRecipeStarted
 * fills them.
 */
package com.zensavo.cookeat.addons.companion;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.companion.beans.CompanionAction;
import com.zensavo.cookeat.addons.companion.beans.CompanionAlarm;
import com.zensavo.cookeat.addons.companion.beans.CompanionOperationComponent;
import com.zensavo.cookeat.addons.companion.beans.CompanionStepInformation;
import com.zensavo.cookeat.addons.companion.dashboard.CompanionDashboardContainer;
import com.zensavo.cookeat.addons.companion.utils.CompanionAlarmUtils;
import com.zensavo.cookeat.addons.companion.utils.CompanionUtils;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.cookeat.utils.RecipeUtils;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.api.beans.get.RecipesOperation;
import com.zensavo.modrecipes.api.beans.get.RecipesParameter;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.eventbus.RecipeEvent;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.api.utils.RecipesUtils;
import com.zensavo.modrecipes.ui.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.ui.recipe.sbs.adapter.StatefulStep.TimerAlarmState;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerDoesNotExistException;
import com.zensavo.modtimer.GSTimerEngine;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.interfaces.GSTimerInterface;

import io.reactivex.Single;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class CompanionRecipeHolder extends AbsRecipeHolder {

    /**
     * Value returned by getDomain to identify this holder's domain.
     */
    public static final String DOMAIN = "PRO_COM";

    private static final String TAG = "CompanionRecipeHolder";

    /**
     * Toggled by onApplicationBackground and onApplicationForeground, and read by
     * isAllowingTimerCreation.
     */
    private boolean isAppInForeground = true;
    // Alarm timer <AlarmKey, UUIDTimer>
    private Map<String, UUID> mAlarmTimers = new HashMap<>();
    /**
     * One entry per recipe step, in recipe order, so mStepIndex indexes it directly; rebuilt by
     * initAllStepsInformation and empty before the recipe starts.
     */
    private List<CompanionStepInformation> mStepData = new ArrayList<>();
    /**
     * Listener used only for alarm timers, kept apart from the base step-timer listener so it can
     * be unregistered on its own in background.
     */
    private GSTimerInterface mTimerAlarmInterface;

    /**
     * Resolved through Koin only on the first getValue call, which happens in setRecipe.
     */
    private Lazy<WeighingManager> mWeighingManager = KoinJavaComponent.inject(WeighingManager.class);

    CompanionRecipeHolder(long addonId, AddonManager addonManager, RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), addonId, addonManager, recipe);
        // Specific to Companion, a second listener is created for the timer Alarms in particular.
        mTimerAlarmInterface = createAlarmListener();
        mTimerManager.register(mTimerAlarmInterface);
        mTimerManager.register(mTimerInterface);
    }

    /**
     * Collects the TIMER selection's four program ids (connected and non-connected, regular and
     * XL) into a new list; computeTimerState uses it to recognize a step whose only program is a
     * timer.
     */
    private static List<String> getTimerProgramKeys() {
        List<String> timerProgIds = new ArrayList<>();
        timerProgIds.add(CompanionAppliance.Selection.TIMER.getProgIdConnect());
        timerProgIds.add(CompanionAppliance.Selection.TIMER.getProgIdNonConnect());
        timerProgIds.add(CompanionAppliance.Selection.TIMER.getProgIdConnectXL());
        timerProgIds.add(CompanionAppliance.Selection.TIMER.getProgIdNonConnectXL());
        return timerProgIds;
    }

    /**
     * Casts the add-on's connection holder, so it assumes the add-on was built with a
     * CompanionConnectionHolder.
     */
    private CompanionConnectionHolder getConnectionHolder() {
        return (CompanionConnectionHolder) getAddon().getConnectionHolder();
    }

    private CompanionDashboardContainer getDashboardContainer() {
        return (CompanionDashboardContainer) getAddon().getDashboardContainer();
    }

    @Override
    public void onStepIndexChanged(RecipesStep step) {
        // Alarms are stored per step, and can be overwritten if user modifies them.
        // So now we can't continue to run the current ones.
        cancelAllAlarmTimers();

        // Does not happen in normal case, but when such error happen we don't want crash in the app.
        if (isStepDataOrStepIndexNotCorrect()) {
            return;
        }

        // If App is in 'blind' mode, it needs to create all alarms from recipe when user changed step
        if (!getAddonAppliance().isReady()) {
            // Runs after cancelAllAlarmTimers, so the new step's alarms replace the previous
            // step's ones instead of adding to them.
            initStepAlarms(mStepIndex);
        }

        final List<CompanionAction> companionActions = mStepData.get(mStepIndex).getStepActions();
        // Copies the alarm map's values into a list because the connection holder takes the alarms
        // as a list.
        final ArrayList<CompanionAlarm> companionAlarms = new ArrayList<>(mStepData.get(mStepIndex).getStepAlarms().values());
        getConnectionHolder().sendOperations(mRecipe, mStepIndex, companionActions, companionAlarms);

        // A timer is set when the appliance is ready or the step's actions are not multi-actions;
        // otherwise no step timer is created and the dashboard shows the smart-recipe alert
        // instead.
        if (getAddonAppliance().isReady() || !CompanionUtils.isMultiActions(companionActions)) {
            setOnAirAndTimerForStep(step);
        } else {
            getDashboardContainer().setSmartRecipeAlert();
        }
    }

    @Override
    public void onRecipeStarted() {
        // The base start runs first, and step data is rebuilt right after, so the guard below
        // checks freshly built data against the current index.
        super.onRecipeStarted();
        initAllStepsInformation();
        // Does not happen in normal case, but when such error happen we don't want crash in the app.
        if (isStepDataOrStepIndexNotCorrect()) {
            return;
        }
        final List<CompanionAction> companionStepActions = mStepData.get(mStepIndex).getStepActions();
        final ArrayList<CompanionAlarm> companionAlarms = new ArrayList<>(mStepData.get(mStepIndex).getStepAlarms().values());
        // specifique to recipe launch
        getConnectionHolder().startRecipe(mRecipe, 0, companionStepActions, companionAlarms);

        // If App is in 'blind' mode, it needs to create all alarms from recipe when simulate recipe start
        if (!getAddonAppliance().isReady()) {
            initStepAlarms(mStepIndex);
        }

        final RecipesStep step = mRecipe.getSteps().get(mStepIndex);
        final List<RecipesOperation> stepOperations = mStepData.get(mStepIndex).getStepOperation();
        // Unlike onStepIndexChanged, this branch tests the step's operations with
        // isMultiOperationActions rather than its actions.
        if (getAddonAppliance().isReady() || !CompanionUtils.isMultiOperationActions(stepOperations)) {
            setOnAirAndTimerForStep(step);
        } else {
            getDashboardContainer().setSmartRecipeAlert();
        }
    }

    /**
     * Initialize the current {@link CompanionAlarm} and start timer if needed.
     *
     * @param stepNumber the index of the step
     */
    private void initStepAlarms(int stepNumber) {
        final Map<String, CompanionAlarm> companionAlarms = mStepData.get(stepNumber).getStepAlarms();
        final AbsAddon addon = getAddon();

        for (String key : companionAlarms.keySet()) {
            final int countDownAlarmTime;
            // With no add-on the step duration cannot be computed, so no alarm is scheduled.
            if (addon != null) {
                final long stepDuration = CompanionUtils.getStepDuration(mStepData.get(stepNumber).getStep(),
                    addon.getApplianceGroupId());
                // The alarm fires its countdown time plus one second before the step ends; for a
                // 600 s step and a 120 s alarm the timer runs 600 - 121 = 479 s.
                countDownAlarmTime = (int) (stepDuration - (companionAlarms.get(key).getCountDownTime() + 1));
                // Alarms whose lead time is not shorter than the step give zero or negative values
                // and are skipped.
                if (countDownAlarmTime > 0) {
                    scheduleAlarmTimer(key, companionAlarms.get(key), countDownAlarmTime);
                }
            }

        }
    }

    @Override
    protected void onRecipeFinished() {
        super.onRecipeFinished();
        // Alarms are destroyed before the appliance reset is sent, so no alarm can fire for a
        // finished recipe.
        cancelAllAlarmTimers();
        getConnectionHolder().sendResetOperation();

        // Only when the appliance is not ready does the app drive the dashboard, so only then is
        // it reset here.
        if (!getAddonAppliance().isReady()) {
            getDashboardContainer().reset();
        }
    }

    /**
     * Generates RecipesOperation information to display in the Step by step UI View
     *
     * @param context   Needed to generate information string
     * @param stepIndex Used to get the correct operations
     * @return The information string to be diplayed
     */
    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {
        if (mRecipe == null) {
            return null;
        }

        final RealmList<RecipesStep> steps = mRecipe.getSteps();
        // No text is produced without an add-on and group id or for an out-of-range step index.
        if (getAddon() == null || getAddon().getApplianceGroupId() == null || stepIndex < 0 || stepIndex >= steps.size()) {
            return null;
        }
        List<RecipesOperation> operationsList = RecipesUtils.getOperationsForApplianceGroup(steps.get(stepIndex),
                getAddon().getApplianceGroupId());
        if (operationsList == null || operationsList.isEmpty()) {
            return null;
        }
        final SpannableStringBuilder addonInformation = new SpannableStringBuilder();

        // In case of mixed ops/actions, should display "smart step" string
        if (CompanionUtils.isMultiOperationActions(operationsList)) {
            // Mixed operations and actions get only the smart-step label, with no mode or
            // parameter lines.
            return addonInformation.append(context.getString(R.string.common_recipedetail_sbs_appliance_smart_step));
        }
        String progName;
        RealmList<RecipesParameter> parameters;
        CompanionAppliance.Selection selection;
        try {
            // Only the step's first operation is described.
            RecipesOperation operation = operationsList.get(0);
            parameters = operation.getParameters();
            selection = CompanionAppliance.Selection.fromParsedStepIdDb(operation.getProgram().getKey());
            progName = CompanionMapper.getProgramName(context, selection);

        } catch (Exception e) {
            return null;
        }
        // Timer-program steps show no information.
        if (CompanionAppliance.Selection.TIMER == selection) {
            return null;
        }

        final String duree = RecipesUtils.findParameterValue(parameters, "DURATION");
        // Records whether a value has already been written, so " | " goes only between values;
        // with duration and temperature but no speed the second line reads "Duration: D |
        // Temperature: T".
        boolean appendSeparator = false;
        final String temperature = RecipesUtils.findParameterValue(parameters, "TEMPERATURE");
        final String vitesse = RecipesUtils.findParameterValue(parameters, "SPEED");

        // The mode line always comes first and ends with a newline; the duration, speed and
        // temperature values follow in that order.
        addonInformation.append(Utils.createLabelAndBoldValue(context,
                R.string.common_recipedetail_sbs_appliance_mode, progName));
        addonInformation.append("\n");

        if (!TextUtils.isEmpty(duree)) {
            addonInformation.append(Utils.createLabelAndBoldValue(context,
                    R.string.common_recipedetail_sbs_appliance_duration, RecipesUtils.formatDuration(context, duree)));
            appendSeparator = true;
        }
        if (!TextUtils.isEmpty(vitesse)) {
            if (appendSeparator) {
                addonInformation.append(" | ");
            }
            appendSeparator = true;
            addonInformation.append(Utils.createLabelAndBoldValue(context,
                    R.string.companion_recipedetail_sbs_appliance_speed, vitesse));
        }
        if (!TextUtils.isEmpty(temperature)) {
            if (appendSeparator) {
                addonInformation.append(" | ");
            }
            addonInformation.append(Utils.createLabelAndBoldValue(context,
                    R.string.common_recipedetail_sbs_appliance_temperature, RecipeUtils.formatTemperature(context, temperature)));
        }

        return addonInformation;
    }

    @Override
    public Single<Boolean> shouldShowWeighingButton(int stepIndex) {
        if (mRecipe == null) {
            return Single.just(false);
        }

        List<RecipesStep> steps = mRecipe.getSteps();
        // The scale check runs only for a valid step that has a weighable ingredient; every other
        // case resolves to false at once.
        if (stepIndex >= 0
                && stepIndex < steps.size()
                && WeighingUtils.hasWeightibleIngredient(steps.get(stepIndex))) {
            return WeighingHelper.hasKitchenScale();
        }

        return Single.just(false);
    }

    @Override
    public void onApplicationBackground() {
        super.onApplicationBackground();
        // don't listen to alarms timer in background
        mTimerManager.unregister(mTimerAlarmInterface);
        isAppInForeground = false;
    }

    @Override
    public void onApplicationForeground() {
        super.onApplicationForeground();
        // listen to alarms timer in foreground
        mTimerManager.register(mTimerAlarmInterface);
        isAppInForeground = true;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // Unregistration matches the constructor's registration of the same listener instance.
        mTimerManager.unregister(mTimerAlarmInterface);
    }

    /* ---------- Timers uis and events ---------- */

    @Override
    protected void onTimerStarted(long timerValue) {
        // The cooking state is sticky so later subscribers still see it; each TimerEvent is a
        // plain post.
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
        EventBus.getDefault().post(new TimerEvent(timerValue, getAddonId()));
    }

    @Override
    protected void onTimerFinished() {
        // Unlike onTimerStopped, a timer that runs out also marks the step done on the dashboard.
        timerFinished();
        getDashboardContainer().setStepDone();
    }

    @Override
    protected void onTimerTicked(long timerValue) {
        EventBus.getDefault().post(new TimerEvent(timerValue, getAddonId()));
    }

    @Override
    protected void onTimerStopped() {
        timerFinished();
    }

    @Override
    protected TimerAlarmState computeTimerAlarmState(int stepIndex, int currentStepIndex) {
        // Steps are UNAVAILABLE when data or index is invalid, the recipe has not started, the
        // appliance is ready, the step has no alarms, or it has multi-actions.
        TimerAlarmState state = TimerAlarmState.UNAVAILABLE;
        if (isStepDataOrStepIndexNotCorrect() || !isRecipeStarted() || getAddonAppliance().isReady()) {
            return state;
        }
        final CompanionStepInformation stepInfo = mStepData.get(stepIndex);
        if (stepInfo.getStepAlarms().isEmpty() || CompanionUtils.isMultiActions(stepInfo.getStepActions())) {
            return state;
        }
        // Only the current step can be running or triggered; every other eligible step is
        // DISABLED.
        if (stepIndex != currentStepIndex) { //the current step is that which has 'running' / 'triggered' state
            state = TimerAlarmState.DISABLED;
        } else if (isAlarmRunning() || (CompanionUtils.hasProgramDuration(stepInfo) && isTimerRunning())) {
            state = TimerAlarmState.RUNNING;
        } else if (!mAlarmTimers.isEmpty() && (!CompanionUtils.hasProgramDuration(stepInfo) || getTimerValue() != 0)) {
            state = TimerAlarmState.ENABLED;
        } else {
            // TRIGGERED when no alarm is pending, or the program-duration timer reached zero.
            state = TimerAlarmState.TRIGGERED;
        }
        return state;
    }

    @Override
    protected TimerAlarmState computeTimerState(int stepIndex, int currentStepIndex) {
        TimerAlarmState state = TimerAlarmState.UNAVAILABLE;
        if (mStepData == null || mStepData.isEmpty() || !isRecipeStarted() || getAddonAppliance().isReady()) {
            return state;
        }
        final CompanionStepInformation stepInfo = mStepData.get(stepIndex);
        // Steps with alarms are handled by computeTimerAlarmState, so this method reports them as
        // UNAVAILABLE.
        if (!stepInfo.getStepAlarms().isEmpty()) {
            return state;
        }
        // A plain timer needs either a single timer program or a program duration on the step.
        if (!RecipesUtils.hasOnlyOneTimerProgram(stepInfo.getStepOperation(), getTimerProgramKeys()) &&
            !CompanionUtils.hasProgramDuration(stepInfo)) {
            return state;
        }
        if (stepIndex != currentStepIndex) {
            state = TimerAlarmState.DISABLED;
        } else if (isTimerRunning()) {
            state = TimerAlarmState.RUNNING;
        } else if (getTimerValue() == 0) {
            state = TimerAlarmState.TRIGGERED;
        } else {
            state = TimerAlarmState.ENABLED;
        }
        return state;
    }

    // stopping timer, alarms goes off or countdown stopped:
    private void timerFinished() {
        // Posts a zero timer value and the sticky ACTIVE state, then marks the current step
        // TRIGGERED while the recipe runs and the index is valid.
        EventBus.getDefault().post(new TimerEvent(0, getAddonId()));
        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.ACTIVE));
        if (isRecipeStarted()) {
            if (!isStepDataOrStepIndexNotCorrect()) {
                mStatefulSteps.get(mStepIndex).setTimerState(TimerAlarmState.TRIGGERED);
            } else {
                return;
            }
        }
    }

    @Override
    protected long getInitialTimerDuration(RecipesStep step) {
        final AbsAddon addon = getAddon();

        // -1 means no duration is known yet; a connectible appliance's reported time is preferred,
        // and the recipe step duration is the fallback.
        long duration = -1;
        if (addon != null && addon.isApplianceConnectible()) {
            duration = getConnectionHolder().getCompanionTime();
        }

        if (addon != null && duration == -1) {
            duration = CompanionUtils.getStepDuration(step, addon.getApplianceGroupId());
        }

        // Stays -1 when there is no add-on, which createCountDownStepTimer treats as no timer.
        return duration;
    }

    @Override
    public void updateTimer(long durationInSeconds, boolean isNotUserUpdateTimer, boolean recalculate) {
        // The base update runs first; no event is posted if no step timer exists afterwards, and
        // the posted value is in milliseconds.
        super.updateTimer(durationInSeconds, isNotUserUpdateTimer, recalculate);
        if (mTimerId == null) {
            return;
        }
        EventBus.getDefault().postSticky(new TimerEvent(TimeUnit.SECONDS.toMillis(durationInSeconds), getAddonId()));
    }

    @Override
    public void setRecipe(RecipesRecipe recipe) {
        super.setRecipe(recipe);
        // Loads the recipe into the weighing manager after the base holder stores it.
        mWeighingManager.getValue().loadRecipe(recipe);
    }

    /* ---------- Alarms timer context ---------- */

    public boolean isAlarmRunning() {
        // Returns true as soon as any alarm timer is running or paused; timers the manager no
        // longer knows are logged and skipped but stay in the map.
        for (UUID alarmUuid : mAlarmTimers.values()) {
            try {
                GSTimerEngine.STATE timerState = mTimerManager.getState(alarmUuid);
                if (timerState == GSTimerEngine.STATE.RUNNING
                        || timerState == GSTimerEngine.STATE.PAUSE) {
                    return true;
                }
            } catch (GSTimerDoesNotExistException e) {
                CLog.e("CompanionRecipeHolder Timer does not exists !");
            }
        }
        return false;
    }

    public void onTimeAlarmChanged(String timerKey, CompanionAppliance appliance, int timeAlarm) {
        if (isStepDataOrStepIndexNotCorrect()) {
            return;
        }

        final CompanionAlarm currentCompanionAlarm = mStepData.get(mStepIndex).getStepAlarms().get(timerKey);
        if (currentCompanionAlarm == null) {
            return;
        }

        // -1 or 0 cancels the alarm; otherwise it is rescheduled from the appliance's displayed
        // time, so 300 s displayed with a 60 s alarm gives 300 - 61 = 239 s.
        if (timeAlarm == -1 || timeAlarm == 0) {
            cancelAlarmTimer(timerKey);
        } else if (appliance.getTimeDisplayed() > timeAlarm + 1) {
            int countDownAlarmTime = appliance.getTimeDisplayed() - (timeAlarm + 1);
            scheduleAlarmTimer(timerKey, currentCompanionAlarm, countDownAlarmTime);
        }
    }

    public void onTimeAlarmStateChanged(String timerKey, CompanionAppliance appliance,
            CompanionAppliance.CompanionAlarmState timeAlarmState) {
        // Cancels only when the appliance is ready and reports the alarm inactive.
        if (appliance.isReady() && !timeAlarmState.isActive()) {
            cancelAlarmTimer(timerKey);
        }
    }

    public CompanionStepInformation getCurrentStepInfo() {
        // Returns null before step data is built or when the index is -1 or out of range.
        if (isStepDataOrStepIndexNotCorrect()) {
            return null;
        }

        return mStepData.get(mStepIndex);
    }

    /* ---------- Alarms timer private function helper ---------- */

    private void scheduleAlarmTimer(String timerKey, CompanionAlarm currentCompanionAlarm, int countDownAlarmTime) {
        UUID alarmUuid = mAlarmTimers.get(timerKey);
        // Each alarm key owns at most one timer: a new countdown is created with a notification
        // carrying the alarm message, otherwise the existing one's remaining time is updated.
        if (alarmUuid == null) {
            alarmUuid = mTimerManager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, TimeUnit.SECONDS.toMillis(countDownAlarmTime),
                mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex, currentCompanionAlarm.getMessage()));
            mAlarmTimers.put(timerKey, alarmUuid);
        } else {
            try {
                mTimerManager.updateRemainingTime(alarmUuid, TimeUnit.SECONDS.toMillis(countDownAlarmTime));
            } catch (GSTimerDoesNotExistException e) {
                CLog.e(TAG, "update timer : No timer linked to this id : " + alarmUuid);
                // A timer lost by the manager drops its key without being replaced, so the next
                // call for that key creates a fresh timer.
                mAlarmTimers.remove(timerKey);
            }
        }
    }

    private void cancelAlarmTimer(String timerKey) {
        final UUID timerUuid = mAlarmTimers.get(timerKey);
        if (timerUuid != null) {
            mTimerManager.destroyTimer(timerUuid);
            mAlarmTimers.remove(timerKey);
        }
    }

    public void cancelAllAlarmTimers() {
        // With no alarms the UI refresh below is also skipped.
        if (mAlarmTimers.isEmpty()) {
            return;
        }
        for (UUID alarmUuid : mAlarmTimers.values()) {
            mTimerManager.destroyTimer(alarmUuid);
        }
        mAlarmTimers.clear();
        // Refresh UI
        for (StatefulStep step : mStatefulSteps) {
            step.setTimerAlarmState(TimerAlarmState.UNAVAILABLE);
        }
        getDashboardContainer().refreshView();
        refreshSteps();
    }

    public void startAllAlarmTimers() {
        if (mAlarmTimers.isEmpty()) {
            return;
        }
        for (UUID alarmUuid : mAlarmTimers.values()) {
            // Restarts each alarm timer, then refreshes the dashboard; pauseAllAlarmTimers below
            // does no UI refresh.
            mTimerManager.restart(alarmUuid);
        }
        getDashboardContainer().refreshView();
    }

    public void pauseAllAlarmTimers() {
        if (mAlarmTimers.isEmpty()) {
            return;
        }
        for (UUID alarmUuid : mAlarmTimers.values()) {
            mTimerManager.pause(alarmUuid);
        }
    }

    private GSTimerInterface createAlarmListener() {
        // Creates the listener once and then returns the same instance, so register and unregister
        // calls refer to one object.
        if (mTimerAlarmInterface == null) {

            mTimerAlarmInterface = new GSTimerInterface() {

                @Override
                public void onTimerFinish(UUID timerUUID) {
                    // Only finish callbacks matter for alarms; start, tick, pause and stop are
                    // ignored.
                    processAlarmFinished(timerUUID);
                }

                @Override
                public void onTimerStart(UUID timerUUID, long value) {
                    // nothing to do
                }

                @Override
                public void onTimerTick(UUID timerUUID, long value) {
                    // nothing to do
                }

                @Override
                public void onTimerPause(UUID timerUUID) {
                    // nothing to do
                }

                @Override
                public void onTimerStop(UUID timerUUID) {
                    // nothing to do
                }
            };
        }
        return mTimerAlarmInterface;
    }

    private void processAlarmFinished(UUID timerUUID) {
        if (isStepDataOrStepIndexNotCorrect()) {
            return;
        }
        String timerKeyFinished = null;
        // Looks up which alarm key owns the finished timer; a UUID not in the map changes nothing
        // but the step refresh.
        for (Map.Entry<String, UUID> entry : mAlarmTimers.entrySet()) {
            if (entry.getValue() == timerUUID) {
                timerKeyFinished = entry.getKey();
                break;
            }
        }
        if (timerKeyFinished != null) {
            mAlarmTimers.remove(timerKeyFinished);
            // When the step's last alarm finishes, the current step's alarm state becomes
            // TRIGGERED.
            if (mAlarmTimers.isEmpty()) {
                mStatefulSteps.get(mStepIndex).setTimerAlarmState(TimerAlarmState.TRIGGERED);
            }
            // The message comes from the current step's data, so an alarm finishing after a step
            // change finds no entry and shows no warning.
            final CompanionAlarm currentCompanionAlarm = mStepData.get(mStepIndex).getStepAlarms().get(timerKeyFinished);
            if (currentCompanionAlarm != null) {
                getDashboardContainer().setAlarmWarning(currentCompanionAlarm.getMessage());
            }
        }
        refreshSteps();
    }

    /* ---------- Steps UI ---------- */

    private void setOnAirAndTimerForStep(RecipesStep step) {
        // Any previous step timer is destroyed first, even when the step is null.
        destroyTimer();
        if (step == null) {
            return;
        }

        RecipesStepType stepType = step.getType();
        // A step without type is handled as a preparation step
        RecipesStepType.KnownType knownType = stepType == null
                ? RecipesStepType.KnownType.PREPARATION : stepType.getKnownType();
        // COOKING and PREPARATION steps get a countdown and a matching dashboard mode; other types
        // only lose the previous timer.
        switch (knownType) {
            case COOKING:
                createCountDownStepTimer(step);
                getDashboardContainer().setStepCookingRecipe();
                break;
            case PREPARATION:
                createCountDownStepTimer(step);
                getDashboardContainer().setStepPreparation();
                break;
            default:
                break;
        }
    }

    private void createCountDownStepTimer(RecipesStep step) {
        long timerDuration = getInitialTimerDuration(step);
        // Zero, negative and unknown (-1) durations create no timer.
        if (timerDuration > 0) {
            createCountDownTimer(timerDuration);
        }
    }

    private void initAllStepsInformation() {
        // Returns without clearing, so data from an earlier run stays in place when the add-on or
        // group id is missing.
        if (getAddon() == null || getAddon().getApplianceGroupId() == null) {
            return;
        }

        mStepData.clear();
        for (int stepNumber = 0; stepNumber < mRecipe.getSteps().size(); stepNumber++) {
            CompanionStepInformation stepInformation = new CompanionStepInformation();
            RecipesStep step = mRecipe.getSteps().get(stepNumber);
            stepInformation.setStep(step);
            List<RecipesOperation> stepOperations = RecipesUtils.getOperationsForApplianceGroup(step,
                    getAddon().getApplianceGroupId());
            // Steps without operations still get an entry so list positions keep matching recipe
            // step indices.
            if (stepOperations != null) {
                stepInformation.setStepOperation(stepOperations);
                CompanionOperationComponent stepComponent = CompanionUtils.getOperationComponent(stepOperations);
                stepInformation.setStepActions(stepComponent.getActions());
                stepInformation.setStepAlarms(CompanionAlarmUtils.getCompanionAlarms(stepComponent.getAlarmOperations(), stepComponent.getActions()));
            } else {
                CLog.logBleDebug("No operation on  step : " + stepNumber);
            }
            mStepData.add(stepInformation);
        }
    }

    public void resetRecipeHolder() {
        // Calls the base finish directly, skipping this class's onRecipeFinished, so no reset
        // operation is sent to the connection holder.
        super.onRecipeFinished();
        // An index of -1 makes isStepDataOrStepIndexNotCorrect true, so guarded methods return
        // early until a new start.
        mStepIndex = -1;
        mIsRecipeStarted = false;
        if (getRecipeStateCallback() != null) {
            getRecipeStateCallback().onRecipeFinished(mRecipe);
        }
        refreshSteps();
        // Alarms are cancelled after the step refresh; cancelAllAlarmTimers then refreshes the
        // steps again if any alarm existed.
        cancelAllAlarmTimers();
        if (!getAddonAppliance().isReady()) {
            getDashboardContainer().reset();
        }
    }

    /* ------------- Getters --------------- */

    @Override
    public String getDomain() {
        return DOMAIN;
    }

    @Override
    protected boolean isRedoStepAllowed() {
        // Redo is allowed for any connection type except IOT, and never when no appliance is set.
        return (getAddonAppliance() != null) && getAddonAppliance().getConnectionType() != ConnectionType.IOT;
    }

    @Override
    protected void startStepTimer() {
        startTimer();
        refreshSteps();
    }

    @Override
    protected void stopStepTimer() {
        stopTimer();
        refreshSteps();
    }

    @Override
    protected void startAlarms() {
        // Starts the step timer and restarts alarm timers together; stopAlarms destroys the alarm
        // timers instead of pausing them.
        startTimer();
        startAllAlarmTimers();
        refreshSteps();
    }

    @Override
    protected void stopAlarms() {
        stopTimer();
        cancelAllAlarmTimers();
        refreshSteps();
    }

    private CompanionAppliance getAddonAppliance() {
        return (CompanionAppliance) getAddon().getAppliance();
    }

    public boolean isAllowingTimerCreation() {
        // If the timer is not created
        return mTimerId == null
                // OR
                ||
                // the app is in the foreground (is allowed to create timer)
                isAppInForeground;
    }

    public boolean isManualModeRecipeStarted() {
        return getAddonAppliance().isInManualMode();
    }

    private boolean isStepDataOrStepIndexNotCorrect() {
        // True when step data is empty or the index is negative or past the end, as after
        // resetRecipeHolder sets it to -1.
        return mStepData.isEmpty() || mStepIndex < 0 || mStepIndex >= mStepData.size();
    }
}
