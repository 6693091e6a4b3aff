/*
 * Builds each command as a hex string and writes it on the grill's write characteristic through a
 * fresh GSBleRequest. sendOperations turns a recipe step into either a manual cooking or an
 * automatic program. The memory writers lay out the same bytes that OptiGrillMemory.fromFrame
 * reads back, so a recipe or program written here returns through a memory frame.
 */
package com.zensavo.cookeat.addons.optigrill.ble.requests;

import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrillManualOperation;
import com.zensavo.cookeat.addons.optigrill.program.data.bean.ParameterSetting;
import com.zensavo.cookeat.addons.optigrill.utils.OptiGrillParameters;
import com.zensavo.cookeat.ble.ApplianceMemoryUtils;
import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.requests.GSBleRequest;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.utils.RecipesUtils;

import java.util.List;

/**
 * The grill's requests. Each frame, in hex, starts with its command: 10 ask the state, 11 ask the
 * memory, 20 reset the program, 21 stop, 30 run a program (then its id), 31 cook manually (then
 * the level, the minutes and the longest time in seconds on two bytes), 40 write the memory (then
 * the memory as its frame gives it back, from its type on), 41 write the cooking preferences of
 * the memory's recipe (then three places on the wheel).
 */
public final class OptiGrillBleRequestHelper {

    private static final String PROGRAM_PARAMETER_KEY = "program";

    private OptiGrillBleRequestHelper() {
    }

    public static void askState(OptiGrill appliance) {
        write(appliance, "10");
    }

    public static void askMemoryFrame(OptiGrill appliance) {
        write(appliance, "11");
    }

    public static void resetProgram(OptiGrill appliance) {
        write(appliance, "20");
    }

    public static void sendStopToAppliance(OptiGrill appliance) {
        write(appliance, "21");
    }

    /**
     * A manual program of the step cooks manually for the step's duration; any other runs the
     * grill program of the same key.
     */
    public static void sendOperations(OptiGrill appliance, RecipesStep step, String applianceGroupId) {
        String programKey = OptiGrillParameters.createOptiGrillParameters(step, applianceGroupId).getProgramId();
        DCPManualProgram manualProgram = DCPManualProgram.fromProgramKey(programKey);
        if (manualProgram != null) {
            // Negative durations count as 0, and the clamps keep minutes within a byte and seconds
            // within a short. For 450.4 s the seconds are 450, the minutes 7 and the longest time
            // 450, so MEDIUM sends 31020701C2.
            int seconds = Math.round(Math.max(0, RecipesUtils.getCookingDuration(step, applianceGroupId)));
            sendManualOperation(appliance, new OptiGrillManualOperation(manualProgram.getTemperatureLevel(),
                    (byte) Math.min(seconds / 60, Byte.MAX_VALUE), (short) Math.min(seconds, Short.MAX_VALUE)));
        } else {
            OptiGrill.Program program = OptiGrill.Program.UNKNOWN;
            // Falls back to UNKNOWN, id 0, when no program has the key: BURGER sends 3001 and an
            // unknown key sends 3000.
            for (OptiGrill.Program known : OptiGrill.Program.values()) {
                if (known.name().equals(programKey)) {
                    program = known;
                }
            }
            write(appliance, "30" + hexByte(program.getProgramId()));
        }
    }

    /**
     * Runs the program whose id the "program" setting gives; without it, nothing is sent.
     */
    public static void sendAutomaticOperation(OptiGrill appliance, List<ParameterSetting> parameterSettings) {
        for (ParameterSetting setting : parameterSettings) {
            if (PROGRAM_PARAMETER_KEY.equals(setting.getKey())) {
                // Only the first program setting counts, and its value goes out as one byte.
                write(appliance, "30" + hexByte(setting.getValue()));
                return;
            }
        }
    }

    public static void sendManualOperation(OptiGrill appliance, OptiGrillManualOperation operation) {
        int minutes = operation.getMinutes() != null ? operation.getMinutes() : 0;
        // The level goes out as its ordinal plus one, and the longest time as four hex digits,
        // big-endian.
        write(appliance, "31" + hexByte(operation.getLevel().ordinal() + 1) + hexByte(minutes)
                + String.format("%04X", operation.getMaxTime() & 0xFFFF));
    }

    public static void writeRecipeToMemory(OptiGrill appliance, String functionalId, byte stepOffset, boolean isOldFormat, byte[] cookingPreferences) {
        // After the 40 command come memory type 01 (recipe), the step, flags 00 for the old format
        // or 01 otherwise, then the preferences and the id. The preferences must be three bytes,
        // as getByteArrayFromList gives them, so that the id starts where
        // OptiGrillMemory.fromFrame looks for it.
        write(appliance, "4001" + hexByte(stepOffset) + (isOldFormat ? "00" : "01")
                + ByteUtils.bytesToHex(cookingPreferences) + ApplianceMemoryUtils.toMemoryId(functionalId));
    }

    public static void updateRecipesCookingPreferencesInMemory(OptiGrill appliance, byte[] cookingPreferences) {
        write(appliance, "41" + ByteUtils.bytesToHex(cookingPreferences));
    }

    public static void updateProgramCookingPreferencesInMemory(OptiGrill appliance, String programId, byte[] cookingPreferences) {
        // Writes memory type 02, step 00 and flags 01 (text id), then the program id's bytes in
        // hex, which OptiGrillMemory.getProgramId turns back into text.
        write(appliance, "40020001" + ByteUtils.bytesToHex(cookingPreferences) + ByteUtils.bytesToHex(programId.getBytes()));
    }

    private static String hexByte(int value) {
        // Keeps only the low byte: -1 gives FF and 300 gives 2C.
        return String.format("%02X", value & 0xFF);
    }

    private static void write(OptiGrill appliance, String hexFrame) {
        new GSBleRequest(GSBleManager.getBleManagerRouter().getContext())
                .writeFrameToAppliance(appliance, OptiGrill.WRITE_CHARACTERISTIC_UUID, hexFrame, false);
    }

    /**
     * The heat levels of a manual cooking, in the order the grill numbers them from 1.
     */
    public enum TemperatureLevel {
        LOW, MEDIUM, HIGH
    }
}
