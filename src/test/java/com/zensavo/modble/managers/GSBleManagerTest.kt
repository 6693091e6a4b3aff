package com.zensavo.modble.managers

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import com.zensavo.modble.GSBleConstants
import com.zensavo.modble.beans.GSBleAppliance
import com.zensavo.modble.components.ByteUtils
import com.zensavo.modble.parsers.AbsGSFrameParser
import com.zensavo.modble.requests.GSBleRequest
import com.zensavo.modble.services.GSBleProtocol
import com.zensavo.modble.services.GSBleService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GSBleManagerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val serviceUuid = UUID.fromString("3c63cc60-364a-11e3-808b-0002a5d5c51b")
    private val readUuid = UUID.fromString("4fcc0f60-364a-11e3-98e0-0002a5d5c51b")
    private val writeUuid = UUID.fromString("471846e0-364a-11e3-a7ad-0002a5d5c51b")
    private val accessUuid = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b")
    private val adapter = context.getSystemService(BluetoothManager::class.java).adapter
    private val events = mutableListOf<String>()

    private class FrameParser(context: Context) : AbsGSFrameParser(context, GSBleAppliance::class.java) {
        val frames = mutableListOf<String>()
        override fun actionForBleState(appliance: GSBleAppliance, state: Int) {}
        override fun actionForBleProgress(appliance: GSBleAppliance, progress: Int) {}
        override fun actionForFrame(appliance: GSBleAppliance, receivedFrame: String): String {
            frames += receivedFrame
            return receivedFrame
        }
    }

    private val listener = object : AbsGSBleManager.OnBleApplianceEventListener {
        override fun onDeviceDetected(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?, serviceUuid: UUID?) { events += "detected" }
        override fun onDeviceBonding(bleAppliance: GSBleAppliance) {}
        override fun onDeviceConnecting(bleAppliance: GSBleAppliance) { events += "connecting" }
        override fun onDeviceConnected(bleAppliance: GSBleAppliance) { events += "connected" }
        override fun onDeviceDisconnected(bleAppliance: GSBleAppliance) { events += "disconnected" }
        override fun onDeviceNotFound(bleAppliance: GSBleAppliance) { events += "not found" }
        override fun onDeviceReady(bleAppliance: GSBleAppliance) { events += "ready" }
        override fun onProgressChanged(bleAppliance: GSBleAppliance, characteristic: UUID?, progress: Int) { events += "progress $progress" }
        override fun onRequestCompleted(bleAppliance: GSBleAppliance, characteristic: UUID?, requestId: Long, success: Boolean) { events += "completed $success" }
        override fun onDeviceRemoved(bleAppliance: GSBleAppliance) {}
        override fun onFrameReceived(bleAppliance: GSBleAppliance, characteristic: UUID?, frame: String) { events += "frame $frame" }
    }

    @Before
    fun setUp() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(adapter).setEnabled(true)
        GSBleManager.initialize(GSBleModuleConfig.Builder(context, GSBleService::class.java).build())
        GSBleManager.getInstance().registerBleReceiver()
        GSBleManager.getInstance().addOnBleApplianceEventListener(listener)
    }

    private fun appliance() = GSBleAppliance().apply {
        bleProtocol = GSBleProtocol(serviceUuid, readUuid, writeUuid, accessUuid, "000102030405060708090A0B0C0D0E0F")
        setIsAutoConnectOnScan(true)
    }

    /** An advertising frame that lists the appliance's 128-bit service UUID. */
    private fun advertising(uuid: UUID): ScanRecord {
        val data = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN)
        data.put(17).put(0x07).putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits)
        return ScanRecord.parseFromBytes(data.array())
    }

    private fun startedService(): GSBleService =
        Robolectric.buildService(GSBleService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1).get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun scansConnectsAndHandsFramesToTheParser() {
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, advertising(serviceUuid), -50, 0))
        val parser = FrameParser(context)
        val appliance = appliance()
        GSBleManager.getInstance().addFrameParser(parser)

        GSBleManager.getInstance().scan(15, appliance)
        val service = startedService()

        // The appliance's side: its GATT service, then the link coming up.
        val notified = BluetoothGattCharacteristic(readUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        notified.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
        val gattService = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(notified)
            addCharacteristic(BluetoothGattCharacteristic(writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
            addCharacteristic(BluetoothGattCharacteristic(accessUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
        }
        val gatt: BluetoothGatt = shadowOf(device).bluetoothGatts.single()
        shadowOf(gatt).addDiscoverableService(gattService)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()
        assertTrue(appliance.isReady)
        assertEquals("000102030405060708090A0B0C0D0E0F", ByteUtils.bytesToHex(shadowOf(gatt).latestWrittenBytes))

        notified.value = byteArrayOf(0x5A, 0x01, 0x7F)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notified)
        idle()
        assertEquals(listOf("5A017F"), parser.frames)

        GSBleRequest(context).writeFrameToAppliance(appliance, writeUuid, "A1B2", false)
        service.onStartCommand(shadowOf(context).nextStartedService, 0, 2)
        idle()
        assertArrayEquals(byteArrayOf(0xA1.toByte(), 0xB2.toByte()), shadowOf(gatt).latestWrittenBytes)
        assertEquals(listOf("detected", "connecting", "connected", "ready", "frame 5A017F", "completed true"), events)
        parser.unregisterReceiver()
    }

    @Test
    fun anApplianceNotSeenWithinTheScanTimeIsNotFound() {
        val appliance = appliance()
        GSBleManager.getInstance().scan(15, appliance)
        startedService()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(listOf("not found"), events)
        assertEquals(GSBleConstants.STATE.NOT_FOUND, appliance.bleState)
    }
}
