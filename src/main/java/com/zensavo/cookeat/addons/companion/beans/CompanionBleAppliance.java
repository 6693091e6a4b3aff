/*
 * Keeps the Companion's last reported state and turns each parsed frame into listener
 * notifications keyed by property name. CompanionFrameParser calls setProgType, setStatus,
 * onActionForAlarms and setApplicationStepId, and each saves the old values, stores the new ones
 * and then notifies. Identity comes from an optional AddonAppliance, and the identity getters
 * return null when none was given. isApplianceCooking and shouldUpdateCurrentStepTimer compare the
 * stored state code with CompanionState values.
 */
package com.zensavo.cookeat.addons.companion.beans;

import com.zensavo.cookeat.addons.companion.CompanionAppliance;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.services.GSBleProtocol;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;

import java.util.UUID;

/**
 * A Companion connected over BLE: what its frames last told of its type, state, program, timer,
 * lid, alarms and memory. Listeners hear each change under the property's name.
 */
public class CompanionBleAppliance extends GSBleAppliance implements CompanionAppliance {

    // The Companion's GATT service, by which the app's BLE service finds it, and its read and write
    // characteristics.
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("0000ffc0-0000-1000-8000-00805f9b34fb");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("0000ffc2-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000ffc1-0000-1000-8000-00805f9b34fb");

    /**
     * These are the property names passed to notifyListeners. Alarm properties are built on the
     * fly as TIME_ALARM_n and ALARM_n_STATE, for n from 1 to 5.
     */
    public static final String PROGRAM_TYPE = "PROGRAM_TYPE";
    public static final String APPLICATION_VARIANT_ID = "APPLICATION_VARIANT_ID";
    public static final String TIME_DISPLAYED = "TIME_DISPLAYED";
    public static final String STATE = "STATE";
    public static final String TIMER_STATE_CHANGED = "TIMER_STATE_CHANGED";
    public static final String LID_STATUS_CHANGED = "LID_STATUS_CHANGED";
    /**
     * This sizes both alarm arrays and bounds the loop in onActionForAlarms, which takes exactly
     * five alarms.
     */
    private static final int ALARM_COUNT = 5;

    /**
     * Null when the no-argument constructor was used; every identity getter then returns null.
     */
    private AddonAppliance mAddonAppliance;

    private CompanionProgType mProgType = CompanionProgType.UNKNOWN;
    /**
     * Kept as the int code of a CompanionState rather than the enum, so every comparison goes
     * through getIntValue.
     */
    private int mState = CompanionState.UNKNOWN.getIntValue();
    private Selection mSelection = Selection.UNKNOWN;
    private CompanionMotorSpeed mMotorSpeed = CompanionMotorSpeed.UNKNOWN;
    private int mTemperature;
    private int mTimeDisplayed;
    private int mKeepWarmTime;
    private boolean mTimerRunning;
    /**
     * Starts closed, so an open lid in the first status frame notifies a change and a closed lid
     * does not.
     */
    private boolean mLidClosed = true;
    private boolean mTimerStopwatchEnabling;
    private int mCurrentApplianceStep;
    /**
     * The recipe id the app wrote in the appliance memory; null while it holds none.
     */
    private String mApplicationStepId;
    /**
     * The constructor sets every state to INACTIVE and every time starts at 0, so the first alarms
     * frame notifies only the slots that differ from these.
     */
    private final CompanionAlarmState[] mAlarmStates = new CompanionAlarmState[ALARM_COUNT];
    private final int[] mAlarmTimes = new int[ALARM_COUNT];

    public CompanionBleAppliance(AddonAppliance addonAppliance) {
        // Chains to the no-argument constructor so the protocol and alarm defaults are in place
        // before the AddonAppliance is attached.
        this();
        mAddonAppliance = addonAppliance;
    }

    public CompanionBleAppliance() {
        super();
        // Registers this class's service, read and write UUIDs on the base appliance.
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, null, null));
        for (int i = 0; i < ALARM_COUNT; i++) {
            mAlarmStates[i] = CompanionAlarmState.INACTIVE;
        }
    }

    /**
     * Answer to the type request: the kind of program the appliance runs.
     */
    public void setProgType(CompanionProgType progType) {
        CompanionProgType oldProgType = mProgType;
        mProgType = progType;
        // Calls notifyListeners on every answer, even when the type is unchanged.
        notifyListeners(PROGRAM_TYPE, oldProgType, progType);
    }

    /**
     * Answer to the state request. STATE and TIMER_STATE_CHANGED are told on every answer, the
     * displayed time and the lid only when they change.
     */
    public void setStatus(int state, Selection selection, CompanionMotorSpeed motorSpeed, int temperature, int timeDisplayed,
                          int keepWarmTime, boolean timerRunning, boolean lidClosed, boolean timerStopwatchEnabling, int currentApplianceStep) {
        // The old state, time, timer and lid values are taken before the fields are overwritten so
        // that listeners receive the previous values.
        int oldState = mState;
        int oldTimeDisplayed = mTimeDisplayed;
        boolean wasRunning = mTimerRunning;
        boolean wasLidClosed = mLidClosed;
        mState = state;
        mSelection = selection;
        mMotorSpeed = motorSpeed;
        mTemperature = temperature;
        mTimeDisplayed = timeDisplayed;
        mKeepWarmTime = keepWarmTime;
        mTimerRunning = timerRunning;
        mLidClosed = lidClosed;
        mTimerStopwatchEnabling = timerStopwatchEnabling;
        mCurrentApplianceStep = currentApplianceStep;

        // Notifications go out in this order: time, state, timer, lid. For example, a frame that
        // only opens the lid still fires STATE and TIMER_STATE_CHANGED, then LID_STATUS_CHANGED
        // from true to false.
        if (oldTimeDisplayed != timeDisplayed) {
            notifyListeners(TIME_DISPLAYED, oldTimeDisplayed, timeDisplayed);
        }
        notifyListeners(STATE, oldState, state);
        notifyListeners(TIMER_STATE_CHANGED, wasRunning, timerRunning);
        if (wasLidClosed != lidClosed) {
            notifyListeners(LID_STATUS_CHANGED, wasLidClosed, lidClosed);
        }
    }

    /**
     * Answer to the memory request: the recipe id the app wrote, empty when there is none.
     */
    public void setApplicationStepId(String applicationStepId) {
        String oldId = mApplicationStepId;
        // Null and empty both become null, so getApplicationStepId never returns an empty string.
        mApplicationStepId = applicationStepId == null || applicationStepId.isEmpty() ? null : applicationStepId;
        notifyListeners(APPLICATION_VARIANT_ID, oldId, mApplicationStepId);
    }

    @Override
    public void onActionForAlarms(CompanionAlarmState alarm1State, int timeAlarm1, CompanionAlarmState alarm2State, int timeAlarm2,
                                  CompanionAlarmState alarm3State, int timeAlarm3, CompanionAlarmState alarm4State, int timeAlarm4,
                                  CompanionAlarmState alarm5State, int timeAlarm5) {
        // Packing the ten arguments into arrays lets one loop handle slot i as alarm i+1.
        CompanionAlarmState[] states = {alarm1State, alarm2State, alarm3State, alarm4State, alarm5State};
        int[] times = {timeAlarm1, timeAlarm2, timeAlarm3, timeAlarm4, timeAlarm5};
        for (int i = 0; i < ALARM_COUNT; i++) {
            // A changed time fires TIME_ALARM_n. For example, slot 0 going from 0 to 300 fires
            // TIME_ALARM_1 with 0 and 300.
            if (mAlarmTimes[i] != times[i]) {
                int oldTime = mAlarmTimes[i];
                mAlarmTimes[i] = times[i];
                notifyListeners("TIME_ALARM_" + (i + 1), oldTime, times[i]);
            }
            // A null state is skipped and the stored state is kept, while times are always taken.
            if (states[i] != null && mAlarmStates[i] != states[i]) {
                CompanionAlarmState oldAlarmState = mAlarmStates[i];
                mAlarmStates[i] = states[i];
                notifyListeners("ALARM_" + (i + 1) + "_STATE", oldAlarmState, states[i]);
            }
        }
    }

    /**
     * A program runs on the appliance while its timer runs in the manual, program or connected
     * program state.
     */
    public boolean isApplianceCooking() {
        // For example, MANUAL with the timer stopped is not cooking, while PROGRAM with the timer
        // running is.
        return mTimerRunning && (mState == CompanionState.MANUAL.getIntValue()
                || mState == CompanionState.PROGRAM.getIntValue()
                || mState == CompanionState.PROGCONNECT.getIntValue());
    }

    /**
     * The step timers follow the appliance once it has left the setting and stand-by states.
     */
    public boolean shouldUpdateCurrentStepTimer() {
        // UNKNOWN is excluded as well, so this is false before the first status frame.
        return mState != CompanionState.SETTING.getIntValue() && mState != CompanionState.STANDBY.getIntValue()
                && mState != CompanionState.UNKNOWN.getIntValue();
    }

    @Override
    public boolean isInManualMode() {
        return mState == CompanionState.MANUAL.getIntValue();
    }

    public int getState() {
        return mState;
    }

    public Selection getSelection() {
        return mSelection;
    }

    @Override
    public CompanionMotorSpeed getMotorSpeed() {
        return mMotorSpeed;
    }

    public int getTemperature() {
        return mTemperature;
    }

    @Override
    public int getTimeDisplayed() {
        return mTimeDisplayed;
    }

    public int getKeepWarmTime() {
        return mKeepWarmTime;
    }

    public boolean isTimerStopwatchEnabling() {
        return mTimerStopwatchEnabling;
    }

    /**
     * The recipe step as the state frame reports it, counted from 1; it is 0 until a state frame
     * arrives.
     */
    public int getCurrentApplianceStep() {
        return mCurrentApplianceStep;
    }

    public String getApplicationStepId() {
        return mApplicationStepId;
    }

    @Override
    public String getApplianceId() {
        return mAddonAppliance == null ? null : mAddonAppliance.getApplianceId();
    }

    @Override
    public String getApplianceName() {
        return mAddonAppliance == null ? null : mAddonAppliance.getApplianceName();
    }

    @Override
    public String getApplianceDomain() {
        return mAddonAppliance == null ? null : mAddonAppliance.getApplianceDomain();
    }

    @Override
    public String getApplianceGroupId() {
        return mAddonAppliance == null ? null : mAddonAppliance.getApplianceGroupId();
    }

    @Override
    public ConnectionType getConnectionType() {
        return mAddonAppliance == null ? null : mAddonAppliance.getConnectionType();
    }
}
