/*
 * The Actifry (Air Fryer) at hand: a device stand-in, not the fryer. It answers the app's frames as README's Devices
 * section lists them (cookeat/addons/actifry/ble): its state and its memory when asked, a stop, a cook command (it
 * cooks and counts the time down, its state notified each second) and a memory write. Its screen is printed
 * (`(fryer) ...`); the user's acts on it are `fryer pause` and `fryer resume`.
 */
package com.zensavo.host

import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry
import java.util.UUID

/**
 * A Bluetooth device on a fixed address and service that decodes each frame the app writes by its
 * first byte and replies through send. The countdown tick runs on the shared handler and is
 * removed before every repost, so at most one is pending.
 */
class ActifryDevice(screen: (String) -> Unit) : BleDevice("00:11:22:33:44:04", Actifry.APPLIANCE_SERVICE_UUID, READ,
    listOf(Actifry.WRITE_CHARACTERISTIC_UUID), screen) {
    /** Seconds left of the cooking; 0 when it cooks nothing. */
    private var remaining = 0
    private var paused = false
    /** What the app wrote into its memory, in hex. */
    private var memory = ""
    private val tick = object : Runnable {
        override fun run() {
            // A tick that fires after a stop or pause returns without reposting, which ends the
            // countdown.
            if (remaining == 0 || paused) return
            remaining--
            if (remaining == 0) screen("done") else if (remaining % 60 == 0) screen(time())
            sendState()
            if (remaining > 0) handler.postDelayed(this, 1000)
        }
    }

    override fun connected() = screen("connected")

    override fun received(characteristic: UUID, frame: ByteArray) {
        // Each byte becomes two upper-case hex digits, so the offsets below are doubled:
        // substring(2, 6) is bytes 1 and 2.
        val hex = frame.joinToString("") { "%02X".format(it) }
        when (hex.take(2)) {
            "10" -> sendState()
            "11" -> send("02$memory")
            "20" -> {
                // A stop frame while idle prints nothing but still sends the idle state.
                if (remaining > 0) screen("stopped")
                cook(0)
            }
            "30" -> {
                // Bytes 1 and 2 are the seconds, high byte first, e.g. 012C gives 300 and the
                // screen shows 5:00.
                cook(hex.substring(2, 6).toInt(16))
                val temperature = hex.substring(6, 8).toInt(16)
                screen("cooking ${time()}" + if (temperature > 0) ", $temperature °C" else "")
            }
            "40" -> memory = hex.substring(2)
        }
    }

    override fun press(act: String) {
        when (act) {
            "pause", "resume" -> if (remaining == 0) screen("(nothing cooks)") else if (paused != (act == "pause")) {
                paused = act == "pause"
                screen((if (paused) "paused " else "cooking ") + time())
                sendState()
                // The pending tick is removed on both acts, and a resume posts a fresh one a full
                // second later.
                handler.removeCallbacks(tick)
                if (!paused) handler.postDelayed(tick, 1000)
            }
            else -> println("! fryer: pause, resume")
        }
    }

    /**
     * Zero seconds is a stop: the state reports idle and no tick is posted.
     */
    private fun cook(seconds: Int) {
        handler.removeCallbacks(tick)
        remaining = seconds
        paused = false
        sendState()
        if (seconds > 0) handler.postDelayed(tick, 1000)
    }

    /** State (1 cooking), flags (bit 0 paused), remaining time (2), blade speed. */
    private fun sendState() = send("01%02X%02X%04X%02X".format(if (remaining > 0) 1 else 0, if (paused) 1 else 0, remaining,
            if (remaining > 0 && !paused) 1 else 0))

    /**
     * Minutes and two-digit seconds, e.g. 125 gives 2:05.
     */
    private fun time() = "%d:%02d".format(remaining / 60, remaining % 60)

    private companion object {
        val READ: UUID = UUID.fromString("6f710003-3c1e-4d6a-9b1d-0a6e7f2c9e10")
    }
}
