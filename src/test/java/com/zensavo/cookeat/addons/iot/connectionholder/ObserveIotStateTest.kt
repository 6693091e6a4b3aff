/*
 * Checks that ObserveIotState reports a followed IoT appliance first as CONNECTED and then as
 * DISCONNECTED when that appliance stops. Here the manager is built directly and signed in on a
 * local platform, not through the app's start. The subscriber is attached before connecting, so
 * the first state is not missed. The manager disconnects before the platform stops.
 */
package com.zensavo.cookeat.addons.iot.connectionholder

import android.app.Application
import com.amazonaws.mobileconnectors.iot.LocalAppliance
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.addons.AddonApplianceInfo
import com.zensavo.cookeat.addons.iot.CktIotAddonAppliance
import com.zensavo.modiot.LocalIotPlatform
import com.zensavo.modiot.api.IotManager
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.eventbus.IotEvent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObserveIotStateTest {

    @Test
    fun `an IoT appliance followed online is followed as disconnected once it goes offline`() {
        val platform = LocalIotPlatform()
        // The platform signs the manager in, so it can connect without the app's account.
        val manager = platform.signedIn(IotRxManager(IotManager()))
        val appliance = LocalAppliance.paired(LocalIotPlatform.MQTT_ENDPOINT, "COMPANION_XL", "A1") { }
        // The appliance is followed on its cookingStatus and alert topics under thing
        // COMPANION_XL-A1.
        val companion = CktIotAddonAppliance(
                AddonApplianceInfo("Companion", "PRO_COM", "APPLIANCE_1060", "APPLIANCE_GROUP_1009", ConnectionType.IOT),
                listOf("COMPANION_XL-A1/cookingStatus", "COMPANION_XL-A1/alert"), "COMPANION_XL-A1")
        // test() subscribes and records every emitted state in order, so the checks below read
        // from that record.
        val states = ObserveIotState(manager)(companion).test()
        // Waits up to 10 seconds for the connection.
        manager.connect(companion).blockingAwait(10, TimeUnit.SECONDS)
        // Online first, as its shadow says (the app's start sees it so: AbsIotConnectionHolderTest).
        AppStart.until { states.values().lastOrNull() == IotEvent.IotState.CONNECTED }

        appliance.stop()
        // last() is safe here because the list already holds CONNECTED.
        AppStart.until { states.values().last() == IotEvent.IotState.DISCONNECTED }
        manager.disconnectAll().blockingAwait()
        platform.stop()
    }
}
