/*
 * Represents a grill reached over BLE: it fixes the service and characteristic UUIDs and keeps the
 * latest state and memory that OptiGrillFrameParser decodes. Each new state or memory becomes
 * listener notifications tagged FunctionalState.TAG, Progression.TAG, OptiGrillMemory.TAG or
 * ALARM_EVENT_TAG. Identity and connection details come from a wrapped AddonAppliance, so a grill
 * built without one answers null for them. The Program enum maps the grill's program ids to
 * labels, icons and emoji, and ApplianceStateForDataTracking gives the codes used in tracking.
 */
package com.zensavo.cookeat.addons.optigrill.ble.beans;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillMemory;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState.FunctionalState;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.services.GSBleProtocol;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;

import java.util.UUID;

/**
 * The grill over BLE: the appliance the user owns, with the state and memory its last frames gave.
 * Listeners hear of each new functional state, progression, memory and alarm.
 */
public class OptiGrill extends GSBleAppliance implements AddonAppliance {

    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("6f700001-3c1e-4d6a-9b1d-0a6e7f2c9e10");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6f700002-3c1e-4d6a-9b1d-0a6e7f2c9e10");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("6f700003-3c1e-4d6a-9b1d-0a6e7f2c9e10");

    public static final String ALARM_EVENT_TAG = "ALARM_EVENT_TAG";

    private AddonAppliance mAddonAppliance;
    /**
     * Starts as the default state and memory so the first setState or setMemory always has an old
     * value to compare and notify with.
     */
    private OptiGrillState mState = new OptiGrillState();
    private OptiGrillMemory mMemory = new OptiGrillMemory();
    /**
     * Set only through setRecipeStarted; no frame changes it.
     */
    private boolean mIsRecipeStarted;

    public OptiGrill() {
        // Registers the grill's service UUID with its read and write characteristic UUIDs in the
        // BLE protocol.
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, null, null));
    }

    public OptiGrill(AddonAppliance addonAppliance) {
        this();
        mAddonAppliance = addonAppliance;
    }

    public OptiGrillState getState() {
        return mState;
    }

    /**
     * Tells the listeners of the functional state on every frame, of the progression while a
     * program the app sent bakes, and of the alarm when it changed.
     */
    public void setState(OptiGrillState state) {
        OptiGrillState oldState = mState;
        mState = state;
        // Sent on every frame, even when the functional state did not change, so listeners must
        // allow repeats.
        notifyListeners(FunctionalState.TAG, oldState.getFunctionalState(), state.getFunctionalState());
        // The == compares identity, which works because OptiGrillState.Program.fromProgramId
        // always returns the single CONNECTED instance for CONNECTED_PROGRAM_ID.
        if (state.getProgram() == OptiGrillState.Program.CONNECTED
                && (state.getFunctionalState() == FunctionalState.CORE_BAKING || state.getFunctionalState() == FunctionalState.MARK_BAKING)) {
            notifyListeners(OptiGrillState.Progression.TAG, oldState, state);
        }
        // Compares seconds left, so a running alarm notifies on each frame where its count
        // changes, not only when it starts or ends.
        if (oldState.getAlarm() != state.getAlarm()) {
            notifyListeners(ALARM_EVENT_TAG, oldState.getAlarm(), state.getAlarm());
        }
    }

    public OptiGrillMemory getMemory() {
        return mMemory;
    }

    public void setMemory(OptiGrillMemory memory) {
        OptiGrillMemory oldMemory = mMemory;
        mMemory = memory;
        notifyListeners(OptiGrillMemory.TAG, oldMemory, memory);
    }

    /**
     * @return true while food bakes or a manual cooking runs; a program that preheats or waits for
     * its food does not cook yet, so its step's cooking preferences can still be chosen
     */
    public boolean isApplianceCooking() {
        // MANUAL_PREHEATING counts as cooking, while PREHEATING and WAITING_FOOD do not.
        switch (mState.getFunctionalState()) {
            case MANUAL_PREHEATING:
            case CORE_BAKING:
            case MARK_BAKING:
            case MANUAL_BAKING:
                return true;
            default:
                return false;
        }
    }

    /**
     * @return the seconds left of the program or of the alarm, whichever ends last
     */
    public int getTotalRemainingTime() {
        // With an alarm of 90 s, a last section ending at 600 s and 450 s baked, the program has
        // 150 s left, so 150 is returned.
        return Math.max(mState.getAlarm(), mState.getTimeUntilEnd());
    }

    public boolean isRecipeStarted() {
        return mIsRecipeStarted;
    }

    public void setRecipeStarted(boolean isRecipeStarted) {
        mIsRecipeStarted = isRecipeStarted;
    }

    /**
     * @param programId a program's key or its id in the programs' list
     * @return the emoji of the program, empty for an unknown one
     */
    public String getEmojiFromProgramId(String programId) {
        for (Program program : Program.values()) {
            // Matches either the enum name or the name with a PROG_ prefix, so BURGER and
            // PROG_BURGER give the same emoji.
            if (program.name().equals(programId) || ("PROG_" + program.name()).equals(programId)) {
                return program.mEmoji;
            }
        }
        return "";
    }

    @Override
    public String getApplianceId() {
        // Null when the grill was built with the no-argument constructor; the same holds for the
        // getters below.
        return mAddonAppliance != null ? mAddonAppliance.getApplianceId() : null;
    }

    @Override
    public String getApplianceName() {
        return mAddonAppliance != null ? mAddonAppliance.getApplianceName() : null;
    }

    @Override
    public String getApplianceDomain() {
        return mAddonAppliance != null ? mAddonAppliance.getApplianceDomain() : null;
    }

    @Override
    public String getApplianceGroupId() {
        return mAddonAppliance != null ? mAddonAppliance.getApplianceGroupId() : null;
    }

    @Override
    public ConnectionType getConnectionType() {
        return mAddonAppliance != null ? mAddonAppliance.getConnectionType() : null;
    }

    /**
     * The grill's programs and manual levels, by the id the grill gives them.
     */
    public enum Program {
        UNKNOWN(0, R.string.optigrill_program_unknown, ""),
        BURGER(1, R.string.optigrill_program_burger, "\uD83C\uDF54"),
        POULTRY(2, R.string.optigrill_program_poultry, "\uD83C\uDF57"),
        SANDWICH(3, R.string.optigrill_program_sandwich, "\uD83E\uDD6A"),
        SAUSAGE(4, R.string.optigrill_program_sausage, "\uD83C\uDF2D"),
        FISH(5, R.string.optigrill_program_fish, "\uD83D\uDC1F"),
        RED_MEAT(6, R.string.optigrill_program_red_meat, "\uD83E\uDD69"),
        /**
         * Shares its id with OptiGrillState.Program.CONNECTED_PROGRAM_ID so both types agree on
         * which program the app sent.
         */
        CONNECTED(OptiGrillState.Program.CONNECTED_PROGRAM_ID, R.string.optigrill_program_connected, "\uD83D\uDD25"),
        MANUAL_LOW(10, R.string.optigrill_program_manual_low, "\uD83D\uDD25"),
        MANUAL_MEDIUM(11, R.string.optigrill_program_manual_medium, "\uD83D\uDD25"),
        MANUAL_HIGH(12, R.string.optigrill_program_manual_high, "\uD83D\uDD25");

        private final byte mProgramId;
        private final int mLabelResId;
        private final String mEmoji;

        Program(int programId, int labelResId, String emoji) {
            // Stored as a byte so it compares directly with the frame's program byte.
            mProgramId = (byte) programId;
            mLabelResId = labelResId;
            mEmoji = emoji;
        }

        /**
         * An unknown id gives UNKNOWN.
         */
        public static Program fromProgramId(byte programId) {
            // A linear scan; the ids are unique, so at most one value matches.
            for (Program program : values()) {
                if (program.mProgramId == programId) {
                    return program;
                }
            }
            return UNKNOWN;
        }

        public byte getProgramId() {
            return mProgramId;
        }

        public int getLabelResId() {
            return mLabelResId;
        }

        public int getIconResId() {
            return isManual() ? R.drawable.ic_optigrill_manual_mode : R.drawable.ic_optigrill;
        }

        public boolean isManual() {
            // Relies on the manual levels having the highest ids, 10 to 12; every automatic
            // program, CONNECTED included, is below MANUAL_LOW.
            return mProgramId >= MANUAL_LOW.mProgramId;
        }
    }

    /**
     * The grill's state as the baking events report it.
     */
    public enum ApplianceStateForDataTracking {
        /**
         * These codes differ from OptiGrillState.FunctionalState's (PREHEATING is 4 here but 5
         * there), so a functional state cannot be passed on by its code.
         */
        STAND_BY(0), PAIRING(1), SETTINGS(2), CALIBRATION(3), PREHEATING(4), WAITING_FOR_FOOD(5), COOKING(6),
        KEEP_WARM(7), MANUAL_COOKING(8);

        private final int mIntValue;

        ApplianceStateForDataTracking(int intValue) {
            mIntValue = intValue;
        }

        public int getIntValue() {
            return mIntValue;
        }
    }
}
