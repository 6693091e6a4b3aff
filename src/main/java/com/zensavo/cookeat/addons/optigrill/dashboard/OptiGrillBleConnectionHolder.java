/*
 * Links the recipe step-by-step flow to an OptiGrill BLE appliance. It connects to the appliance,
 * sends each cooking step's operations and writes the recipe id, step offset and encoded cooking
 * preferences into the appliance memory. It also listens for appliance property changes: state and
 * progression changes go to helper objects, alarms become timer events, and memory frames are used
 * to rebuild the recipe or program recorded on the appliance. The connection callbacks register
 * the listeners only after the first commands are sent, and onRemoved tears them down. Shared
 * state is the appliance bean, the addon manager and the addon id, which together locate the
 * recipe holder and dashboard container on each use.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard;

import android.bluetooth.BluetoothDevice;
import android.util.SparseArray;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrillManualOperation;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillMemory;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.addons.optigrill.ble.requests.OptiGrillBleRequestHelper;
import com.zensavo.cookeat.addons.optigrill.program.data.bean.ParameterSetting;
import com.zensavo.cookeat.ble.ApplianceMemoryUtils;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.SLog;
import com.zensavo.modble.managers.AbsGSBleManager;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.parsers.AbsGSFrameParser;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.beans.ApplianceUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesBinary;
import com.zensavo.modrecipes.api.beans.get.RecipesOperation;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository;
import com.zensavo.modrecipes.api.utils.RecipesUtils;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class OptiGrillBleConnectionHolder extends AbsBleConnectionHolder<OptiGrill> implements CookingPreferencesManager.OnCookingPreferencesChangeListener {

    /**
     * Passed to connectToAppliance by both startRecipe and connect, so both connection paths pair
     * the same way.
     */
    private static final int OPTIGRILL_PAIRING_MODE = 1;
    /**
     * Used both as the connection domain and as the key for finding the startup addon whose
     * dashboard container this holder updates.
     */
    private static final String OPTIGRILL_DOMAIN = "PRO_OPG";

    /**
     * Built once in the constructor, so registerListeners always removes and re-adds the same
     * instance.
     */
    private PropertyChangeListener mPropertyChangeListener;
    /**
     * Created by the first startRecipe call that passes its guard and added to GSBleManager only
     * then, because later calls find it non-null.
     */
    private AbsGSBleManager.OnBleApplianceEventListener mApplianceEventListener;

    private OptiGrillFunctionalStateManager mFunctionalStateManager;
    /**
     * Koin lazy injections; each is resolved on the first getValue() call.
     */
    private Lazy<GetRecipeRepository> mRecipeDetailRepository;
    private Lazy<GetSelectedApplianceUseCase> mGetSelectedApplianceUseCase;
    private OptiGrillProgressionHolder mProgressionHolder;
    /**
     * Subscription of the latest recipe recovery, kept so onRemoved can dispose it.
     */
    private Disposable mRecipeDisposable;

    OptiGrillBleConnectionHolder(long addonId, OptiGrill bleAppliance, AbsGSFrameParser frameParser, AddonManager addonManager) {
        super(addonManager);

        mRecipeDetailRepository = KoinJavaComponent.inject(GetRecipeRepository.class);
        mGetSelectedApplianceUseCase = KoinJavaComponent.inject(GetSelectedApplianceUseCase.class);

        mAddonId = addonId;
        mBleAppliance = bleAppliance;
        mFrameParser = frameParser;

        // Both helpers get a supplier rather than the container itself, so they look up the
        // startup addon's dashboard each time they use it.
        mFunctionalStateManager = new OptiGrillFunctionalStateManager(() -> getDashboardContainer());
        mProgressionHolder = new OptiGrillProgressionHolder(addonId, () -> getDashboardContainer());

        mPropertyChangeListener = createPropertyChangeListener();
    }

    /**
     * Finds the appliance group selected for the domain, keeps the step's operations for that
     * group, and returns the cooking-preference names of the first one's program. Returns an empty
     * list when no operation matches. Position i in the result later becomes preference slot i.
     */
    private static List<String> getCookingPreferenceNamesFromStep(Set<Appliance> applianceList, String domain, RecipesStep step) {
        List<String> optionNames = new ArrayList<>();
        String selectedRecipeApplianceGroupId = ApplianceUtils
                .getSelectedRecipeApplianceGroupIdFromDomain(applianceList, domain);

        List<RecipesOperation> operationList =
                RecipesUtils.getOperationsForApplianceGroup(step, selectedRecipeApplianceGroupId);

        if (!operationList.isEmpty()) {
            //Take the first operation
            optionNames = operationList.get(0).getProgram().getCookingPreferences();
        }

        // List containing the option names without considering multiple operations
        return optionNames;
    }

    /**
     * Has no null checks: it assumes the startup addon for the OptiGrill domain exists and that
     * its dashboard container is an OptiGrillDashboardContainer.
     */
    private OptiGrillDashboardContainer getDashboardContainer() {
        AbsAddon absAddon = mAddonManager.getStartupAddonForDomain(OPTIGRILL_DOMAIN);
       return (OptiGrillDashboardContainer) absAddon.getDashboardContainer();
    }

    /**
     * Does nothing if the appliance is already flagged as running a recipe or is not a BLE
     * appliance. Once connected, it clears any leftover program, sends the first step's
     * operations, and writes the recipe with step offset 0 to memory. Listeners are registered
     * last. With an empty step list nothing is sent, but listeners are still registered.
     */
    public void startRecipe(RecipesRecipe recipe) {
        if (!this.mBleAppliance.isRecipeStarted() && this.isApplianceBle()) {
            this.connectToAppliance(OPTIGRILL_DOMAIN, OPTIGRILL_PAIRING_MODE, () -> {
                // A positive remaining time means a program is still running on the grill, so it
                // is reset before the new step operations go out.
                if (mBleAppliance.getTotalRemainingTime() > 0) {
                    OptiGrillBleRequestHelper.resetProgram(mBleAppliance);
                }
                RealmList<RecipesStep> steps = recipe.getSteps();
                if (!steps.isEmpty()) {
                    RecipesStep firstStep = steps.first();
                    if (firstStep != null) {
                        sendOperationsForStep(firstStep);
                    }
                    // Runs even when firstStep is null; the memory write then carries an empty
                    // preference list.
                    sendRecipeDataToApplianceMemory(recipe, firstStep, (byte) 0);
                }
                registerListeners();
            });
            // Reacts only to connect and disconnect, by refreshing the recipe holder's steps;
            // every other callback is left empty.
            if (mApplianceEventListener == null) {
                mApplianceEventListener = new AbsGSBleManager.OnBleApplianceEventListener() {
                    @Override
                    public void onDeviceConnected(GSBleAppliance bleAppliance) {
                        refreshSteps();
                    }

                    @Override
                    public void onDeviceDisconnected(GSBleAppliance bleAppliance) {
                        refreshSteps();
                    }

                    @Override
                    public void onDeviceDetected(BluetoothDevice device, int rssi, byte[] scanRecord, UUID serviceUUID) {

                    }

                    @Override
                    public void onDeviceNotFound(GSBleAppliance device) {

                    }

                    @Override
                    public void onRequestCompleted(GSBleAppliance bleAppliance, UUID frameUUID, long requestId, boolean success) {

                    }

                    @Override
                    public void onProgressChanged(GSBleAppliance bleAppliance, UUID frameUUID, int progress) {

                    }

                    @Override
                    public void onDeviceReady(GSBleAppliance bleAppliance) {

                    }

                    @Override
                    public void onDeviceBonding(GSBleAppliance bleAppliance) {

                    }

                    @Override
                    public void onDeviceConnecting(GSBleAppliance bleAppliance) {

                    }

                    @Override
                    public void onFrameReceived(GSBleAppliance bleAppliance, UUID frameUUID, String frameHex) {

                    }

                    @Override
                    public void onDeviceRemoved(GSBleAppliance bleAppliance) {

                    }
                };
                GSBleManager.getInstance().addOnBleApplianceEventListener(mApplianceEventListener);
            }
        }
    }

    /**
     * Loads the preferences saved under the step's functional id, or none for a null step. It
     * encodes them with OptiGrillMemory and writes them to appliance memory together with the
     * recipe's functional id, the step offset and a format flag derived from that id.
     */
    private void sendRecipeDataToApplianceMemory(RecipesRecipe recipe, RecipesStep step, byte stepOffset) {
        List<UserCookingPreference> userPreferenceList = new ArrayList<>();
        if (step != null) {
            String stepFId = step.getFid().getFunctionalId();
            userPreferenceList = CookingPreferencesManager.getInstance().fetchCookingPreferences(stepFId);
        }

        byte[] cookingPrefBytes = OptiGrillMemory.getByteArrayFromList(userPreferenceList);
        String fid = recipe.getFunctionalId();
        boolean isOldFormat = ApplianceMemoryUtils.isOldFormat(fid);

        OptiGrillBleRequestHelper.writeRecipeToMemory(mBleAppliance, fid, stepOffset, isOldFormat, cookingPrefBytes);
    }

    /**
     * Acts only on a ready appliance: it resets the program, then sends stop. If the grill was in
     * CONNECTED program mode and CORE_BAKING state, the dashboard shows an appliance alert. The
     * recipe-started flag is cleared only in this branch, so a non-ready appliance keeps it.
     */
    public void stopRecipe() {
        if (this.mBleAppliance.isReady()) {
            OptiGrillBleRequestHelper.resetProgram(this.mBleAppliance);
            OptiGrillBleRequestHelper.sendStopToAppliance(this.mBleAppliance);
            if (this.mBleAppliance.getState().getProgram() == OptiGrillState.Program.CONNECTED &&
                    this.mBleAppliance.getState().getFunctionalState() == OptiGrillState.FunctionalState.CORE_BAKING) {
                this.getDashboardContainer().setApplianceAlert();
                DashboardManager.getInstance().showDashboard(mAddonId);
            }
            this.mBleAppliance.setRecipeStarted(false);
        }
    }

    /**
     * Only cooking steps sent to a ready BLE appliance produce operations; any other step type
     * sends nothing.
     */
    private void sendOperationsForStep(RecipesStep step) {
        boolean isCookingStep = step.getType().getKnownType() == RecipesStepType.KnownType.COOKING;
        if (this.isApplianceBle() && isCookingStep && this.mBleAppliance.isReady()) {
            OptiGrillBleRequestHelper.sendOperations(this.mBleAppliance, step, getApplianceGroupId());
        }
    }

    /**
     * Precondition: 0 <= stepOffset < number of steps, because get() is indexed directly. Example:
     * with stepOffset 2, step 1 is checked. If step 1 was a cooking step and the grill still
     * reports remaining time, the program is reset before step 2's operations are sent. Offset 0
     * skips this check. The memory write at the end does not depend on readiness here.
     */
    public void changeStep(RecipesRecipe recipe, int stepOffset) {
        if (this.mBleAppliance.isReady() && stepOffset > 0) {
            RecipesStep previousStep = recipe.getSteps().get(stepOffset - 1);
            // Remove the previous step operations if this still exists in appliance
            if (previousStep != null && previousStep.getType().getKnownType() == RecipesStepType.KnownType.COOKING) {
                if (mBleAppliance.getTotalRemainingTime() > 0) {
                    OptiGrillBleRequestHelper.resetProgram(this.mBleAppliance);
                }
            }
        }

        RecipesStep nextStep = recipe.getSteps().get(stepOffset);
        if (nextStep != null) {
            sendOperationsForStep(nextStep);
        }
        // The int offset is narrowed with a byte cast to match the memory write's parameter.
        sendRecipeDataToApplianceMemory(recipe, nextStep, (byte) stepOffset);
    }

    //<editor-fold desc="Appliance connection management">

    @Override
    public UUID getApplianceServiceUUID() {
        return OptiGrill.APPLIANCE_SERVICE_UUID;
    }

    /**
     * Returns at once for non-BLE appliances and skips already-ready ones. After connecting, it
     * asks for state and the memory frame so the property listener can recover a recipe or
     * program. It then refreshes the holder's steps and state.
     */
    @Override
    public void connect(boolean connectSilently) {
        if (!isApplianceBle()) {
            SLog.ble("appliance non connect");
            return;
        }

        if (!this.mBleAppliance.isReady()) {
            this.connectToAppliance(OPTIGRILL_DOMAIN, OPTIGRILL_PAIRING_MODE, () -> {
                registerListeners();
                OptiGrillBleRequestHelper.askState(mBleAppliance);
                OptiGrillBleRequestHelper.askMemoryFrame(mBleAppliance);

                refreshSteps();
                refreshState();
            }, connectSilently);
        }
    }

    @Override
    public void disconnect() {
        GSBleManager.getInstance().disconnect(this.mBleAppliance);
    }

    /**
     * Disposes any pending recipe recovery so its callbacks no longer touch the dashboard, then
     * detaches the listeners.
     */
    @Override
    public void onRemoved() {
        super.onRemoved();
        if (mRecipeDisposable != null) {
            mRecipeDisposable.dispose();
        }
        removeListeners();
    }

    @Override
    public boolean isApplianceCooking() {
        return this.mBleAppliance.isApplianceCooking();
    }

    /**
     * Always false; this holder transfers no binaries, and transferPackBinary is empty.
     */
    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    /**
     * Uses an empty appliance name when the addon or its appliance is missing.
     */
    @Override
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        AbsAddon addon = getAddon();
        AddonAppliance addonAppliance = addon != null ? addon.getAppliance() : null;
        String applianceName = addonAppliance != null ? addonAppliance.getApplianceName() : "";

        return super.getPairingUiParamsBuilder()
                .setApplianceName(applianceName)
                .setApplianceActionStepMessage(R.string.optigrill_pairing_step3_description);
    }

    /**
     * Returns null when the addon for this holder is not found.
     */
    public AddonAppliance getSelectedOptiGrill() {
        AbsAddon addon = getAddon();

        return addon != null ? addon.getAppliance() : null;
    }

    //</editor-fold>

    //<editor-fold desc="Local functions">

    private void registerListeners() {
        // The property listener is attached only when this holder's addon is the startup addon.
        // Removing it before adding keeps a single registration across reconnects.
        // Cooking-preference registration has no such condition.
        AbsAddon addon = mAddonManager.getAddonForId(mAddonId);
        if (addon != null && addon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
            mBleAppliance.addChangeListener(mPropertyChangeListener);
        }

        CookingPreferencesManager.getInstance().register(this);
    }

    private void removeListeners() {
        AbsAddon addon = mAddonManager.getAddonForId(mAddonId);
        if (addon != null && addon.isStartupAddon()) {
            mBleAppliance.removeChangeListener(mPropertyChangeListener);
        }

        CookingPreferencesManager.getInstance().unregister(this);
    }

    /**
     * Routes each appliance change by property name. Unmatched names are ignored.
     */
    private PropertyChangeListener createPropertyChangeListener() {
        return event -> {
            String propertyName = event.getPropertyName();
            if (OptiGrillState.FunctionalState.TAG.equals(propertyName)) {
                mFunctionalStateManager.onFunctionalStateChange(mBleAppliance, getRecipeHolder(), event);
            } else if (OptiGrillState.Progression.TAG.equals(propertyName)) {
                mProgressionHolder.onProgressionChange(getRecipeHolder(), (OptiGrillState) event.getNewValue(), getCookingPreferencesId());
            } else if (OptiGrillMemory.TAG.equals(propertyName)) {
                manageMemoryEvent(event);
            } else if ("ALARM_EVENT_TAG".equals(propertyName)) {
                manageAlarmEvent(event);
            }
        };
    }

    /**
     * Prefers the functional id of the holder's current step; a step index of -1 means no current
     * step. It falls back to the program id stored in appliance memory, and returns "" when there
     * is no holder or neither id is available.
     */
    private String getCookingPreferencesId() {
        OptiGrillRecipeHolder recipeHolder = getRecipeHolder();

        if (recipeHolder != null) {
            RecipesRecipe recipe = recipeHolder.getRecipe();
            RecipesStep currentStepToExecute = null;

            if (recipe != null && recipeHolder.getStepIndex() != -1) {
                currentStepToExecute = recipe.getSteps().get(recipeHolder.getStepIndex());
            }

            if (currentStepToExecute != null) {
                return currentStepToExecute.getFid().getFunctionalId();
            }

            String fidFromMemory = mBleAppliance.getMemory().getProgramId();
            if (fidFromMemory != null) {
                return fidFromMemory;
            }
        }

        return "";
    }

    private void manageMemoryEvent(PropertyChangeEvent event) {
        // A null memory value ends handling with no dashboard change; type codes outside 0 to 3
        // are likewise ignored.
        OptiGrillMemory optiGrillMemory = (OptiGrillMemory) event.getNewValue();
        if (optiGrillMemory == null) {
            return;
        }
        // Memory type: 0 empty, 1 recipe, 2 program, 3 stop
        switch (optiGrillMemory.getType()) {
            case 0:
                manageEmptyMemoryEvent();
                break;
            case 1:
                manageRecipeMemoryEvent(optiGrillMemory);
                break;
            case 2:
                manageProgramMemoryEvent(optiGrillMemory);
                break;
            case 3:
                manageStopMemoryEvent();
                break;
            default:
                break;
        }
    }

    private void manageStopMemoryEvent() {
        getDashboardContainer().setApplianceAlert();
        DashboardManager.getInstance().showDashboard(mAddonId);
    }

    /**
     * Rebuilds the program's preferences from the percent bytes. Values 1 to 33 become T1, 34 to
     * 67 become T2 and 68 to 100 become T3; zero, negative and larger values are dropped. Example:
     * 50 gives a T2 entry with value 50. All entries are named "RECOVERED" and stored for the
     * program id before the dashboard is shown.
     */
    private void manageProgramMemoryEvent(OptiGrillMemory optiGrillMemory) {
        String programId = optiGrillMemory.getProgramId();
        if (programId == null) {
            return;
        }

        byte values[] = optiGrillMemory.getCookingPreferencesPercentPositions();

        List<UserCookingPreference> result = new ArrayList<>();

        for (byte value: values) {
            if (value > 0 && value <= 33) {
                result.add(new UserCookingPreference("RECOVERED", CookingPreferencesConstants.BakingTimesType.T1, value));
            } else if (value > 33 && value <= 67) {
                result.add(new UserCookingPreference("RECOVERED", CookingPreferencesConstants.BakingTimesType.T2, value));
            } else if (value > 67 && value <= 100) {
                result.add(new UserCookingPreference("RECOVERED", CookingPreferencesConstants.BakingTimesType.T3, value));
            }
        }

        CookingPreferencesManager.getInstance().setRecoveredProgramCookingPreferences(programId, result);
        DashboardManager.getInstance().showDashboard(mAddonId);
    }

    /**
     * Normalizes the variant id read from memory, then recovers the recipe and handles the result
     * on the main thread. A null variant id stops here.
     */
    private void manageRecipeMemoryEvent(OptiGrillMemory optiGrillMemory) {
        String applianceWishId = optiGrillMemory.getVariantId();
        if (applianceWishId == null)
            return;

        String finalApplianceWishId = ApplianceMemoryUtils.getFinalVariantId(applianceWishId, optiGrillMemory.isApiProVariant());

        // Byte offset from memory; it is widened to int when passed to recoverRecipe and
        // changeStep.
        byte stepOffset = optiGrillMemory.getStepIndex();

        recoverRecipe(finalApplianceWishId, stepOffset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RecipesRecipe>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onRemoved can cancel the recovery; when recoverRecipe returns
                        // Single.never(), this is the only callback that runs.
                        mRecipeDisposable = d;
                    }

                    @Override
                    public void onSuccess(RecipesRecipe recipe) {
                        // Preferences are saved before the holder starts, so the step shows the
                        // values read from the appliance.
                        updateCookingPreferences(recipe, stepOffset, optiGrillMemory);

                        OptiGrillRecipeHolder recipeHolder = getRecipeHolder();
                        if (recipeHolder != null) {
                            recipeHolder.setRecipe(recipe);
                            recipeHolder.startRecipe(stepOffset);
                        }

                        // If the appliance is not flagged as running a recipe, changeStep resends
                        // the step's operations and memory data.
                        if (!mBleAppliance.isRecipeStarted()) {
                            changeStep(recipe, stepOffset);
                        }

                        getDashboardContainer().refreshView();
                        DashboardManager.getInstance().showDashboard(mAddonId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any repository failure ends in the recipe-not-available dashboard error.
                        getDashboardContainer().setRecipeNotAvailableError();
                    }
                });
    }

    /**
     * Acts only when a recipe is loaded in the holder: it finishes the addon's recipe, destroys it
     * in the manager, then resets and refreshes the dashboard. With nothing loaded, an empty
     * memory frame changes nothing.
     */
    private void manageEmptyMemoryEvent() {
        OptiGrillRecipeHolder recipeHolder = getRecipeHolder();
        if (recipeHolder != null && recipeHolder.getRecipe() != null) {
            AddonManager addonManager = mAddonManager;
            if (addonManager != null) {
                OptiGrillAddon addon = (OptiGrillAddon) addonManager.getAddonForId(mAddonId);
                if (addon != null) {
                    addon.finishRecipe();
                }
                addonManager.destroyRecipe(recipeHolder.getRecipe());
            }
            getDashboardContainer().reset();
            getDashboardContainer().refresh();
        }
    }

    /**
     * Rebuilds one step's preferences from the appliance's percent bytes. Names come from the
     * first matching operation, and each percent is placed by
     * getCookingPreferencesPercentPositionsMap. Slot i takes type values()[i] and percent 0 when
     * no byte was placed there. Empty or null names are skipped, and the list is saved under the
     * step's functional id. An out-of-range stepOffset makes get() throw.
     */
    private void updateCookingPreferences(RecipesRecipe recipe, byte stepOffset, OptiGrillMemory optiGrillMemory) {
        RecipesStep step = recipe.getSteps().get(stepOffset);
        if (step != null) {
            List<UserCookingPreference> userPreferenceList = new ArrayList<>();

            byte[] positionsFromAppliance = optiGrillMemory.getCookingPreferencesPercentPositions();
            List<String> recipeNames = getCookingPreferenceNamesFromStep(
                    mGetSelectedApplianceUseCase.getValue().invoke(),
                    recipe.getDomain().getKey(), step);

            int numberOfCookingTypes = recipeNames.size();

            SparseArray<Byte> positions = getCookingPreferencesPercentPositionsMap(
                    positionsFromAppliance, numberOfCookingTypes);

            // At most three slots are read, however many names the step lists.
            for (int i = 0;
                 i < numberOfCookingTypes
                         && i < 3;
                 i++) {
                String name = recipeNames.get(i);
                if (name != null && !name.isEmpty()) {
                    CookingPreferencesConstants.BakingTimesType type =
                            CookingPreferencesConstants.CookingPreferencesType.values()[i].getType();
                    int percent = getCookingPercent(positions, i);

                    userPreferenceList.add(new UserCookingPreference(
                            name,
                            type,
                            percent
                    ));
                }
            }

            String stepFId = step.getFid().getFunctionalId();
            CookingPreferencesManager.getInstance()
                    .saveCookingPreferences(stepFId, userPreferenceList);
        }
    }

    /**
     * Returns 0 for a slot with no mapped percent.
     */
    private int getCookingPercent(SparseArray<Byte> cookingPreferencePositionMap, int position) {
        int percent;
        Byte percentByte = cookingPreferencePositionMap.get(position);
        if (percentByte != null) {
            percent = percentByte;
        } else {
            percent = 0;
        }

        return percent;
    }

    /**
     * Places each nonzero percent at index round(percent / (100 / n)). Example with n = 3: a slot
     * width of 33.33 sends 20 to 1, 50 to 2 (1.5 rounds up) and 100 to 3. A later percent mapping
     * to the same index overwrites an earlier one. With n = 0 every index is 0, but the caller's
     * loop then reads nothing.
     */
    private SparseArray<Byte> getCookingPreferencesPercentPositionsMap(byte[] cookingPreferencesPercentPosition, final int numberOfCookingPreferences) {
        SparseArray<Byte> percentPositionsMap = new SparseArray<>();
        for (byte percentPosition : cookingPreferencesPercentPosition) {
            if (percentPosition != 0) {
                float partPercent = 100 / (float) numberOfCookingPreferences;
                int mapPosition = Math.round(percentPosition / partPercent);
                percentPositionsMap.put(mapPosition, percentPosition);
            }
        }
        return percentPositionsMap;
    }

    private void refreshSteps() {
        OptiGrillRecipeHolder recipeHolder = getRecipeHolder();
        if (recipeHolder != null) {
            recipeHolder.refreshSteps();
        }
    }

    private void refreshState() {
        OptiGrillRecipeHolder recipeHolder = getRecipeHolder();
        if (recipeHolder != null) {
            recipeHolder.refreshState();
        }
    }

    /**
     * If the holder is already running the same recipe (ids compared ignoring case), it only syncs
     * the step index and returns Single.never(), so no reload or dashboard update follows. A
     * different running recipe is finished before the new one is fetched. With no running recipe,
     * it asks for state and fetches.
     */
    private Single<RecipesRecipe> recoverRecipe(String finalApplianceWishId, int stepOffSet) {
        OptiGrillRecipeHolder recipeHolder = getRecipeHolder();
        if (recipeHolder != null && recipeHolder.isRecipeStarted()) {
            RecipesRecipe currentRecipe = recipeHolder.getRecipe();
            if (currentRecipe != null && currentRecipe.getFunctionalId().equalsIgnoreCase(finalApplianceWishId)) {
                if (recipeHolder.getStepIndex() != stepOffSet) {
                    recipeHolder.setStepIndex(stepOffSet);
                }
                return Single.never();
            } else {
                recipeHolder.finishRecipe();
                return getRecipeFromRepository(finalApplianceWishId);
            }
        } else {
            OptiGrillBleRequestHelper.askState(mBleAppliance);
            return getRecipeFromRepository(finalApplianceWishId);
        }
    }

    /**
     * Falls back to an empty appliance group id when the addon is not found.
     */
    private Single<RecipesRecipe> getRecipeFromRepository(String recipeId) {
        AbsAddon addon = getAddon();
        String applianceGroupId = addon != null ? addon.getApplianceGroupId() : "";
        return mRecipeDetailRepository.getValue().getRecipe(recipeId, applianceGroupId);
    }

    /**
     * Null when the addon is not found; otherwise its recipe holder is cast to
     * OptiGrillRecipeHolder.
     */
    private OptiGrillRecipeHolder getRecipeHolder() {
        AbsAddon addon = mAddonManager.getAddonForId(mAddonId);
        return addon == null ? null : (OptiGrillRecipeHolder) addon.getRecipeHolder();
    }

    //</editor-fold>

    //<editor-fold desc="Cooking Preferences Listener">

    @Override
    public void onCookingPreferencesChange(List<? extends UserCookingPreference> userCookingPreferenceList) {
        // Encodes the changed preferences the same way as sendRecipeDataToApplianceMemory, then
        // updates only the preference part of the recipe memory.
        byte[] cookingPrefBytes = OptiGrillMemory.getByteArrayFromList((List) userCookingPreferenceList);
        OptiGrillBleRequestHelper.updateRecipesCookingPreferencesInMemory(mBleAppliance, cookingPrefBytes);
    }

    @Override
    public void onProgramCookingPreferencesChange(String programId, List<? extends UserCookingPreference> userCookingPreferenceList) {
        // Same encoding, written to the memory entry of the given program id.
        byte[] cookingPrefBytes = OptiGrillMemory.getByteArrayFromList((List) userCookingPreferenceList);
        OptiGrillBleRequestHelper.updateProgramCookingPreferencesInMemory(mBleAppliance, programId, cookingPrefBytes);
    }

    /**
     * The new value is a Short count of remaining seconds. At zero, the dashboard shows manual
     * baking end and an unknown step, and the state is refreshed. A sticky TimerEvent in
     * milliseconds is posted for every alarm, zero included, so subscribers that register later
     * still get the last value.
     */
    private void manageAlarmEvent(PropertyChangeEvent event) {
        short remainingTime = (short) event.getNewValue();
        if (remainingTime == 0) {
            this.getDashboardContainer().setManualBakingEnd();
            DashboardManager.getInstance().showDashboard(mAddonId);
            this.getDashboardContainer().setUnknownStep();
            this.refreshState();
        }
        EventBus.getDefault().postSticky(new TimerEvent(TimeUnit.SECONDS.toMillis(remainingTime), mAddonId));
    }

    @Override
    public void transferPackBinary(RecipesBinary binary, String contentIdDb, String lang, String contentName, ConnectionHolder.OnTransferBinaryStateChanged onTransferBinaryStateChanged) {

    }

    /**
     * Ignored unless the appliance is a ready BLE appliance.
     */
    public void sendManualTemperature(OptiGrillBleRequestHelper.TemperatureLevel level, Byte minutes, short maxTime) {
        if (this.isApplianceBle() && this.mBleAppliance.isReady()) {
            OptiGrillManualOperation optiGrillManualOperation = new OptiGrillManualOperation(level, minutes, maxTime);
            OptiGrillBleRequestHelper.sendManualOperation(this.mBleAppliance, optiGrillManualOperation);
        }
    }

    /**
     * Same guard as sendManualTemperature; the settings are passed to the request helper
     * unchanged.
     */
    public void sendAutomaticProgram(List<ParameterSetting> parameterSettingList) {
        if (this.isApplianceBle() && this.mBleAppliance.isReady()) {
            OptiGrillBleRequestHelper.sendAutomaticOperation(this.mBleAppliance, parameterSettingList);
        }
    }

    //</editor-fold>
}
