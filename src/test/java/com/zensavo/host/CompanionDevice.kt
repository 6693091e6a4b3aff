/*
 * The Companion (Kitchen Robot) over Bluetooth at hand: a device stand-in, not the appliance. It answers the app's frames
 * as README's Devices section lists them (cookeat/addons/companion/ble): its type, state, alarms and memory when asked;
 * an operation (the step's program set, which its start button runs, counting its time down with its state notified
 * each second and ringing its alarms), the alarms and the memory written, a stop. Its screen is printed
 * (`(companion) ...`); the user's act on it is `companion start`.
 */
package com.zensavo.host

import com.zensavo.cookeat.addons.companion.beans.CompanionBleAppliance
import java.util.UUID

/**
 * A single write characteristic carries all of the app's frames, and every answer goes out as a
 * notification on READ.
 */
class CompanionDevice(screen: (String) -> Unit) : BleDevice("00:11:22:33:44:05", CompanionBleAppliance.APPLIANCE_SERVICE_UUID, READ,
    listOf(CompanionBleAppliance.WRITE_CHARACTERISTIC_UUID), screen) {
    private var running = false
    private var step = 0
    private var program = 0
    private var speed = 0
    private var temperature = 0
    /** Seconds left of the program set. */
    private var time = 0
    /** The five alarms as the app wrote them: the program they ring during (FF none) and their time before its end. */
    private var alarms = List(5) { "FF000000" }
    /** What the app wrote into its memory (length, text), in hex. */
    private var memory = "00"
    /**
     * Runs once a second while running. For example, time 61 becomes 60 and the screen shows 1:00.
     * Any alarm whose last three bytes equal the new time rings. At 0 the step is done and no
     * further tick is posted.
     */
    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            time--
            alarms.forEachIndexed { i, alarm -> if (!alarm.startsWith("FF") && alarm.substring(2).toInt(16) == time) screen("alarm ${i + 1}") }
            if (time == 0) {
                running = false
                screen("step $step done")
            } else if (time % 60 == 0) screen(clock())
            sendState()
            if (running) handler.postDelayed(this, 1000)
        }
    }

    override fun connected() = screen("connected")

    override fun received(characteristic: UUID, frame: ByteArray) {
        // The app's frames end with their CRC.
        val hex = frame.joinToString("") { "%02X".format(it) }.dropLast(4)
        when (hex.take(2)) {
            "01" -> send("01000303")
            "02" -> sendState()
            "03" -> send("03" + alarms.joinToString(""))
            "04" -> send("04$memory")
            "10" -> {
                // Writing an operation stops any running countdown. The new operation then waits
                // for "companion start".
                running = false
                handler.removeCallbacks(tick)
                // An operation is laid out by byte: step at byte 2, program at 5, speed at 6,
                // temperature at 7-8 and time at 9-11. For example, time 00012C is 300 s, shown as
                // 5:00.
                step = hex.substring(4, 6).toInt(16)
                program = hex.substring(10, 12).toInt(16)
                speed = hex.substring(12, 14).toInt(16)
                temperature = hex.substring(14, 18).toInt(16)
                time = hex.substring(18, 24).toInt(16)
                screen("step $step set: ${clock()}, $temperature °C, speed $speed")
                sendState()
            }
            "11" -> alarms = hex.drop(2).chunked(8)
            "12" -> memory = hex.substring(2)
            "13" -> {
                // A stop clears the time, so start finds nothing to run until a new operation is
                // written.
                if (running) screen("stopped")
                running = false
                time = 0
                handler.removeCallbacks(tick)
                sendState()
            }
        }
    }

    override fun press(act: String) {
        when {
            act != "start" -> println("! companion: start")
            // Start needs a time already set and no countdown already running.
            time == 0 || running -> screen("(nothing to start)")
            else -> {
                running = true
                screen("cooking ${clock()}")
                sendState()
                // The first tick comes one second after start.
                handler.postDelayed(tick, 1000)
            }
        }
    }

    /** State (00 setting, 03 a connected program running), program, speed, temperature, time, keep-warm time, flags, step. */
    private fun sendState() = send("02%02X%02X%02X%04X%06X%06X%02X%02X".format(if (running) 3 else 0, program, speed, temperature, time, 0,
            (if (running) 1 else 0) or 2, step))

    /**
     * Shows minutes and zero-padded seconds, so 125 s appears as 2:05.
     */
    private fun clock() = "%d:%02d".format(time / 60, time % 60)

    private companion object {
        val READ: UUID = UUID.fromString("0000ffc2-0000-1000-8000-00805f9b34fb")
    }
}
