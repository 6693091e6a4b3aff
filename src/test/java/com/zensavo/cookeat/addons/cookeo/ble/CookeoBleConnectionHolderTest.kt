/*
 * Sends a recipe pack from the pack screens to a Cookeo over BLE, checking the pairing tutorial's
 * two ways out. When Bluetooth is refused, the tutorial finishes. When Bluetooth and location are
 * granted, it pairs the advertised Cookeo and the pack transfer ends in a successful sticky
 * DownloadEvent. The test then starts a recipe on the same Cookeo and checks the exact list of
 * lines the device showed. The IO scheduler is swapped for a trampoline during the test and reset
 * afterwards.
 */
package com.zensavo.cookeat.addons.cookeo.ble

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.search.CktSearchHomeActivity
import com.zensavo.host.CookeoDevice
import com.zensavo.modble.GSBleConstants
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity
import com.zensavo.modrecipes.api.eventbus.DownloadEvent
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.pack.detail.PackDetailActivity
import com.zensavo.modrecipes.ui.pack.list.PacksListActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CookeoBleConnectionHolderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = RxJavaPlugins.setIoSchedulerHandler(null)

    /** The pack's "Send to my appliance", tapped once the pack's binary is there: the app opens its pairing tutorial. */
    private fun send(packs: PacksListActivity): GSPairingTutorialActivity {
        AppStart.tap(packs, text = "Cuisine du monde")
        // Tapping download on the pack's detail is what opens the pairing tutorial, whose activity
        // is returned.
        AppStart.tap(AppStart.next(packs, PackDetailActivity::class.java), R.id.bt_fragment_pack_detail_download)
        return AppStart.pairingTutorial()
    }

    @Test
    fun `a pack sent to the Cookeo, Bluetooth refused first then allowed, pairs it through the tutorial and ends transferred, and a recipe started then goes over once and runs on it`() {
        val feed = AppStart.toInspiration()
        // The app's background work (its back-end calls) done in turn on the test's thread: the pack's detail asks for its
        // binaries again with its next page, and "Send to my appliance" tapped before that list's binary came would send none.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val screen = mutableListOf<String>()
        // Each line the Cookeo shows is added to this list, in order.
        val cookeo = CookeoDevice { screen += it }
        AppStart.tap(feed, text = "Search")
        val home = AppStart.next(feed, CktSearchHomeActivity::class.java)
        AppStart.tap(home, text = "Packs Cookeo")
        val packs = AppStart.next(home, PacksListActivity::class.java)

        // Bluetooth refused: the tutorial ends.
        val refused = send(packs)
        // The tutorial's first request is the system's Bluetooth enable dialog.
        val ask = shadowOf(refused).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        // Answering it with RESULT_CANCELED finishes the tutorial without pairing.
        shadowOf(refused).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertTrue(refused.isFinishing)

        // Sent again, Bluetooth allowed and the location its scan needs: the tutorial pairs the Cookeo and the pack goes over.
        val tutorial = send(packs)
        // The adapter is enabled before the OK result is delivered, so the tutorial finds
        // Bluetooth on when it resumes.
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        // Advertising lets the tutorial's scan find this Cookeo.
        cookeo.advertise()
        shadowOf(tutorial).receiveResult(shadowOf(tutorial).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The permission result is delivered by hand with the request code the tutorial checks,
        // since the shadow grant alone does not call back.
        tutorial.onRequestPermissionsResult(GSBleConstants.PERMISSION_REQUEST_COARSE_LOCATION, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppStart.tap(tutorial, com.zensavo.modpairing.R.id.pairing_ok)
        // The sticky event outlives its posting, so the wait can read the final transfer state at
        // any time.
        AppStart.untilBle { EventBus.getDefault().getStickyEvent(DownloadEvent::class.java)?.state == DownloadEvent.DownloadState.SUCCESS }
        assertTrue(tutorial.isFinishing)
        // A successful pairing finishes the tutorial with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).resultCode)

        // Lentil soup started on the paired Cookeo: its binary goes over once and the Cookeo runs it from its first step (a
        // 16-byte frame of that binary, written again after the transfer's end, reads there as the start of a recipe of no id).
        AppStart.tap(AppStart.recipeDetail("202", "2002"), R.id.fab_start_recipe)
        AppStart.untilBle { "recipe 2002, step 1: press OK" in screen }
        // The exact list shows the pack sent once and the recipe sent once, before the first
        // step's prompt.
        assertEquals(listOf("Bluetooth: connected", "receiving a pack (1024 bytes)", "pack received and saved", "receiving a recipe (1024 bytes)",
            "recipe received and saved", "recipe 2002, step 1: press OK"), screen)
    }
}
