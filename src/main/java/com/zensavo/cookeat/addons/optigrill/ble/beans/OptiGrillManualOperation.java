/*
 * Holds the values of one manual cooking command, which
 * OptiGrillBleRequestHelper.sendManualOperation reads to build its frame.
 */
package com.zensavo.cookeat.addons.optigrill.ble.beans;

import com.zensavo.cookeat.addons.optigrill.ble.requests.OptiGrillBleRequestHelper;

/**
 * A manual cooking for the grill: its heat level, its time in minutes (null for none) and the
 * longest it may last, in seconds.
 */
public class OptiGrillManualOperation {
    /**
     * Sent as its ordinal plus one, so LOW goes out as 1.
     */
    private final OptiGrillBleRequestHelper.TemperatureLevel mLevel;
    /**
     * Null is sent as 0 minutes.
     */
    private final Byte mMinutes;
    /**
     * Sent as two unsigned bytes; sendOperations caps it at Short.MAX_VALUE, 32767 seconds.
     */
    private final short mMaxTime;

    public OptiGrillManualOperation(OptiGrillBleRequestHelper.TemperatureLevel level, Byte minutes, short maxTime) {
        mLevel = level;
        mMinutes = minutes;
        mMaxTime = maxTime;
    }

    public OptiGrillBleRequestHelper.TemperatureLevel getLevel() {
        return mLevel;
    }

    public Byte getMinutes() {
        return mMinutes;
    }

    public short getMaxTime() {
        return mMaxTime;
    }
}
