/*
 * The OptiGrill (Smart Grill) at hand, a device stand-in (not the grill): on BleDevice, it answers the frames the app's
 * grill code writes (cookeat/addons/optigrill/ble, README's Devices section) and notifies its state as it changes, and
 * every second while it bakes. A program the app sends (30) preheats, waits for the food, then cooks through its levels
 * (the sections T0 to T3) and keeps warm; a manual cooking (31) preheats, then bakes with its alarm counting down. It
 * keeps what the app writes to its memory (40, 41). Its pace is a script's: PREHEAT seconds of preheating, LEVEL
 * seconds a section. The user's acts (`grill <act>`): food (laid on the plate, lid closed over it), lid open, lid closed.
 */
package com.zensavo.host

import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill
import java.nio.ByteBuffer
import java.util.UUID

/**
 * The read characteristic's UUID is given inline here, and writes are accepted only on OptiGrill's
 * write characteristic.
 */
class OptiGrillDevice(screen: (String) -> Unit) : BleDevice("00:11:22:33:44:03", OptiGrill.APPLIANCE_SERVICE_UUID,
    UUID.fromString("6f700003-3c1e-4d6a-9b1d-0a6e7f2c9e10"), listOf(OptiGrill.WRITE_CHARACTERISTIC_UUID), screen) {

    /**
     * One of the companion's state codes, starting at SLEEP and changed only by enter(); it is
     * byte 1 of the state frame.
     */
    private var state = SLEEP
    private var program = 0
    private var lid = 0
    /**
     * The manual level, an index into LEVELS; a program sent with 30 leaves it 0.
     */
    private var level = 0
    /**
     * Seconds left on the manual alarm; the 31 frame gives minutes, so 5 becomes 300.
     */
    private var alarm = 0
    /**
     * Seconds spent in the current state; enter() resets it and tick() counts it up.
     */
    private var baked = 0
    /**
     * Seconds after which manual baking ends, read as unsigned from bytes 3 and 4 of the 31 frame
     * (0x00, 0x78 is 120); 0 sets no limit.
     */
    private var maxTime = 0
    /** The memory as its frame (02) gives it back, from its type on: empty, no preferences, no id. */
    private var memory = byteArrayOf(0, 0, 0, 0, 0, 0)
    private val second = object : Runnable {
        override fun run() {
            // Reposting before tick() matters: if tick() enters a state, enter() removes this
            // repost and starts a fresh second, and entering SLEEP leaves nothing pending. Posting
            // after tick() would keep the clock running in SLEEP.
            handler.postDelayed(this, 1000)
            tick()
        }
    }

    override fun received(characteristic: UUID, frame: ByteArray) {
        if (characteristic != OptiGrill.WRITE_CHARACTERISTIC_UUID || frame.isEmpty()) return
        when (frame[0].toInt()) {
            0x10 -> sendState()
            0x11 -> send(byteArrayOf(2) + memory)
            // Both codes go to SLEEP only from another state, so standby sends no extra frame;
            // only 21 also empties the memory.
            0x20, 0x21 -> {
                if (frame[0].toInt() == 0x21) memory = byteArrayOf(0, 0, 0, 0, 0, 0)
                if (state != SLEEP) enter(SLEEP, if (frame[0].toInt() == 0x21) "stopped" else "program reset")
            }
            0x30 -> {
                program = APP_PROGRAM
                level = 0
                enter(PREHEATING, "preheating")
            }
            0x31 -> {
                program = 0
                level = frame[1].toInt()
                alarm = frame[2] * 60
                maxTime = ByteBuffer.wrap(frame, 3, 2).short.toInt() and 0xFFFF
                enter(MANUAL_PREHEATING, "preheating, level ${LEVELS[level]}")
            }
            // The memory takes the rest of the frame whole, so its length follows what the app
            // wrote.
            0x40 -> memory = frame.copyOfRange(1, frame.size)
            // Frame bytes 1 to 3 replace memory bytes 3 to 5, and the first three are kept.
            0x41 -> frame.copyInto(memory, 3, 1, 4)
        }
    }

    override fun press(act: String) {
        when {
            // Food starts cooking only while the grill waits for it; laying it closes the lid, so
            // lid goes back to 0.
            act == "food" && state == WAITING_FOOD -> {
                lid = 0
                enter(CORE_BAKING, "food in, lid closed: cooking")
            }
            act == "food" -> screen(SCREENS[state] ?: "")
            act == "lid open" || act == "lid closed" -> {
                // In CORE_BAKING an open lid stops tick() counting, hence "lid open, cooking
                // paused".
                lid = if (act == "lid open") 1 else 0
                screen("lid ${act.substringAfter(' ')}" + if (state != CORE_BAKING) "" else if (lid == 1) ", cooking paused" else ", cooking")
                sendState()
            }
            else -> screen("? its acts: food, lid open, lid closed")
        }
    }

    /** A new functional state, shown and notified; the clock runs while the grill heats. */
    private fun enter(next: Int, shown: String) {
        state = next
        baked = 0
        // Clearing these makes the state frame report zeros in standby.
        if (next == SLEEP) {
            program = 0
            level = 0
            alarm = 0
        }
        screen(shown)
        handler.removeCallbacks(second)
        if (next != SLEEP) handler.postDelayed(second, 1000)
        sendState()
    }

    /** A second of the grill's work: preheating done, a cooking level passed, the alarm counted down. */
    private fun tick() {
        when (state) {
            PREHEATING -> if (++baked >= PREHEAT) enter(WAITING_FOOD, "preheated (beep): put the food in")
            MANUAL_PREHEATING -> if (++baked >= PREHEAT) enter(MANUAL_BAKING, "preheated (beep): cooking, level ${LEVELS[level]}")
            // With LEVEL 15 the screen changes at 15, 30 and 45 seconds, and the grill keeps warm
            // at 60. Checking 4 * LEVEL first keeps 60 from reading "level 4 of 3". KEEPING_WARM
            // and WAITING_FOOD have no branch, so the clock runs on without sending.
            CORE_BAKING -> if (lid == 0) {
                baked++
                when {
                    baked >= 4 * LEVEL -> enter(KEEPING_WARM, "level 3 reached (beep): keeping warm")
                    baked == LEVEL -> screen("cooking, level 1 of 3")
                    baked % LEVEL == 0 -> screen("level ${baked / LEVEL - 1} reached (beep): cooking, level ${baked / LEVEL} of 3")
                }
                // A tick that entered a new state has already sent its frame through enter().
                if (state == CORE_BAKING) sendState()
            }
            MANUAL_BAKING -> {
                baked++
                if (alarm > 0 && --alarm == 0) screen("time is up (beep)")
                // With maxTime 120, cooking ends on the 120th second; with 0 the range is empty
                // and it never ends.
                if (maxTime in 1..baked) enter(SLEEP, "manual cooking ended") else sendState()
            }
        }
    }

    /** The state frame (01): functional state, program, lid, manual level, alarm, time baked, ends of T0-T3, section. */
    private fun sendState() {
        val cooking = state == CORE_BAKING
        // That makes 18 bytes: five single bytes, the alarm and baked shorts, four section-end
        // shorts and the section byte.
        val frame = ByteBuffer.allocate(18).put(1).put(state.toByte()).put(program.toByte()).put(lid.toByte()).put(level.toByte())
            .putShort(alarm.toShort()).putShort(baked.toShort())
        (1..4).forEach { frame.putShort((if (cooking) it * LEVEL else 0).toShort()) }
        // The section is baked / LEVEL capped at 3: 20 s gives 1, 50 s gives 3.
        send(frame.put((if (cooking) minOf(baked / LEVEL, 3) else 0).toByte()).array())
    }

    companion object {
        /** Its pace, in seconds: preheating, then each level of a cooking (T0 to T3). */
        const val PREHEAT = 30
        const val LEVEL = 15
        private const val SLEEP = 4
        private const val PREHEATING = 5
        private const val WAITING_FOOD = 6
        private const val CORE_BAKING = 7
        private const val KEEPING_WARM = 9
        private const val MANUAL_PREHEATING = 10
        private const val MANUAL_BAKING = 11
        /** The program id the grill gives a program the app sent. */
        private const val APP_PROGRAM = 7
        /**
         * Index 0 is blank, so manual level codes 1 to 3 map straight to names.
         */
        private val LEVELS = listOf("", "low", "medium", "high")
        private val SCREENS = mapOf(SLEEP to "standby", PREHEATING to "preheating", CORE_BAKING to "cooking", KEEPING_WARM to "keeping warm",
            MANUAL_PREHEATING to "preheating", MANUAL_BAKING to "cooking")
    }
}
