/*
 * Holds the duration, retry count and UUID filter that GSBleScanner.startScan copies into the
 * scanner.
 */
package com.zensavo.modble.services.scanner;

import java.util.UUID;

/**
 * ScanParameter Class Used to encapsulate recurring BLE Scanner option for starting a scan.
 */

public class ScanParameter {
    private int scanDurationInSecond;
    /**
     * Not set by the constructor, so it stays 0 unless setMaxScanRetry is called.
     */
    private int mMaxScanRetry;
    private UUID[] mUUIDs;

    public ScanParameter(int scanDurationInSecond, UUID[] uuids) {
        this.scanDurationInSecond = scanDurationInSecond;
        setUUIDs(uuids);
    }

    public int getScanDurationInSecond() {
        return scanDurationInSecond;
    }

    public void setScanDurationInSecond(int scanDurationInSecond) {
        this.scanDurationInSecond = scanDurationInSecond;
    }

    public int getMaxScanRetry() {
        return mMaxScanRetry;
    }

    public void setMaxScanRetry(int mMaxScanRetry) {
        this.mMaxScanRetry = mMaxScanRetry;
    }

    public UUID[] getUUIDs() {
        return mUUIDs;
    }

    public void setUUIDs(UUID[] mUUIDs) {
        this.mUUIDs = mUUIDs;
        // A null array is replaced by an empty one, so the scanner can read its length without a
        // null check.
        if (this.mUUIDs == null) {
            this.mUUIDs = new UUID[]{};
        }
    }
}
