/*
 * Checks the Companion frame parser by feeding it frames and watching the appliance bean's change
 * notifications. Some frames come from the app's own request builder and some are built by hand in
 * hex. setUp initialises the BLE manager before the parser and requests are used. It also adds a
 * listener that records each property change as "name old -> new" in told, so each test can assert
 * the exact order of notifications. The request tests read back the frame
 * RecipeCompanionBleRequest wrote, replace its two-character command code with an answer code, and
 * feed it to the parser, so the encoder and decoder are checked as a round trip.
 */
package com.zensavo.cookeat.addons.companion.ble.parsers

import android.app.Application
import com.zensavo.cookeat.addons.companion.CompanionAppliance
import com.zensavo.cookeat.addons.companion.beans.CompanionAlarm
import com.zensavo.cookeat.addons.companion.beans.CompanionBleAppliance
import com.zensavo.cookeat.addons.companion.ble.requests.RecipeCompanionBleRequest
import com.zensavo.cookeat.addons.companion.utils.CompanionBleUtils
import com.zensavo.modble.components.MalformedBleRequestException
import com.zensavo.modble.managers.GSBleManager
import com.zensavo.modble.managers.GSBleModuleConfig
import com.zensavo.modble.services.GSBleService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanionFrameParserTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val appliance = CompanionBleAppliance()
    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test.
     */
    private val told = mutableListOf<String>()
    private lateinit var parser: CompanionFrameParser

    @Before
    fun setUp() {
        // The manager is given GSBleService as its service class. written() reads each request
        // back from the service intent that was started.
        GSBleManager.initialize(GSBleModuleConfig.Builder(context, GSBleService::class.java).build())
        parser = CompanionFrameParser(context, CompanionBleAppliance::class.java)
        appliance.addChangeListener { told += "${it.propertyName} ${it.oldValue} -> ${it.newValue}" }
    }

    /** The frame the app wrote last, its CRC left off. */
    private fun written() = shadowOf(context).nextStartedService.getStringExtra("ibleextraframe")!!.dropLast(4)

    @Test
    fun `the recipe id the app keeps in the appliance comes back as its variant id`() {
        RecipeCompanionBleRequest(appliance).sendMemory("/v1/recipes/954248/")
        val request = written()
        // The memory write leaves as command "12"; only the part after those two characters is
        // reused below.
        assertEquals("12", request.take(2))

        // The same payload comes back under answer code "04", as the appliance would echo it.
        parser.actionForFrame(appliance, "04" + request.drop(2))

        assertEquals("/v1/recipes/954248/", appliance.applicationStepId)
        // Exactly one notification: the stored value lands on the variant id property, which had
        // no value before.
        assertEquals(listOf("APPLICATION_VARIANT_ID null -> /v1/recipes/954248/"), told)
        // An answer "04" whose payload is only "00" clears the stored id to null.
        parser.actionForFrame(appliance, "0400")
        assertNull(appliance.applicationStepId)
    }

    @Test
    fun `a state answer sets the program and tells the state, the timer and the lid that changed`() {
        // The fields are joined one by one for readability. The second byte, 03, gives the state 3
        // asserted below. Read as hex, 0055 is 85 and 0002D0 is 720, which match the temperature
        // and displayed time checked below.
        parser.actionForFrame(appliance, "02" + "03" + "0C" + "04" + "0055" + "0002D0" + "000000" + "01" + "02")

        assertEquals(CompanionAppliance.CompanionState.PROGCONNECT.intValue, appliance.state)
        assertEquals(CompanionAppliance.Selection.DESSERT, appliance.selection)
        assertEquals(CompanionAppliance.CompanionMotorSpeed.V4, appliance.motorSpeed)
        assertEquals(2, appliance.currentApplianceStep)
        assertTrue(appliance.isApplianceCooking)
        // The displayed time is reported before the state, and the timer and lid flags follow in
        // that order.
        assertEquals(listOf("TIME_DISPLAYED 0 -> 720", "STATE -1 -> 3", "TIMER_STATE_CHANGED false -> true",
                "LID_STATUS_CHANGED true -> false"), told)
        // The operation status is built from the appliance, so it shows that the parsed
        // temperature reached it.
        val status = CompanionBleUtils.createOperationStatus(appliance)!!
        assertEquals(85, status.temperature)

        // Cleared so the second frame's notifications are checked on their own.
        told.clear()
        // State 05 with zeroed time fields: each change of the first frame is reversed, in the
        // same order.
        parser.actionForFrame(appliance, "02" + "05" + "00" + "00" + "0000" + "000000" + "000000" + "02" + "00")
        assertTrue(CompanionBleUtils.isInIdleState(appliance))
        assertFalse(appliance.isApplianceCooking)
        assertEquals(listOf("TIME_DISPLAYED 720 -> 0", "STATE 3 -> 5", "TIMER_STATE_CHANGED true -> false",
                "LID_STATUS_CHANGED false -> true"), told)
    }

    @Test
    fun `the alarms the app sets come back in their slots, and a sixth alarm is refused`() {
        // A single alarm for slot 2, at 90, with flag 1 and its text.
        RecipeCompanionBleRequest(appliance).sendAlarmsCommand(listOf(CompanionAlarm(2, 90, 1, "Add the rice")))
        val request = written()

        // Parsed as an answer "03", only slot 2 changes: its time and its state, and no other
        // alarm is touched.
        parser.actionForFrame(appliance, "03" + request.drop(2))

        assertEquals(listOf("TIME_ALARM_2 0 -> 90", "ALARM_2_STATE INACTIVE -> OPERATION1"), told)
        try {
            // Slot 6 makes the request builder throw MalformedBleRequestException before anything
            // is sent. If it returns instead, the next line fails the test.
            RecipeCompanionBleRequest(appliance).sendAlarmsCommand(listOf(CompanionAlarm(6, 90, 0, "")))
            throw AssertionError("a sixth alarm was sent")
        } catch (expected: MalformedBleRequestException) {
        }
    }
}
