/*
 * Walks the pairing tutorial activity through its steps. Before each test, location permission is
 * granted, location and Bluetooth are enabled, the BLE manager and pairing API are initialized,
 * and a configuration with an event collector is loaded. The collector records the element type of
 * each page load, and an exit listener records how the tutorial ends. applianceState plays the BLE
 * service's part: it sets the appliance's state, broadcasts a response intent and drains the main
 * looper so receivers and fragment changes run. current returns the fragment shown in the pairing
 * container.
 */
package com.zensavo.modpairing.ui.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.zensavo.modble.GSBleConstants
import com.zensavo.modble.beans.GSBleAppliance
import com.zensavo.modble.managers.GSBleManager
import com.zensavo.modble.managers.GSBleModuleConfig
import com.zensavo.modble.services.GSBleProtocol
import com.zensavo.modble.services.GSBleService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modpairing.R
import com.zensavo.modpairing.api.GSPairingApi
import com.zensavo.modpairing.api.beans.GSPairingConfig
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener
import com.zensavo.modpairing.ui.fragments.GSPairingApplianceActionFragment
import com.zensavo.modpairing.ui.fragments.GSPairingCancelFragment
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
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GSPairingTutorialActivityTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val exits = mutableListOf<String>()
    private val pages = mutableListOf<String>()
    /**
     * Random UUIDs are enough for the protocol, since no real device is reached under Robolectric.
     */
    private val appliance = GSBleAppliance().apply {
        bleProtocol = GSBleProtocol(UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), null, null)
    }

    @Before
    fun setUp() {
        // Permission, location and Bluetooth are all granted or enabled before any activity is
        // built.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(context.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        GSBleManager.initialize(GSBleModuleConfig.Builder(context, GSBleService::class.java).build())
        GSPairingApi.initialize(context)
        val collector = object : GSEventCollector() {
            override fun collectEvent(event: GSEvent) {}
            override fun collectPageLoad(page: GSPageLoadEvent) { pages += page.elementType }
        }
        GSPairingApi.getInstance().loadConfiguration(
            GSPairingConfig.Builder(appliance, "fr", "FR", "Cookeo", "cookeo-1").setEventCollector(collector).build())
        GSPairingApi.getInstance().addExitTutorialListener(object : GSPairingExitTutorialListener {
            override fun onExitSuccess() { exits += "success" }
            override fun onExitCancel() { exits += "cancel" }
            override fun onExitFail(isSavLaunched: Boolean) { exits += "fail" }
        })
    }

    /** What the BLE service broadcasts when the appliance changes state. */
    private fun applianceState(state: Int) {
        appliance.bleState = state
        // setPackage limits the broadcast to the app's own package. The appliance's sequence
        // number and the new state go as extras.
        context.sendBroadcast(Intent(GSBleConstants.getActionBleResponse(context)).setPackage(context.packageName)
            .putExtra(GSBleConstants.PARAM_OUT_BLE_APPLIANCE_ID, appliance.seqNum)
            .putExtra(GSBleConstants.PARAM_OUT_BLE_DEVICE_STATE, state))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun current(activity: GSPairingTutorialActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.pairing_container)

    @Test
    fun theTutorialWalksFromTheApplianceActionToAConnectedAppliance() {
        val controller = Robolectric.buildActivity(GSPairingTutorialActivity::class.java).setup()
        val activity = controller.get()
        // OK on the first step moves the tutorial to the discover step.
        activity.findViewById<android.view.View>(R.id.pairing_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The discover step scans for the appliance through the BLE service.
        val scan = shadowOf(context).nextStartedService
        // The discover step starts the BLE service with the scan flag set.
        assertTrue(scan.getBooleanExtra(GSBleConstants.PARAM_BLE_SCAN, false))
        // Connecting and then ready end the tutorial with RESULT_OK and a single success exit.
        applianceState(GSBleConstants.STATE.CONNECTING)
        applianceState(GSBleConstants.STATE.READY)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf("success"), exits)
        // Exactly two page loads, in order: the appliance action step, then discover.
        assertEquals(listOf("Pairing_Prerequisite_Appliance_Action", "Pairing_Discover"), pages)
    }

    @Test
    fun anApplianceNotFoundTakesTheUserBackToItsAction() {
        val activity = Robolectric.buildActivity(GSPairingTutorialActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.pairing_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Not found sends the user back to the appliance action step without ending the tutorial,
        // so no exit is recorded.
        applianceState(GSBleConstants.STATE.NOT_FOUND)
        assertTrue(current(activity) is GSPairingApplianceActionFragment)
        assertEquals(emptyList<String>(), exits)
    }

    @Test
    fun backLeadsToTheCancelStepWhichEndsTheTutorial() {
        val activity = Robolectric.buildActivity(GSPairingTutorialActivity::class.java).setup().get()
        // Back on the first step shows the cancel step instead of closing, and OK there ends the
        // tutorial as cancelled.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current(activity) is GSPairingCancelFragment)
        activity.findViewById<android.view.View>(R.id.pairing_ok).performClick()
        assertEquals(listOf("cancel"), exits)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun aStepRestoredWithoutItsConfigurationEndsTheTutorial() {
        // The appliance action step as started, the discover step after OK, the cancel step after back.
        val steps = listOf<(GSPairingTutorialActivity) -> Unit>({}, { it.findViewById<android.view.View>(R.id.pairing_ok).performClick() }, { it.onBackPressed() })
        // Each step's saved state is captured while the configuration is still loaded.
        val states = steps.map { step ->
            val controller = Robolectric.buildActivity(GSPairingTutorialActivity::class.java).setup()
            step(controller.get())
            shadowOf(Looper.getMainLooper()).idle()
            Bundle().also { controller.saveInstanceState(it) }
        }
        // Unloading afterwards means the restored activities find no configuration.
        GSPairingApi.getInstance().unloadConfiguration()

        // Each saved bundle restores its step through create, and every one of those activities
        // must already be finishing.
        states.forEach { assertTrue(Robolectric.buildActivity(GSPairingTutorialActivity::class.java).create(it).get().isFinishing) }
    }
}
