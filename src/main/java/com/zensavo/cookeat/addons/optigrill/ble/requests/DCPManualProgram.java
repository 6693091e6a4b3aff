/*
 * Picks out the step program keys that mean manual cooking and gives each one's heat level;
 * sendOperations uses it to choose between a manual command and an automatic program.
 */
package com.zensavo.cookeat.addons.optigrill.ble.requests;

import com.zensavo.cookeat.R;

/**
 * The manual programs a recipe step can give the grill, by their key, each with its heat level.
 */
public enum DCPManualProgram {
    MANUAL_LOW(OptiGrillBleRequestHelper.TemperatureLevel.LOW),
    MANUAL_MEDIUM(OptiGrillBleRequestHelper.TemperatureLevel.MEDIUM),
    MANUAL_HIGH(OptiGrillBleRequestHelper.TemperatureLevel.HIGH);

    private final OptiGrillBleRequestHelper.TemperatureLevel mTemperatureLevel;

    DCPManualProgram(OptiGrillBleRequestHelper.TemperatureLevel temperatureLevel) {
        mTemperatureLevel = temperatureLevel;
    }

    public static boolean isManualProgram(String programKey) {
        return fromProgramKey(programKey) != null;
    }

    /**
     * @return the manual program of this key, null for any other key
     */
    public static DCPManualProgram fromProgramKey(String programKey) {
        for (DCPManualProgram program : values()) {
            // The keys equal OptiGrill.Program's manual names, so such a key is caught here before
            // the automatic lookup; a null key matches nothing and gives null.
            if (program.name().equals(programKey)) {
                return program;
            }
        }
        return null;
    }

    public OptiGrillBleRequestHelper.TemperatureLevel getTemperatureLevel() {
        return mTemperatureLevel;
    }

    public int getProgramIconResId() {
        // The same icon that OptiGrill.Program.getIconResId gives a manual program.
        return R.drawable.ic_optigrill_manual_mode;
    }
}
