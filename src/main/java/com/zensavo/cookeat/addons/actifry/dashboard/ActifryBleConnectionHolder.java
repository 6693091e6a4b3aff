/*
 * Drives an Actifry fryer over BLE for the step-by-step recipe screen. connect and startRecipe
 * both go through connectToAppliance, whose callback registers a property listener on the
 * appliance and then sends requests: state and memory queries, or stop, step operations and a
 * memory write. Property changes come back through the listener from createEventDispatcher. It
 * syncs the recipe holder's timer, posts sticky timer and recipe-state events on the EventBus,
 * sends analytics on state changes, and resumes the recipe named in the appliance memory by
 * fetching it from the repository. Most reactions are gated by isConnectModeAllowed. The recipe
 * holder and dashboard container are looked up through the addon manager on each use rather than
 * stored.
 */
package com.zensavo.cookeat.addons.actifry.dashboard;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.ble.requests.RecipeActifryBleRequest;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.ble.ApplianceMemoryUtils;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.modble.components.SLog;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.parsers.AbsGSFrameParser;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.api.beans.get.RecipesBinary;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.eventbus.RecipeEvent;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class ActifryBleConnectionHolder extends AbsBleConnectionHolder<Actifry> {
    /**
     * Domain key used when connecting, when finding the startup addon and its dashboard, and in
     * analytics events.
     */
    private static final String ACTIFRY_DOMAIN = "PRO_ACT";
    private static final int ACTIFRY_PAIRING_MODE = 2;

    /**
     * Tolerance in seconds between the appliance's remaining time and the local timer before the
     * timer is resynchronised.
     */
    private static final int MAX_TIME_DIFFERENCE_ALLOWED = 2;

    /**
     * Resolved through Koin on the first getValue call in startRecipeFromRepository.
     */
    private Lazy<GetRecipeRepository> mRecipeDetailRepository = KoinJavaComponent.inject(GetRecipeRepository.class);

    private PropertyChangeListener mPropertyChangeListener;

    /**
     * Subscription of the most recent repository fetch, kept so onRemoved can dispose it.
     */
    private Disposable mRecipeDisposable;

    ActifryBleConnectionHolder(long addonId, Actifry bleAppliance, AbsGSFrameParser frameParser, AddonManager addonManager) {
        super(addonManager);

        this.mAddonId = addonId;
        this.mFrameParser = frameParser;
        this.mBleAppliance = bleAppliance;
        // Built once per holder, so the same instance can be removed and re-added;
        // removeChangeListener relies on this identity.
        mPropertyChangeListener = createEventDispatcher();
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return Actifry.APPLIANCE_SERVICE_UUID;
    }

    @Override
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // Without an addon or appliance, the pairing screen gets an empty appliance name.
        AddonAppliance appliance = (getAddon() != null ? getAddon().getAppliance() : null);
        String applianceName = (appliance != null ? appliance.getApplianceName() : "");

        return super.getPairingUiParamsBuilder()
                .setApplianceName(applianceName)
                .setApplianceActionStepMessage(R.string.actifry_pairing_step3_description);
    }

    private boolean isConnectModeAllowed() {
        ActifryRecipeHolder recipeHolder = getActifryRecipeHolder();
        AbsAddon addon = mAddonManager.getAddonForId(mAddonId);

        // True when this addon's recipe has started, or when this addon is the startup addon;
        // false once the addon is gone from the manager.
        return (recipeHolder != null && recipeHolder.isRecipeStarted()) || (addon != null && addon.isStartupAddon());
    }

    /**
     * Orders to execute the operations of the provided memory position.
     *
     * @param recipeId Version toString of the variant.
     * @param stepIndex        Index of the step to recover the recipe.
     */
    private void recoverRecipe(final String recipeId, final int stepIndex) {
        // Resynchronises the screen with the appliance memory. If a recipe is running locally with
        // another functional id (compared case-insensitively), it is finished and the memory's
        // recipe is fetched. If the id matches, only the step moves: local "A" at step 2 with
        // memory "A",3 gives setStepIndex(3). If no recipe is running locally, the appliance state
        // is requested and the recipe is fetched.
        ActifryRecipeHolder recipeHolder = getActifryRecipeHolder();

        if (recipeHolder != null && recipeHolder.isRecipeStarted()) {
            RecipesRecipe detailedRecipe = recipeHolder.getRecipe();

            if (detailedRecipe == null || !detailedRecipe.getFunctionalId().equalsIgnoreCase(recipeId)) {
                // Reset the recipe started on SBS (different from Actifry)
                recipeHolder.finishRecipe();

                // Makes a request to the ReST API to retrieve the corresponding recipe
                // saved in memory (step started)
                boolean shouldStartRecipeOnAppliance = !mBleAppliance.isRecipeStarted();
                startRecipeFromRepository(recipeId, stepIndex, shouldStartRecipeOnAppliance);
            } else if (recipeHolder.getStepIndex() != stepIndex) {
                recipeHolder.setStepIndex(stepIndex);
            }
        } else {
            // Asks the Actifry for its state
            new RecipeActifryBleRequest(mBleAppliance).askState();

            // Makes a request to the ReST API to retrieve the corresponding recipe
            // saved in memory (step started)
            boolean shouldStartRecipeOnAppliance = !mBleAppliance.isRecipeStarted();
            startRecipeFromRepository(recipeId, stepIndex, shouldStartRecipeOnAppliance);
        }
    }

    /**
     * Retrieves the recipe detail from the ReST API.
     *
     * @param recipeId                  Version toString of the variant.
     * @param stepIndex                         Index of the step to recover the recipe.
     * @param shouldStartRecipeOnAppliance Boolean indicating that the retrieved recipe should
     *                                     be started on the appliance (instructions sent).
     */
    private void startRecipeFromRepository(String recipeId, int stepIndex, final boolean shouldStartRecipeOnAppliance) {
        // Results are observed on the main thread because the handlers refresh views and show the
        // dashboard.
        mRecipeDetailRepository.getValue().getRecipe(recipeId, getApplianceGroupId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RecipesRecipe>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRecipeDisposable = d;
                    }

                    @Override
                    public void onSuccess(RecipesRecipe successDetailedRecipe) {
                        // Sets the recipe and step index in the different states of
                        // the SBS
                        getActifryRecipeHolder().setRecipe(successDetailedRecipe);
                        // setRecipe comes first, so the step index applies to the newly fetched
                        // recipe.
                        getActifryRecipeHolder().startRecipe(stepIndex);

                        // Operations go to the appliance only when it was not running a recipe at
                        // the time the fetch was started.
                        if (shouldStartRecipeOnAppliance)
                            changeStep(successDetailedRecipe, stepIndex);

                        getDashboardContainer().refreshView();

                        // Shows the dashboard of the startup addon for the recipe's domain, which
                        // is not necessarily this addon.
                        long addonId = mAddonManager.getStartupAddonForDomain(successDetailedRecipe.getDomain().getKey()).getId();
                        DashboardManager.getInstance().showDashboard(addonId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any fetch failure ends in the not-available error on the shared
                        // dashboard.
                        getDashboardContainer().setRecipeNotAvailableError();
                    }
                });
    }

    @Override
    public void connect(boolean shouldConnect) {
        // Non-BLE appliances return without attempting a connection.
        if (!isApplianceBle()) {
            CLog.logBleDebug("Appliance cannot be connected (not connectible)");
            return;
        }

        // The listener is registered before the state and memory queries so their answers reach
        // the dispatcher; a memory answer can then trigger recoverRecipe.
        connectToAppliance(ACTIFRY_DOMAIN, ACTIFRY_PAIRING_MODE, () -> {
            addPropertyChangeListeners();

            new RecipeActifryBleRequest(((Actifry) mBleAppliance)).askState();
            new RecipeActifryBleRequest(((Actifry) mBleAppliance)).askMemory();

        }, shouldConnect);
    }

    @Override
    public void disconnect() {
        // Disconnects directly through the BLE manager without touching listeners or the pending
        // fetch.
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();

        // Disposing the pending fetch keeps onSuccess from updating holders and dashboards after
        // removal; the listener is detached afterwards.
        if (mRecipeDisposable != null) {
            mRecipeDisposable.dispose();
        }
        removePropertyChangeListeners();
    }

    private void addPropertyChangeListeners() {
        AbsAddon addon = mAddonManager.getAddonForId(mAddonId);

        // Only the startup addon listens. Removing before adding avoids registering the same
        // listener twice when connect or startRecipe run repeatedly.
        if (addon != null && addon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.addChangeListener(mPropertyChangeListener);
        }
    }

    private void removePropertyChangeListeners() {
        AbsAddon addon = mAddonManager.getAddonForId(mAddonId);

        // When the addon is already gone from the manager, nothing is removed here; the dispatcher
        // detaches itself on its next event instead.
        if (addon != null && addon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
        }
    }

    protected ActifryDashboardContainer getDashboardContainer() {
        // Always the startup addon's container for the Actifry domain, so every Actifry addon
        // updates the same dashboard.
        return (ActifryDashboardContainer) mAddonManager.getStartupAddonForDomain(ACTIFRY_DOMAIN).getDashboardContainer();
    }

    /**
     * Starts the supplied recipe.
     *
     * @param recipe recipe to start
     */
    public void startRecipe(RecipesRecipe recipe) {
        // Ignored when the appliance already runs a recipe or is not BLE.
        if (mBleAppliance.isRecipeStarted() || !isApplianceBle()) {
            return;
        }

        connectToAppliance(ACTIFRY_DOMAIN, ACTIFRY_PAIRING_MODE, () -> {
            addPropertyChangeListeners();

            // Stops the current recipe
            if (((Actifry) mBleAppliance).getTotalRemainingTime() > 0) {
                new RecipeActifryBleRequest(((Actifry) mBleAppliance)).sendStopAndReset();
            }

            // After the first step's operations, memory records the recipe id with step 0, which a
            // later memory event can use for recoverRecipe.
            sendOperationsForStep(recipe.getSteps().first());
            new RecipeActifryBleRequest(((Actifry) mBleAppliance)).writeToMemory(recipe.getFunctionalId(), 0);
        });
    }

    public void stopRecipe() {
        // Does nothing when the appliance is not ready, so the started flag stays as it was.
        if (mBleAppliance.isReady()) {
            new RecipeActifryBleRequest((mBleAppliance)).sendStopAndReset();
            new RecipeActifryBleRequest((mBleAppliance)).resetMemory();

            // Marks as recipe is not started
            mBleAppliance.setIsRecipeStarted(false);
        }
    }

    /**
     * Main method that sends instructions and operations to the appliance.
     *
     * @param recipe recipe containing the step
     * @param stepIndex index of the step
     */
    public void changeStep(RecipesRecipe recipe, int stepIndex) {
        // If there are cooking instructions to send, checks the previous step
        // to know whether it is required to send a 'stop' instruction.
        if (mBleAppliance.isReady() && stepIndex > 0) {
            // A stop is sent only when the previous step was a cooking step that still has time
            // left. For example, moving to step 3 when step 2 is COOKING with 120 s remaining
            // stops it first, then sends step 3.
            if (recipe.getSteps().get(stepIndex - 1) != null
                    && recipe.getSteps().get(stepIndex - 1).getType() != null
                    && recipe.getSteps().get(stepIndex - 1).getType().getKnownType() == RecipesStepType.KnownType.COOKING) {
                if ((mBleAppliance).getTotalRemainingTime() > 0) {
                    new RecipeActifryBleRequest((mBleAppliance)).sendStopAndReset();
                }
            }
        }

        // Operations are sent only if sendOperationsForStep's conditions hold, but the memory
        // write with the new step index is attempted in every case.
        sendOperationsForStep(recipe.getSteps().get(stepIndex));
        new RecipeActifryBleRequest((mBleAppliance)).writeToMemory(recipe.getFunctionalId(), stepIndex);
    }

    private void sendOperationsForStep(RecipesStep step) {
        // Only cooking steps on a ready BLE appliance produce operations; other step types send
        // nothing.
        if (isApplianceBle() && step.getType() != null && step.getType().getKnownType() == RecipesStepType.KnownType.COOKING && mBleAppliance.isReady()) {
            new RecipeActifryBleRequest(mBleAppliance).sendOperations(step, getApplianceGroupId());
        }
    }

    @Override
    public void transferPackBinary(RecipesBinary binary, String contentIdDb, String lang, String contentName, ConnectionHolder.OnTransferBinaryStateChanged onTransferBinaryStateChanged) {

    }

    @Override
    public boolean isApplianceCooking() {
        return false;
    }

    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    /**
     * Returns null once the addon is no longer registered in the manager.
     */
    private ActifryRecipeHolder getActifryRecipeHolder() {
        if (mAddonManager.getAddonForId(mAddonId) != null) {
            return (ActifryRecipeHolder) mAddonManager.getAddonForId(mAddonId).getRecipeHolder();
        } else {
            return null;
        }
    }

    private void createOrUpdateTimerForManualMode(int totalRemainingTime) {
        // A timer value of -1 means no timer exists: a countdown is created if the holder allows
        // it; otherwise the existing timer is updated and keeps running unless the appliance is
        // paused.
        if (getActifryRecipeHolder().getTimerValue() == -1 && getActifryRecipeHolder().isAllowingTimerCreation()) {
            getActifryRecipeHolder().createCountDownTimer((int) totalRemainingTime);
        } else {
            getActifryRecipeHolder().updateTimer((int) totalRemainingTime, true, !mBleAppliance.isPauseCooking());
        }
    }

    private PropertyChangeListener createEventDispatcher() {
        return new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                // Self-removal keeps an orphaned listener from acting on behalf of a removed
                // addon.
                if (mAddonManager.getAddonForId(mAddonId) == null) {
                    ((Actifry) mBleAppliance).removeChangeListener(this);
                    return; // This dispatcher has to be associated to an addon
                }

                // Frequent properties are left out of the generic log line.
                if (!propertyChangeEvent.getPropertyName().equalsIgnoreCase("BLE_STATE")
                        && !propertyChangeEvent.getPropertyName().equalsIgnoreCase("LAST_FRAME")
                        && !propertyChangeEvent.getPropertyName().equalsIgnoreCase("BLE_PROGRESS")
                        && !propertyChangeEvent.getPropertyName().equalsIgnoreCase("tempInstruction")
                        && !propertyChangeEvent.getPropertyName().equalsIgnoreCase("tempCTN")
                        && !propertyChangeEvent.getPropertyName().equalsIgnoreCase("heaterOn")
                        && !propertyChangeEvent.getPropertyName().equalsIgnoreCase("ventSpeed")
                        && !propertyChangeEvent.getPropertyName().equalsIgnoreCase("bladeSpeed")) {
                    SLog.d("Actifry # onEvent --> " + propertyChangeEvent.getPropertyName());
                }

                switch (propertyChangeEvent.getPropertyName()) {
                    case "BLE_STATE":
                        break;
                    case "BLE_PROGRESS":
                        break;
                    case "pauseCooking":
                        boolean isPauseCooking = (boolean) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onCookingPauseChanged --> " + isPauseCooking);

                        // Allows pausing functionality during cooking mode only
                        if (!isConnectModeAllowed()) {
                            return;
                        }

                        if (isPauseCooking) {
                            // Pausing stops the timer only while time remains; resuming always
                            // restarts it.
                            if (mBleAppliance.getTotalRemainingTime() != 0) {
                                getActifryRecipeHolder().pauseTimer();
                            }
                        } else {
                            getActifryRecipeHolder().startTimer();
                        }

                        getDashboardContainer().refreshView();
                        break;
                    case "autoEndCooking":
                        boolean isAutoEndCooking = (boolean) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onAutoEndCookingChanged --> " + isAutoEndCooking);
                        break;
                    case "connectedProgram":
                        boolean isConnectedProgram = (boolean) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onConnectedProgramChanged --> " + isConnectedProgram);
                        break;
                    case "heaterOn":
                        boolean isHeaterOn = (boolean) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onHeaterStateChanged --> " + isHeaterOn);
                        break;
                    case "applianceType":
                        int applianceType = (int) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onApplianceTypeChanged --> " + applianceType);
                        break;
                    case "totalRemainingTime":
                        int remainingTime = (int) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onTotalRemainingTimeChanged --> " + remainingTime);

                        // Allows cooking actions during cooking mode only
                        if (!isConnectModeAllowed()) {
                            return;
                        }

                        getDashboardContainer().refreshView();

                        long timerValue = getActifryRecipeHolder().getTimerValue();
                        // The timer value is in milliseconds and is converted to seconds; zero or
                        // negative values such as -1 are kept unchanged.
                        long synchronizedTimerValue = timerValue > 0 ? TimeUnit.MILLISECONDS.toSeconds(timerValue) : timerValue;

                        // Skips the update when the gap is within tolerance and time is non-zero.
                        // A timer at 125000 ms becomes 125 s: appliance 126 gives a gap of 1, so
                        // nothing happens; appliance 130 gives 5, so it resyncs. Zero is always
                        // processed.
                        if (!(Math.abs(remainingTime - synchronizedTimerValue) > MAX_TIME_DIFFERENCE_ALLOWED) && remainingTime != 0) {
                            return;
                        }

                        EventBus.getDefault().postSticky(new TimerEvent(TimeUnit.SECONDS.toMillis(remainingTime)));

                        if (remainingTime == 0) {
                            // The TimerEvent already posted carries 0 ms, while the holder's timer
                            // below is given 1 second. The recipe state becomes ACTIVE or INACTIVE
                            // depending on whether a recipe has started.
                            remainingTime = 1;
                            boolean isRecipeStarted = getActifryRecipeHolder().isRecipeStarted();
                            EventBus.getDefault().postSticky(new RecipeEvent(isRecipeStarted
                                    ? RecipeEvent.RecipeState.ACTIVE : RecipeEvent.RecipeState.INACTIVE));
                        } else {
                            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                        }

                        // With no started recipe, the timer may be created as well as updated; in
                        // recipe mode it is only updated.
                        if (!getActifryRecipeHolder().isRecipeStarted()) { // Manual mode
                            createOrUpdateTimerForManualMode(remainingTime);
                        } else { // Recipe mode
                            getActifryRecipeHolder().updateTimer((int) remainingTime, true, !mBleAppliance.isPauseCooking());
                        }

                        break;
                    case "operationIndex":
                        int operationIndex = (int) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onOperationIndexChanged --> " + operationIndex);
                        break;
                    case "operationRemainingTime":
                        int operationRemainingTime = (int) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onOperationRemainingTimeChanged --> " + operationRemainingTime);
                        break;
                    case "tempInstruction":
                        int tempInstruction = (int) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onTempInstructionChanged --> " + tempInstruction);
                        break;
                    case "tempCTN":
                        int tempCTN = (int) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onTempCTNChanged --> " + tempCTN);
                        break;
                    case "error":
                        int error = (int) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onErrorChanged --> " + error);
                        break;
                    case "bladeSpeed":
                        int bladeSpeed = (int) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onBladeSpeedChanged --> " + bladeSpeed);
                        break;
                    case "ventSpeed":
                        int ventSpeed = (int) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onVentSpeedChanged --> " + ventSpeed);
                        break;
                    case "memory":
                        String memory = (String) propertyChangeEvent.getNewValue();
                        SLog.d("Actifry # onMemoryChanged --> " + memory);

                        if (!isConnectModeAllowed()) {
                            return; // Allows memory reading during cooking mode only
                        }

                        // Parses the memory string into a variant id and step index; a null result
                        // leaves the screen unchanged.
                        ApplianceMemoryUtils.VariantAndStepFromMemory variantAndStepFromMemory = ApplianceMemoryUtils.getReadVariantIdAndStepIndexFromMemory(memory);
                        if (variantAndStepFromMemory != null) {
                            SLog.d("Actifry # Memory --> VariantId : " + variantAndStepFromMemory.variantId + " | StepIndex : " + variantAndStepFromMemory.stepIndex);

                            recoverRecipe(variantAndStepFromMemory.variantId, variantAndStepFromMemory.stepIndex);
                        }

                        break;
                    case "STATE":
                        int oldState = (int) propertyChangeEvent.getOldValue();
                        int newState = (int) propertyChangeEvent.getNewValue();

                        SLog.d("Actifry # onApplianceStateChanged --> oldState : " + oldState + " | newState : " + newState);

                        if (getActifryRecipeHolder().isRecipeStarted()) { // Recipe mode
                            // Analytics are sent before the connect-mode gate, so they fire even
                            // when the later updates are skipped; manual mode reports the
                            // appliance's current state rather than newState.
                            AnalyticsUtils.sendApplianceBakingEvent(
                                    getActifryRecipeHolder().getRecipe(),
                                    getActifryRecipeHolder().getStepIndex(),
                                    newState,
                                    ACTIFRY_DOMAIN);
                        } else { // Manual mode
                            AnalyticsUtils.sendApplianceManualBakingEvent(
                                    ((Actifry) mBleAppliance).getState(),
                                    ACTIFRY_DOMAIN);
                        }

                        // Allows cooking mode & machine's status update during cooking mode only
                        if (!isConnectModeAllowed()) {
                            return;
                        }

                        // Any state other than 1 counts as not cooking, giving ACTIVE or INACTIVE
                        // by recipe status.
                        if (newState == 1) { // 1 -> cooking
                            EventBus.getDefault().postSticky(new RecipeEvent(RecipeEvent.RecipeState.COOKING));
                        } else {
                            boolean isRecipeStarted = getActifryRecipeHolder().isRecipeStarted();
                            EventBus.getDefault().postSticky(new RecipeEvent(isRecipeStarted
                                    ? RecipeEvent.RecipeState.ACTIVE : RecipeEvent.RecipeState.INACTIVE));
                        }

                        break;
                    case "LAST_FRAME":
                        break;
                }
            }
        };
    }
}
