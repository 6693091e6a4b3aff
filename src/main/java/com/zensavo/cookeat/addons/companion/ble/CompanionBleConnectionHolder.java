/*
 * Links a step-by-step recipe addon to a Companion appliance over BLE. It connects to the
 * appliance, sends step operations and alarms, and turns appliance property changes into updates
 * on the recipe holder, the dashboard and sticky recipe events. After a connection,
 * askStateAndRecoverRecipeIfNeeded installs a recovery listener and asks for type and state. When
 * the variant id arrives, it resumes the held recipe, fetches the recipe matching that id, or just
 * attaches the regular listeners. Those two regular listeners (state, timer and lid; alarm timers)
 * are attached only for the startup addon and are removed before being added again. Every command
 * goes through a new RecipeCompanionBleRequest built on the shared appliance.
 */
package com.zensavo.cookeat.addons.companion.ble;

import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.companion.CompanionAppliance;
import com.zensavo.cookeat.addons.companion.CompanionConnectionHolder;
import com.zensavo.cookeat.addons.companion.CompanionRecipeHolder;
import com.zensavo.cookeat.addons.companion.beans.CompanionAction;
import com.zensavo.cookeat.addons.companion.beans.CompanionAlarm;
import com.zensavo.cookeat.addons.companion.beans.CompanionBleAppliance;
import com.zensavo.cookeat.addons.companion.beans.CompanionStepInformation;
import com.zensavo.cookeat.addons.companion.ble.requests.RecipeCompanionBleRequest;
import com.zensavo.cookeat.addons.companion.dashboard.CompanionDashboardContainer;
import com.zensavo.cookeat.addons.companion.utils.CompanionBleUtils;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.modble.components.MalformedBleRequestException;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.parsers.AbsGSFrameParser;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.api.beans.get.RecipesBinary;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.eventbus.RecipeEvent;
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class CompanionBleConnectionHolder extends AbsBleConnectionHolder<CompanionBleAppliance> implements CompanionConnectionHolder {
    private static final String TAG = CompanionBleConnectionHolder.class.getSimpleName();
    /**
     * Lid alert threshold for appliance group APPLIANCE_GROUP_1009: at or above this temperature,
     * an opened lid during cooking raises no alert.
     */
    private static final int COMPANION_XL_MAX_TEMPERATURE_LID_ALERT = 135;

    /**
     * Regular listener for TIME_DISPLAYED, STATE, TIMER_STATE_CHANGED and LID_STATUS_CHANGED;
     * built once in the constructor so the same instance can be removed and added again.
     */
    private PropertyChangeListener mPropertyChangeListener;
    /**
     * Recovery listener, created anew on each askStateAndRecoverRecipeIfNeeded call; it removes
     * itself once the variant id arrives or the addon is gone.
     */
    private PropertyChangeListener mRecoverChangeListener;
    /**
     * Forwards the five alarm time and alarm state properties to the recipe holder; built once in
     * the constructor, like the regular listener.
     */
    private PropertyChangeListener mTimerAlarmPropertyChangeListener;
    /**
     * Resolved through Koin; getValue is only called when recoverRecipe must fetch a recipe by id.
     */
    private Lazy<GetRecipeRepository> mRecipeDetailRepository = KoinJavaComponent.inject(GetRecipeRepository.class);

    /**
     * Domain passed to connectToAppliance; it is also used to find the startup addon for the
     * dashboard and to tag analytics events.
     */
    private static final String COMPANION_DOMAIN = "PRO_COM";
    private static final int COMPANION_PAIRING_MODE = 1;

    /**
     * Only the two regular listeners are created here; the recovery listener stays unset until a
     * connection triggers recovery.
     */
    public CompanionBleConnectionHolder(long addonId, CompanionBleAppliance appliance, AbsGSFrameParser parser, AddonManager addonManager) {
        super(addonManager);
        mAddonId = addonId;
        mFrameParser = parser;
        mBleAppliance = appliance;
        mPropertyChangeListener = createPropertyChangeListener();
        mTimerAlarmPropertyChangeListener = createTimerPropertyChangeListener();
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return CompanionBleAppliance.APPLIANCE_SERVICE_UUID;
    }

    /**
     * The appliance name stays empty when there is no addon or the addon has no appliance.
     */
    @Override
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        AbsAddon addon = getAddon();
        String applianceName = "";
        if ((addon != null ? addon.getAppliance() : null) != null) {
            applianceName = addon.getAppliance().getApplianceName();
        }
        return super.getPairingUiParamsBuilder()
                .setApplianceName(applianceName)
                .setApplianceActionStepMessage(R.string.companion_pairing_step3_description);
    }

    @Override
    public void connect(boolean askState) {
        if (!isApplianceBle()) {
            CLog.logBleDebug("Appliance cannot be connected (not connectible)");
            return;
        }
        connectToAppliance(COMPANION_DOMAIN, COMPANION_PAIRING_MODE, this::askStateAndRecoverRecipeIfNeeded, askState);
    }

    private void addPropertyChangeListeners() {
        // Remove first to avoid registering a listener twice
        AbsAddon addon = getAddon();
        // Without an addon, or when it is not the startup addon, nothing is attached.
        if (addon != null && addon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.addChangeListener(mPropertyChangeListener);
            mBleAppliance.removeChangeListener(mTimerAlarmPropertyChangeListener);
            mBleAppliance.addChangeListener(mTimerAlarmPropertyChangeListener);
        }
    }

    /**
     * Also drops the recovery listener; the same startup-addon guard applies, so other addons
     * leave the listeners untouched.
     */
    private void removePropertyChangeListeners() {
        AbsAddon addon = getAddon();
        if (addon != null && addon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.removeChangeListener(mTimerAlarmPropertyChangeListener);
            mBleAppliance.removeChangeListener(mRecoverChangeListener);
        }
    }

    /**
     * Clears the listeners, installs a fresh recovery listener, and only then sends the type and
     * state requests, so the replies to those requests reach the listener.
     */
    private void askStateAndRecoverRecipeIfNeeded() {
        // To avoid double listeners, first remove the existing ones
        removePropertyChangeListeners();

        mRecoverChangeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent event) {
                // force clean if the addon no more exists.
                if (getAddon() == null) {
                    mBleAppliance.removeChangeListener(this);
                    return;
                }

                // A PROGRAM_TYPE reply triggers the alarm and memory requests. Only the
                // APPLICATION_VARIANT_ID branch below ends the recovery.
                if ("PROGRAM_TYPE".equals(event.getPropertyName())) {
                    sendAskAlarms();
                    sendAskMemory();
                } else if ("APPLICATION_VARIANT_ID".equals(event.getPropertyName())) {
                    // App variant id received: recover the matching recipe.
                    mBleAppliance.removeChangeListener(this);
                    // The application step id read from the appliance serves as the variant id
                    // used to match a recipe.
                    String id = mBleAppliance.getApplicationStepId();
                    if (TextUtils.isEmpty(id)) {
                        // No variant id: restart the current step of a started recipe if possible
                        if (CompanionBleUtils.isSettable(mBleAppliance) && getRecipeHolder().isRecipeStarted()) {
                            CompanionStepInformation stepInfo = getRecipeHolder().getCurrentStepInfo();
                            if (stepInfo == null) {
                                return;
                            }
                            // Sends the current step's actions and alarms again; the alarm map's
                            // values are copied into a list, and startRecipe reconnects and
                            // attaches the regular listeners.
                            startRecipe(getRecipeHolder().getRecipe(), getRecipeHolder().getStepIndex(), stepInfo.getStepActions(), new ArrayList<>(stepInfo.getStepAlarms().values()));
                        } else {
                            // Nothing to resume, so the holder only starts listening for regular
                            // property changes.
                            addPropertyChangeListeners();
                        }
                        return;
                    }
                    // A non-empty id is matched against the held recipe, which may be null, or
                    // used to fetch a recipe.
                    recoverRecipe(getRecipeHolder().getRecipe(), id);
                }
            }
        };
        mBleAppliance.addChangeListener(mRecoverChangeListener);

        sendAskType();

        sendAskState();
    }

    /**
     * Match is a substring test on the recipe's functional id. On a match, the appliance step
     * (1-based) becomes the holder's 0-based index, e.g. appliance step 3 gives index 2, and the
     * dashboard is shown. Otherwise any held recipe is reset and the recipe for the id is fetched,
     * on the main thread, using the addon's appliance group id ("" without an addon).
     */
    private void recoverRecipe(RecipesRecipe recipe, final String id) {
        if (recipe != null && recipe.getFunctionalId().contains(id)) {
            // A started recipe only moves its step index and gets the regular listeners; a stopped
            // one is started at that step through the holder.
            if (getRecipeHolder().isRecipeStarted()) {
                addPropertyChangeListeners();
                CompanionBleAppliance appliance = mBleAppliance;
                getRecipeHolder().setStepIndex(appliance.getCurrentApplianceStep() - 1);
            } else {
                getRecipeHolder().startRecipe(mBleAppliance.getCurrentApplianceStep() - 1);
            }
            DashboardManager.getInstance().showDashboard(mAddonId);
        } else {
            if (recipe != null) {
                getRecipeHolder().resetRecipeHolder();
            }
            AbsAddon addon = getAddon();
            String applianceGroupId = addon != null ? addon.getApplianceGroupId() : "";
            mRecipeDetailRepository.getValue().getRecipe(id, applianceGroupId).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<RecipesRecipe>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // No-op
                }

                @Override
                public void onSuccess(RecipesRecipe recipe) {
                    getRecipeHolder().setRecipe(recipe);
                    getRecipeHolder().startRecipe(mBleAppliance.getCurrentApplianceStep() - 1);
                    getDashboardContainer().refreshView();
                    DashboardManager.getInstance().showDashboard(mAddonId);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed fetch leaves the holder reset and shows the recipe-not-available
                    // state on the dashboard.
                    getDashboardContainer().setRecipeNotAvailableError();
                }
            });
        }
    }

    @Override
    public void disconnect() {
        GSBleManager.getInstance().disconnect(mBleAppliance);
        mBleAppliance.removeChangeListener(mTimerAlarmPropertyChangeListener);
    }

    @Override
    public void setCompanionTime(long timeInMillis) {
    }

    @Override
    public long getCompanionTime() {
        return mBleAppliance.isReady() ? mBleAppliance.getTimeDisplayed() : -1;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        removePropertyChangeListeners();
    }

    /**
     * The dashboard comes from the startup addon for the Companion domain, not from this holder's
     * addon; the result is cast to CompanionDashboardContainer.
     */
    protected CompanionDashboardContainer getDashboardContainer() {
        AbsAddon addon = mAddonManager.getStartupAddonForDomain(COMPANION_DOMAIN);
        return (CompanionDashboardContainer) addon.getDashboardContainer();
    }

    @Override
    public boolean isApplianceCooking() {
        return mBleAppliance.isApplianceCooking() || (getRecipeHolder().isTimerRunning() && mBleAppliance.getTimeDisplayed() > 0);
    }

    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    @Override
    public void startRecipe(RecipesRecipe recipe, int stepIndex, List<CompanionAction> actions, List<CompanionAlarm> alarms) {
        if (!isApplianceBle()) {
            return;
        }
        connectToAppliance(COMPANION_DOMAIN, COMPANION_PAIRING_MODE, () -> {
            sendAskType();

            if (CompanionBleUtils.isSettable(mBleAppliance) && !CompanionBleUtils.isInRestingState(mBleAppliance)) {
                if (getRecipeHolder().isRecipeStarted()) {
                    sendOperations(recipe, stepIndex, actions, alarms);
                }
            }
            addPropertyChangeListeners();
        });
    }

    @Override
    public void sendOperations(RecipesRecipe recipe, int stepIndex, List<CompanionAction> actions, List<CompanionAlarm> alarms) {
        int stepCount = recipe.getSteps().size();
        if (isSupportedAction(actions)) {
            int actionCount = actions.size();
            int actionIndex = 0;
            for (CompanionAction companionAction : actions) {
                sendAction(companionAction, stepCount, stepIndex, actionCount, actionIndex);
                actionIndex++;
            }
        } else {
            sendRestingAction(stepCount, stepIndex);
        }
        sendAlarm(alarms);
        sendVariantIdInMemory(recipe.getFunctionalId());
        sendAskMemory();
        sendAskState();
        sendAskAlarms();
    }

    /**
     * False for null or empty lists; true for several actions; a single action is supported unless
     * its program key maps to TIMER. A lone TIMER action therefore leads to a resting operation.
     */
    private boolean isSupportedAction(List<CompanionAction> actions) {
        return !(actions == null || actions.isEmpty()) &&
                (actions.size() > 1 ||
                        CompanionAppliance.Selection.fromParsedStepIdDb(actions.get(0).getProgramKey()) != CompanionAppliance.Selection.TIMER);
    }

    private void sendAlarm(List<CompanionAlarm> alarms) {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(mBleAppliance);
        try {
            request.sendAlarmsCommand(alarms);
        } catch (MalformedBleRequestException e) {
            CLog.logBleError("malformed operation frame", e);
        }
    }

    /**
     * Sends a single manual operation with the motor off and no temperature or duration.
     * @param stepCount the total number of recipe step.
     * @param stepIndex the current step in the recipe.
     */
    private void sendRestingAction(int stepCount, int stepIndex) {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(mBleAppliance);
        // One action (count 1, index 0) in MANUAL mode, motor OFF, temperature and duration 0,
        // keep-warm disabled.
        request.sendOperationCommand(stepCount, stepIndex, 1, 0, CompanionAppliance.Selection.MANUAL, CompanionAppliance.CompanionMotorSpeed.OFF, 0, 0, false, 0);
    }

    private void sendAction(CompanionAction action, int stepCount, int stepIndex, int actionsCount, int actionIndex) {
        RecipeCompanionBleRequest request = new RecipeCompanionBleRequest(mBleAppliance);
        // Keep-warm is enabled exactly when the action's keep-warm temperature is non-zero; 0
        // sends it disabled with value 0.
        request.sendOperationCommand(
                stepCount,
                stepIndex,
                actionsCount,
                actionIndex,
                CompanionAppliance.Selection.fromParsedStepIdDb(action.getProgramKey()),
                CompanionAppliance.CompanionMotorSpeed.fromParsedStepValue(action.getSpeedValue()),
                action.getTemperature(),
                action.getDuration(),
                action.getKeepWarmTemperature() != 0,
                action.getKeepWarmTemperature()
        );
    }

    @Override
    public void sendResetOperation() {
        sendResetOperation(false);
    }

    /**
     * Logic that consists to send a reset operation if the current state is not in idle mode,
     * unless "force" is true.
     * @param force if true, will send reset operation without caring of current appliance state.
     */
    private void sendResetOperation(boolean force) {
        if (!force && CompanionBleUtils.isInIdleState(mBleAppliance)) {
            return;
        }
        new RecipeCompanionBleRequest(mBleAppliance).sendStopAndResetCommand();
    }

    @Override
    public void transferPackBinary(RecipesBinary binary, String contentIdDb, String lang, String contentName, ConnectionHolder.OnTransferBinaryStateChanged listener) {
        if (listener != null) {
            listener.onError();
        }
    }

    private void sendAskType() {
        new RecipeCompanionBleRequest(mBleAppliance).sendAskTypeCommand();
    }

    private void sendAskAlarms() {
        new RecipeCompanionBleRequest(mBleAppliance).sendRequestAlarmsCommand();
    }

    private void sendAskState() {
        new RecipeCompanionBleRequest(mBleAppliance).sendAskStateCommand();
    }

    private void sendVariantIdInMemory(String functionId) {
        new RecipeCompanionBleRequest(mBleAppliance).sendMemory(functionId);
    }

    private void sendAskMemory() {
        new RecipeCompanionBleRequest(mBleAppliance).sendAskMemoryCommand();
    }

    /**
     * Regular listener; STATE and TIMER_STATE_CHANGED expect Integer and Boolean values
     * respectively, since the casts below would fail on any other type.
     */
    private PropertyChangeListener createPropertyChangeListener() {
        return event -> {
            switch (event.getPropertyName()) {
                case "TIME_DISPLAYED":
                    CLog.logBleDebug("remaining time : " + event.getNewValue() + " (was " + event.getOldValue() + ")");
                    break;

                case "STATE":
                    CLog.logBleDebug("state : " + event.getNewValue() + " (was " + event.getOldValue() + ")");

                    int newState = (int) event.getNewValue();
                    int oldState = (int) event.getOldValue();

                    // Publishes a sticky recipe state: COOKING while cooking or keeping warm,
                    // otherwise ACTIVE or INACTIVE depending on whether the holder's recipe is
                    // started.
                    if (mBleAppliance.isApplianceCooking() || (CompanionBleUtils.isKeepingWarm(mBleAppliance))) {
                        EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                    } else {
                        boolean recipeStarted = getRecipeHolder().isRecipeStarted();
                        EventBus.getDefault().postSticky(new RecipeEvent(recipeStarted ? RecipeEvent.RecipeState.ACTIVE : RecipeEvent.RecipeState.INACTIVE));
                    }
                    // Back to idle: a started recipe is finished, the dashboard is reset unless it
                    // shows an alert (so an alert stays visible), and memory is requested again.
                    if (CompanionBleUtils.isInIdleState(mBleAppliance)) {
                        if (getRecipeHolder().isRecipeStarted()) {
                            mAddonManager.finishRecipe(getRecipeHolder().getRecipe());
                        }
                        if (!getDashboardContainer().isShowingAlert()) {
                            getDashboardContainer().reset();
                        }
                        sendAskMemory();
                    }
                    // Analytics fire only on a real state change with a recipe present; the step
                    // sent is the appliance step minus one.
                    if (newState != oldState && getRecipeHolder() != null && getRecipeHolder().getRecipe() != null) {
                        AnalyticsUtils.sendApplianceBakingEvent(getRecipeHolder().getRecipe(), mBleAppliance.getCurrentApplianceStep() - 1, newState, COMPANION_DOMAIN);
                    }
                    getDashboardContainer().refreshView();
                    getRecipeHolder().refreshSteps();
                    break;
                case "TIMER_STATE_CHANGED":
                    CLog.logBleDebug("Timer state changed  : " + event.getNewValue() + " (was " + event.getOldValue() + ")");
                    boolean isRunning = (boolean) event.getNewValue();
                    boolean wasRunning = (boolean) event.getOldValue();
                    // True only on the change from stopped to running; a repeated running event
                    // gives false.
                    boolean hasStateChanged = isRunning && !wasRunning;
                    if (CompanionBleUtils.isInManualMode(mBleAppliance)) {
                        updateDashboardCookingManual(isRunning, hasStateChanged);
                        if (isRunning && hasStateChanged) {
                            AnalyticsUtils.sendApplianceManualBakingEvent(mBleAppliance.getState(), COMPANION_DOMAIN);
                        }
                    } else {
                        updateDashboardRecipeCooking(isRunning, hasStateChanged, wasRunning);
                    }
                    if (mBleAppliance.getApplicationStepId() != null) { // If it's coming from the app
                        // When the step timer should follow the appliance, a fresh start starts
                        // the alarm timers (or cancels them in KEEP_WARM), and a stop with time or
                        // keep-warm time left pauses them. Otherwise the alarm timers are
                        // cancelled only in SETTING.
                        if (mBleAppliance.shouldUpdateCurrentStepTimer()) {
                            if (isRunning && !wasRunning) {
                                if (mBleAppliance.getState() == CompanionAppliance.CompanionState.KEEP_WARM.getIntValue()) {
                                    getRecipeHolder().cancelAllAlarmTimers();
                                } else {
                                    getRecipeHolder().startAllAlarmTimers();
                                }
                            } else if (!isRunning && (mBleAppliance.getTimeDisplayed() != 0 || mBleAppliance.getKeepWarmTime() != 0) && wasRunning) {
                                getRecipeHolder().pauseAllAlarmTimers();
                            }
                        } else {
                            if (mBleAppliance.getState() == CompanionAppliance.CompanionState.SETTING.getIntValue()) {
                                getRecipeHolder().cancelAllAlarmTimers();
                            }
                        }
                    }
                    break;
                case "LID_STATUS_CHANGED":
                    // After negation, true stands for an opened lid; the alert below is shown only
                    // when newLidStatus is true.
                    boolean newLidStatus = !((boolean) event.getNewValue());
                    boolean oldLidStatus = !((boolean) event.getOldValue());
                    // No alert for group 1009 at or above the threshold, when not cooking, or with
                    // the lid closed; a change from opened to closed clears the alert by resetting
                    // the dashboard. Example: group 1009 at 140 while cooking with the lid opened
                    // gives no alert.
                    if (("APPLIANCE_GROUP_1009".equalsIgnoreCase(getApplianceGroupId()) && ((CompanionBleAppliance) mBleAppliance).getTemperature() >= COMPANION_XL_MAX_TEMPERATURE_LID_ALERT)
                            || !mBleAppliance.isApplianceCooking()
                            || !newLidStatus) { // lid status is inverted: true means lid opened
                        if (oldLidStatus && !newLidStatus) {
                            updateDashboardLidError(false);
                        }
                        break;
                    }
                    updateDashboardLidError(true);
                    break;
                default:
                    break;
            }
        };
    }

    /**
     * The five time and five state properties share two branches; values are cast to Integer and
     * CompanionAlarmState, and the alarm name is passed through so the holder can tell them apart.
     */
    private PropertyChangeListener createTimerPropertyChangeListener() {
        return event -> {
            switch (event.getPropertyName()) {
                case "TIME_ALARM_1":
                case "TIME_ALARM_2":
                case "TIME_ALARM_3":
                case "TIME_ALARM_4":
                case "TIME_ALARM_5":
                    getRecipeHolder().onTimeAlarmChanged(event.getPropertyName(), mBleAppliance, (Integer) event.getNewValue());
                    CLog.logBleError(event.getPropertyName() + " set  : " + event.getNewValue() + " (was " + event.getOldValue() + ")");
                    break;
                case "ALARM_1_STATE":
                case "ALARM_2_STATE":
                case "ALARM_3_STATE":
                case "ALARM_4_STATE":
                case "ALARM_5_STATE":
                    getRecipeHolder().onTimeAlarmStateChanged(event.getPropertyName(), mBleAppliance, (CompanionAppliance.CompanionAlarmState) event.getNewValue());
                    CLog.logBleError("Alarm state : " + event.getNewValue() + " (was " + event.getOldValue() + ")");
                    break;
                default:
                    break;
            }
        };
    }

    /**
     * Switches the dashboard to manual cooking on a fresh start. A timer exists while time is
     * shown or the stopwatch is enabled, and is destroyed otherwise. It starts only on a fresh
     * start and pauses on every stopped event.
     */
    private void updateDashboardCookingManual(boolean isRunning, boolean hasStateChanged) {
        if (hasStateChanged) {
            getDashboardContainer().setStepCookingManual();
        }
        if (mBleAppliance.getTimeDisplayed() != 0 || mBleAppliance.isTimerStopwatchEnabling()) {
            createOrUpdateTimer(isRunning, mBleAppliance.getTimeDisplayed());
        } else {
            if (mBleAppliance.getTimeDisplayed() <= 0) {
                getRecipeHolder().destroyTimer();
            }
        }
        if (isRunning) {
            if (hasStateChanged) {
                getRecipeHolder().startTimer();
            }
        } else {
            getRecipeHolder().pauseTimer();
        }
    }

    /**
     * Outside SETTING, or with time still shown, the timer follows the displayed time, or the
     * keep-warm time in KEEP_WARM when no time is shown. It starts on a fresh start and pauses
     * when stopped with time left.
     */
    private void updateDashboardRecipeCooking(boolean isRunning, boolean hasStateChanged, boolean wasRunning) {
        if (hasStateChanged) {
            getDashboardContainer().setStepCookingRecipe();
        }
        Timber.d(TAG, "updateDashboardRecipeCooking() called with: isRunning = [" + isRunning + "], isNowRunning = [" + hasStateChanged + "], wasRunning = [" + wasRunning + "]" +
                "=> state=" + mBleAppliance.getState() +", time displayed=" + mBleAppliance.getTimeDisplayed());
        // Entered unless the appliance is in SETTING with zero time displayed.
        if (mBleAppliance.getState() != CompanionAppliance.CompanionState.SETTING.getIntValue() || mBleAppliance.getTimeDisplayed() != 0) {
            Timber.d(TAG, "updateDashboardRecipeCooking: !=SETTING || timeDisplayed != 0");
            if (mBleAppliance.getTimeDisplayed() != 0) {
                Timber.d(TAG, "updateDashboardRecipeCooking: create timer");
                createOrUpdateTimer(isRunning, mBleAppliance.getTimeDisplayed());
            } else if (mBleAppliance.getState() == CompanionAppliance.CompanionState.KEEP_WARM.getIntValue() && mBleAppliance.getKeepWarmTime() != 0) {
                Timber.d(TAG, "updateDashboardRecipeCooking: create keep warm timer");
                createOrUpdateTimer(isRunning, mBleAppliance.getKeepWarmTime());
            }
            if (hasStateChanged) {
                Timber.d(TAG, "updateDashboardRecipeCooking: start timer");
                getRecipeHolder().startTimer();
            } else if (!isRunning) {
                Timber.d(TAG, "updateDashboardRecipeCooking: !isRunning");
                if (mBleAppliance.getTimeDisplayed() != 0 || mBleAppliance.getKeepWarmTime() != 0) {
                    Timber.d(TAG, "updateDashboardRecipeCooking: pause timer");
                    getRecipeHolder().pauseTimer();
                }
            }
        } else {
            // SETTING state with no time left: destroy the timer unless it was running before
            if (!wasRunning) {
                Timber.d(TAG, "updateDashboardRecipeCooking: destroy timer");
                getRecipeHolder().destroyTimer();
            }
        }
    }

    private void updateDashboardLidError(boolean lidOpened) {
        if (lidOpened) {
            getDashboardContainer().setLidOpenedAlert();
        } else {
            getDashboardContainer().reset();
        }
    }

    /**
     * A holder timer value of -1 means no timer yet: if the holder allows creation, a countdown
     * from remainingTime is created, or a chronometer from 0 in stopwatch mode. Otherwise the
     * timer is updated with a one-second offset while running: countdown 60 gives 59, stopwatch 10
     * gives 11; stopped keeps the value.
     */
    private void createOrUpdateTimer(boolean isRunning, int remainingTime) {
        boolean manualMode = mBleAppliance.isTimerStopwatchEnabling();
        if (getRecipeHolder().getTimerValue() == -1 && getRecipeHolder().isAllowingTimerCreation()) {
            if (!manualMode) {
                getRecipeHolder().createCountDownTimer(remainingTime);
            } else {
                getRecipeHolder().createChronometerTimer(0);
            }
        } else {
            int time = remainingTime;
            // The second argument marks a countdown (true) versus a stopwatch (false); the third
            // tells whether it runs.
            getRecipeHolder().updateTimer(time + (isRunning ? (manualMode ? 1 : -1) : 0), !manualMode, isRunning);
        }
    }

    private CompanionRecipeHolder getRecipeHolder() {
        // Requires a current addon, since getAddon's result is dereferenced directly; the holder
        // is cast to CompanionRecipeHolder.
        return (CompanionRecipeHolder) getAddon().getRecipeHolder();
    }
}
