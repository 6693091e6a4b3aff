/*
 * Drives GSBleManager through a scan that never finds its appliance, under Robolectric. setUp puts
 * the shadows in a state where a scan can run, initializes the manager singleton with GSBleService
 * as its service, registers its receiver and adds a listener. The listener writes each callback
 * into events as a short string. The test starts a scan, then builds and starts the GSBleService
 * whose intent the scan left with the shadow application, and advances the main looper past the
 * scan time. startedService must come after scan, because it reads the next started-service intent
 * and expects the scan to have queued one.
 */
package com.zensavo.modble.managers

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.location.LocationManager
import android.os.Looper
import com.zensavo.modble.GSBleConstants
import com.zensavo.modble.beans.GSBleAppliance
import com.zensavo.modble.services.GSBleProtocol
import com.zensavo.modble.services.GSBleService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
    /**
     * Callbacks are kept in arrival order, and the assertion compares the whole list, so any extra
     * event such as "connecting" fails the test. JUnit makes a new test instance for each test, so
     * the list starts empty each time.
     */
    private val events = mutableListOf<String>()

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

    /**
     * setIsAutoConnectOnScan(true) is set, but no device is ever advertised in the shadows, so no
     * connect event can follow.
     */
    private fun appliance() = GSBleAppliance().apply {
        bleProtocol = GSBleProtocol(serviceUuid, readUuid, writeUuid, accessUuid, "000102030405060708090A0B0C0D0E0F")
        setIsAutoConnectOnScan(true)
    }

    /**
     * Takes the intent from nextStartedService, creates the service and delivers onStartCommand
     * with flags 0 and startId 1, then returns the service instance.
     */
    private fun startedService(): GSBleService =
        Robolectric.buildService(GSBleService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1).get()

    @Test
    fun anApplianceNotSeenWithinTheScanTimeIsNotFound() {
        val appliance = appliance()
        GSBleManager.getInstance().scan(15, appliance)
        startedService()
        // Runs every main-looper task due within 15 simulated seconds, the same 15 passed to scan,
        // which is when the not-found outcome is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(listOf("not found"), events)
        assertEquals(GSBleConstants.STATE.NOT_FOUND, appliance.bleState)
    }
}
