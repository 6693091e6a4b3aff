/*
 * Decodes the Companion's hex frames, hands the values to a CompanionBleAppliance and returns a
 * tag for the frame kind. actionForFrame dispatches on byte 0 to setProgType, setStatus,
 * onActionForAlarms or setApplicationStepId. Two helpers work out where each alarm's bytes sit.
 * Every frame, known or not, is logged with its tag.
 */
package com.zensavo.cookeat.addons.companion.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.addons.companion.CompanionAppliance;
import com.zensavo.cookeat.addons.companion.beans.CompanionBleAppliance;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modble.components.SLog;
import com.zensavo.modble.parsers.AbsGSFrameParser;

/**
 * Reads the Companion's answers. Byte 0 of a frame names the answer, as the request that asked for
 * it (see RecipeCompanionBleRequest); numbers are big-endian, times in seconds:
 * <ul>
 * <li>01 type: bytes 1-2 the model ({@link CompanionAppliance.CompanionType}), byte 3 the program
 * kind (the {@link CompanionAppliance.CompanionProgType} index);</li>
 * <li>02 state: byte 1 the state, 2 the program, 3 the speed (their hex codes), 4-5 the
 * temperature, 6-8 the displayed time, 9-11 the keep-warm time, 12 the flags (bit 0 timer running,
 * bit 1 lid closed, bit 2 stopwatch), 13 the current recipe step from 1;</li>
 * <li>03 alarms: for each of the five alarms, one byte of state then three of time;</li>
 * <li>04 memory: byte 1 the length, then the text the app wrote.</li>
 * </ul>
 */
public class CompanionFrameParser extends AbsGSFrameParser {

    /**
     * These are the values of byte 0 for the four answer kinds; any other value falls to the
     * default branch.
     */
    public static final int TYPE = 0x01;
    public static final int STATE = 0x02;
    public static final int ALARMS = 0x03;
    public static final int MEMORY = 0x04;

    public CompanionFrameParser(Context context, Class<? extends GSBleAppliance> applianceType) {
        super(context, applianceType);
    }

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int state) {
        // The connection state is kept by the BLE manager.
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
        // No large transfer is made to the Companion.
    }

    @Override
    protected String actionForFrame(GSBleAppliance appliance, String receivedFrame) {
        // The cast assumes the parser serves CompanionBleAppliance; any other appliance type
        // throws ClassCastException.
        CompanionBleAppliance companion = (CompanionBleAppliance) appliance;
        String action;
        switch (ByteUtils.getIntInHexAtIndex(receivedFrame, 0)) {
            case TYPE:
                CompanionAppliance.CompanionProgType[] progTypes = CompanionAppliance.CompanionProgType.values();
                int progType = ByteUtils.getIntInHexAtIndex(receivedFrame, 3);
                // An index past the last CompanionProgType maps to UNKNOWN instead of throwing,
                // and byte 3 equal to 00 selects the first value.
                companion.setProgType(progType < progTypes.length ? progTypes[progType] : CompanionAppliance.CompanionProgType.UNKNOWN);
                action = "TYPE";
                break;
            case STATE:
                // For example, flags 0x03 mean the timer is running and the lid is closed with the
                // stopwatch off, and 0x04 sets only the stopwatch.
                int flags = ByteUtils.getIntInHexAtIndex(receivedFrame, 12);
                // State, program and speed go to fromHexValue as hex codes, and the state is then
                // turned back into its int code for setStatus.
                companion.setStatus(CompanionAppliance.CompanionState.fromHexValue(ByteUtils.getHexInByteAtIndex(receivedFrame, 1)).getIntValue(),
                        CompanionAppliance.Selection.fromHexValue(ByteUtils.getHexInByteAtIndex(receivedFrame, 2)),
                        CompanionAppliance.CompanionMotorSpeed.fromHexValue(ByteUtils.getHexInByteAtIndex(receivedFrame, 3)),
                        ByteUtils.getIntInHexAtRange(receivedFrame, 4, 5),
                        ByteUtils.getIntInHexAtRange(receivedFrame, 6, 8),
                        ByteUtils.getIntInHexAtRange(receivedFrame, 9, 11),
                        (flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0,
                        ByteUtils.getIntInHexAtIndex(receivedFrame, 13));
                action = "STATE";
                break;
            case ALARMS:
                companion.onActionForAlarms(alarmState(receivedFrame, 0), alarmTime(receivedFrame, 0),
                        alarmState(receivedFrame, 1), alarmTime(receivedFrame, 1),
                        alarmState(receivedFrame, 2), alarmTime(receivedFrame, 2),
                        alarmState(receivedFrame, 3), alarmTime(receivedFrame, 3),
                        alarmState(receivedFrame, 4), alarmTime(receivedFrame, 4));
                action = "ALARMS";
                break;
            case MEMORY:
                // The text starts at hex index 4, after the type and length bytes, and spans
                // length*2 characters, so a length of 3 reads characters 4 to 9. A frame shorter
                // than that throws StringIndexOutOfBoundsException.
                int length = ByteUtils.getIntInHexAtIndex(receivedFrame, 1);
                companion.setApplicationStepId(ByteUtils.convertHexToString(receivedFrame.substring(4, 4 + length * 2)));
                action = "MEMORY";
                break;
            default:
                // An unknown type changes nothing; the tag "default" is still logged and returned.
                action = "default";
                break;
        }
        SLog.ble("CompanionFrameParser " + action + " " + receivedFrame);
        return action;
    }

    private static CompanionAppliance.CompanionAlarmState alarmState(String frame, int alarmIndex) {
        // Each alarm takes four bytes after the type byte, with its state at 1+4i; alarm index 2
        // reads its state at byte 9.
        return CompanionAppliance.CompanionAlarmState.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 1 + alarmIndex * 4));
    }

    private static int alarmTime(String frame, int alarmIndex) {
        // The time spans the three bytes after the state: alarm index 0 uses bytes 2 to 4, and
        // index 4 uses bytes 18 to 20.
        return ByteUtils.getIntInHexAtRange(frame, 2 + alarmIndex * 4, 4 + alarmIndex * 4);
    }
}
