/*
 * The connected kitchen scale (Connected scale / Balance connectée) at hand: a device stand-in, not the scale. It plays
 * the frames of the app's KitchenScaleConnectionHolder (README, Devices): it notifies its state (weight in grams, its
 * unit, the key pressed, its error) when its weight changes, when a key is pressed and in answer to each command the
 * app writes (01 tare, 02 power off, 03 unit, target and earlier-ingredient flag). Its screen shows the weight in its
 * unit, and the target the app set. The user's acts: `<grams>` (the weight put on it, in total), `tare`, `return`,
 * `valid` (its keys).
 */
package com.zensavo.host

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

/**
 * BleDevice gets a fixed address, KitchenScale's service UUID, READ and a one-element list holding
 * WRITE; screen receives every text show() builds and the hint for an unknown act.
 */
class KitchenScaleDevice(screen: (String) -> Unit) : BleDevice("00:11:22:33:44:02", KitchenScale.APPLIANCE_SERVICE_UUID, READ,
    listOf(WRITE), screen) {

    /** All that is put on the scale, in grams. */
    private var load = 0
    /** The load that its tare zeroed. */
    private var tare = 0
    /**
     * The unit code from byte 1 of the app's last 03 frame, used as an index into UNITS; it is 0
     * until such a frame arrives.
     */
    private var unit = 0
    /** The ingredient's target the app set, in grams (0: none, as a searched ingredient has). */
    private var target = 0
    private var earlier = false
    /**
     * The 02 command clears it, and connected() or any accepted act sets it again. While it is
     * false the screen reads "off", yet frames are still notified.
     */
    private var on = true

    override fun connected() {
        on = true
        show()
    }

    override fun received(characteristic: UUID, frame: ByteArray) {
        // An empty frame or an unknown first byte returns before notifying, so only 01, 02 and 03
        // get an answer.
        when (frame.firstOrNull()?.toInt()) {
            1 -> tare = load
            2 -> on = false
            3 -> {
                unit = frame[1].toInt()
                // Bytes 2 and 3 are one unsigned big-endian count: 0x01, 0xF4 gives 500 g.
                target = ((frame[2].toInt() and 0xFF) shl 8) or (frame[3].toInt() and 0xFF)
                earlier = frame[4].toInt() == 1
            }
            else -> return
        }
        notify(0)
        show()
    }

    override fun press(act: String) {
        // indexOf gives -1 for an act outside KEYS, so key is 0 for it and 1 to 3 for tare, return
        // and valid.
        val key = KEYS.indexOf(act) + 1
        val grams = act.toIntOrNull()
        // A non-negative number wins over the keys, and a negative one such as "-5" gets the hint.
        // return and valid change nothing here but are still notified.
        when {
            grams != null && grams >= 0 -> load = grams
            key == 1 -> tare = load
            key == 0 -> return screen("! a weight in grams, or a key: " + KEYS.joinToString())
        }
        on = true
        // A key is pressed, then released.
        if (key > 0) notify(key)
        notify(0)
        show()
    }

    private fun notify(key: Int) {
        // After the load is lifted, the net weight can fall below zero. A net 1000 g is sent as
        // 0x03, 0xE8, followed by the unit, key and error bytes.
        val weight = load - tare
        val error = if (load > MAX) 3 else 0
        send(byteArrayOf((weight shr 8).toByte(), weight.toByte(), unit.toByte(), key.toByte(), error.toByte()))
    }

    private fun show() {
        if (!on) return screen("off")
        val (name, factor) = UNITS.getOrElse(unit) { UNITS[0] }
        // 100 g in oz is 3.5274, shown as "3.53 oz". toPlainString keeps 1000 g as "1000 g" rather
        // than 1E+3.
        fun shown(grams: Int) = BigDecimal(grams * factor).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + " " + name
        screen((if (load > MAX) "max" else shown(load - tare)) + (if (target > 0) " / " + shown(target) else "") + (if (earlier) ", next ingredient" else ""))
    }

    private companion object {
        val READ: UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb")
        /** Its capacity, in grams. */
        const val MAX = 5000
        /** Its keys, by their code from 1. */
        val KEYS = listOf("tare", "return", "valid")
        /** Its units, by their code, and each one's amount in a gram. */
        val UNITS = listOf("g" to 1.0, "kg" to 0.001, "ml" to 1.0, "cl" to 0.1, "oz" to 0.035274, "fl oz" to 0.035274)
    }
}
