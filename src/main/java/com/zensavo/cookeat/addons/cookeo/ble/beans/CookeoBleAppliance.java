/*
 * Models a Cookeo appliance reached over Bluetooth Low Energy. It keeps the latest cooking,
 * transfer and sync values and republishes each change to listeners as a named event carrying the
 * old and new value. Parsed CookeoState, CookeoPackState and CookeoRecipeState objects come in
 * through the three setCookeo…State methods, which apply only their non-null fields and then fire
 * events for those fields. A binary transfer is tracked by the transferring flag, the pack flag
 * and a database id, and onAckReceived closes it out. Name, id, group, domain and connection type
 * are delegated to the AddonAppliance given at construction.
 */
package com.zensavo.cookeat.addons.cookeo.ble.beans;

import com.zensavo.cookeat.addons.cookeo.CookeoAppliance;
import com.zensavo.cookeat.addons.cookeo.ble.parsers.CookeoPackState;
import com.zensavo.cookeat.addons.cookeo.ble.parsers.CookeoRecipeState;
import com.zensavo.cookeat.addons.cookeo.ble.parsers.CookeoState;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.services.GSBleProtocol;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;

import java.util.UUID;

import timber.log.Timber;

/**
 * notifyListeners and the bleProgress field are inherited, and onAckReceived and setBleProgress
 * rely on both; the CookeoAppliance contract supplies the cooking-state and manual-mode queries
 * overridden near the end.
 */
public class CookeoBleAppliance extends GSBleAppliance implements CookeoAppliance {

    /**
     * These four UUIDs and the access code below are handed to GSBleProtocol in the no-argument
     * constructor, so every instance talks to the same service and characteristics.
     */
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("3c63cc60-364a-11e3-808b-0002a5d5c51b");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("471846e0-364a-11e3-a7ad-0002a5d5c51b");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("4fcc0f60-364a-11e3-98e0-0002a5d5c51b");
    private static final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");

    private static final String BLE_ACCESS_CODE = "000102030405060708090A0B0C0D0E0F";

    /**
     * These strings are the event names passed as the first argument of notifyListeners, so
     * listeners match on them and changing a value changes which events they receive.
     */
    public static final String IS_TRANSFERRING = "isTransferring";
    public static final String IS_MANUAL_MODE = "isManualMode";
    public static final String IS_RECIPE_STARTED = "isRecipeStarted";
    private static final String PROGRESS = "progress";
    public static final String BLE_PROGRESS = "bleProgress";
    private static final String COOKING_TOTAL_TIME = "cookingTotalTime";
    public static final String COOKING_ELAPSED_TIME = "cookingElapsedTime";
    private static final String CURRENT_APPLIANCE_STEP = "currentApplianceStep";
    public static final String CURRENT_APPLICATION_STEP = "currentApplicationStep";
    public static final String ERROR_CODE = "ERROR_CODE";
    public static final String CURRENT_RECIPE_VERSION = "currentRecipeVersion";
    public static final String STATE = "STATE";
    public static final String COOKEO_RECIPE_ADDED = "COOKEO_RECIPE_ADDED";
    public static final String COOKEO_PACK_ADDED = "COOKEO_PACK_ADDED";
    private static final String COOKEO_RECIPE_DELETED = "COOKEO_RECIPE_DELETED";
    private static final String COOKEO_PACK_DELETED = "COOKEO_PACK_DELETED";
    private static final String ACTION = "action";
    public static final String CONTENT_EVENT = "contentEvent";
    private static final String BLE_SYNC_STATE = "bleSyncState";
    private static final String SYNC_PROGRESS = "SYNC_PROGRESS";

    /**
     * Stays -1 until a CookeoState carries a state value, and getCookingState reports -1 as
     * UNKNOWN and logs a warning.
     */
    protected int mState = -1;
    protected boolean isRecipeStarted = false;

    private static final String START_FOOD_COOKING_FAIL = "START_FOOD_COOKING_FAIL";
    private static final String RECIPE_NOT_FOUND = "RECIPE_NOT_FOUND";
    private static final String BINARY_NULL_OR_EMPTY = "BINARY_NULL_OR_EMPTY";
    private static final String SYNC_CONFIGURATION_GET = "SYNC_CONFIGURATION_GET";

    /**
     * Stays null when the no-argument constructor is used, yet the identity getters at the end
     * dereference it, so they need the one-argument constructor.
     */
    private AddonAppliance mAddonAppliance;

    // Initialize process management
    public enum CookeoInitializeProcessState {
        UNSET, // old state no valid
        ASK_CONFIGURATION, // Ask configuration
        SET_CONFIGURATION, // Set configuration
        ASK_SYNC, // Ask sync pack and recipes
        FINISH, // Initialization process successful
    }

    /**
     * Starts at UNSET and changes only through setInitializeProcessState, because no method here
     * advances it.
     */
    private CookeoInitializeProcessState mInitializeProcessState = CookeoInitializeProcessState.UNSET;

    /**
     * setCookeoState overwrites these six fields on every call, null included, so they always
     * mirror the latest CookeoState received.
     */
    private String mCookeoCurrentRecipeId;
    private Integer mCookeoCurrentRecipeStepIndex;
    private String mCookeoCurrentRecipeYield;
    private Integer mCookeoCurrentRecipeVersion;
    private String mCookeoCurrentRecipePackId;
    private Integer mCookeoCurrentRecipePackVersion;

    private boolean mIsManualMode = false;
    /**
     * -1 means no step, and resetCookeo puts both step indexes back to -1.
     */
    private int mCurrentApplianceStep = -1;
    private int mCurrentApplicationStep = -1;

    private String mErrorCode;

    private int mCookingTotalTime;
    private int mCookingElapsedTime;

    /**
     * Stays -1 until a pack or recipe state supplies bleSyncState.
     */
    private int mBleSyncState = -1;
    private boolean mIsTransferring = false;
    private boolean mIsTransferringPack = false;

    /**
     * Must be set before a transfer finishes, because onAckReceived reports this id in the
     * COOKEO_PACK_ADDED or COOKEO_RECIPE_ADDED event.
     */
    private String mTransferringObjectIdDB;

    private int mProgress = 0;

    private String mLastFrame;

    private int mAction;
    /**
     * Updated only when a pack or recipe state holds both frameNb and totalNbFrames, but reported
     * as SYNC_PROGRESS whenever frameNb is present.
     */
    private int mNbFrame;
    private int contentEvent;
    private int mMode;

    protected RecipesRecipe recipe;

    /**
     * Calls this() first so the BLE protocol is installed before the addon appliance is stored.
     */
    public CookeoBleAppliance(AddonAppliance addonAppliance) {
        this();
        mAddonAppliance = addonAppliance;
    }

    public CookeoBleAppliance() {
        super();
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));
    }

    public CookeoInitializeProcessState getInitializeProcessState() {
        return mInitializeProcessState;
    }

    public void setInitializeProcessState(CookeoInitializeProcessState initializeProcessState) {
        this.mInitializeProcessState = initializeProcessState;
    }

    /**
     * Callback when frame ack received
     */
    public void onAckReceived() {
        // An ack ends a transfer only while the transferring flag is set and bleProgress equals
        // -10, and any other ack is ignored. The flag is cleared before the added event fires, so
        // a listener handling that event already sees isTransferring() return false.
        if (isTransferring() && bleProgress == -10) {
            boolean oldValue = mIsTransferring;
            mIsTransferring = false;

            // The pack flag is cleared only on this branch, so a recipe transfer leaves it false,
            // as it already was.
            if (isTransferringPack()) {
                onPackBinaryTransferred(getTransferringObjectIdDB());
                setTransferringPack(false);
            } else {
                onRecipeBinaryTransferred(getTransferringObjectIdDB());
            }

            // Fired last, with old value true and new value false.
            notifyListeners(CookeoBleAppliance.IS_TRANSFERRING, oldValue, mIsTransferring);
        }
    }

    public String getLastFrame() {
        return mLastFrame;
    }

    public void setLastFrame(String lastFrame) {
        mLastFrame = lastFrame;
    }

    public int getAction() {
        return mAction;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int newValue) {
        int oldValue = mProgress;
        mProgress = newValue;

        notifyListeners(CookeoBleAppliance.PROGRESS, oldValue, mProgress);
    }

    /**
     * Overridden so every change to the inherited bleProgress, which onAckReceived compares with
     * -10, is also published as BLE_PROGRESS.
     */
    @Override
    public void setBleProgress(int newValue) {
        int oldValue = bleProgress;
        bleProgress = newValue;

        notifyListeners(CookeoBleAppliance.BLE_PROGRESS, oldValue, bleProgress);
    }

    public int getCookingTotalTime() {
        return mCookingTotalTime;
    }

    public boolean isTransferring() {
        return mIsTransferring;
    }

    public void setIsTransferring(boolean transfer) {
        boolean oldValue = mIsTransferring;
        mIsTransferring = transfer;

        notifyListeners(CookeoBleAppliance.IS_TRANSFERRING, oldValue, mIsTransferring);
    }

    private String getTransferringObjectIdDB() {
        return mTransferringObjectIdDB;
    }

    /**
     * Setter for the database ID of the object being transferred
     *
     * @param transferringObjectIdDB database ID
     */
    public void setTransferringObjectIdDb(String transferringObjectIdDB) {
        mTransferringObjectIdDB = transferringObjectIdDB;
    }

    private boolean isTransferringPack() {
        return mIsTransferringPack;
    }

    public void setTransferringPack(boolean transferringPack) {
        mIsTransferringPack = transferringPack;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    /**
     * Callback on binary null or empty
     */
    private void onBinaryNullOrEmpty(RecipesRecipe recipe) {
        // The recipe goes out as both old and new value, and the only caller, setCookeoState,
        // passes null.
        notifyListeners(BINARY_NULL_OR_EMPTY, recipe, recipe);
    }

    /**
     * Callback on recipe not found
     */
    private void onRecipeNotFound() {
        notifyListeners(RECIPE_NOT_FOUND, this, this);
    }

    /**
     * Callback on binary transferred
     *
     * @param transferringObjectIdDB : transferred recipe ID
     */
    private void onRecipeBinaryTransferred(String transferringObjectIdDB) {
        notifyListeners(COOKEO_RECIPE_ADDED, transferringObjectIdDB, transferringObjectIdDB);
    }

    private void onPackBinaryTransferred(String transferringObjectIdDB) {
        notifyListeners(COOKEO_PACK_ADDED, transferringObjectIdDB, transferringObjectIdDB);
    }

    /**
     * Notify listeners when all cookeo config has been received
     */
    private void notifyOnConfigurationGet() {
        notifyListeners(SYNC_CONFIGURATION_GET, this, this);
    }

    public void notifyStartFoodCookingFail() {
        notifyListeners(START_FOOD_COOKING_FAIL, this, this);
    }


    public int getState() {
        return mState;
    }

    public boolean isRecipeStarted() {
        return isRecipeStarted;
    }

    public RecipesRecipe getRecipe() {
        return recipe;
    }

    public void setRecipe(RecipesRecipe recipe) {
        this.recipe = recipe;
    }

    public int getCurrentApplicationStep() {
        return mCurrentApplicationStep;
    }

    /**
     * Changes the step without firing CURRENT_APPLICATION_STEP. From the initial -1, the first
     * call gives 0.
     */
    public void incrementApplicationStep() {
        ++mCurrentApplicationStep;
    }

    public String getCookeoCurrentRecipeId() {
        return mCookeoCurrentRecipeId;
    }

    public Integer getCookeoCurrentRecipeStepIndex() {
        return mCookeoCurrentRecipeStepIndex;
    }

    public String getCookeoCurrentRecipeYield() {
        return mCookeoCurrentRecipeYield;
    }

    public Integer getCookeoCurrentRecipeVersion() {
        return mCookeoCurrentRecipeVersion;
    }

    public String getCookeoCurrentRecipePackId() {
        return mCookeoCurrentRecipePackId;
    }

    public Integer getCookeoCurrentRecipePackVersion() {
        return mCookeoCurrentRecipePackVersion;
    }

    /**
     * Snapshots the old values, applies every non-null field of the pack state, and only then
     * fires events. Because of this order, a listener that reads other getters during any event
     * already sees the whole state applied. idPackToRemove is not stored; it is only forwarded as
     * COOKEO_PACK_DELETED.
     */
    public void setCookeoPackState(CookeoPackState state) {
        // Save values
        boolean oldIsTransferring = mIsTransferring;
        int oldBleSyncState = mBleSyncState;
        int oldNbFrame = mNbFrame;
        int oldAction = mAction;
        int oldContentEvent = contentEvent;

        // Override
        if (state.isTransferring != null) {
            mIsTransferring = state.isTransferring;
        }
        if (state.bleSyncState != null) {
            mBleSyncState = state.bleSyncState;
        }
        // For example, frameNb 3 with a null totalNbFrames leaves mNbFrame unchanged, but the
        // SYNC_PROGRESS notification below still fires with the old count as both old and new
        // value.
        if (state.frameNb != null && state.totalNbFrames != null) {
            mNbFrame = state.frameNb;
        }
        if (state.action != null) {
            mAction = state.action;
        }
        if (state.contentEvent != null) {
            contentEvent = state.contentEvent;
        }

        // Notify changes
        if (state.isTransferring != null) {
            notifyListeners(CookeoBleAppliance.IS_TRANSFERRING, oldIsTransferring, mIsTransferring);
        }
        if (state.bleSyncState != null) {
            notifyListeners(CookeoBleAppliance.BLE_SYNC_STATE, oldBleSyncState, mBleSyncState);
        }
        if (state.frameNb != null) {
            notifyListeners(CookeoBleAppliance.SYNC_PROGRESS, oldNbFrame, mNbFrame);
        }
        if (state.action != null) {
            notifyListeners(CookeoBleAppliance.ACTION, oldAction, mAction);
        }
        if (state.idPackToRemove != null) {
            notifyListeners(CookeoBleAppliance.COOKEO_PACK_DELETED, state.idPackToRemove, state.idPackToRemove);
        }
        if (state.contentEvent != null) {
            notifyListeners(CookeoBleAppliance.CONTENT_EVENT, oldContentEvent, contentEvent);
        }
    }

    /**
     * Follows the same snapshot, apply, notify order as setCookeoPackState, without the action
     * field, and reports removals through idRecipeToRemove as COOKEO_RECIPE_DELETED.
     */
    public void setCookeoRecipeState(CookeoRecipeState state) {
        // Save values
        boolean oldIsTransferring = mIsTransferring;
        int oldBleSyncState = mBleSyncState;
        int oldNbFrame = mNbFrame;
        int oldContentEvent = contentEvent;

        // Override
        if (state.isTransferring != null) {
            mIsTransferring = state.isTransferring;
        }
        if (state.bleSyncState != null) {
            mBleSyncState = state.bleSyncState;
        }
        if (state.frameNb != null && state.totalNbFrames != null) {
            mNbFrame = state.frameNb;
        }
        if (state.contentEvent != null) {
            contentEvent = state.contentEvent;
        }

        // Notify changes
        if (state.isTransferring != null) {
            notifyListeners(CookeoBleAppliance.IS_TRANSFERRING, oldIsTransferring, mIsTransferring);
        }
        if (state.bleSyncState != null) {
            notifyListeners(CookeoBleAppliance.BLE_SYNC_STATE, oldBleSyncState, mBleSyncState);
        }
        if (state.frameNb != null) {
            notifyListeners(CookeoBleAppliance.SYNC_PROGRESS, oldNbFrame, mNbFrame);
        }
        if (state.idRecipeToRemove != null) {
            notifyListeners(CookeoBleAppliance.COOKEO_RECIPE_DELETED, state.idRecipeToRemove, state.idRecipeToRemove);
        }
        if (state.contentEvent != null) {
            notifyListeners(CookeoBleAppliance.CONTENT_EVENT, oldContentEvent, contentEvent);
        }
    }

    /**
     * Applies a device status update in three phases: snapshot the old values, apply the non-null
     * fields (the current-recipe fields are copied even when null), then notify for each field
     * that was present. The listener events therefore all come after every field is written.
     */
    public void setCookeoState(CookeoState state) {
        // Save values
        boolean oldIsTransferring = mIsTransferring;
        int oldProgress = mProgress;
        boolean oldIsRecipeStarted = isRecipeStarted;
        boolean oldIsManualMode = mIsManualMode;
        // The int fields are boxed here so the old values can go to notifyListeners next to the
        // new ones.
        Integer oldCookingTotalTime = mCookingTotalTime;
        Integer oldCookingElapsedTime = mCookingElapsedTime;
        Integer oldCurrentApplianceStep = mCurrentApplianceStep;
        Integer oldCurrentApplicationStep = mCurrentApplicationStep;
        String oldErrorCode = mErrorCode;
        Integer oldState = mState;
        Integer oldCurrentRecipeVersion = mCookeoCurrentRecipeVersion;

        // Override
        if (state.isTransferring != null) {
            mIsTransferring = state.isTransferring;
        }
        if (state.progress != null) {
            mProgress = state.progress;
        }
        if (state.isRecipeStarted != null) {
            isRecipeStarted = state.isRecipeStarted;
            // The reset runs only on a true-to-false change. It runs before the later fields are
            // applied, so a state with isRecipeStarted false and currentApplicationStepIndex 2
            // ends at step 2, not -1. The reset itself fires no events for the steps, manual mode
            // or recipe it clears.
            if (!state.isRecipeStarted && oldIsRecipeStarted) {
                resetCookeo(); // Reset when we change recipe started state to false
            }
        }
        if (state.isManualMode != null) {
            mIsManualMode = state.isManualMode;
        }
        if (state.cookingTotalTime != null) {
            mCookingTotalTime = state.cookingTotalTime;
        }
        if (state.cookingElapsedTime != null) {
            mCookingElapsedTime = state.cookingElapsedTime;
        }
        if (state.currentApplianceStepIndex != null) {
            mCurrentApplianceStep = state.currentApplianceStepIndex;
        }
        if (state.currentApplicationStepIndex != null) {
            mCurrentApplicationStep = state.currentApplicationStepIndex;
        }
        if (state.errorCode != null) {
            mErrorCode = state.errorCode;
        }
        if (state.state != null) {
            mState = state.state;
        }

        // These fields are not null-checked, so a state without recipe details clears them.
        // CURRENT_RECIPE_VERSION fires only for a non-null new version, so clearing the version to
        // null is silent.
        mCookeoCurrentRecipeId = state.cookeoCurrentRecipeId;
        mCookeoCurrentRecipeStepIndex = state.cookeoCurrentRecipeStepIndex;
        mCookeoCurrentRecipeYield = state.cookeoCurrentRecipeYield;
        mCookeoCurrentRecipeVersion = state.cookeoCurrentRecipeVersion;
        mCookeoCurrentRecipePackId = state.cookeoCurrentRecipePackId;
        mCookeoCurrentRecipePackVersion = state.cookeoCurrentRecipePackVersion;

        // Notify changes
        if (state.isTransferring != null) {
            notifyListeners(CookeoBleAppliance.IS_TRANSFERRING, oldIsTransferring, mIsTransferring);
        }
        // Boolean.TRUE.equals treats a null flag like false, so only an explicit true triggers
        // these callbacks.
        if (Boolean.TRUE.equals(state.onRecipeNotFound)) {
            onRecipeNotFound();
        }
        if (Boolean.TRUE.equals(state.onBinaryNullOrEmpty)) {
            onBinaryNullOrEmpty(null);
        }
        if (state.progress != null) {
            notifyListeners(CookeoBleAppliance.PROGRESS, oldProgress, mProgress);
        }
        if (state.errorCode != null) {
            notifyListeners(CookeoBleAppliance.ERROR_CODE, oldErrorCode, mErrorCode);
        }
        if (state.isRecipeStarted != null) {
            notifyListeners(CookeoBleAppliance.IS_RECIPE_STARTED, oldIsRecipeStarted, isRecipeStarted);
        }
        if (state.isManualMode != null) {
            notifyListeners(CookeoBleAppliance.IS_MANUAL_MODE, oldIsManualMode, mIsManualMode);
        }
        if (state.cookingTotalTime != null) {
            notifyListeners(CookeoBleAppliance.COOKING_TOTAL_TIME, oldCookingTotalTime, mCookingTotalTime);
        }
        if (state.cookingElapsedTime != null) {
            notifyListeners(CookeoBleAppliance.COOKING_ELAPSED_TIME, oldCookingElapsedTime, mCookingElapsedTime);
        }
        if (state.currentApplianceStepIndex != null) {
            notifyListeners(CookeoBleAppliance.CURRENT_APPLIANCE_STEP, oldCurrentApplianceStep, mCurrentApplianceStep);
        }
        if (state.currentApplicationStepIndex != null) {
            notifyListeners(CookeoBleAppliance.CURRENT_APPLICATION_STEP, oldCurrentApplicationStep, mCurrentApplicationStep);
        }
        if (state.cookeoCurrentRecipeVersion != null) {
            notifyListeners(CookeoBleAppliance.CURRENT_RECIPE_VERSION, oldCurrentRecipeVersion, mCookeoCurrentRecipeVersion);
        }
        if (state.state != null) {
            notifyListeners(CookeoBleAppliance.STATE, oldState, mState);
        }
        // The configuration is complete as soon as we have received the three cookeo config params
        if (state.lang != null && state.market != null && state.unit != null) {
            notifyOnConfigurationGet();
        }
    }

    /**
     * Clears only the recipe session fields and notifies no one. mState, progress, times, error
     * code and the transfer flags keep their values.
     */
    private void resetCookeo() {
        mCurrentApplianceStep = -1;
        mCurrentApplicationStep = -1;
        isRecipeStarted = false;
        mIsManualMode = false;
        recipe = null;
    }

    @Override
    public boolean isInManualMode() {
        return mIsManualMode;
    }

    @Override
    public CookingState getCookingState() {
        // For example, mState 7 gives COOKING and 15 gives BROWNING. The initial -1, or any other
        // value, gives UNKNOWN and logs a warning.
        switch (mState) {
            case 7: // Normal cooking state
                return CookingState.COOKING;
            case 15: // Browning state
                return CookingState.BROWNING;
            default:
                Timber.w("Unexpected state: %d", mState);
                return CookingState.UNKNOWN;
        }
    }

    /**
     * Does nothing, because getCookingState derives the state only from mState, which is set from
     * CookeoState updates.
     */
    @Override
    public void setCookingState(CookingState s) {
        // Not implemented for cookeo
    }

    @Override
    public String getApplianceName() {
        // This getter and the four below delegate to mAddonAppliance, which the one-argument
        // constructor sets.
        return mAddonAppliance.getApplianceName();
    }

    @Override
    public String getApplianceGroupId() {
        return mAddonAppliance.getApplianceGroupId();
    }

    @Override
    public String getApplianceId() {
        return mAddonAppliance.getApplianceId();
    }

    @Override
    public String getApplianceDomain() {
        return mAddonAppliance.getApplianceDomain();
    }

    @Override
    public ConnectionType getConnectionType() {
        return mAddonAppliance.getConnectionType();
    }
}
