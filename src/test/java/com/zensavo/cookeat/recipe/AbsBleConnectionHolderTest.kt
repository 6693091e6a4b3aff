/*
 * Follows one add-on's connection holder and its appliance through a connection recovery. It
 * checks the recipe found running on the device object, then a second recipe started after a stop.
 * Every check first waits with AppStart.untilBle, because connecting, asking the state and the
 * back-end lookups finish asynchronously. The IO scheduler is swapped for a trampoline for the
 * test and reset in tearDown.
 */
package com.zensavo.cookeat.recipe

import android.os.Looper
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance
import com.zensavo.host.CookeoDevice
import com.zensavo.modrecipes.api.eventbus.BleEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An owned Cookeo's add-on, made by the app's start, connects over Robolectric's Bluetooth to the Cookeo at hand
 * (the start command's stand-in): the scan finds its advertising, GATT comes up, and the app follows what it tells.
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

    @After
    fun tearDown() = RxJavaPlugins.setIoSchedulerHandler(null)

    @Test
    fun `an owned Cookeo paired before connects when the app recovers its connection, is asked its state, and the recipe it cooks is recovered at its step, as is one started on it later`() {
        val addon = AppStart.cookeoAddon()
        // The app's background work (its back-end calls) done in turn on the test's thread: the state answer starts two
        // recoveries, and one whose back-end answer came late restarted 1001 on the Cookeo after its stop.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val addons = GlobalContext.get().koin.get<AddonManager>()
        // The casts throw at once if the add-on's holder or appliance is of another kind. cookeo
        // is read below for the recipe state it holds.
        val cookeo = (addon.connectionHolder as AbsBleConnectionHolder<*>).bleAppliance as CookeoBleAppliance

        // The phone's Bluetooth on, the Cookeo paired before and nearby, cooking recipe 1001 (for 4) chosen on its own menu, at its second step.
        AppStart.withBluetooth(pairedBefore = addon.domain)
        // press takes menu commands: "recipe 1001 4" picks recipe 1001 for 4, and "next" moves it
        // to its second step. The step index expected below is therefore 1, counted from zero.
        val device = CookeoDevice {}.apply {
            press("recipe 1001 4")
            press("next")
        }

        // Connected, the app asks the Cookeo its state, takes the recipe as started there, finds it on the back end,
        // asks its version and follows it from that step.
        addons.recoverConnection()
        AppStart.untilBle { addon.recipeHolder.recipe?.title == "Poulet au curry" }
        // The sticky BleEvent keeps the last state posted, so it reads READY only if nothing after
        // the connection replaced it.
        assertEquals(BleEvent.BleState.READY, EventBus.getDefault().getStickyEvent(BleEvent::class.java).bleState)
        assertTrue(cookeo.isRecipeStarted)
        assertEquals("1001", cookeo.cookeoCurrentRecipeId)
        assertEquals(1, addon.stepIndex)

        // Stopped there (once the app's last requests reached it and nothing is left for it to do), then another recipe
        // chosen on the Cookeo's menu while connected: the app takes it up too.
        AppStart.untilBle { shadowOf(app).peekNextStartedService() == null && shadowOf(Looper.getMainLooper()).isIdle }
        device.press("stop")
        // The second recipe is pressed only once the appliance shows no recipe started, so it
        // cannot land while 1001 is still marked as running.
        AppStart.untilBle { !cookeo.isRecipeStarted }
        device.press("recipe 1002 4")
        AppStart.untilBle { addon.recipeHolder.recipe?.title == "Risotto aux carottes" }
        assertEquals("1002", cookeo.cookeoCurrentRecipeId)
    }
}
