/*
 * Base of the BLE manager. It defines three listener interfaces and keeps one list for each, with
 * add methods that ignore a listener already present. Subclasses iterate the protected lists to
 * dispatch events, so all registration lives here.
 */
package com.zensavo.modble.managers;

import android.bluetooth.BluetoothDevice;

import com.zensavo.modble.beans.GSBleAppliance;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of the BLE stack and their lists: appliance events, the BLE service's states and
 * errors, and the phone's Bluetooth hardware states.
 */
public abstract class AbsGSBleManager {

    /**
     * GSBleManager calls onDeviceDetected for any device a scan reports, whether the appliance is
     * known or not. The other callbacks come only for appliances the manager knows, and each one
     * receives the appliance it concerns.
     */
    public interface OnBleApplianceEventListener {
        void onDeviceDetected(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, UUID serviceUuid);

        void onDeviceBonding(GSBleAppliance bleAppliance);

        void onDeviceConnecting(GSBleAppliance bleAppliance);

        void onDeviceConnected(GSBleAppliance bleAppliance);

        void onDeviceDisconnected(GSBleAppliance bleAppliance);

        void onDeviceNotFound(GSBleAppliance bleAppliance);

        void onDeviceReady(GSBleAppliance bleAppliance);

        void onProgressChanged(GSBleAppliance bleAppliance, UUID characteristic, int progress);

        /**
         * requestId names the finished request; success is false when the same response also
         * carried an error.
         */
        void onRequestCompleted(GSBleAppliance bleAppliance, UUID characteristic, long requestId, boolean success);

        void onDeviceRemoved(GSBleAppliance bleAppliance);

        void onFrameReceived(GSBleAppliance bleAppliance, UUID characteristic, String frame);
    }

    public interface OnBleServiceEventListener {
        void onBleServiceStateChanged(int serviceState);

        /**
         * info holds the method name the service reported with the error. bleAppliance is null
         * when the response names no known appliance.
         */
        void onBleError(int errorCode, String info, GSBleAppliance bleAppliance);
    }

    public interface OnBleHardwareEventListener {
        void onBleHardwareStateChanged(int bleState);
    }

    /**
     * Copy-on-write lists let a listener add or remove listeners, itself included, while a
     * dispatch loop iterates, because each loop walks a snapshot.
     */
    protected final List<OnBleApplianceEventListener> mApplianceListeners = new CopyOnWriteArrayList<>();
    protected final List<OnBleServiceEventListener> mServiceListeners = new CopyOnWriteArrayList<>();
    protected final List<OnBleHardwareEventListener> mHardwareListeners = new CopyOnWriteArrayList<>();

    public void addOnBleApplianceEventListener(OnBleApplianceEventListener listener) {
        // contains uses equals, so a second add of the same listener leaves one entry, and that
        // listener is called once per event.
        if (!mApplianceListeners.contains(listener)) {
            mApplianceListeners.add(listener);
        }
    }

    public void removeOnBleApplianceEventListener(OnBleApplianceEventListener listener) {
        mApplianceListeners.remove(listener);
    }

    public void addOnBleServiceEventListener(OnBleServiceEventListener listener) {
        if (!mServiceListeners.contains(listener)) {
            mServiceListeners.add(listener);
        }
    }

    public void removeOnBleServiceEventListener(OnBleServiceEventListener listener) {
        mServiceListeners.remove(listener);
    }

    public void addOnBleHardwareEventListener(OnBleHardwareEventListener listener) {
        if (!mHardwareListeners.contains(listener)) {
            mHardwareListeners.add(listener);
        }
    }

    public void removeOnBleHardwareEventListener(OnBleHardwareEventListener listener) {
        mHardwareListeners.remove(listener);
    }
}
