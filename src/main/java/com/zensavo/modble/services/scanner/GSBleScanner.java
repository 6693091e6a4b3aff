/*
 * Wraps the platform BluetoothLeScanner for timed scans, optionally filtered by service UUID, and
 * reports through a ScannerCallback. The public startScan resets the scanner, copies the
 * ScanParameter values and checks the adapter and location before starting the platform scan. A
 * timeout is then posted on the main looper to stop it. Results are deduplicated by MAC address,
 * and each new device is reported once and its advertised UUID recorded. At every stop, any
 * filtered UUID never seen is reported as not found. All state changes go through setState, which
 * maps states to client callbacks, and a scan that fails to start is retried while attempts
 * remain.
 */
package com.zensavo.modble.services.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;

import com.zensavo.modble.components.GSBleUtils;
import com.zensavo.modble.components.GSPermissionUtils;
import com.zensavo.modble.components.SLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class GSBleScanner {
    /**
     * In seconds. Negative durations are replaced by this value, and it is also the upper bound
     * for low-latency mode.
     */
    private static final int SHORT_SCAN_DURATION = 30;

    private ScannerCallback mScanClient;

    public interface ScannerCallback {
        /**
         * Callback when a BLE device is found near user's device
         *
         * @param bluetoothDevice the bluetooth device you can query
         * @param rssi            Rssi value
         * @param advertisedUuid  the UUID for which the device was detected
         * @param scanRecord      the advertising frame
         */
        void onDeviceDetected(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, UUID advertisedUuid);

        /**
         * Method called as soon as scan start
         */
        void onScanStart();

        /**
         * Method called as soon as scan stop
         */
        void onScanStop();

        /**
         * Method called if a BLE UUID can't be found
         *
         * @param uuid the UUID that can't be found
         */
        void onServiceUuidNotFound(UUID uuid);

        /**
         * Method called in case of error during the scan process
         *
         * @param message the error message
         */
        void onScanError(String message);

    }

    private BluetoothLeScanner mLeScanner;
    private ScanCallback mLollipopScanCb;

    private int mScanDurationInSecond;
    private int mMaxScanAttempts = 2;
    /**
     * Counts down in onScanFailed. It is refilled from mMaxScanAttempts by reset and by any stop
     * that is not part of a retry.
     */
    private int mScanAttemptLeft;

    /**
     * Keyed by MAC address. Only the first result per address is kept and reported, and the map is
     * cleared at every stop.
     */
    private HashMap<String, ScanDevice> mDetectedDevices;
    /**
     * Gets one entry per newly detected device. At stop it is compared with mFilteredUuids to find
     * the UUIDs that were never advertised.
     */
    private List<UUID> mFoundUuids;
    private Handler mSearchHandler;
    private UUID[] mFilteredUuids;

    private final BluetoothAdapter mBtAdapter;
    private Context mContext;

    protected enum SCAN_STATE {
        SCANNING,
        ERROR,
        OVER,
        READY
    }

    private SCAN_STATE mState;

    public GSBleScanner(Context context, BluetoothAdapter btAdapter) {
        this.mContext = context;
        this.mBtAdapter = btAdapter;

        mDetectedDevices = new HashMap<>();
        mFoundUuids = new ArrayList<>();

        mScanDurationInSecond = SHORT_SCAN_DURATION;
        mScanAttemptLeft = 2;
        mSearchHandler = null;
        mFilteredUuids = new UUID[0];
        mState = SCAN_STATE.READY;
    }

    public SCAN_STATE getState() {
        return mState;
    }

    /**
     * READY fires nothing. ERROR calls onScanError with a null message, OVER calls onScanStop and
     * SCANNING calls onScanStart.
     */
    private void setState(SCAN_STATE newState) {
        mState = newState;

        switch (mState) {
            case READY:
                break;
            case ERROR:
                if (mScanClient != null) {
                    mScanClient.onScanError(null);
                }
                break;
            case OVER:
                if (mScanClient != null) {
                    mScanClient.onScanStop();
                }
                break;
            case SCANNING:
                if (mScanClient != null) {
                    mScanClient.onScanStart();
                }
                break;
        }
    }

    /**
     * Call to start the BLE Scan with the right parameters
     *
     * @param scanParams   ScanParameter class encapsulating the BLE scanner option
     * @param scanCallback ScannerCallback an interface to deal with scan notifications
     */
    public void startScan(ScanParameter scanParams, ScannerCallback scanCallback) {
        // While a scan runs, the new parameters and scanCallback are ignored. The devices found so
        // far are replayed to the existing client, and isScanRunning fires onScanStart again.
        if (isScanRunning()) {
            broadcastDetectedDevices(mDetectedDevices.values());
            return;
        }

        // Clears the previous client, handler callbacks and results before the new parameters are
        // copied in.
        reset();

        mScanDurationInSecond = scanParams.getScanDurationInSecond();
        mMaxScanAttempts = scanParams.getMaxScanRetry();
        mFilteredUuids = scanParams.getUUIDs();

        mScanClient = scanCallback;

        startScan(mScanDurationInSecond, mFilteredUuids);

    }

    private void startScan(int durationInSecond, UUID[] uuids) {
        // When a check fails, the state is left at ERROR and no platform scan starts. A later
        // startScan still proceeds, because only SCANNING blocks it.
        if (!mBtAdapter.isEnabled()) {
            SLog.ble("GSBleScanner : ERROR scan BLE is OFF");
            setState(SCAN_STATE.ERROR);
        } else if (GSBleUtils.isAppMarshmallowReady(mContext) && (!GSBleUtils.isLocationEnabled(mContext) || !GSPermissionUtils.isLocationPermissionGranted(mContext))) {
            SLog.ble("GSBleScanner : ERROR Check your LOCALISATION permission, scan can't continue !");
            setState(SCAN_STATE.ERROR);
        } else {
            // Init scan callback, as a scan can be restarted, Callback must be initialised again
            initLeScanCb();

            int scanDurationInSecond = durationInSecond;

            // Example: -1 becomes 30, giving low latency and a stop after 30000 ms. 0 passes
            // through: it runs in low power with no timed stop until stopLeScan. 60 runs in low
            // power and stops after 60000 ms.
            if (scanDurationInSecond < 0) {
                scanDurationInSecond = SHORT_SCAN_DURATION;
            }

            SLog.ble("GSBleScanner : startScan for " + scanDurationInSecond + " s");
            startLollipopScan(scanDurationInSecond, uuids);
        }
    }

    private void broadcastDetectedDevices(Collection<ScanDevice> values) {
        if (mScanClient != null) {
            // Iterates over a copy so that changes to the map during a client callback cannot
            // break the loop.
            for (ScanDevice scanDevice : new CopyOnWriteArrayList<>(values)) {
                mScanClient.onDeviceDetected(scanDevice.getBluetoothDevice(), scanDevice.getRssi(), scanDevice.getScanRecordLegacy(), scanDevice.getAdvertisedUuid());
            }
        }
    }

    /**
     * Call this method if you want to stop the search earlier than
     * you set it when starting it.
     */
    public void stopLeScan() {
        // A public stop is not part of a retry, so it refills the attempt counter.
        stopLeScan(false);
    }

    /**
     * Call this method if you want to stop the search earlier than
     * you set it when starting it.
     *
     * @param isPartOfRetry boolean
     */
    private void stopLeScan(boolean isPartOfRetry) {
        // With the adapter off, the platform scanner is not touched, but the stop bookkeeping and
        // callbacks still run.
        if (!mBtAdapter.isEnabled()) {
            SLog.ble("GSBleScanner : scan ERROR BLE is OFF");
            onLeScanStopped(isPartOfRetry);
        } else {
            // The callback is null after reset. In that case only discovery is cancelled.
            if (mLollipopScanCb != null) {
                mLeScanner.stopScan(mLollipopScanCb);
                mLeScanner.flushPendingScanResults(mLollipopScanCb);
            }

            mBtAdapter.cancelDiscovery();

            onLeScanStopped(isPartOfRetry);
        }
    }

    /**
     * Called every Device is found during the scan
     *
     * @param scanDevice ScanDevice BluetoothDevice found during the scan with his rssi and advertising record
     */
    private void onLeScanResult(final ScanDevice scanDevice) {
        // Results that arrive after the adapter is turned off are dropped.
        if (!mBtAdapter.isEnabled()) {
            return;
        }

        // First result wins. Later results for the same address, even with a different RSSI or
        // record, are neither stored nor reported.
        if (!mDetectedDevices.containsKey(scanDevice.getMacAddress())) {
            mDetectedDevices.put(scanDevice.getMacAddress(), scanDevice);
            mFoundUuids.add(scanDevice.getAdvertisedUuid());

            SLog.ble("GSBleScanner : device detected : " + scanDevice.getBluetoothDevice().getName() + " " + scanDevice.getMacAddress());

            if (mScanClient != null) {
                mScanClient.onDeviceDetected(scanDevice.getBluetoothDevice(), scanDevice.getRssi(), scanDevice.getScanRecordLegacy(), scanDevice.getAdvertisedUuid());
            }
        }
    }

    private void initLeScanCb() {
        mLollipopScanCb = initLollipopScanCb();
    }

    private ScanCallback initLollipopScanCb() {
        ScanCallback scanCb = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                // Single and batched results both go through onLeScanResult, so they share the
                // same deduplication.
                GSBleScanner.this.onLeScanResult(new ScanDevice(result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                for (ScanResult scanResult : results) {
                    GSBleScanner.this.onLeScanResult(new ScanDevice(scanResult));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);

                // A failed start first reports the error, then runs the stop path as a retry:
                // not-found UUIDs are reported, onScanStop fires and the counter is kept. Example:
                // with 2 attempts left, failures retry at 2→1 and 1→0, so there are at most three
                // starts, and the third failure ends in ERROR.
                setState(SCAN_STATE.ERROR);
                stopLeScan(true);

                if (mScanAttemptLeft > 0) {
                    // Retry scan
                    SLog.ble("GSBleScanner : ERROR scan didn't start properly, retrying... mScanAttemptLeft = " + mScanAttemptLeft);
                    // re-init the scan callback before restarting the scan
                    initLeScanCb();
                    mScanAttemptLeft--;
                    startScan(mScanDurationInSecond, mFilteredUuids);
                } else {
                    setState(SCAN_STATE.ERROR);
                }
            }
        };

        return scanCb;
    }

    /**
     * This has a side effect: each call made while scanning re-enters SCANNING and fires
     * onScanStart again.
     */
    public boolean isScanRunning() {
        if (mState == SCAN_STATE.SCANNING) {
            SLog.ble("GSBleScanner : Already scanning.");
            setState(SCAN_STATE.SCANNING);
            return true;
        }
        return false;
    }

    private void onLeScanStopped(boolean isPartOfRetry) {
        // Retry stops keep the remaining count. Every other stop resets it to mMaxScanAttempts.
        if (!isPartOfRetry) { // It is not part of a retry mechanism
            mScanAttemptLeft = mMaxScanAttempts;
        }

        SLog.ble("GSBleScanner : Searching for devices stopped");
        // Runs only when filters were given. Each filtered UUID absent from the found list is
        // reported once per stop, including stops made during a retry.
        if (mScanClient != null && mFilteredUuids.length > 0) {
            for (UUID uuid : mFilteredUuids) {
                if (!mFoundUuids.contains(uuid)) {
                    mScanClient.onServiceUuidNotFound(uuid);
                }
            }
        }

        // Results are cleared before onScanStop fires, so they cannot be replayed after the scan
        // ends.
        mFoundUuids.clear();
        mDetectedDevices.clear();

        setState(SCAN_STATE.OVER);

        // Drops the pending timeout, so a manual or retry stop is not followed later by a second
        // timed stop.
        if (mSearchHandler != null) {
            mSearchHandler.removeCallbacksAndMessages(null);
        }

        setState(SCAN_STATE.READY);
    }

    private void startLollipopScan(int durationInSecond, UUID[] uuids) {
        int scanMode = ScanSettings.SCAN_MODE_LOW_POWER;

        // Low latency applies only to durations from 1 to 30 s. Longer durations, and 0, stay in
        // low power.
        if (durationInSecond > 0 && durationInSecond <= SHORT_SCAN_DURATION) {
            // Short scans use low latency, longer or endless scans stay in low power mode
            scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
            SLog.ble("GSBleScanner : startLollipopScan with SCAN_MODE_LOW_LATENCY & filteredUuids = "
                    + uuids.length);
        }

        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(scanMode)
                .build();

        // Null filters mean every advertisement nearby is reported.
        List<ScanFilter> filters = null;

        if (uuids.length > 0) {
            filters = new ArrayList<>();
            for (UUID uuid : uuids) {
                ScanFilter.Builder builder = new ScanFilter.Builder();
                builder.setServiceUuid(new ParcelUuid(uuid)).build();
                ScanFilter scanFilter = builder.build();
                filters.add(scanFilter);
            }
            SLog.ble("GSBleScanner : startLollipopScan with UUID filters");
        }

        mLeScanner = mBtAdapter.getBluetoothLeScanner();
        mLeScanner.startScan(filters, settings, mLollipopScanCb);

        setState(SCAN_STATE.SCANNING);

        // The duration is converted to milliseconds, for example 30 s to 30000. The stop runs on
        // the main thread and counts as a normal stop.
        if (durationInSecond > 0) {
            mSearchHandler = new Handler(mContext.getMainLooper());
            mSearchHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            GSBleScanner.this.stopLeScan(false);
                        }
                    },
                    TimeUnit.MILLISECONDS.convert(durationInSecond, TimeUnit.SECONDS));
        }
    }

    /**
     * Call this method to reset the state of the BLE scanner
     */
    public void reset() {
        // A running scan is stopped while the client is still set, so the client receives
        // onScanStop and any not-found callbacks before it is dropped.
        if (isScanRunning()) {
            stopLeScan();
        }

        if (mSearchHandler != null) {
            mSearchHandler.removeCallbacksAndMessages(null);
        }

        mSearchHandler = new Handler(mContext.getMainLooper());

        // mMaxScanAttempts is kept, so the refilled counter uses whatever maximum was last stored.
        mLollipopScanCb = null;
        mScanClient = null;
        mScanAttemptLeft = mMaxScanAttempts;

        mFoundUuids.clear();
        mDetectedDevices.clear();
    }

    @Override
    public String toString() {
        return "GSBleScanner{" +
                "mState=" + mState +
                ", mScanDurationInSecond=" + mScanDurationInSecond +
                ", mMaxScanAttempts=" + mMaxScanAttempts +
                ", mScanAttemptLeft=" + mScanAttemptLeft +
                ", mDetectedDevices=" + mDetectedDevices +
                '}';
    }
}
