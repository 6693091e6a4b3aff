/*
 * Builds each Companion request as a string of hex digits and writes it through the one private
 * send method to the appliance's write characteristic. Every frame starts with its two-digit
 * request code. The fixed-width fields after it come from hex, so a field's width is set only by
 * the byteCount passed there. The five ask, stop and reset methods send the code alone. The
 * operation, alarms and memory methods first check or trim their input and then concatenate the
 * fields in the order the class comment gives. No state is kept between calls except the appliance
 * the request was built for.
 */
package com.zensavo.cookeat.addons.companion.ble.requests;

import com.zensavo.cookeat.addons.companion.CompanionAppliance;
import com.zensavo.cookeat.addons.companion.beans.CompanionAlarm;
import com.zensavo.cookeat.addons.companion.beans.CompanionBleAppliance;
import com.zensavo.modble.components.MalformedBleRequestException;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.requests.GSBleRequest;

import java.util.List;
import java.util.Locale;

/**
 * The app's requests to the Companion, written with a CRC to its write characteristic. Byte 0
 * names the request; numbers are big-endian, times in seconds:
 * <ul>
 * <li>01 type, 02 state, 03 alarms, 04 memory: ask for the answer of the same number
 * (see CompanionFrameParser);</li>
 * <li>10 operation: byte 1 the step count, 2 the step from 1, 3 the program count of the step, 4
 * the program's index, 5 the program and 6 the speed (their hex codes), 7-8 the temperature, 9-11
 * the duration, 12 keep warm (01) or not (00), 13 the keep-warm temperature;</li>
 * <li>11 alarms: for each of the five alarms, one byte with the index of the program it rings
 * during (FF for none) then three of time before the program's end;</li>
 * <li>12 memory: byte 1 the length, then the text to keep (up to 255 characters);</li>
 * <li>13 stop and reset.</li>
 * </ul>
 */
public class RecipeCompanionBleRequest extends GSBleRequest {

    private static final String ASK_TYPE = "01";
    private static final String ASK_STATE = "02";
    private static final String ASK_ALARMS = "03";
    private static final String ASK_MEMORY = "04";
    private static final String OPERATION = "10";
    private static final String ALARMS = "11";
    private static final String MEMORY = "12";
    private static final String STOP_AND_RESET = "13";
    private static final int ALARM_COUNT = 5;
    private static final int MAX_MEMORY_LENGTH = 255;

    /**
     * The appliance every frame of this request is written to; it is fixed at construction.
     */
    private final CompanionBleAppliance mAppliance;

    public RecipeCompanionBleRequest(CompanionBleAppliance appliance) {
        super(GSBleManager.getBleManagerRouter().getContext());
        mAppliance = appliance;
    }

    public void sendAskTypeCommand() {
        send(ASK_TYPE);
    }

    public void sendAskStateCommand() {
        send(ASK_STATE);
    }

    public void sendRequestAlarmsCommand() {
        send(ASK_ALARMS);
    }

    public void sendAskMemoryCommand() {
        send(ASK_MEMORY);
    }

    public void sendStopAndResetCommand() {
        send(STOP_AND_RESET);
    }

    /**
     * @param stepIndex the step from 0, sent from 1
     */
    public void sendOperationCommand(int stepCount, int stepIndex, int actionsCount, int actionIndex, CompanionAppliance.Selection selection,
                                     CompanionAppliance.CompanionMotorSpeed motorSpeed, int temperature, int duration, boolean keepWarm, int keepWarmTemperature) {
        // The field order and widths here are the whole layout of the frame, so a new field must
        // go at its place in this chain. Example: stepIndex 0 goes out as "01", temperature 100 as
        // "0064" and duration 600 as "000258". The width is only a minimum, because String.format
        // pads a value but does not cut it.
        send(OPERATION + hex(stepCount, 1) + hex(stepIndex + 1, 1) + hex(actionsCount, 1) + hex(actionIndex, 1)
                + selection.getHexValue() + motorSpeed.getHexValue() + hex(temperature, 2) + hex(duration, 3)
                + (keepWarm ? "01" : "00") + hex(keepWarmTemperature, 1));
    }

    /**
     * Alarm slots that no alarm takes are sent unset.
     *
     * @throws MalformedBleRequestException for an alarm out of the five slots or on a program past the tenth
     */
    public void sendAlarmsCommand(List<CompanionAlarm> alarms) throws MalformedBleRequestException {
        // A slot's position is the alarm number minus one. When two alarms carry the same number,
        // the later one in the list overwrites the earlier.
        String[] slots = new String[ALARM_COUNT];
        for (CompanionAlarm alarm : alarms) {
            // Each alarm is checked before its slot is filled, so a throw means no frame is sent
            // at all.
            if (alarm.getAlarmNumber() < 1 || alarm.getAlarmNumber() > ALARM_COUNT || alarm.getOperationIndex() > 9) {
                throw new MalformedBleRequestException("alarm " + alarm.getAlarmNumber() + " on program " + alarm.getOperationIndex());
            }
            // Example: alarm 2 on program 4 with a countdown of 90 seconds fills slot 1 with "04"
            // + "00005A".
            slots[alarm.getAlarmNumber() - 1] = hex(alarm.getOperationIndex(), 1) + hex(alarm.getCountDownTime(), 3);
        }
        StringBuilder frame = new StringBuilder(ALARMS);
        for (String slot : slots) {
            // An unfilled slot gets the inactive state's hex code followed by "000000", so the
            // frame always holds exactly five slots.
            frame.append(slot == null ? CompanionAppliance.CompanionAlarmState.INACTIVE.getHexValue() + hex(0, 3) : slot);
        }
        send(frame.toString());
    }

    /**
     * Keeps the recipe's id in the appliance, to find the recipe again on the next connection.
     */
    public void sendMemory(String functionalId) {
        // A null id sends a frame with length 0. A longer id is cut to 255 characters so that its
        // length fits the one-byte length field.
        String text = functionalId == null ? "" : functionalId.substring(0, Math.min(functionalId.length(), MAX_MEMORY_LENGTH));
        StringBuilder frame = new StringBuilder(MEMORY).append(hex(text.length(), 1));
        for (char character : text.toCharArray()) {
            // Each character keeps only its low 8 bits and becomes two hex digits, so 'A' is sent
            // as "41".
            frame.append(hex(character & 0xFF, 1));
        }
        send(frame.toString());
    }

    private void send(String frame) {
        writeFrameToAppliance(mAppliance, CompanionBleAppliance.WRITE_CHARACTERISTIC_UUID, frame, true);
    }

    private static String hex(int value, int byteCount) {
        // Locale.US keeps the digits ASCII. Example: hex(10, 2) gives "000A".
        return String.format(Locale.US, "%0" + (byteCount * 2) + "X", value);
    }
}
