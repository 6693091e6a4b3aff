/*
 * Holds the fryer's last reported values and turns each new frame into property-change
 * notifications. ActifryFrameParser calls setStateValues or setMemory, and each of them compares
 * the old and new value and notifies only on a real change. The appliance's id, name, domain,
 * group and connection type are all delegated to the wrapped AddonAppliance. The constructor
 * installs the BLE protocol with this class's service and characteristic UUIDs.
 */
package com.zensavo.cookeat.addons.actifry.ble.beans;

import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.services.GSBleProtocol;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;

import java.util.Objects;
import java.util.UUID;

/**
 * The fryer over BLE: the appliance the user owns, with what its last frames told. Listeners
 * hear of each value that changed, under its name: STATE (1 while cooking), pauseCooking,
 * totalRemainingTime (s) and memory (hex).
 */
public class Actifry extends GSBleAppliance implements AddonAppliance {

    /**
     * These are the service, write and read UUIDs given to GSBleProtocol. The write UUID is public
     * because RecipeActifryBleRequest writes its frames to it.
     */
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("6f710001-3c1e-4d6a-9b1d-0a6e7f2c9e10");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6f710002-3c1e-4d6a-9b1d-0a6e7f2c9e10");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("6f710003-3c1e-4d6a-9b1d-0a6e7f2c9e10");

    private final AddonAppliance mAddonAppliance;
    private int mState;
    private boolean mIsPauseCooking;
    private int mTotalRemainingTime;
    private int mBladeSpeed;
    /**
     * Starts empty, so a first memory frame with content notifies and an empty first frame does
     * not.
     */
    private String mMemory = "";
    /**
     * No frame touches this value; only setIsRecipeStarted changes it.
     */
    private boolean mIsRecipeStarted;

    public Actifry(AddonAppliance addonAppliance) {
        mAddonAppliance = addonAppliance;
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, null, null));
    }

    /**
     * Takes the values of a state frame.
     */
    public void setStateValues(int state, boolean isPauseCooking, int totalRemainingTime, int bladeSpeed) {
        // Old values are captured before they are overwritten so that each notification carries
        // the previous value.
        int oldState = mState;
        boolean wasPauseCooking = mIsPauseCooking;
        int oldTotalRemainingTime = mTotalRemainingTime;
        mState = state;
        mIsPauseCooking = isPauseCooking;
        mTotalRemainingTime = totalRemainingTime;
        // Blade speed is stored but never announced to listeners.
        mBladeSpeed = bladeSpeed;
        notifyChange("STATE", oldState, state);
        notifyChange("pauseCooking", wasPauseCooking, isPauseCooking);
        notifyChange("totalRemainingTime", oldTotalRemainingTime, totalRemainingTime);
    }

    public void setMemory(String memory) {
        String oldMemory = mMemory;
        mMemory = memory;
        notifyChange("memory", oldMemory, memory);
    }

    private void notifyChange(String property, Object oldValue, Object newValue) {
        // Objects.equals compares the boxed ints and booleans by value. For example, a state frame
        // that repeats state 1 fires nothing for STATE.
        if (!Objects.equals(oldValue, newValue)) {
            notifyListeners(property, oldValue, newValue);
        }
    }

    public int getState() {
        return mState;
    }

    public boolean isPauseCooking() {
        return mIsPauseCooking;
    }

    public int getTotalRemainingTime() {
        return mTotalRemainingTime;
    }

    public int getBladeSpeed() {
        return mBladeSpeed;
    }

    public boolean isRecipeStarted() {
        return mIsRecipeStarted;
    }

    public void setIsRecipeStarted(boolean isRecipeStarted) {
        mIsRecipeStarted = isRecipeStarted;
    }

    @Override
    public String getApplianceId() {
        return mAddonAppliance.getApplianceId();
    }

    @Override
    public String getApplianceName() {
        return mAddonAppliance.getApplianceName();
    }

    @Override
    public String getApplianceDomain() {
        return mAddonAppliance.getApplianceDomain();
    }

    @Override
    public String getApplianceGroupId() {
        return mAddonAppliance.getApplianceGroupId();
    }

    @Override
    public ConnectionType getConnectionType() {
        return mAddonAppliance.getConnectionType();
    }
}
