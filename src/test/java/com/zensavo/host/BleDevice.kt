/*
 * A Bluetooth LE appliance at hand, as the start command and the tests that need one play it (a device stand-in, not
 * the appliance: each subclass says which one it stands in for). Through Robolectric's Bluetooth shadows it advertises
 * its service once the phone's Bluetooth is on, so that the app's scans find it; takes the GATT connection the app
 * opens, offering its service and characteristics; hears each frame the app writes (received) and notifies its own
 * frames on its read characteristic (send), on the main looper, as a device's answers come in after the app's write.
 */
package com.zensavo.host

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * Subclasses receive every frame the app writes through received, always on the main looper and
 * after the app's own write callback has run. They answer with send, and press carries the start
 * command's acts.
 */
abstract class BleDevice(
    address: String,
    /** Its GATT service, which it advertises. */
    private val serviceUuid: UUID,
    /** The characteristic its frames are notified on. */
    private val readUuid: UUID,
    /** The other characteristics the app writes to. */
    writeUuids: List<UUID>,
    /** Prints what its own screen shows. */
    protected val screen: (String) -> Unit
) {
    /**
     * The adapter comes from the Robolectric application's BluetoothManager, so isEnabled follows
     * whatever the test or command set on the shadowed adapter.
     */
    private val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter
    private val device = adapter.getRemoteDevice(address)
    protected val handler = Handler(Looper.getMainLooper())
    /**
     * The read characteristic can be notified and read. Its client configuration descriptor is
     * there for the app to write when it turns notifications on, and the app's onDescriptorWrite
     * then hears that write through the wrapper set in connect.
     */
    private val read = BluetoothGattCharacteristic(readUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ, 0).apply {
        addDescriptor(BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG, 0))
    }
    private val service = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(read)
        // Every other characteristic is write-only, one for each UUID in writeUuids, and none of
        // them has a descriptor.
        writeUuids.forEach { addCharacteristic(BluetoothGattCharacteristic(it, BluetoothGattCharacteristic.PROPERTY_WRITE, 0)) }
    }
    /**
     * Set once the scan result is added, so calling advertise again never adds a second result for
     * this device.
     */
    private var advertising = false
    /** The app's connection, once it opened one. */
    private var gatt: BluetoothGatt? = null
    /**
     * False before the app opens a connection, and false again once the app closes its
     * BluetoothGatt, as the shadow reports it.
     */
    val connected get() = gatt?.let { !shadowOf(it).isClosed } == true

    init {
        // Each connectGatt the app makes to this address arrives here. connect is posted to the
        // main looper instead of running inside the interceptor, so it runs after the current
        // message, like all of the device's other work.
        shadowOf(device).setGattConnectionInterceptor { gatt -> handler.post { connect(gatt) } }
        // If Bluetooth is still off at construction, nothing is advertised, and advertise must be
        // called again once Bluetooth is turned on.
        advertise()
    }

    /** Advertises once the phone's Bluetooth is on: Robolectric's scanner hands the app each result its scans find. */
    fun advertise() {
        if (advertising || !adapter.isEnabled) return
        advertising = true
        // The record is 18 bytes: a length byte of 17 (the type byte plus 16 UUID bytes), a type
        // byte, then the UUID little-endian with its low 64 bits first, so the UUID's bytes appear
        // in reverse order.
        val record = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN)
        record.put(17).put(0x07).putLong(serviceUuid.leastSignificantBits).putLong(serviceUuid.mostSignificantBits)
        // The result carries an RSSI of -50 and a timestamp of 0. The shadow scanner keeps it and
        // delivers it to the scans the app starts.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record.array()), -50, 0))
    }

    /** Takes the app's connection: its service discovered, each write to it heard. */
    private fun connect(gatt: BluetoothGatt) {
        this.gatt = gatt
        // The app's own callback is kept, and the wrapper set in its place forwards every event to
        // it. The app sees everything it would otherwise see, while each write is also passed on
        // to received.
        val app = shadowOf(gatt).gattCallback
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(gatt, status, newState)
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(gatt, descriptor, status)
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
                app.onCharacteristicRead(gatt, characteristic, status)
            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) = app.onCharacteristicChanged(gatt, characteristic)
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                // The written value is copied now because the app's next write replaces the
                // characteristic's value, and that write can happen before the posted received
                // runs.
                val frame = characteristic.value.clone()
                app.onCharacteristicWrite(gatt, characteristic, status)
                handler.post { received(characteristic.uuid, frame) }
            }
        })
        // The service is registered before the connection is reported, so the discovery the app
        // starts on connecting finds it.
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // connected runs only after the state change has reached the app's callback through the
        // wrapper.
        connected()
    }

    /** The app's connection came up. */
    protected open fun connected() {}

    /** A frame the app wrote to that characteristic. */
    protected abstract fun received(characteristic: UUID, frame: ByteArray)

    /** Notifies a frame to the app (after what is already queued on the main looper). */
    protected fun send(frame: ByteArray) {
        // Posting keeps frames in order with one another and behind anything already queued, such
        // as the received call for the write being answered.
        handler.post {
            // A frame sent while no connection is open, or after the app has closed it, is
            // dropped.
            val gatt = gatt?.takeIf { connected } ?: return@post
            read.value = frame
            // The frame goes through the gatt's current callback, which is the wrapper from
            // connect, and the wrapper passes it on to the app's onCharacteristicChanged.
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, read)
        }
    }

    /** Notifies a frame given in hex. */
    protected fun send(hex: String) = send(ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() })

    /** A user's act on the device, as the start command gives it (`<device> <act>`). */
    abstract fun press(act: String)

    private companion object {
        // This is the standard client characteristic configuration descriptor UUID.
        val CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
