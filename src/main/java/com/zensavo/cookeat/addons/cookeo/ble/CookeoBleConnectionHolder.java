/*
 * Connects the app to a Bluetooth Low Energy cooking appliance, sends recipe or pack binaries to
 * it, and mirrors what the appliance reports onto the step-by-step recipe holder and the
 * dashboard. connect, transferPackBinary and sendAndStartRecipe all go through the inherited
 * connectToAppliance with a callback. After connect, the appliance is asked for its state, and a
 * recipe it is already running is recovered, either from the local recipe or by searching the
 * recipe repositories, after a version check. All appliance data arrives as property change events
 * on the shared appliance bean. One listener is registered for the holder's whole lifetime,
 * another only while a recipe runs, and one-shot listeners handle single replies. Transfer
 * outcomes come back through a new listener object per transfer, which posts sticky DownloadEvents
 * and updates the dashboard.
 */
package com.zensavo.cookeat.addons.cookeo.ble;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.cookeo.CookeoConnectionHolder;
import com.zensavo.cookeat.addons.cookeo.CookeoConstants;
import com.zensavo.cookeat.addons.cookeo.CookeoRecipeHolder;
import com.zensavo.cookeat.addons.cookeo.CookeoUtils;
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance;
import com.zensavo.cookeat.addons.cookeo.ble.helper.CookeoTransferBinaryHelper;
import com.zensavo.cookeat.addons.cookeo.ble.helper.OnCookeoTransferBinaryStateChanged;
import com.zensavo.cookeat.addons.cookeo.ble.requests.RecipeCookeoBleRequest;
import com.zensavo.cookeat.addons.cookeo.dashboard.CookeoDashboardContainer;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.modble.components.SLog;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.parsers.AbsGSFrameParser;
import com.zensavo.modcore.service.core.locale.GSLocaleService;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.api.ClassificationsHelper;
import com.zensavo.modrecipes.api.RecipesHelper;
import com.zensavo.modrecipes.api.beans.get.RecipesBinary;
import com.zensavo.modrecipes.api.beans.get.RecipesPack;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.eventbus.DownloadEvent;
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository;
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardAlertWidget;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardTransferWidget;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Shares one appliance bean with the BLE layer; every query here reads that bean's latest reported
 * values instead of keeping its own copy of the appliance state.
 */
public class CookeoBleConnectionHolder extends AbsBleConnectionHolder<CookeoBleAppliance>
        implements CookeoConnectionHolder {

    /**
     * Pairing mode value passed, together with the domain, to each of the three connectToAppliance
     * calls in this class.
     */
    private static final int COOKEO_PAIRING_MODE = 2;
    /**
     * Tolerance used by updateTimer, compared after the holder's millisecond timer is converted to
     * seconds: a holder at 120000 ms (120 s) against an appliance value of 124 differs by 4 and is
     * resynced, while 123 differs by 3 and is left alone.
     */
    private static final int MAX_TIME_DIFFERENCE_ALLOWED = 3;
    /**
     * Domain key used to connect, to find the startup addon that owns the dashboard container, and
     * to tag analytics events.
     */
    private static final String COOKEO_DOMAIN = "PRO_COO";

    /**
     * Both repositories and the locale service are resolved from the global Koin container in the
     * constructor, so Koin must already be started when this holder is built.
     */
    private SearchRecipesRepository mSearchRecipesRepository;
    private GetRecipeRepository mGetRecipeRepository;
    /**
     * Replaced by a new helper on every transfer; stopRecipe releases only the most recent one.
     */
    private CookeoTransferBinaryHelper mBleApplianceTransferBinaryHelper;
    private GSLocaleService mLocaleService;
    /**
     * Subscription of the pending remote recipe recovery; onRemoved disposes it so a late search
     * result no longer reaches the recipe holder or the dashboard.
     */
    private Disposable mRecipeDisposable;

    /**
     * The addon id, frame parser and appliance are stored in fields inherited from the base class;
     * the permanent appliance listener is attached here and detached only in onRemoved.
     */
    public CookeoBleConnectionHolder(final long pAddonId, final CookeoBleAppliance pBleAppliance,
                                     final AbsGSFrameParser frameParser, AddonManager addonManager) {
        super(addonManager);
        mSearchRecipesRepository = KoinJavaComponent.get(SearchRecipesRepository.class);
        mGetRecipeRepository = KoinJavaComponent.get(GetRecipeRepository.class);
        mLocaleService = KoinJavaComponent.get(GSLocaleService.class);
        mAddonId = pAddonId;
        mFrameParser = frameParser;
        mBleAppliance = pBleAppliance;
        // Instance field initializers run before the constructor body, so this listener field,
        // declared further down, is already non-null here.
        mBleAppliance.addChangeListener(mBleAppliancePropertyChangeListener);
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return CookeoBleAppliance.APPLIANCE_SERVICE_UUID;
    }

    @Override
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        AbsAddon addon = getAddon();
        AddonAppliance appliance = addon != null ? addon.getAppliance() : null;
        // With no addon or no appliance the name falls back to an empty string, and that same
        // value is inserted into the step-three pairing message.
        String applianceName = appliance != null ? appliance.getApplianceName() : "";
        return super.getPairingUiParamsBuilder()
                .setApplianceName(applianceName)
                .setApplianceActionStepMessage(R.string.cookeo_pairing_step3_description, applianceName);
    }

    /**
     * Connect to the current appliance.
     * If connection is successful && if a recipe is already started (retrieve by asking current state), it will
     * automatically join the Steps By Steps screen
     *
     * @param pIsTokenProtected passed on to the appliance connection
     */
    @Override
    public void connect(final boolean pIsTokenProtected) {
        // When the base class does not report a BLE appliance, nothing connects and the state is
        // never asked, so no recipe recovery happens.
        boolean isApplianceEnabled = isApplianceBle();

        if (!isApplianceEnabled) {
            CLog.logBleDebug("Appliance cannot be connected (not connectible)");
            return;
        }

        // The state query and recovery are handed to connectToAppliance as its callback instead of
        // being run directly, so they are sent through the connection it sets up.
        connectToAppliance(COOKEO_DOMAIN, COOKEO_PAIRING_MODE, this::askStateAndRecoverRecipeIfNeeded, pIsTokenProtected);
    }

    /**
     * Disconnect Cookeo from the application
     */
    @Override
    public void disconnect() {
        // Only the link is dropped; the recipe listener stays on the bean until the recipe stops,
        // an error code arrives, or onRemoved runs.
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // The subscription is null until recoverFromDcp has subscribed once, hence the check.
        if (mRecipeDisposable != null) {
            mRecipeDisposable.dispose();
        }
        // Both the permanent listener and the recipe listener are detached so the bean stops
        // calling back into a holder that has been removed.
        mBleAppliance.removeChangeListener(mBleAppliancePropertyChangeListener);
        mBleAppliance.removeChangeListener(mRecipePropertyChangeListener);
    }

    /**
     * Get the Cookeo Dashboard instance from the startup addon of the Cookeo domain
     *
     * @return DashboardContainer to use for Cookeo in SBS
     */
    protected CookeoDashboardContainer getDashboardContainer() {
        // Looked up on every call rather than cached, so each dashboard update in this class goes
        // to the container of whichever addon is currently the startup addon for the domain.
        return (CookeoDashboardContainer) mAddonManager.getStartupAddonForDomain(COOKEO_DOMAIN).getDashboardContainer();
    }

    /**
     * Check if the appliance is currently cooking.
     * It is the case if the current step is a step of type "cooking"
     *
     * @return boolean true if cooking
     */
    @Override
    public boolean isApplianceCooking() {
        RecipesRecipe currentRecipe = mBleAppliance.getRecipe();
        if (mBleAppliance.isReady() && currentRecipe != null) {
            // The appliance step counter is 1-based while the recipe step list is 0-based:
            // application step 3 reads list index 2, and step 0 gives -1, which the range check
            // below rejects.
            int stepIndex = mBleAppliance.getCurrentApplicationStep() - 1;
            // Any index outside 0..size-1 falls through to false, as does a missing step or a step
            // with no type.
            if (stepIndex >= 0 && stepIndex <= mBleAppliance.getRecipe().getSteps().size() - 1) {
                RecipesStep currentStep = mBleAppliance.getRecipe().getSteps().get(stepIndex);
                return currentStep != null && currentStep.getType() != null &&
                        currentStep.getType().getKnownType() == RecipesStepType.KnownType.COOKING;
            }
        }
        return false;
    }

    @Override
    public boolean isApplianceTransferring() {
        // The transferring flag counts only while the appliance reports ready.
        return mBleAppliance.isReady() && mBleAppliance.isTransferring();
    }

    /**
     * Transfer a {@link RecipesBinary} to the appliance
     *
     * @param pBinary                       Binary to transfer
     * @param pId                           Cookeo ID of the pack to transfer
     * @param pVersionId                    Cookeo version of the pack
     * @param pPackName                     Name of the pack to transfer (if the binary is part of a pack)
     * @param pOnTransferBinaryStateChanged Callback for Pack Transfer
     */
    @Override
    public void transferPackBinary(final RecipesBinary pBinary, final String pId,
                                   final String pVersionId, final String pPackName,
                                   final ConnectionHolder.OnTransferBinaryStateChanged pOnTransferBinaryStateChanged) {
        // Connects first; inside the callback a fresh helper sends the binary with the pack id and
        // -1 as its third argument, where the recipe path passes 1. Progress and errors go through
        // the pack listener, which forwards them to the caller's callback.
        connectToAppliance(COOKEO_DOMAIN, COOKEO_PAIRING_MODE, () -> {
            mBleApplianceTransferBinaryHelper = new CookeoTransferBinaryHelper(mBleAppliance);
            mBleApplianceTransferBinaryHelper.transferBinary(pBinary, pId, -1, getTransferPackListener(pPackName, pOnTransferBinaryStateChanged));
        });
    }

    @Override
    public void sendAndStartRecipe(final RecipesRecipe pRecipe) {
        // Nothing is sent, and no error is shown, when the base class does not report a BLE
        // appliance.
        if (!isApplianceBle()) {
            return;
        }
        // The binary is chosen from the recipe's binaries by this appliance's group id; it is
        // transferred only when it exists and carries data.
        RecipesBinary binary = RecipesHelper.getBinary(pRecipe.getBinaries(), getApplianceGroupId());
        if (binary != null && binary.getData() != null) {
            connectToAppliance(COOKEO_DOMAIN, COOKEO_PAIRING_MODE, () -> {
                mBleApplianceTransferBinaryHelper = new CookeoTransferBinaryHelper(mBleAppliance);
                mBleApplianceTransferBinaryHelper.transferBinary(binary, pRecipe.getGroupingId().getFunctionalId(), 1, getTransferRecipeListener());
            });
        } else {
            // When no binary available, display error instead of launching SBS
            if (pRecipe.getRecipeType() == null || "UGC".equalsIgnoreCase(pRecipe.getRecipeType().getKey())) {
                // No need to check for Food Cooking Recipe here.
                getDashboardContainer().setStepNotAvailableError();
            } else if (!ClassificationsHelper.isFoodCookingRecipe(pRecipe)) {
                // The error path runs only when the appliance's running recipe id is empty or
                // differs from the id extracted from the requested grouping id. For example, if
                // the appliance already runs the requested recipe, no error is shown. A
                // food-cooking recipe that is not UGC and has no usable binary shows no error at
                // all.
                if (TextUtils.isEmpty(mBleAppliance.getCookeoCurrentRecipeId()) ||
                        !mBleAppliance.getCookeoCurrentRecipeId().equalsIgnoreCase(CookeoUtils.extractStringIdFromDCPId(pRecipe.getGroupingId().getFunctionalId()))) {
                    // Do not display any error if asked recipe is already the current recipe
                    if (binary == null) {
                        // A missing binary and a binary without data get different alerts: the
                        // first shows the binary-missing error, the second a transfer failure.
                        getDashboardContainer().setBinaryMissingError();
                    } else {
                        getDashboardContainer().setTransferFail(DashboardAlertWidget.AlertType.TRANSFER_FAIL);
                    }
                }
            }
        }
    }

    /**
     * Send next step to appliance for Step By Steps Screen to go to the next step of the recipe
     *
     * @param pRecipe    Current Recipe object
     * @param pNextStep  index of the next step
     * @param pLastIndex index of the last step
     */
    @Override
    public void changeStep(final RecipesRecipe pRecipe, final int pNextStep, final int pLastIndex) {
        // Navigation counts only when the ready appliance is running the same recipe, comparing
        // grouping functional ids without regard to case.
        boolean isNavigating = mBleAppliance.isReady() && mBleAppliance.getRecipe() != null &&
                mBleAppliance.getRecipe().getGroupingId().getFunctionalId().equalsIgnoreCase(pRecipe.getGroupingId().getFunctionalId());
        if (isNavigating) {
            // The appliance counter advances only while it is at or below the last index: with
            // pLastIndex 5, step 5 moves to 6, and step 6 stays at 6.
            if (mBleAppliance.getCurrentApplicationStep() <= pLastIndex) {
                mBleAppliance.incrementApplicationStep();
            }
        }
        List<RecipesStep> steps = pRecipe.getSteps();
        // The next step is read from the caller's recipe, not from the recipe held by the
        // appliance bean, and the OK is sent only after the counter has been advanced.
        RecipesStepType type = steps.get(pNextStep).getType();
        if (type != null && type.getKnownType() == RecipesStepType.KnownType.ADD_INGREDIENT && isNavigating) {
            // Send OK only if the appliance runs this recipe
            new RecipeCookeoBleRequest(mBleAppliance).sendOK();
        }
    }

    /**
     * Stop currently transferring recipe is needed
     * @param pRecipe current recipe displaying in the step by step screen
     */
    @Override
    public boolean stopRecipe(final RecipesRecipe pRecipe) {
        // Runs before the transferring check so that a helper is released even if the bean's
        // transferring flag is already false.
        if (mBleApplianceTransferBinaryHelper != null) {
            mBleApplianceTransferBinaryHelper.release();
        }
        // Cancelling a transfer clears the sticky download event, aborts the large transfer in the
        // BLE manager, sends the cancel request and drops the flag before the steps and dashboard
        // are refreshed.
        if (isApplianceTransferring()) {
            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
            GSBleManager.getInstance().cancelCurrentLargeTransfer(mBleAppliance);
            new RecipeCookeoBleRequest(mBleAppliance).cancelRecipeTransfer();
            mBleAppliance.setIsTransferring(false);
            CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
            if (recipeHolder != null) {
                recipeHolder.refreshSteps();
            }
            getDashboardContainer().reset();
        }
        // Both blocks can run in one call: a cancelled transfer can be followed by a stop request
        // when the ready appliance runs a recipe with the same functional id.
        if (mBleAppliance.isReady() && pRecipe != null && mBleAppliance.getRecipe() != null &&
                pRecipe.getFunctionalId() != null && pRecipe.getFunctionalId().equalsIgnoreCase(mBleAppliance.getRecipe().getFunctionalId())) {
            new RecipeCookeoBleRequest(mBleAppliance).stopCurrentRecipe();
            getDashboardContainer().setAskStopRecipe();
            // Returns false when a stop request was sent and the dashboard asks the user to
            // confirm, and true in every other case.
            return false;
        }
        return true;
    }

    /**
     * Start a specific recipe.
     *
     * @param pRecipe The recipe you want to start
     */
    private void startRecipe(final RecipesRecipe pRecipe) {
        // The recipe is stored on the bean even for a non-BLE appliance; for a BLE appliance the
        // recipe listener is attached before the start request is sent, so events caused by the
        // start are not missed.
        mBleAppliance.setRecipe(pRecipe);
        if (isApplianceBle()) {
            mBleAppliance.addChangeListener(mRecipePropertyChangeListener);

            RecipeCookeoBleRequest recipeRequest = new RecipeCookeoBleRequest(mBleAppliance);
            recipeRequest.startRecipe(pRecipe);
        }
    }

    /**
     * This method receives state events and changes Dashboard
     * It's responsible for refreshing all dashboard views related to the Current State
     * (ie. open lid / close lid / cooking / ...)
     *
     * @param pState Properly casted int of Cookeo state
     */
    private void setDashboardState(final int pState) {
        // State codes are mapped to dashboard views exactly as listed in the cases below; any
        // other value leaves the dashboard unchanged.
        switch (pState) {
            case 2:
                getDashboardContainer().setOpenLid();
                break;
            case 3:
                getDashboardContainer().setCloseLid();
                break;
            case 5:
                // Progress is read from the bean at the moment the state event is handled, not
                // carried by the event itself.
                int preheatProgress = mBleAppliance.getProgress();
                getDashboardContainer().setPreheating(preheatProgress);
                break;
            case 6:
                int depressureProgress = mBleAppliance.getProgress();
                getDashboardContainer().setDepressuring(depressureProgress);
                break;
            case 7:
            // Six different states share the cooking-or-browning view.
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
                getDashboardContainer().setCookingOrBrowning();
                break;
            default:
                // Do nothing
                break;
        }
    }

    /**
     * This method receives state events and changes Timer
     * It's responsible for refreshing the timer which is related to the Current State
     * (ie. pause timer / start timer / ...)
     *
     * @param pState Properly casted int of Cookeo state
     */
    private void setTimerState(final int pState) {
        // Timer control covers fewer states than the dashboard: 2, 3 and 5 pause the timer, 7, 10
        // and 15 start it, and 6, 11, 14 and 16 leave it as it is.
        CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
        switch (pState) {
            case 2:
            case 3:
            case 5:
                if (recipeHolder != null) {
                    recipeHolder.pauseTimer();
                }
                break;
            case 7:
            case 10:
            case 15:
                if (recipeHolder != null) {
                    recipeHolder.startTimer();
                }
                break;
        }
    }

    /**
     * Ask current state to Cookeo and recover current recipe (if needed):
     * <p>
     * Asking state is essential for 2 reasons :
     * -> We want to know if a recipe is already started on the appliance
     * -> If any, We want to know the current running recipe (by asking the recipe ID) to recover it.
     */
    private void askStateAndRecoverRecipeIfNeeded() {
        // One-shot listener, registered before the state request below so the reply cannot arrive
        // before anyone is listening.
        mBleAppliance.addChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pPropertyChange) {
                if ("STATE".equalsIgnoreCase(pPropertyChange.getPropertyName())) {
                    // Detaches itself on the first STATE event, whatever its value, so later state
                    // changes do not repeat the recovery.
                    mBleAppliance.removeChangeListener(this);

                    String cookeoCurrentRecipeId = mBleAppliance.getCookeoCurrentRecipeId();
                    String cookeoCurrentRecipeYield = mBleAppliance.getCookeoCurrentRecipeYield();
                    // A null step index becomes 0, which recoverRecipe treats as nothing to
                    // restore.
                    int cookeoCurrentStepIndex = mBleAppliance.getCookeoCurrentRecipeStepIndex() == null ? 0 : mBleAppliance.getCookeoCurrentRecipeStepIndex();
                    Timber.d("Current State = %s\nCookeoBleAppliance Current Recipe --> ID : %s | Yield : %s | StepIndex : %d", pPropertyChange.getNewValue(),
                            cookeoCurrentRecipeId, cookeoCurrentRecipeYield, cookeoCurrentStepIndex);
                    CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                    // Recovery needs both a running recipe id and a recipe holder on the current
                    // addon.
                    if (!TextUtils.isEmpty(cookeoCurrentRecipeId) && recipeHolder != null) {
                        recoverRecipe(recipeHolder.getRecipe(), cookeoCurrentRecipeId, cookeoCurrentRecipeYield, cookeoCurrentStepIndex);
                    }
                }
            }
        });
        // This method is also triggered by the permanent listener when isRecipeStarted turns from
        // false to true, not only after connect.
        new RecipeCookeoBleRequest(mBleAppliance).askState();
    }

    /**
     * Search (and handle) current recipe from id and yield
     *
     * @param pRecipeId    recipe id of the current recipe running on the appliance
     * @param pYieldName   yield name of the current recipe running on the appliance
     * @param pRecipeLocal Recipe Object retrieved from local data
     * @param pStepIndex   step index of the current recipe running on the appliance
     */
    private void recoverRecipe(final RecipesRecipe pRecipeLocal, final String pRecipeId,
                               final String pYieldName, final int pStepIndex) {
        // Step index 0 means no step has run yet, so neither the local nor the remote path is
        // taken.
        if (pStepIndex == 0) {
            // No need to restore recipe if its step index is 0
            return;
        }
        // If the local recipe matches the running recipe id, no search is needed
        if (pRecipeLocal != null && pRecipeLocal.getGroupingId().getFunctionalId().contains(pRecipeId)) {
            // Matching is a substring test: the local recipe is reused whenever its grouping
            // functional id contains the running id, and a null local recipe always takes the
            // remote path.
            recoverFromLocal(pRecipeLocal);
        } else {
            CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
            if (recipeHolder == null) {
                return;
            }
            // The holder's current recipe is finished before the remote search, so the
            // step-by-step screen no longer shows the local recipe while the search runs.
            recipeHolder.finishRecipe();
            recoverFromDcp(pRecipeId, pYieldName, pStepIndex);
        }
    }

    /**
     * Uses the appliance's current application step rather than the step index passed to
     * recoverRecipe.
     */
    private void recoverFromLocal(final RecipesRecipe pLocalRecipe) {
        CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
        if (recipeHolder == null) {
            return;
        }
        // Everything below runs only once the appliance has answered the version request.
        getCurrentCookeoRecipeVersion((version, packId, packVersion) -> {
            RecipesBinary binary = RecipesHelper.getBinary(pLocalRecipe.getBinaries(), getApplianceGroupId());
            RecipesPack pack = null;
            RecipesBinary packBinary = null;
            // Only the first pack of the recipe is checked, together with its binary for this
            // appliance's group.
            if (pLocalRecipe.getPacks() != null && !pLocalRecipe.getPacks().isEmpty()) {
                pack = pLocalRecipe.getPacks().first();
                packBinary = RecipesHelper.getBinary(pack.getBinaries(), getApplianceGroupId());
            }
            // The versions reported by the appliance are compared with the local binary and pack;
            // a mismatch ends in an obsolete error instead of a recovery.
            if (CookeoUtils.isCookeoRecipeUpToDate(version, packId, packVersion, binary, pack, packBinary)) {
                // A holder that is already started has the recipe restarted on the appliance and
                // then its index set to the appliance step minus one; otherwise the holder is
                // started at that index, and the appliance is not sent a start request.
                if (recipeHolder.isRecipeStarted()) {
                    // Recipe holder already started: restart on the appliance and sync the step
                    startRecipe(pLocalRecipe);
                    recipeHolder.setStepIndex(mBleAppliance.getCurrentApplicationStep() - 1);
                } else {
                    // Start the recipe holder at the appliance's current step
                    recipeHolder.startRecipe(mBleAppliance.getCurrentApplicationStep() - 1);
                }
                // The dashboard is shown for this addon only after a successful recovery.
                DashboardManager.getInstance().showDashboard(mAddonId);
            } else {
                // The pack version decides which obsolete alert is shown.
                onRecoverRecipeFailed(packVersion);
            }
        });
    }

    /**
     * Looks the running recipe up by id and yield in the current language and market, fetches the
     * full recipe, checks its version on the appliance, and then starts it on the holder and the
     * appliance.
     */
    private void recoverFromDcp(final String pId, final String pYieldName, final int pStepIndex) {
        CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
        if (recipeHolder == null) {
            return;
        }
        AbsAddon currentAddon = getAddon();
        // The group id comes from the current addon, or an empty string when there is none, and is
        // used both for the fetch and to pick binaries.
        String applianceId = currentAddon != null ? currentAddon.getApplianceGroupId() : "";
        RecipesSearchBody searchBody = SearchBodyBuilder.searchRecipesForVariant(mLocaleService.getLang(),
                mLocaleService.getMarket(),
                pId,
                pYieldName).build();
        // searchForRecipe filters out empty lists, so get(0) below always has an element. An empty
        // result completes the Maybe empty, and flatMapSingle then signals a
        // NoSuchElementException, which ends in onError.
        searchForRecipe(searchBody)
                .flatMapSingle(recipesRecipes -> getRecipeFromVariant(recipesRecipes.get(0).getFid().getFunctionalId(), applianceId))
                .subscribe(new SingleObserver<RecipesRecipe>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onRemoved can cancel the chain before a result arrives.
                        mRecipeDisposable = d;
                    }

                    @Override
                    public void onSuccess(RecipesRecipe pRecipe) {
                        // The version is asked of the appliance only after the full recipe has
                        // been fetched.
                        getCurrentCookeoRecipeVersion((version, packId, packVersion) -> {
                            RecipesBinary binary = RecipesHelper.getBinary(pRecipe.getBinaries(), applianceId);
                            RecipesPack pack = null;
                            RecipesBinary packBinary = null;
                            if (pRecipe.getPacks() != null && !pRecipe.getPacks().isEmpty()) {
                                pack = pRecipe.getPacks().first();
                                packBinary = RecipesHelper.getBinary(pack.getBinaries(), applianceId);
                            }
                            // The same check as in the local path, but against the fetched
                            // recipe's binaries for the addon's group id.
                            if (CookeoUtils.isCookeoRecipeUpToDate(version, packId, packVersion, binary, pack, packBinary)) {
                                recipeHolder.setRecipe(pRecipe);
                                // The appliance index is 1-based: step index 4 starts the holder
                                // at 3. The holder gets the recipe and start index before the
                                // appliance start request, and the dashboard refresh comes after
                                // both.
                                recipeHolder.startRecipe(pStepIndex - 1);
                                startRecipe(pRecipe);

                                // Refresh the dashboard so it matches the recovered recipe
                                getDashboardContainer().refreshView();

                                DashboardManager.getInstance().showDashboard(mAddonId);
                            } else {
                                onRecoverRecipeFailed(packVersion);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        // Any failure of the search or the fetch, including an empty search, shows
                        // the recipe-not-available error.
                        getDashboardContainer().setRecipeNotAvailableError();
                    }
                });
    }

    /**
     * Update Timer according to timer delta difference
     * <p>
     * This method receives timer events and adapts timer with received value
     *
     * @param pValue New timer value according to events received from cookeo
     */
    private void updateTimer(final int pValue) {
        // Resynchronises the holder's timer with the elapsed time reported by the appliance, but
        // only when the two differ by more than the allowed tolerance.
        CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();

        long cookeoRecipeHolderTimerValue;
        if (recipeHolder != null) {
            cookeoRecipeHolderTimerValue = recipeHolder.getTimerValue();
        } else {
            cookeoRecipeHolderTimerValue = 0;
        }

        // The holder timer is in milliseconds and is converted to seconds; a missing holder or a
        // zero or negative value stays as it is.
        if (cookeoRecipeHolderTimerValue > 0) {
            cookeoRecipeHolderTimerValue = TimeUnit.MILLISECONDS.toSeconds(cookeoRecipeHolderTimerValue);
        }

        // With no recipe holder nothing changes, whatever the difference.
        if (recipeHolder != null && Math.abs(pValue - cookeoRecipeHolderTimerValue) > MAX_TIME_DIFFERENCE_ALLOWED) {
            RecipesRecipe currentRecipe = recipeHolder.getRecipe();
            int currentStepIndex = recipeHolder.getStepIndex();
            RecipesStep currentStep = null;
            if (currentRecipe != null) {
                List<RecipesStep> steps = currentRecipe.getSteps();
                // A step index past the end of the step list leaves currentStep null, and the
                // timer is not touched.
                if (currentStepIndex < steps.size()) {
                    currentStep = steps.get(currentStepIndex);
                }
            }
            if (currentStep != null) {
                CookeoConstants.Program currentProgram = CookeoUtils.getProgramFromStep(currentStep);
                // A step with no program, or a program that is not keep-warm, counts down: a total
                // of 600 with 120 elapsed passes 480 with both flags true.
                if (currentProgram == null || !currentProgram.isKeepWarm()) {
                    recipeHolder.updateTimer(mBleAppliance.getCookingTotalTime() - pValue, true, true);
                } else {
                    // Keep-warm programs pass the elapsed value unchanged, with the first flag
                    // false.
                    recipeHolder.updateTimer(pValue, false, true);
                }
            }
        }
    }

    /**
     * Returns null when there is no current addon; otherwise the addon's recipe holder is cast to
     * this appliance's holder type.
     */
    private CookeoRecipeHolder getCookeoRecipeHolder() {
        CookeoRecipeHolder recipeHolder = null;
        AbsAddon currentAddon = getAddon();
        if (currentAddon != null) {
            recipeHolder = (CookeoRecipeHolder) currentAddon.getRecipeHolder();
        }
        return recipeHolder;
    }

    private Maybe<List<RecipesRecipe>> searchForRecipe(RecipesSearchBody pSearchBody) {
        // The first two arguments are 0 and 1 and the third is null. Empty lists are dropped so
        // callers see an empty Maybe instead of a list with no element, and the request is
        // subscribed on the io scheduler, off the caller's thread.
        return mSearchRecipesRepository.searchRecipesList(
                0,
                1,
                null,
                false,
                pSearchBody)
                .filter(recipesRecipes -> !recipesRecipes.isEmpty())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the full recipe by functional id for the given appliance group.
     */
    private Single<RecipesRecipe> getRecipeFromVariant(String pRecipeFunctionalId, String pGroupId) {
        return mGetRecipeRepository.getRecipe(pRecipeFunctionalId, pGroupId);
    }

    /**
     * Asks the appliance for its current recipe version and calls back once with the version, pack
     * id and pack version read from the bean when the reply event arrives.
     */
    private void getCurrentCookeoRecipeVersion(CookeoRecipeVersionCallback pCallback) {
        // Registered before the request for the same reason as in
        // askStateAndRecoverRecipeIfNeeded. If no currentRecipeVersion event arrives, the callback
        // never runs and the listener stays attached.
        mBleAppliance.addChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pPropertyChangeEvent) {
                if ("currentRecipeVersion".equalsIgnoreCase(pPropertyChangeEvent.getPropertyName())) {
                    mBleAppliance.removeChangeListener(this);
                    pCallback.onSuccess(mBleAppliance.getCookeoCurrentRecipeVersion(),
                            mBleAppliance.getCookeoCurrentRecipePackId(),
                            mBleAppliance.getCookeoCurrentRecipePackVersion());
                }
            }
        });
        // Each call adds its own listener, so two overlapping requests both call back on the first
        // reply.
        new RecipeCookeoBleRequest(mBleAppliance).askCurrentRecipeVersion();
    }

    private void onRecoverRecipeFailed(Integer packVersion) {
        // A positive pack version means the recipe came from a pack: version 2 shows the
        // obsolete-pack error, while null or 0 shows the obsolete-recipe error.
        if (packVersion != null && packVersion > 0) {
            getDashboardContainer().setObsoletePackError();
        } else {
            getDashboardContainer().setObsoleteRecipeError();
        }
    }

    /**
     * Active only while a recipe runs: attached by startRecipe and detached when the recipe stops,
     * on an error code, or in onRemoved. It turns appliance events into holder, timer, dashboard
     * and analytics updates.
     */
    private PropertyChangeListener mRecipePropertyChangeListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent pPropertyChange) {
            switch (pPropertyChange.getPropertyName()) {
                case "isRecipeStarted":
                    // Reacts only to a true-to-false change; the casts assume both values are
                    // Boolean.
                    if (!((Boolean) pPropertyChange.getNewValue()) && (Boolean) pPropertyChange.getOldValue()) {
                        //Disabling the dashboard
                        CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                        if (recipeHolder != null) {
                            recipeHolder.finishRecipe();
                        }
                        // Detached before the dashboard reset, so events that follow no longer
                        // reach the cleared dashboard.
                        mBleAppliance.removeChangeListener(this);
                        getDashboardContainer().reset();
                        getDashboardContainer().refreshView();
                    }
                    break;
                case "STATE":
                    // Dashboard and timer are updated on every STATE event, even when the value
                    // repeats; the analytics event below is sent only on a real change.
                    int state = (int) pPropertyChange.getNewValue();
                    int oldState = (int) pPropertyChange.getOldValue();
                    setDashboardState(state);
                    setTimerState(state);

                    // Analytics receives the 0-based step and the new state code.
                    if (state != oldState) {
                        AnalyticsUtils.sendApplianceBakingEvent(mBleAppliance.getRecipe(),
                                mBleAppliance.getCurrentApplicationStep() - 1,
                                state,
                                COOKEO_DOMAIN);
                    }
                    break;
                case "currentApplicationStep":
                    // Repeated values are ignored, so the dashboard refreshes only when the step
                    // really moves.
                    int stepIndex = (int) pPropertyChange.getNewValue();
                    int oldStepIndex = (int) pPropertyChange.getOldValue();
                    if (stepIndex != oldStepIndex) {
                        CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                        if (recipeHolder != null) {
                            // The appliance step is 1-based, the holder's index is 0-based
                            recipeHolder.setStepIndex(stepIndex - 1);
                        }
                        getDashboardContainer().refreshView();
                    }
                    break;
                case "cookingElapsedTime":
                    int value = (int) pPropertyChange.getNewValue();
                    // Elapsed time that arrives while no recipe holder exists is logged with the
                    // bean's current recipe fields and last frame, and is not applied to any
                    // timer.
                    if (getCookeoRecipeHolder() == null) {
                        SLog.e("COOKING_ELAPSED_TIME event received & CookeoRecipeHolder is null !!\n" +
                                "elapsed time value : " + value + "\n" +
                                "CookeoBleAppliance current recipe ID : " + mBleAppliance.getCookeoCurrentRecipeId() +
                                " | step index : " + mBleAppliance.getCookeoCurrentRecipeStepIndex() +
                                " | yield : " + mBleAppliance.getCookeoCurrentRecipeYield() + "\n" +
                                "last BLE frame received : " + mBleAppliance.getLastFrame()
                        );
                    } else {
                        // Update remaining timer if needed
                        updateTimer(value);
                    }
                    break;
                // Any error code ends the recipe on the holder, detaches this listener and shows
                // the generic error.
                case "ERROR_CODE": {
                    CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                    if (recipeHolder != null) {
                        recipeHolder.finishRecipe();
                    }
                    // After this detach, later state or timer events are ignored until startRecipe
                    // attaches the listener again.
                    mBleAppliance.removeChangeListener(this);
                    getDashboardContainer().setGenericError();
                    break;
                }
            }
        }
    };

    /**
     * A new listener is built for each recipe transfer, so its refresh flag starts false every
     * time.
     */
    private OnCookeoTransferBinaryStateChanged getTransferRecipeListener() {
        return new OnCookeoTransferBinaryStateChanged() {

            // Ensures the steps are refreshed only once, on the first usable progress event of
            // this transfer.
            boolean isSbsAlreadyRefreshed = false;

            /**
             * Called when prerequisites of "send recipe to cookeo" are OK and transfer is started
             */
            @Override
            public void onTransferAllowed() {
                // The sticky event lets subscribers that register later still read the current
                // download state.
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, 0));
                CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                if (recipeHolder != null) {
                    getDashboardContainer().setTransferProgress(0, DashboardTransferWidget.TransferType.RECIPE,
                            recipeHolder.getRecipe().getTitle());
                }
            }

            /**
             * Called when we receive progress events from transfer of recipe
             * @param progress progress of recipe transfer
             */
            @Override
            public void onTransferProgressChanged(int progress) {

                // Negative progress values are ignored entirely.
                if (progress >= 0) {
                    // Posted to the main looper so the holder, the event bus and the dashboard are
                    // updated on the UI thread, whichever thread reports the progress.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();

                        // This flag is read and written only inside posted runnables, so every
                        // access happens on the main thread.
                        if (!isSbsAlreadyRefreshed) {
                            isSbsAlreadyRefreshed = true;
                            if (recipeHolder != null) {
                                recipeHolder.refreshSteps();
                            }
                        }

                        // Progress 100 publishes SUCCESS instead of an in-progress event; the
                        // recipe is started later, from onSuccess.
                        if (progress == 100) {
                            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.SUCCESS));
                        } else {
                            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, progress));
                        }

                        if (recipeHolder != null) {
                            getDashboardContainer().setTransferProgress(progress, DashboardTransferWidget.TransferType.RECIPE, recipeHolder.getRecipe().getTitle());
                        }

                    });
                }
            }

            /**
             * Called when transfer is finished successfully
             */
            @Override
            public void onSuccess() {
                // The recipe is started on the appliance only after the transfer succeeds, which
                // also attaches the recipe listener.
                CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                if (recipeHolder != null) {
                    recipeHolder.refreshSteps();
                    // Uses the holder's recipe, so the recipe the holder shows is the one started
                    // on the appliance.
                    startRecipe(recipeHolder.getRecipe());
                }
                getDashboardContainer().reset();
            }

            /**
             * Called when binaries corresponding to requested recipe are already saved in Cookeo memory
             */
            @Override
            public void onBinaryAlreadySaved() {
                // A binary already on the appliance is started straight away, without any progress
                // or dashboard reset.
                CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                if (recipeHolder != null) {
                    startRecipe(recipeHolder.getRecipe());
                }
            }

            /**
             * Called when Cookeo is busy and a recipe is already running
             * If the running recipe is known, it is recovered
             *
             * @param pRecipeId    recipe id of the running recipe
             * @param pYieldName   yield name of the running recipe
             * @param pCurrentStep step already executed on appliance of the running recipe
             */
            @Override
            public void onCookeoBusy(final String pRecipeId, final String pYieldName, final int pCurrentStep) {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));

                // An empty running id shows the busy error. A known id is handed to recoverRecipe,
                // which may end up showing the appliance's recipe instead of the requested one.
                CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                // The download event is cleared before either branch, so no transfer appears in
                // progress while the busy case is handled.
                if (TextUtils.isEmpty(pRecipeId)) {
                    if (recipeHolder != null) {
                        recipeHolder.finishRecipe();
                    }
                    getDashboardContainer().setApplianceBusyError();
                } else {
                    if (recipeHolder != null) {
                        // recoverRecipe returns without doing anything when the reported step is
                        // 0.
                        recoverRecipe(recipeHolder.getRecipe(), pRecipeId, pYieldName, pCurrentStep);
                    }
                }
            }

            /**
             * Called when Cookeo memory is full and the current binary cannot be transferred
             */
            @Override
            public void onCookeoMemoryFull() {
                // Each failure callback follows the same pattern: clear the download event, show
                // the matching alert, then refresh the holder's steps.
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setApplianceMemoryFullError();
                CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                if (recipeHolder != null) {
                    recipeHolder.refreshSteps();
                }
            }

            @Override
            public void onTransferCancelled() {
                // Cancellation is reported as a generic transfer failure.
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setTransferFail(DashboardAlertWidget.AlertType.TRANSFER_FAIL);
                CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                if (recipeHolder != null) {
                    recipeHolder.refreshSteps();
                }
            }

            @Override
            public void onLangMissingError() {
                // A missing language on the appliance has its own alert.
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangMissingError();
                CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                if (recipeHolder != null) {
                    recipeHolder.refreshSteps();
                }
            }

            @Override
            public void onLangIncompatibleError() {
                // An incompatible language has its own alert, separate from the missing-language
                // case.
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangIncompatibleError();
                CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                if (recipeHolder != null) {
                    recipeHolder.refreshSteps();
                }
            }

            /**
             * Called when an error is encountered during transfer of requested recipe
             */
            @Override
            public void onError() {
                // Other transfer errors use the same transfer-failure alert as cancellation.
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setTransferFail(DashboardAlertWidget.AlertType.TRANSFER_FAIL);
                CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                if (recipeHolder != null) {
                    recipeHolder.refreshSteps();
                }
            }
        };
    }

    /**
     * Built for each pack transfer. It forwards events to the caller's optional callback,
     * publishes sticky download events and shows pack progress under the given pack name.
     */
    private OnCookeoTransferBinaryStateChanged getTransferPackListener(final String pPackName, final ConnectionHolder.OnTransferBinaryStateChanged pOnTransferBinaryStateChanged) {
        return new OnCookeoTransferBinaryStateChanged() {
            // Makes onPackTransferStarted fire once, on the first usable progress event.
            boolean isPackTransferStartedNotified = false;
            // Set by every failure callback, so progress events that arrive after a failure are
            // dropped before anything is posted.
            boolean packTransferErrorFlag = false;

            /**
             * Called when prerequisites of the transfer are OK and transfer is started
             */
            @Override
            public void onTransferAllowed() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, 0));
            }

            @Override
            public void onTransferProgressChanged(int progress) {
                // The error flag is checked on the reporting thread before posting, while the
                // started flag is handled inside the main-thread runnable.
                if (progress >= 0 && !packTransferErrorFlag) {
                    // Posted to the main looper so the caller's callback and the dashboard run on
                    // the UI thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!isPackTransferStartedNotified) {
                            isPackTransferStartedNotified = true;
                            if (pOnTransferBinaryStateChanged != null) {
                                pOnTransferBinaryStateChanged.onPackTransferStarted();
                            }
                        }
                        // Progress 100 reports completion to the caller and publishes SUCCESS;
                        // every other value is forwarded as progress.
                        if (progress == 100) {
                            if (pOnTransferBinaryStateChanged != null) {
                                pOnTransferBinaryStateChanged.onSuccess();
                            }
                            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.SUCCESS));
                        } else {
                            if (pOnTransferBinaryStateChanged != null) {
                                pOnTransferBinaryStateChanged.onProgressChanged(progress);
                            }
                            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, progress));
                        }
                        getDashboardContainer().setTransferProgress(progress, DashboardTransferWidget.TransferType.PACK, pPackName);
                    });
                }
            }

            /**
             * Called when binaries corresponding to requested pack are already saved in Cookeo memory
             */
            @Override
            public void onBinaryAlreadySaved() {
                // An already-saved pack is reported as complete: the caller is told, SUCCESS is
                // published, and the dashboard shows 100 percent.
                if (pOnTransferBinaryStateChanged != null) {
                    pOnTransferBinaryStateChanged.onPackAlreadySaved();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.SUCCESS));
                getDashboardContainer().setTransferProgress(100, DashboardTransferWidget.TransferType.PACK, pPackName);
            }

            /**
             * Called when Cookeo is busy and a recipe is already running
             *
             * @param pRecipeId    recipe id of the running recipe
             * @param pYieldName   yield name of the running recipe
             * @param pCurrentStep step already executed on appliance of the running recipe
             */
            @Override
            public void onCookeoBusy(final String pRecipeId, final String pYieldName, final int pCurrentStep) {
                // For a pack, a busy appliance is a plain failure; no recipe recovery is tried
                // here.
                packTransferErrorFlag = true;
                if (pOnTransferBinaryStateChanged != null) {
                    pOnTransferBinaryStateChanged.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setTransferFail(DashboardAlertWidget.AlertType.TRANSFER_FAIL);
            }

            /**
             * Called when Cookeo memory is full and the current binary cannot be transferred
             */
            @Override
            public void onCookeoMemoryFull() {
                packTransferErrorFlag = true;
                if (pOnTransferBinaryStateChanged != null) {
                    pOnTransferBinaryStateChanged.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setApplianceMemoryFullError();
            }

            @Override
            public void onTransferCancelled() {
                packTransferErrorFlag = true;
                if (pOnTransferBinaryStateChanged != null) {
                    pOnTransferBinaryStateChanged.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setTransferFail(DashboardAlertWidget.AlertType.TRANSFER_FAIL);
            }

            @Override
            public void onLangMissingError() {
                packTransferErrorFlag = true;
                if (pOnTransferBinaryStateChanged != null) {
                    pOnTransferBinaryStateChanged.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangMissingError();
            }

            @Override
            public void onLangIncompatibleError() {
                packTransferErrorFlag = true;
                if (pOnTransferBinaryStateChanged != null) {
                    pOnTransferBinaryStateChanged.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangIncompatibleError();
            }

            /**
             * Called when an error is encountered during transfer of requested pack
             */
            @Override
            public void onError() {
                packTransferErrorFlag = true;
                if (pOnTransferBinaryStateChanged != null) {
                    pOnTransferBinaryStateChanged.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setTransferFail(DashboardAlertWidget.AlertType.TRANSFER_FAIL);
            }

            // The caller's onSuccess and the SUCCESS event are both sent from
            // onTransferProgressChanged when progress reaches 100, so nothing happens in this
            // callback.
            @Override
            public void onSuccess() {
            }
        };
    }

    /**
     * Permanent listener attached in the constructor. It starts state recovery when a recipe
     * starts and follows manual-mode switches.
     */
    private PropertyChangeListener mBleAppliancePropertyChangeListener = pPropertyChange -> {
        switch (pPropertyChange.getPropertyName()) {
            case "isRecipeStarted": {
                // Only a false-to-true change of isRecipeStarted triggers the state request and
                // recovery.
                if ((Boolean) pPropertyChange.getNewValue() && !((Boolean) pPropertyChange.getOldValue())) {
                    askStateAndRecoverRecipeIfNeeded();
                }
                break;
            }
            case "isManualMode":
                // Compares the unboxed values, so only a real mode switch refreshes the dashboard
                // and sends the manual analytics event with the bean's current state.
                if (((Boolean) pPropertyChange.getNewValue()).booleanValue() != ((Boolean) pPropertyChange.getOldValue()).booleanValue()) {
                    getDashboardContainer().refreshView();
                    AnalyticsUtils.sendApplianceManualBakingEvent(mBleAppliance.getState(),
                            COOKEO_DOMAIN);
                }
                break;
        }
    };

    /**
     * Two-outcome callback: a recipe list with a pagination-reset flag, or the failure.
     */
    public interface SearchRecipeCallback {
        void onResponse(List<RecipesRecipe> pRecipes, boolean pIsResetPagination);

        void onFailure(Throwable pThrowable);
    }

    public interface GetRecipeCallback {
        void onSuccess(RecipesRecipe pRecipe);

        void onError(Throwable pThrowable);

    }

    /**
     * Used by getCurrentCookeoRecipeVersion; the version and pack version are boxed and may be
     * null, which onRecoverRecipeFailed treats as not coming from a pack.
     */
    public interface CookeoRecipeVersionCallback {
        void onSuccess(Integer pVersion, String pPackId, Integer pPackVersion);
    }
}
