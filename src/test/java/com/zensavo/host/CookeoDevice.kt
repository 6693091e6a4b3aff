/*
 * A Cookeo (Multicooker Connect) at hand over Bluetooth: a device stand-in, not the appliance. It answers the frames the
 * app's Cookeo code writes (README, Devices: cookeat/addons/cookeo/ble) as that code reads them back: its state (the
 * recipe it runs, its step, cooking times), the recipe version, a recipe's start and stop, the OK key, and a recipe or
 * pack transfer (leave asked, the binary in 16-byte frames, its end acknowledged and the binary saved). Its screen is
 * printed; the user's acts on it are `cookeo recipe <id> <guests>` (a recipe chosen on its own menu and started),
 * `cookeo next` (its OK key: on to the recipe's next step), `cookeo cook <seconds>` (the step's cooking started:
 * preheating, then cooking for that time) and `cookeo stop`.
 */
package com.zensavo.host

import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_1_BIBLIO
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_1_RECETTE
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_1_SPE
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_1_STATE
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_APPUI_SUR_OK
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_ARRETER_RECETTE
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_DEMARRER_RECETTE
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_INITIALISATION_TRANSFERT_RECETTE
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_STATE_COOKING
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_STATE_END_COOKING
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_STATE_MENU_MAIN
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_STATE_PREHEAT
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_STATE_WAIT
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_ALREADY_SAVED
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_BUSY
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_TRANSFERT_RECETTE_AUTORISE_NEW
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_VALIDER
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_2_VERSION_RECETTE
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_3_MENU_RECIPES
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_4_MODE_OTHER
import com.zensavo.cookeat.addons.cookeo.CookeoConstants.DATA_4_MODE_PRESSURE_COOKING
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Frames written to ACCESS are ignored. All other frames go through the parsing in received.
 */
class CookeoDevice(screen: (String) -> Unit) : BleDevice("00:11:22:33:44:01", CookeoBleAppliance.APPLIANCE_SERVICE_UUID, READ,
    listOf(CookeoBleAppliance.WRITE_CHARACTERISTIC_UUID, ACCESS), screen) {

    /** The recipe it runs (0: none), for how many, and its step there, from 1. */
    private var recipe = 0
    private var guests = 0
    private var step = 0
    /**
     * state, total, elapsed and progress hold whatever the last show set, and sendState reports
     * them on every state request.
     */
    private var state = DATA_2_STATE_MENU_MAIN
    private var total = 0
    private var elapsed = 0
    private var progress = 0
    /**
     * Holds the last screen text printed, so show prints only when the text changes.
     */
    private var shown = ""
    /** The binaries it holds, by kind (DATA_1) and id. */
    private val saved = HashSet<Pair<Int, Int>>()
    /** A binary being received: its kind and id, and the bytes still to come. */
    private var receiving: Pair<Int, Int>? = null
    /**
     * Can fall below zero if the last frame holds more bytes than were still expected.
     */
    private var left = 0

    override fun connected() = screen("Bluetooth: connected")

    override fun received(characteristic: UUID, frame: ByteArray) {
        if (characteristic == ACCESS) return
        // While a binary is being received, every written frame counts only as its bytes, whatever
        // it holds, until left reaches zero or less. For example, 40 bytes in 16-byte frames leave
        // 24, then 8, and the last 8 save the binary and send VALIDER.
        receiving?.let { binary ->
            left -= frame.size
            if (left > 0) return
            receiving = null
            saved += binary
            screen(name(binary.first) + " received and saved")
            send(frame(binary.first, DATA_2_VALIDER))
            return
        }
        // Byte 3 is DATA_1 and byte 4 is DATA_2, as frame builds them. The data after them is read
        // as big-endian ints, ByteBuffer's default order.
        val data1 = frame[3].toInt()
        val data2 = frame[4].toInt()
        val data = ByteBuffer.wrap(frame, 5, frame.size - 5)
        when {
            data1 == DATA_1_STATE && data2 == 0 -> sendState()
            data1 == DATA_1_STATE && data2 == DATA_2_APPUI_SUR_OK -> next()
            // The version answer carries the running recipe's id as four big-endian bytes, taken
            // from recipe by shifts. Each value keeps only its low byte in frame.
            data1 == DATA_1_SPE && data2 == DATA_2_VERSION_RECETTE -> send(frame(DATA_1_SPE, DATA_2_VERSION_RECETTE, 0, DATA_4_MODE_OTHER,
                0, 0, 0, 0, 0, 0, recipe shr 24, recipe shr 16, recipe shr 8, recipe, 0, 1))
            // A start for the recipe already running only resends its state. Any other id starts
            // that recipe at step 1 with guests 0.
            data1 == DATA_1_RECETTE && data2 == DATA_2_DEMARRER_RECETTE -> data.int.let { id -> if (id != recipe) start(id, 0) else sendState() }
            data1 == DATA_1_RECETTE && data2 == DATA_2_ARRETER_RECETTE -> stop()
            data1 == DATA_1_RECETTE && data2 == DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO -> {
                receiving = null
                send(frame(DATA_1_RECETTE, DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO))
            }
            (data1 == DATA_1_BIBLIO || data1 == DATA_1_RECETTE) && data2 == DATA_2_INITIALISATION_TRANSFERT_RECETTE -> {
                // The initialisation data holds the binary's id as one int, then its size in bytes
                // as the next.
                val binary = data1 to data.int
                when {
                    // A transfer is refused while a recipe runs, then refused if that kind and id
                    // are already saved. Otherwise it is allowed, and the frames that follow are
                    // taken as the binary.
                    recipe != 0 -> send(frame(data1, DATA_2_TRANSFERT_RECETTE_ANNULE_BUSY))
                    binary in saved -> send(frame(data1, DATA_2_TRANSFERT_RECETTE_ANNULE_ALREADY_SAVED))
                    else -> {
                        receiving = binary
                        left = data.int
                        screen("receiving a " + name(data1) + " ($left bytes)")
                        send(frame(data1, DATA_2_TRANSFERT_RECETTE_AUTORISE_NEW))
                    }
                }
            }
        }
    }

    override fun press(act: String) {
        val words = act.split(' ')
        when {
            // A recipe act needs exactly two integer arguments, as in "recipe 12 4". It starts
            // that recipe at once, replacing any recipe already running.
            words[0] == "recipe" && words.size == 3 && words.drop(1).all { it.toIntOrNull() != null } -> start(words[1].toInt(), words[2].toInt())
            // next, cook and stop need a running recipe. Without one, they only print a note.
            recipe == 0 && words[0] in listOf("next", "cook", "stop") -> screen("no recipe runs")
            words[0] == "next" -> next()
            words[0] == "stop" -> stop()
            words[0] == "cook" && words.getOrNull(1)?.toIntOrNull() != null -> {
                // Any cooking already counting is cancelled first, so giving "cook 30" twice
                // restarts from preheating.
                handler.removeCallbacksAndMessages(this)
                cook(words[1].toInt())
            }
            else -> println("! cookeo recipe <id> <guests>|next|cook <seconds>|stop")
        }
    }

    /** A recipe started at its first step, the app's (its guests not told) or one chosen on its own menu. */
    private fun start(id: Int, guests: Int) {
        recipe = id
        this.guests = guests
        // step is set to 0 so that next brings it to 1.
        step = 0
        next()
    }

    /** On to the recipe's next step, waiting there for its OK or its cooking. */
    private fun next() {
        // Moving on cancels any pending cooking tick from the step being left.
        handler.removeCallbacksAndMessages(this)
        step++
        show(DATA_2_STATE_WAIT)
    }

    /** The step cooks: preheating for 5 s (its progress sent each second), then cooking for that many seconds, then it waits for OK. */
    private fun cook(seconds: Int, clock: Int = 0) {
        // clock counts seconds from the cook act. With seconds 3, clock 0-4 preheats with progress
        // 1-5, clock 5-7 cooks with elapsed 0-2, and clock 8 ends the step without posting again.
        when {
            clock < PREHEATING -> show(DATA_2_STATE_PREHEAT, progress = clock + 1)
            clock - PREHEATING < seconds -> show(DATA_2_STATE_COOKING, seconds, clock - PREHEATING)
            else -> return show(DATA_2_STATE_END_COOKING)
        }
        // The delayed call is tagged with this device as its token, so
        // removeCallbacksAndMessages(this) cancels just these ticks.
        handler.postDelayed({ cook(seconds, clock + 1) }, this, 1000)
    }

    private fun stop() {
        handler.removeCallbacksAndMessages(this)
        if (recipe != 0) screen("recipe $recipe stopped")
        // Stopping clears the recipe and the step, but guests keep their value until the next
        // start.
        recipe = 0
        step = 0
        show(DATA_2_STATE_MENU_MAIN)
    }

    /** Its screen in that state, printed when it changes; its state frame sent to the app. */
    private fun show(state: Int, total: Int = 0, elapsed: Int = 0, progress: Int = 0) {
        // Every show sets all four fields, so any value a state does not pass falls back to 0.
        this.state = state
        this.total = total
        this.elapsed = elapsed
        this.progress = progress
        val shown = when (state) {
            DATA_2_STATE_MENU_MAIN -> "main menu"
            DATA_2_STATE_PREHEAT -> "recipe $recipe, step $step: preheating"
            DATA_2_STATE_COOKING -> "recipe $recipe, step $step: cooking, $total s"
            DATA_2_STATE_END_COOKING -> "recipe $recipe, step $step: cooked, press OK"
            else -> "recipe $recipe, step $step: press OK"
        }
        // The cooking text holds the total, not the elapsed time, so it prints once per step while
        // the state frame still goes out every second.
        if (shown != this.shown) screen(shown)
        this.shown = shown
        sendState()
    }

    /** Its state frame: state, menu, mode, total and elapsed time (3 bytes each), recipe (4), step, yield. */
    private fun sendState() = send(frame(DATA_1_STATE, state, DATA_3_MENU_RECIPES,
        if (state == DATA_2_STATE_MENU_MAIN) DATA_4_MODE_OTHER else DATA_4_MODE_PRESSURE_COOKING,
        if (state == DATA_2_STATE_PREHEAT) progress else total shr 16, total shr 8, total, elapsed shr 16, elapsed shr 8, elapsed,
        recipe shr 24, recipe shr 16, recipe shr 8, recipe, step, guests))

    private fun name(data1: Int) = if (data1 == DATA_1_BIBLIO) "pack" else "recipe"

    private companion object {
        val READ: UUID = UUID.fromString("4fcc0f60-364a-11e3-98e0-0002a5d5c51b")
        val ACCESS: UUID = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b")
        /**
         * Seconds of preheating before a step's cooking time starts counting.
         */
        const val PREHEATING = 5

        /** Header 00 00, the length of what follows, DATA_1, DATA_2 and the data. */
        fun frame(data1: Int, data2: Int, vararg data: Int) =
            byteArrayOf(0, 0, (data.size + 2).toByte(), data1.toByte(), data2.toByte()) + data.map { it.toByte() }.toByteArray()
    }
}
