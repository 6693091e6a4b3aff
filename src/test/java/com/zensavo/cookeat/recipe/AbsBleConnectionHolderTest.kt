package com.zensavo.cookeat.recipe

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance
import com.zensavo.cookeat.appliance.AppliancePrefHelper
import com.zensavo.modble.components.ByteUtils
import com.zensavo.modble.services.GSBleService
import com.zensavo.modrecipes.api.eventbus.BleEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * An owned Cookeo's add-on, made by the app's start, connects over Robolectric's Bluetooth: the
 * scan finds the appliance's advertising, GATT comes up, and the app answers the Cookeo's frames.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class AbsBleConnectionHolderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val adapter = app.getSystemService(BluetoothManager::class.java).adapter

    /** An advertising frame that lists the appliance's 128-bit service UUID. */
    private fun advertising(uuid: UUID): ScanRecord {
        val data = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN)
        data.put(17).put(0x07).putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits)
        return ScanRecord.parseFromBytes(data.array())
    }

    @Test
    fun `an owned Cookeo paired before connects when the app recovers its connection, is asked its state, and the recipe it cooks is looked for to be recovered`() {
        val addon = AppStart.cookeoAddon()
        val addons = GlobalContext.get().koin.get<AddonManager>()
        val cookeo = (addon.connectionHolder as AbsBleConnectionHolder<*>).bleAppliance as CookeoBleAppliance

        // The phone's Bluetooth on, the Cookeo paired before and advertising nearby.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(adapter).setEnabled(true)
        AppliancePrefHelper.setBleApplianceAlreadyPaired(addon.domain, true)
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, advertising(CookeoBleAppliance.APPLIANCE_SERVICE_UUID), -50, 0))

        addons.recoverConnection()
        val request = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == GSBleService::class.java.name }
        Robolectric.buildService(GSBleService::class.java, request).create().startCommand(0, 1)

        // The Cookeo's side: its GATT service, then the link coming up.
        val read = BluetoothGattCharacteristic(UUID.fromString("4fcc0f60-364a-11e3-98e0-0002a5d5c51b"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        read.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
        val service = BluetoothGattService(CookeoBleAppliance.APPLIANCE_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(read)
            addCharacteristic(BluetoothGattCharacteristic(CookeoBleAppliance.WRITE_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
            addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
        }
        AppStart.until { shadowOf(device).bluetoothGatts.isNotEmpty() }
        val gatt: BluetoothGatt = shadowOf(device).bluetoothGatts.single()
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        AppStart.until { cookeo.isReady && EventBus.getDefault().getStickyEvent(BleEvent::class.java)?.bleState == BleEvent.BleState.READY }

        // Ready, the app asks the Cookeo its state (DATA_1 0, DATA_2 0).
        fun framesSent(): List<String> {
            val sent = mutableListOf<String>()
            AppStart.until { sent += generateSequence { shadowOf(app).nextStartedService }.mapNotNull { it.getStringExtra("ibleextraframe") }; sent.isNotEmpty() }
            return sent
        }
        assertEquals(listOf("00000200007F6C"), framesSent())

        // The Cookeo answers that it cooks recipe 1001 (for 4), at its second step: the app takes the
        // recipe as started there, finds it on the back end and asks the Cookeo its version (DATA_1 3, DATA_2 11) to recover it.
        read.value = ByteUtils.hexToBytes("000010" + "00" + "07" + "01" + "01" + "000000" + "000000" + "000003E9" + "02" + "04")
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, read)
        assertEquals(listOf("000002030B9B54"), framesSent())
        assertTrue(cookeo.isRecipeStarted)
        assertEquals(2, cookeo.currentApplicationStep)
        assertEquals("1001", cookeo.cookeoCurrentRecipeId)
    }
}
