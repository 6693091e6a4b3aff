/*
 * Intents reaching onStartCommand are routed by their extras to a scan, a disconnect or a typed
 * request; everything after that is driven by the scanner callback and one ApplianceGattCallback
 * per connection. Per-appliance state lives in maps keyed by the appliance's sequence number: its
 * open BluetoothGatt, the frames still queued, their starting count and the id of the request in
 * flight. Connecting is a chain in which each step is started from the previous step's callback:
 * connectGatt, service discovery, enabling notifications on the read characteristic, the
 * access-code write, then READY. Writes send one frame at a time, the next only after the platform
 * confirms the previous one. A finished or failed request is reported by a completion broadcast
 * carrying its id.
 */
package com.zensavo.modble.services;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modble.components.SLog;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.services.scanner.GSBleScanner;
import com.zensavo.modble.services.scanner.ScanParameter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Does the BLE work for {@link GSBleManager}: scans for appliances, connects to them over GATT
 * (service discovery, frame notifications, then the protocol's access code), writes and reads
 * frames, and reports every state, frame, progress and answer in a response broadcast
 * ({@link GSBleConstants#getActionBleResponse}) tagged with the appliance's sequence number.
 */
public class GSBleService extends Service {
    /**
     * Id of the foreground notification started in onCreate; it is only passed to startForeground.
     */
    private static final int NOTIFICATION_ID = 13001;
    /**
     * Descriptor on the read characteristic that onServicesDiscovered writes
     * ENABLE_NOTIFICATION_VALUE to; when the characteristic lacks it, notifications are treated as
     * enabled straight away.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter mBtAdapter;
    private GSBleScanner mScanner;
    /** Appliances a scan is looking for. */
    private final Set<GSBleAppliance> mSearched = new CopyOnWriteArraySet<>();
    /**
     * Open GATT connection per appliance sequence number. An entry exists from connectGatt until
     * disconnect, so scan() treats its presence as already connecting or connected.
     */
    private final Map<Long, BluetoothGatt> mGatts = new ConcurrentHashMap<>();
    /** Frames of a large write still to send, per appliance, and their count. */
    private final Map<Long, Deque<byte[]>> mPendingFrames = new ConcurrentHashMap<>();
    /**
     * Frame count at the start of a write, kept beside the shrinking deque so
     * onCharacteristicWrite can compute a percentage.
     */
    private final Map<Long, Integer> mPendingFrameCounts = new ConcurrentHashMap<>();
    /**
     * Id of the read or write in flight per appliance. Only one is tracked, so a new request
     * overwrites the id of an unfinished one; the id is removed when its completion is sent.
     */
    private final Map<Long, Long> mRequestIds = new ConcurrentHashMap<>();

    /**
     * Detections are broadcast to every receiver first, then matched against the searched
     * appliances by advertised service UUID.
     */
    private final GSBleScanner.ScannerCallback mScannerCallback = new GSBleScanner.ScannerCallback() {
        @Override
        public void onDeviceDetected(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, UUID advertisedUuid) {
            // The raw detection goes out with no appliance id, whether or not it matches a
            // searched appliance.
            Intent response = response(null);
            response.putExtra(GSBleConstants.PARAM_OUT_BLE_DEVICE, bluetoothDevice);
            response.putExtra(GSBleConstants.PARAM_OUT_BLE_RSSI, rssi);
            response.putExtra(GSBleConstants.PARAM_OUT_BLE_SCAN_RECORD, scanRecord);
            response.putExtra(GSBleConstants.PARAM_OUT_BLE_ADVERTISE_UUID, advertisedUuid);
            sendBroadcast(response);

            // Removing from the copy-on-write set inside the loop is allowed because the loop
            // walks a snapshot. Every searched appliance with the same service UUID is matched to
            // this one device.
            for (GSBleAppliance appliance : mSearched) {
                if (advertisedUuid != null && advertisedUuid.equals(appliance.getBleProtocol().getServiceUuid())) {
                    mSearched.remove(appliance);
                    appliance.setBluetoothDevice(bluetoothDevice);
                    if (appliance.isAutoConnectOnScan()) {
                        connect(appliance);
                    } else {
                        setApplianceState(appliance, GSBleConstants.STATE.DETECTED);
                    }
                }
            }
            // The scan stops as soon as nothing is left to look for; otherwise it keeps running
            // for the remaining appliances.
            if (mSearched.isEmpty()) {
                mScanner.stopLeScan();
            }
        }

        @Override
        public void onScanStart() {
            sendServiceState(GSBleConstants.STATE.SCANNING);
        }

        @Override
        public void onScanStop() {
            sendServiceState(GSBleConstants.STATE.SCANNING_OVER);
        }

        @Override
        public void onServiceUuidNotFound(UUID uuid) {
            // Only appliances whose service UUID the scanner reports as not found leave the search
            // with NOT_FOUND; the others keep waiting.
            for (GSBleAppliance appliance : mSearched) {
                if (uuid.equals(appliance.getBleProtocol().getServiceUuid())) {
                    mSearched.remove(appliance);
                    setApplianceState(appliance, GSBleConstants.STATE.NOT_FOUND);
                }
            }
        }

        @Override
        public void onScanError(String message) {
            // A scan failure ends every search at once: one service-level error with no appliance
            // id, then NOT_FOUND for each searched appliance.
            sendError(null, GSBleConstants.STATE.SCAN_FAILED, "scan");
            for (GSBleAppliance appliance : mSearched) {
                setApplianceState(appliance, GSBleConstants.STATE.NOT_FOUND);
            }
            mSearched.clear();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter and scanner are created once here and reused for every scan until onDestroy
        // resets the scanner.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mBtAdapter = bluetoothManager.getAdapter();
        mScanner = new GSBleScanner(this, mBtAdapter);

        // The service runs in the foreground only when the manager supplies a notification;
        // without one it runs as a plain started service.
        Notification notification = GSBleManager.getBleManagerRouter().getNotification();
        if (notification != null) {
            startForeground(NOTIFICATION_ID, notification);
        }
        sendServiceState(GSBleConstants.STATE.SERVICE_STARTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the sticky service, and it carries no
        // request to act on.
        if (intent == null) {
            return START_STICKY;
        }
        // The appliance id defaults to -1 when the extra is absent, and the appliance may be null,
        // so scan and disconnect check it while actionForType handles it itself.
        GSBleAppliance appliance = GSBleManager.getInstance().getBleAppliance(intent.getLongExtra(GSBleConstants.PARAM_BLE_EXTRA_APPLIANCE_ID, -1));

        // Scan and disconnect flags take precedence over the request type. With either flag set
        // but no known appliance, the intent falls through to actionForType.
        if (intent.getBooleanExtra(GSBleConstants.PARAM_BLE_SCAN, false) && appliance != null) {
            scan(appliance, intent.getIntExtra(GSBleConstants.PARAM_BLE_SCAN_DURATION, 0));
        } else if (intent.getBooleanExtra(GSBleConstants.PARAM_BLE_DISCONNECT, false) && appliance != null) {
            disconnect(appliance);
        } else {
            actionForType(intent, appliance);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops scanning, then closes the connection of every known appliance, so no GATT is left
        // open once the service is gone.
        mScanner.reset();
        for (GSBleAppliance appliance : GSBleManager.getInstance().getBleAppliances()) {
            disconnect(appliance);
        }
        sendServiceState(GSBleConstants.STATE.SERVICE_STOPPED);
        super.onDestroy();
    }

    private void actionForType(Intent intent, GSBleAppliance appliance) {
        int type = intent.getIntExtra(GSBleConstants.PARAM_BLE_TYPE, -1);
        // A state request rebroadcasts the current state of every known appliance and needs no
        // appliance id.
        if (type == GSBleConstants.PARAM_BLE_TYPE_STATE) {
            for (GSBleAppliance known : GSBleManager.getInstance().getBleAppliances()) {
                setApplianceState(known, known.getBleState());
            }
            return;
        }
        if (appliance == null) {
            SLog.ble("GSBleService : no appliance for request type " + type);
            return;
        }
        // The request id defaults to -1 and the characteristic to null when their extras are
        // missing.
        long requestId = intent.getLongExtra(GSBleConstants.PARAM_BLE_EXTRA_REQUEST_ID, -1);
        UUID characteristic = (UUID) intent.getSerializableExtra(GSBleConstants.PARAM_BLE_EXTRA_CHARACTERISTIC);
        switch (type) {
            case GSBleConstants.PARAM_BLE_TYPE_WRITE: {
                // A single write is queued as a one-frame deque, so both write types share
                // startWrite and the same callback chain; with one frame, no progress is
                // broadcast.
                Deque<byte[]> frames = new ArrayDeque<>();
                frames.add(ByteUtils.hexToBytes(intent.getStringExtra(GSBleConstants.PARAM_BLE_EXTRA_FRAME)));
                startWrite(appliance, characteristic, frames, requestId);
                break;
            }
            case GSBleConstants.PARAM_BLE_TYPE_WRITE_LARGE: {
                @SuppressWarnings("unchecked")
                List<String> hexFrames = (List<String>) intent.getSerializableExtra(GSBleConstants.PARAM_BLE_EXTRA_FRAME);
                Deque<byte[]> frames = new ArrayDeque<>();
                // Each hex string becomes one frame in list order, and the deque is sent from its
                // head.
                for (String hexFrame : hexFrames) {
                    frames.add(ByteUtils.hexToBytes(hexFrame));
                }
                startWrite(appliance, characteristic, frames, requestId);
                break;
            }
            case GSBleConstants.PARAM_BLE_TYPE_READ: {
                BluetoothGattCharacteristic gattCharacteristic = getCharacteristic(appliance, characteristic);
                // The read fails at once when the characteristic cannot be found (no connection,
                // service or characteristic) or the platform refuses the read. Otherwise the id
                // waits for onCharacteristicRead.
                if (gattCharacteristic == null || !mGatts.get(appliance.getSeqNum()).readCharacteristic(gattCharacteristic)) {
                    sendRequestCompleted(appliance, characteristic, requestId, false);
                } else {
                    mRequestIds.put(appliance.getSeqNum(), requestId);
                }
                break;
            }
            case GSBleConstants.PARAM_BLE_TYPE_CANCEL:
                // Cancelling drops the remaining frames, so the next write callback finds no queue
                // and stops. No completion is sent for the cancelled request.
                mPendingFrames.remove(appliance.getSeqNum());
                mPendingFrameCounts.remove(appliance.getSeqNum());
                appliance.setBleProgress(GSBleConstants.PROGRESS_UNSET);
                break;
            default:
                SLog.ble("GSBleService : unknown request type " + type);
                break;
        }
    }

    private void scan(GSBleAppliance appliance, int durationInSecond) {
        // An appliance that is already ready or has an open GATT is not searched again; its
        // current state is only rebroadcast.
        if (appliance.isReady() || mGatts.containsKey(appliance.getSeqNum())) {
            setApplianceState(appliance, appliance.getBleState());
            return;
        }
        // A new scan is requested with the service UUIDs of every appliance still searched, so
        // adding one appliance keeps the others in the filter.
        mSearched.add(appliance);
        List<UUID> uuids = new ArrayList<>();
        for (GSBleAppliance searched : mSearched) {
            uuids.add(searched.getBleProtocol().getServiceUuid());
        }
        mScanner.startScan(new ScanParameter(durationInSecond, uuids.toArray(new UUID[0])), mScannerCallback);
    }

    private void connect(GSBleAppliance appliance) {
        // The callback later moves the state on to CONNECTED or, through disconnect, to
        // DISCONNECTED.
        setApplianceState(appliance, GSBleConstants.STATE.CONNECTING);
        BluetoothDevice device = appliance.getBluetoothDevice();
        BluetoothGatt gatt;
        // From API 23 the LE transport is requested explicitly. autoConnect is false in both
        // branches, so this is a direct connection attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(this, false, new ApplianceGattCallback(appliance), BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(this, false, new ApplianceGattCallback(appliance));
        }
        // Every later step looks the gatt up by sequence number; a null gatt means the connection
        // attempt did not start.
        if (gatt != null) {
            mGatts.put(appliance.getSeqNum(), gatt);
        } else {
            setApplianceState(appliance, GSBleConstants.STATE.DISCONNECTED);
        }
    }

    /**
     * Can run more than once for one appliance, from a request, a failure callback and the
     * disconnected event that follows. The map removal makes the close happen once, and the state
     * check avoids a repeated DISCONNECTED broadcast.
     */
    private void disconnect(GSBleAppliance appliance) {
        mSearched.remove(appliance);
        BluetoothGatt gatt = mGatts.remove(appliance.getSeqNum());
        if (gatt != null) {
            // Disconnects the link, then releases the client; once it is closed, this gatt
            // delivers no more callbacks, so the state is set here rather than waiting for an
            // event.
            gatt.disconnect();
            gatt.close();
        }
        // Queued frames are dropped, so a late write callback finds nothing left to send.
        mPendingFrames.remove(appliance.getSeqNum());
        if (appliance.getBleState() != GSBleConstants.STATE.DISCONNECTED) {
            setApplianceState(appliance, GSBleConstants.STATE.DISCONNECTED);
        }
    }

    private void startWrite(GSBleAppliance appliance, UUID characteristic, Deque<byte[]> frames, long requestId) {
        // Any write still queued for this appliance is replaced, not appended to.
        mPendingFrames.put(appliance.getSeqNum(), frames);
        mPendingFrameCounts.put(appliance.getSeqNum(), frames.size());
        mRequestIds.put(appliance.getSeqNum(), requestId);
        // The characteristic is looked up only for the first frame; each later call gets the one
        // the platform hands to onCharacteristicWrite.
        writeNextFrame(appliance, getCharacteristic(appliance, characteristic));
    }

    /**
     * Writes the appliance's next pending frame; the write callback sends the one after.
     */
    private void writeNextFrame(GSBleAppliance appliance, BluetoothGattCharacteristic characteristic) {
        // No queue means the write was cancelled or already finished, so nothing is reported.
        Deque<byte[]> frames = mPendingFrames.get(appliance.getSeqNum());
        if (frames == null) {
            return;
        }
        byte[] frame = frames.poll();
        BluetoothGatt gatt = mGatts.get(appliance.getSeqNum());
        // Success depends only on frame being null, so an emptied queue reports success; a missing
        // characteristic or connection with frames left reports failure. An empty frame list
        // reports success even without a characteristic.
        if (frame == null || characteristic == null || gatt == null) {
            // All sent, or nowhere to send them
            mPendingFrames.remove(appliance.getSeqNum());
            mPendingFrameCounts.remove(appliance.getSeqNum());
            sendRequestCompleted(appliance, characteristic != null ? characteristic.getUuid() : null,
                    mRequestIds.remove(appliance.getSeqNum()), frame == null);
            return;
        }
        // The frame goes into the characteristic's value, which writeCharacteristic sends; the
        // next frame overwrites it only after this write is confirmed.
        characteristic.setValue(frame);
        // A false return means the platform did not queue the write, so no callback will come and
        // the request is ended here.
        if (!gatt.writeCharacteristic(characteristic)) {
            mPendingFrames.remove(appliance.getSeqNum());
            mPendingFrameCounts.remove(appliance.getSeqNum());
            appliance.setBleProgress(GSBleConstants.PROGRESS_UNSET);
            sendRequestCompleted(appliance, characteristic.getUuid(), mRequestIds.remove(appliance.getSeqNum()), false);
        }
    }

    private BluetoothGattCharacteristic getCharacteristic(GSBleAppliance appliance, UUID characteristic) {
        BluetoothGatt gatt = mGatts.get(appliance.getSeqNum());
        // Null when there is no connection, when discovery has not found the protocol's service,
        // or when no characteristic UUID was given.
        BluetoothGattService service = gatt != null ? gatt.getService(appliance.getBleProtocol().getServiceUuid()) : null;
        return service != null && characteristic != null ? service.getCharacteristic(characteristic) : null;
    }

    /**
     * One instance per connectGatt call, bound to its appliance, so each callback knows which map
     * entries to use without looking up the device.
     */
    private class ApplianceGattCallback extends BluetoothGattCallback {
        private final GSBleAppliance mAppliance;

        ApplianceGattCallback(GSBleAppliance appliance) {
            mAppliance = appliance;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A connected event with a non-success status matches neither branch and changes
            // nothing.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                setApplianceState(mAppliance, GSBleConstants.STATE.CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    sendError(mAppliance, status, "onConnectionStateChange");
                }
                // Any disconnected event, clean or not, ends in disconnect(), which closes the
                // gatt and clears queued frames.
                disconnect(mAppliance);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            GSBleProtocol protocol = mAppliance.getBleProtocol();
            BluetoothGattService service = gatt.getService(protocol.getServiceUuid());
            BluetoothGattCharacteristic notified = service != null ? service.getCharacteristic(protocol.getReadCharacteristicUuid()) : null;
            // A failed discovery reports its GATT status, and a missing service or read
            // characteristic is reported as GATT_NOT_FOUND; either way the connection is dropped.
            if (status != BluetoothGatt.GATT_SUCCESS || notified == null) {
                sendError(mAppliance, status != BluetoothGatt.GATT_SUCCESS ? status : GSBleConstants.GATT_NOT_FOUND, "onServicesDiscovered");
                disconnect(mAppliance);
                return;
            }
            // Turns on local delivery to onCharacteristicChanged; the descriptor write below asks
            // the appliance itself to send notifications.
            gatt.setCharacteristicNotification(notified, true);
            BluetoothGattDescriptor descriptor = notified.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            } else {
                onNotifyEnabled(gatt);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // This class writes no other descriptor, so success here means notifications are on.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onNotifyEnabled(gatt);
            } else {
                sendError(mAppliance, status, "onDescriptorWrite");
                disconnect(mAppliance);
            }
        }

        /**
         * Frames are notified from now on; the access code, when the protocol has one, opens the
         * appliance, and the appliance is ready once it is written.
         */
        private void onNotifyEnabled(BluetoothGatt gatt) {
            setApplianceState(mAppliance, GSBleConstants.STATE.NOTIFY_ENABLED);
            GSBleProtocol protocol = mAppliance.getBleProtocol();
            BluetoothGattCharacteristic access = protocol.getAccessCharacteristicUuid() != null
                    ? gatt.getService(protocol.getServiceUuid()).getCharacteristic(protocol.getAccessCharacteristicUuid()) : null;
            // On the access-code path, READY is set later in onCharacteristicWrite once the
            // platform confirms the write, not here.
            if (access != null && protocol.getAccessCode() != null) {
                access.setValue(ByteUtils.hexToBytes(protocol.getAccessCode()));
                gatt.writeCharacteristic(access);
            } else {
                setApplianceState(mAppliance, GSBleConstants.STATE.READY);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Before READY, a write to the access characteristic is the access code from
            // onNotifyEnabled, not a request frame, so it decides between READY and disconnect and
            // never touches the frame queue.
            if (!mAppliance.isReady() && characteristic.getUuid().equals(mAppliance.getBleProtocol().getAccessCharacteristicUuid())) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    setApplianceState(mAppliance, GSBleConstants.STATE.READY);
                } else {
                    sendError(mAppliance, status, "access code");
                    disconnect(mAppliance);
                }
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // A failed frame write ends the request: the remaining frames are dropped, then an
                // error and a failed completion are sent.
                mPendingFrames.remove(mAppliance.getSeqNum());
                sendError(mAppliance, status, "onCharacteristicWrite");
                sendRequestCompleted(mAppliance, characteristic.getUuid(), mRequestIds.remove(mAppliance.getSeqNum()), false);
                return;
            }
            Deque<byte[]> frames = mPendingFrames.get(mAppliance.getSeqNum());
            Integer count = mPendingFrameCounts.get(mAppliance.getSeqNum());
            // Progress is broadcast only for multi-frame writes. With 4 frames, 3 remain after the
            // first write is confirmed, giving (4-3)*100/4 = 25; after the last one, 0 remain,
            // giving 100.
            if (frames != null && count != null && count > 1) {
                int progress = (count - frames.size()) * 100 / count;
                // On the last frame the appliance's stored progress is reset to PROGRESS_UNSET,
                // while the broadcast still carries 100.
                mAppliance.setBleProgress(frames.isEmpty() ? GSBleConstants.PROGRESS_UNSET : progress);
                Intent response = response(mAppliance);
                response.putExtra(GSBleConstants.PARAM_OUT_BLE_PROGRESS, progress);
                response.putExtra(GSBleConstants.PARAM_OUT_BLE_CHARACTERISTIC_UUID, characteristic.getUuid());
                sendBroadcast(response);
            }
            // Runs after every successful frame write, single frames included; with the queue
            // empty, it sends the successful completion.
            writeNextFrame(mAppliance, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The id is taken before the status check, so it is cleared whether the read succeeded
            // or not.
            Long requestId = mRequestIds.remove(mAppliance.getSeqNum());
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A successful read is delivered like a notified frame and is then followed by the
                // completion.
                sendFrame(mAppliance, characteristic.getUuid(), characteristic.getValue());
            }
            sendRequestCompleted(mAppliance, characteristic.getUuid(), requestId, status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications carry no request id; they go out as plain frame broadcasts.
            sendFrame(mAppliance, characteristic.getUuid(), characteristic.getValue());
        }
    }

    // ============================================================================================
    // Responses
    // ============================================================================================

    private Intent response(GSBleAppliance appliance) {
        // Every broadcast uses the same action and is limited to this app's package; receivers
        // tell the kinds apart by which extras are present.
        Intent response = new Intent(GSBleConstants.getActionBleResponse(this));
        response.addCategory(Intent.CATEGORY_DEFAULT);
        response.setPackage(getPackageName());
        if (appliance != null) {
            // Service-level and scan broadcasts carry no appliance id.
            response.putExtra(GSBleConstants.PARAM_OUT_BLE_APPLIANCE_ID, appliance.getSeqNum());
        }
        return response;
    }

    private void setApplianceState(GSBleAppliance appliance, int state) {
        SLog.ble("GSBleService : " + appliance + " -> " + GSBleConstants.bleStateToString(state));
        // The state is stored on the appliance before it is broadcast, so a receiver calling
        // getBleState sees the new value.
        appliance.setBleState(state);
        Intent response = response(appliance);
        response.putExtra(GSBleConstants.PARAM_OUT_BLE_DEVICE_STATE, state);
        sendBroadcast(response);
    }

    private void sendServiceState(int state) {
        Intent response = response(null);
        response.putExtra(GSBleConstants.PARAM_OUT_BLE_SERVICE_STATE, state);
        sendBroadcast(response);
    }

    /**
     * Frame bytes go out as a hex string, the same form in which request frames arrive.
     */
    private void sendFrame(GSBleAppliance appliance, UUID characteristic, byte[] frame) {
        Intent response = response(appliance);
        response.putExtra(GSBleConstants.PARAM_OUT_BLE_MSG, ByteUtils.bytesToHex(frame));
        response.putExtra(GSBleConstants.PARAM_OUT_BLE_CHARACTERISTIC_UUID, characteristic);
        sendBroadcast(response);
    }

    private void sendRequestCompleted(GSBleAppliance appliance, UUID characteristic, Long requestId, boolean success) {
        Intent response = response(appliance);
        // A missing request id is sent as -1L, the same value a request without the id extra
        // carries.
        response.putExtra(GSBleConstants.PARAM_OUT_BLE_REQUEST_ID, requestId != null ? requestId : -1L);
        response.putExtra(GSBleConstants.PARAM_OUT_BLE_CHARACTERISTIC_UUID, characteristic);
        if (!success) {
            // Every failed completion carries WRITE_FAILED, reads included, and its error method
            // is always "request".
            response.putExtra(GSBleConstants.PARAM_OUT_BLE_ERROR, GSBleConstants.STATE.WRITE_FAILED);
            response.putExtra(GSBleConstants.PARAM_OUT_BLE_ERROR_METHOD, "request");
        }
        sendBroadcast(response);
    }

    private void sendError(GSBleAppliance appliance, int error, String method) {
        // error holds either a GATT status or a GSBleConstants value such as SCAN_FAILED or
        // GATT_NOT_FOUND.
        SLog.ble("GSBleService : " + GSBleConstants.statusErrorToString(error) + " in " + method);
        Intent response = response(appliance);
        response.putExtra(GSBleConstants.PARAM_OUT_BLE_ERROR, error);
        response.putExtra(GSBleConstants.PARAM_OUT_BLE_ERROR_METHOD, method);
        sendBroadcast(response);
    }
}
