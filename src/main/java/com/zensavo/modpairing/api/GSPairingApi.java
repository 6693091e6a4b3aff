/*
 * A process-wide singleton that links the BLE manager to the pairing screens. initialize must run
 * first, or getInstance returns null. loadConfiguration registers the BLE receiver and both
 * listeners, and unloadConfiguration or release removes them. Appliance events are narrowed to the
 * configured appliance and turned into GSPairingConnectionStatus values for the connection
 * listeners, while exit listeners hear only the notifyExit calls. Both listener lists are
 * copy-on-write, so a listener may remove itself while being notified.
 */
package com.zensavo.modpairing.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.GSBleUtils;
import com.zensavo.modble.components.GSPermissionUtils;
import com.zensavo.modble.components.SLog;
import com.zensavo.modble.managers.AbsGSBleManager;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;
import com.zensavo.modpairing.interfaces.GSPairingConnectionStatusListener;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pairing module: holds the configuration of the pairing under way, connects its appliance
 * through the BLE stack, follows the connection for the pairing screens and tells how the
 * tutorial ended.
 */
public class GSPairingApi {
    /** Seconds a pairing scan looks for the appliance. */
    private static final int SCAN_DURATION = 15;

    /**
     * Null until initialize runs, and again after release.
     */
    private static GSPairingApi sInstance;

    /**
     * Always the application context, so the singleton never holds an activity.
     */
    private final Context mContext;
    /**
     * Null when no pairing is loaded. connectAppliance needs it set, while the getters and
     * refreshBleConnectionStatus accept null.
     */
    private GSPairingConfig mConfiguration;
    /**
     * Iteration works on a snapshot, so adding or removing listeners during a callback neither
     * throws nor changes the current round.
     */
    private final List<GSPairingExitTutorialListener> mExitTutorialListeners = new CopyOnWriteArrayList<>();
    private final List<GSPairingConnectionStatusListener> mConnectionStateListeners = new CopyOnWriteArrayList<>();

    /**
     * Only the OFF hardware state is reported here. Turning Bluetooth back on sends nothing, so
     * refreshBleConnectionStatus is how listeners learn the new state.
     */
    private final AbsGSBleManager.OnBleHardwareEventListener mHardwareListener = bleState -> {
        if (bleState == GSBleConstants.STATE.HARDWARE.OFF) {
            notifyConnectionStatus(GSPairingConnectionStatus.OFF);
        }
    };

    /**
     * Bonding and connecting map to CONNECTING; disconnected and removed map to DISCONNECTED; not
     * found maps to NOT_FOUND; and ready maps to READY. Detected, connected, progress, request and
     * frame events are ignored, so success is READY, not connected.
     */
    private final AbsGSBleManager.OnBleApplianceEventListener mApplianceListener = new AbsGSBleManager.OnBleApplianceEventListener() {
        @Override
        public void onDeviceDetected(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, UUID serviceUuid) {
        }

        @Override
        public void onDeviceBonding(GSBleAppliance bleAppliance) {
            onApplianceStatus(bleAppliance, GSPairingConnectionStatus.CONNECTING);
        }

        @Override
        public void onDeviceConnecting(GSBleAppliance bleAppliance) {
            onApplianceStatus(bleAppliance, GSPairingConnectionStatus.CONNECTING);
        }

        @Override
        public void onDeviceConnected(GSBleAppliance bleAppliance) {
        }

        @Override
        public void onDeviceDisconnected(GSBleAppliance bleAppliance) {
            onApplianceStatus(bleAppliance, GSPairingConnectionStatus.DISCONNECTED);
        }

        @Override
        public void onDeviceNotFound(GSBleAppliance bleAppliance) {
            onApplianceStatus(bleAppliance, GSPairingConnectionStatus.NOT_FOUND);
        }

        @Override
        public void onDeviceReady(GSBleAppliance bleAppliance) {
            onApplianceStatus(bleAppliance, GSPairingConnectionStatus.READY);
        }

        @Override
        public void onProgressChanged(GSBleAppliance bleAppliance, UUID characteristic, int progress) {
        }

        @Override
        public void onRequestCompleted(GSBleAppliance bleAppliance, UUID characteristic, long requestId, boolean success) {
        }

        @Override
        public void onDeviceRemoved(GSBleAppliance bleAppliance) {
            onApplianceStatus(bleAppliance, GSPairingConnectionStatus.DISCONNECTED);
        }

        @Override
        public void onFrameReceived(GSBleAppliance bleAppliance, UUID characteristic, String frame) {
        }
    };

    private GSPairingApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void initialize(Context context) {
        // A new instance is made only when none exists or the application context differs; calling
        // again with the same context keeps the current state.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new GSPairingApi(context);
        }
    }

    public static GSPairingApi getInstance() {
        return sInstance;
    }

    /**
     * Drops the instance, its configuration and listeners; {@link #initialize} makes a new one.
     */
    public static void release() {
        // Unloads first so the BLE listeners are removed before the reference is dropped.
        if (sInstance != null) {
            sInstance.unloadConfiguration();
            sInstance.mExitTutorialListeners.clear();
            sInstance.mConnectionStateListeners.clear();
            sInstance = null;
        }
    }

    /**
     * Sets the pairing the tutorial runs, and follows its appliance's connection.
     */
    public void loadConfiguration(GSPairingConfig configuration) {
        SLog.d("GSPairingApi : load " + configuration);
        // A second call replaces the configuration, and the same two listener objects are added
        // again.
        mConfiguration = configuration;
        GSBleManager bleManager = GSBleManager.getInstance();
        bleManager.registerBleReceiver();
        bleManager.addOnBleApplianceEventListener(mApplianceListener);
        bleManager.addOnBleHardwareEventListener(mHardwareListener);
    }

    public void unloadConfiguration() {
        // Does nothing when no configuration is loaded, so calling it twice is harmless.
        if (mConfiguration != null) {
            GSBleManager.getInstance().removeOnBleApplianceEventListener(mApplianceListener);
            GSBleManager.getInstance().removeOnBleHardwareEventListener(mHardwareListener);
            mConfiguration = null;
        }
    }

    public GSPairingConfig getConfiguration() {
        return mConfiguration;
    }

    public String getApplianceID() {
        return mConfiguration != null ? mConfiguration.getApplianceId() : null;
    }

    public String getApplianceName() {
        return mConfiguration != null ? mConfiguration.getApplianceName() : null;
    }

    /**
     * @return true when Bluetooth is on and, where scans need it, location is on and allowed
     */
    public boolean isBluetoothPrerequisiteValid() {
        if (!GSBleManager.getInstance().isHardwareEnabled()) {
            return false;
        }
        return !GSBleUtils.isAppMarshmallowReady(mContext)
                || (GSBleUtils.isLocationEnabled(mContext) && GSPermissionUtils.isLocationPermissionGranted(mContext));
    }

    /**
     * Scans for the configured appliance and connects to it once found.
     */
    public void connectAppliance() {
        // Throws NullPointerException when no configuration is loaded.
        GSBleAppliance appliance = mConfiguration.getBleAppliance();
        appliance.setIsAutoConnectOnScan(true);
        // SCANNING is sent here, before the scan starts, because mApplianceListener maps no event
        // to it.
        notifyConnectionStatus(GSPairingConnectionStatus.SCANNING);
        // The scan lasts SCAN_DURATION, which is 15 seconds.
        GSBleManager.getInstance().scan(SCAN_DURATION, appliance);
    }

    /**
     * Tells the connection listeners the current connection of the configured appliance.
     */
    public void refreshBleConnectionStatus() {
        GSBleAppliance appliance = mConfiguration != null ? mConfiguration.getBleAppliance() : null;
        GSPairingConnectionStatus status;
        // Checks run in priority order: Bluetooth off beats any appliance state, and ready beats
        // connecting. No configuration or an idle appliance gives DISCONNECTED, and this method
        // never yields SCANNING or NOT_FOUND.
        if (!GSBleManager.getInstance().isHardwareEnabled()) {
            status = GSPairingConnectionStatus.OFF;
        } else if (appliance != null && appliance.isReady()) {
            status = GSPairingConnectionStatus.READY;
        } else if (appliance != null && appliance.isConnecting()) {
            status = GSPairingConnectionStatus.CONNECTING;
        } else {
            status = GSPairingConnectionStatus.DISCONNECTED;
        }
        notifyConnectionStatus(status);
    }

    public void addConnectionStateListener(GSPairingConnectionStatusListener listener) {
        // A listener added twice is kept once, matched by equals, so it hears each status only
        // once.
        if (!mConnectionStateListeners.contains(listener)) {
            mConnectionStateListeners.add(listener);
        }
    }

    public void removeConnectionStateListener(GSPairingConnectionStatusListener listener) {
        mConnectionStateListeners.remove(listener);
    }

    public void addExitTutorialListener(GSPairingExitTutorialListener listener) {
        if (!mExitTutorialListeners.contains(listener)) {
            mExitTutorialListeners.add(listener);
        }
    }

    public void removeExitTutorialListener(GSPairingExitTutorialListener listener) {
        mExitTutorialListeners.remove(listener);
    }

    /**
     * Runs each exit listener in the order added; the same pattern applies to cancel and failure.
     */
    public void notifyExitSuccess() {
        for (GSPairingExitTutorialListener listener : mExitTutorialListeners) {
            listener.onExitSuccess();
        }
    }

    public void notifyExitCancel() {
        for (GSPairingExitTutorialListener listener : mExitTutorialListeners) {
            listener.onExitCancel();
        }
    }

    public void notifyExitFail(boolean isSavLaunched) {
        for (GSPairingExitTutorialListener listener : mExitTutorialListeners) {
            listener.onExitFail(isSavLaunched);
        }
    }

    private void onApplianceStatus(GSBleAppliance bleAppliance, GSPairingConnectionStatus status) {
        // Compares by identity, so an event for an equal but distinct appliance object is ignored,
        // as is any event while nothing is loaded.
        if (mConfiguration != null && mConfiguration.getBleAppliance() == bleAppliance) {
            notifyConnectionStatus(status);
        }
    }

    /**
     * Listeners run synchronously on the caller's thread, in the order they were added, including
     * repeats of the same status.
     */
    private void notifyConnectionStatus(GSPairingConnectionStatus status) {
        for (GSPairingConnectionStatusListener listener : mConnectionStateListeners) {
            listener.onConnectionStatusChanged(status);
        }
    }
}
