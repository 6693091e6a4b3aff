/*
 * Singleton front end of the BLE stack. Commands go out as startService intents to the service
 * class named in the module configuration, each carrying the appliance's sequence number.
 * Responses come back as broadcasts, which one receiver, registered once, splits into
 * service-state, error, detection and per-appliance callbacks on the listener lists of
 * AbsGSBleManager. Appliances are remembered when scanned and responses are matched to them by
 * sequence number, so an appliance never scanned gets no per-appliance callbacks. initialize must
 * run before getInstance or getBleManagerRouter return a usable value.
 */
package com.zensavo.modble.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.parsers.AbsGSFrameParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the BLE stack. It keeps the appliances the app scanned for, hands scan,
 * disconnect, cancel and refresh commands to the BLE service, and turns the service's response
 * broadcasts and the phone's Bluetooth state changes into listener calls.
 */
public class GSBleManager extends AbsGSBleManager {

    /**
     * Null until initialize runs.
     */
    private static GSBleManager sInstance;

    private final GSBleModuleConfig mConfig;
    private final Context mContext;
    /**
     * Filled only by scan and never emptied here; copy-on-write lets lookups and dispatch iterate
     * while scan adds.
     */
    private final List<GSBleAppliance> mAppliances = new CopyOnWriteArrayList<>();
    /**
     * Non-null once registered, which is how registerBleReceiver knows it already ran.
     */
    private BroadcastReceiver mBleReceiver;

    private GSBleManager(GSBleModuleConfig config) {
        mConfig = config;
        mContext = config.getContext();
    }

    /**
     * Keeps the instance already made for this application, so its appliances and receiver stay.
     */
    public static void initialize(GSBleModuleConfig config) {
        // Contexts are compared by reference. Calling again with the same context keeps the
        // current instance; a different context replaces it with a fresh manager that knows no
        // appliances and has no receiver.
        if (sInstance == null || sInstance.mContext != config.getContext()) {
            sInstance = new GSBleManager(config);
        }
    }

    public static GSBleManager getInstance() {
        return sInstance;
    }

    /**
     * @return the configuration that names the BLE service class the requests are sent to
     */
    public static GSBleModuleConfig getBleManagerRouter() {
        return sInstance.mConfig;
    }

    /**
     * Starts listening to the BLE service's responses and to the Bluetooth hardware state; later
     * calls do nothing.
     */
    public void registerBleReceiver() {
        if (mBleReceiver != null) {
            return;
        }
        mBleReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                    // Hardware events carry the adapter's state; a missing extra gives
                    // STATE.UNSET.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, GSBleConstants.STATE.UNSET);
                    for (OnBleHardwareEventListener listener : mHardwareListeners) {
                        listener.onBleHardwareStateChanged(state);
                    }
                } else {
                    // Every other action the filter matches is handled as a BLE service response.
                    onBleResponse(intent);
                }
            }
        };
        // One filter covers both the response action and the system's Bluetooth state action, so a
        // single receiver handles both kinds of broadcast.
        IntentFilter filter = new IntentFilter(GSBleConstants.getActionBleResponse(mContext));
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From Android 13 the receiver can be flagged as not exported. This keeps other apps'
        // broadcasts of the response action out, while system broadcasts such as the Bluetooth
        // state still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBleReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBleReceiver, filter);
        }
    }

    public boolean isHardwareEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing Bluetooth service or adapter reports the hardware as disabled.
        BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Scans for the appliance for the given time; a scan that finds it connects to it when it is
     * set to auto-connect. The appliance is known to the manager from then on.
     */
    public void scan(int durationInSecond, GSBleAppliance appliance) {
        // Registering the appliance before the intent is sent lets its first responses be matched
        // by sequence number; contains keeps it from being listed twice.
        if (!mAppliances.contains(appliance)) {
            mAppliances.add(appliance);
        }
        Intent intent = serviceIntent(appliance);
        intent.putExtra(GSBleConstants.PARAM_BLE_SCAN, true);
        intent.putExtra(GSBleConstants.PARAM_BLE_SCAN_DURATION, durationInSecond);
        // startService only queues the command, so the scan runs in the service after this call
        // returns.
        mContext.startService(intent);
    }

    public void disconnect(GSBleAppliance appliance) {
        // Unlike scan, disconnect and cancelCurrentLargeTransfer do not add the appliance to the
        // known list.
        Intent intent = serviceIntent(appliance);
        intent.putExtra(GSBleConstants.PARAM_BLE_DISCONNECT, true);
        mContext.startService(intent);
    }

    public void cancelCurrentLargeTransfer(GSBleAppliance appliance) {
        Intent intent = serviceIntent(appliance);
        intent.putExtra(GSBleConstants.PARAM_BLE_TYPE, GSBleConstants.PARAM_BLE_TYPE_CANCEL);
        mContext.startService(intent);
    }

    /**
     * Asks the service to tell again the state of every appliance.
     */
    public void refreshState() {
        // Carries no appliance id, so the request is not tied to one appliance.
        Intent intent = new Intent(mContext, mConfig.getBleServiceClass());
        intent.putExtra(GSBleConstants.PARAM_BLE_TYPE, GSBleConstants.PARAM_BLE_TYPE_STATE);
        mContext.startService(intent);
    }

    /**
     * @return the known appliances that advertise this GATT service
     */
    public List<GSBleAppliance> getBleAppliances(UUID serviceUuid) {
        List<GSBleAppliance> appliances = new ArrayList<>();
        for (GSBleAppliance appliance : mAppliances) {
            // Appliances with no protocol yet are skipped.
            if (appliance.getBleProtocol() != null && appliance.getBleProtocol().getServiceUuid().equals(serviceUuid)) {
                appliances.add(appliance);
            }
        }
        return appliances;
    }

    public List<GSBleAppliance> getBleAppliances() {
        // A copy, so callers can change the returned list without touching the manager's.
        return new ArrayList<>(mAppliances);
    }

    public GSBleAppliance getBleAppliance(long seqNum) {
        for (GSBleAppliance appliance : mAppliances) {
            // A linear search over the known appliances. Sequence numbers start at 0, so the -1
            // used for a missing id never matches.
            if (appliance.getSeqNum() == seqNum) {
                return appliance;
            }
        }
        return null;
    }

    /**
     * @return the appliance when the manager knows it, else null
     */
    public GSBleAppliance getBleAppliance(GSBleAppliance appliance) {
        return appliance != null ? getBleAppliance(appliance.getSeqNum()) : null;
    }

    /**
     * Nothing to keep: the parser gets its frames through the response broadcasts it registered for.
     */
    public void addFrameParser(AbsGSFrameParser frameParser) {
    }

    private Intent serviceIntent(GSBleAppliance appliance) {
        Intent intent = new Intent(mContext, mConfig.getBleServiceClass());
        // Every appliance command carries the appliance's sequence number as its id.
        intent.putExtra(GSBleConstants.PARAM_BLE_EXTRA_APPLIANCE_ID, appliance.getSeqNum());
        return intent;
    }

    private void onBleResponse(Intent intent) {
        // Each extra is checked on its own, so one broadcast can trigger several callbacks. They
        // run in this order: service state, error, detection, then per-appliance events.
        if (intent.hasExtra(GSBleConstants.PARAM_OUT_BLE_SERVICE_STATE)) {
            int serviceState = intent.getIntExtra(GSBleConstants.PARAM_OUT_BLE_SERVICE_STATE, GSBleConstants.STATE.UNSET);
            for (OnBleServiceEventListener listener : mServiceListeners) {
                listener.onBleServiceStateChanged(serviceState);
            }
        }

        // A response without an appliance id looks up -1 and gets null; errors are still reported,
        // with a null appliance.
        GSBleAppliance appliance = getBleAppliance(intent.getLongExtra(GSBleConstants.PARAM_OUT_BLE_APPLIANCE_ID, -1));
        if (intent.hasExtra(GSBleConstants.PARAM_OUT_BLE_ERROR)) {
            int error = intent.getIntExtra(GSBleConstants.PARAM_OUT_BLE_ERROR, GSBleConstants.ERROR_UNSET);
            for (OnBleServiceEventListener listener : mServiceListeners) {
                listener.onBleError(error, intent.getStringExtra(GSBleConstants.PARAM_OUT_BLE_ERROR_METHOD), appliance);
            }
        }

        // Detection is reported whether or not the response names a known appliance.
        if (intent.hasExtra(GSBleConstants.PARAM_OUT_BLE_DEVICE)) {
            BluetoothDevice device = intent.getParcelableExtra(GSBleConstants.PARAM_OUT_BLE_DEVICE);
            int rssi = intent.getIntExtra(GSBleConstants.PARAM_OUT_BLE_RSSI, GSBleConstants.RSSI_UNSET);
            byte[] scanRecord = intent.getByteArrayExtra(GSBleConstants.PARAM_OUT_BLE_SCAN_RECORD);
            UUID advertisedUuid = (UUID) intent.getSerializableExtra(GSBleConstants.PARAM_OUT_BLE_ADVERTISE_UUID);
            for (OnBleApplianceEventListener listener : mApplianceListeners) {
                listener.onDeviceDetected(device, rssi, scanRecord, advertisedUuid);
            }
        }

        // From here on, only responses for an appliance the manager knows go further.
        if (appliance == null) {
            return;
        }
        // Null when the response names no characteristic; the progress, request and frame
        // callbacks receive it as it is.
        UUID characteristic = (UUID) intent.getSerializableExtra(GSBleConstants.PARAM_OUT_BLE_CHARACTERISTIC_UUID);
        // Each listener receives all of this response's appliance events before the next listener
        // gets any.
        for (OnBleApplianceEventListener listener : mApplianceListeners) {
            if (intent.hasExtra(GSBleConstants.PARAM_OUT_BLE_DEVICE_STATE)) {
                dispatchApplianceState(listener, appliance, intent.getIntExtra(GSBleConstants.PARAM_OUT_BLE_DEVICE_STATE, GSBleConstants.STATE.UNSET));
            }
            if (intent.hasExtra(GSBleConstants.PARAM_OUT_BLE_PROGRESS)) {
                listener.onProgressChanged(appliance, characteristic, intent.getIntExtra(GSBleConstants.PARAM_OUT_BLE_PROGRESS, GSBleConstants.PROGRESS_UNSET));
            }
            if (intent.hasExtra(GSBleConstants.PARAM_OUT_BLE_REQUEST_ID)) {
                // A request counts as successful when the same response carries no error extra; a
                // missing request id gives -1.
                listener.onRequestCompleted(appliance, characteristic, intent.getLongExtra(GSBleConstants.PARAM_OUT_BLE_REQUEST_ID, -1),
                        !intent.hasExtra(GSBleConstants.PARAM_OUT_BLE_ERROR));
            }
            if (intent.hasExtra(GSBleConstants.PARAM_OUT_BLE_MSG)) {
                listener.onFrameReceived(appliance, characteristic, intent.getStringExtra(GSBleConstants.PARAM_OUT_BLE_MSG));
            }
        }
    }

    private void dispatchApplianceState(OnBleApplianceEventListener listener, GSBleAppliance appliance, int state) {
        // States with no case of their own, NOTIFY_ENABLED and UNSET among them, fall to default
        // and call nothing.
        switch (state) {
            case GSBleConstants.STATE.BONDING:
                listener.onDeviceBonding(appliance);
                break;
            case GSBleConstants.STATE.CONNECTING:
                listener.onDeviceConnecting(appliance);
                break;
            case GSBleConstants.STATE.CONNECTED:
                listener.onDeviceConnected(appliance);
                break;
            case GSBleConstants.STATE.DISCONNECTED:
                listener.onDeviceDisconnected(appliance);
                break;
            case GSBleConstants.STATE.NOT_FOUND:
                listener.onDeviceNotFound(appliance);
                break;
            case GSBleConstants.STATE.READY:
                listener.onDeviceReady(appliance);
                break;
            case GSBleConstants.STATE.DEVICE_REMOVED:
                listener.onDeviceRemoved(appliance);
                break;
            default:
                break;
        }
    }
}
