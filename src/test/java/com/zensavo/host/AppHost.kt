/*
 * The start command's host (no part of the app): it starts the back-end replacement
 * (stubs/com/zensavo/backend) on this machine, then runs the manifest's application and its launcher
 * activity under Robolectric as a launcher would, and plays the part of the system around them:
 * activities that the app starts are opened on a back stack (with their results handed back),
 * started services are run, a permission asked for is a dialog the user answers, time flows with
 * the clock, alarms fire when due, notifications, the share sheet, a browser's page and what the app
 * speaks are printed, a speech recognizer hears what the user says. Each screen that opens is printed
 * (its name and visible texts) and saved as a PNG drawn with Robolectric's native graphics into the
 * folder named; the user's actions are read from standard input, one a line:
 *   tap <text>|#<id> [@n]    type [<field text>|#<id> =] <text>    set [<text>|#<id> =] <value>
 *   enter    back    scroll [up|down]    swipe left|right    say <words>    open <deep link>
 *   wait <seconds>    appliance start [<seconds> [<program> <speed> <temperature>]]|stop|alert <text>
 *     (the Cookeo's start is start [<seconds> [<program> [<step> <type>]]])    (# starts a comment)
 *   scale <grams>|tare|return|valid
 *   grill food|lid open|lid closed
 *   cookeo recipe <id> <guests>|next|cook <seconds>|stop
 *   fryer pause|resume
 *   companion start
 * A web page's form takes what is typed (its field by name or placeholder) and is sent with enter.
 * Run it with `java @app/target/start.args <folder> [backend port]` after the build (README, Start).
 */
package com.zensavo.host

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.AbsSeekBar
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.amazonaws.mobileconnectors.iot.LocalAppliance
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.zensavo.backend.BackendServer
import com.zensavo.moduser.ShadowCrypto
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.LinkedBlockingQueue
import kotlin.system.exitProcess

/**
 * Runs as a single Robolectric test whose run() loop is the whole session. Stdin lines queue on a
 * daemon thread. Between lines, tick() advances the main looper by real elapsed time, opens and
 * closes the activities Robolectric recorded, runs services, fetches web pages, fires alarms, and
 * prints the screen once it holds still. The back stack, the printed screen text and any pending
 * permission or Bluetooth dialog live in fields read and written on the loop's thread.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Conceal's native cipher, which keeps the account's tokens, can't load on this machine: the user module tests' JDK one.
@Config(shadows = [ShadowCrypto::class])
class AppHost {

    /**
     * Pairs a launched activity's controller with the request code it was started for. The code is
     * -1 when no result is wanted, and close() uses it to decide whether to hand the result down.
     */
    private class Opened(val controller: ActivityController<out Activity>, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Opened>()
    private val services = HashMap<String, Service>()
    /**
     * The screenshot folder comes from the system property that main sets before the test class
     * runs.
     */
    private val shots = File(System.getProperty(SHOTS))
    private var shotCount = 0
    /**
     * printed is the last screen text shown to the user; seen is the last one computed.
     */
    private var printed = ""
    private var seen = ""
    /**
     * still counts the milliseconds seen has stayed the same; unprinted counts the milliseconds
     * the current screen has differed from printed. Both decide when tick() prints.
     */
    private var still = 0L
    private var unprinted = 0L
    /**
     * How many toasts were already printed, compared with Robolectric's running total.
     */
    private var toasts = 0
    /**
     * Wall-clock time the main looper was last advanced to; each tick idles the looper for exactly
     * the time passed since.
     */
    private var lastTick = System.currentTimeMillis()
    /** No screen was printed since the user's last action. */
    private var acted = true
    /** A permission the app asks for, shown as the system's dialog until the user answers. */
    private var asked: Pair<Activity, ShadowActivity.PermissionsRequest>? = null
    /**
     * Answered requests are kept by identity, since Robolectric keeps reporting the last request
     * made and it must not come back as a new dialog.
     */
    private val answered = Collections.newSetFromMap(IdentityHashMap<ShadowActivity.PermissionsRequest, Boolean>())
    /** The system's prompt to turn Bluetooth on, asked for a result by that activity, until the user answers. */
    private var enabling: Pair<Activity, Int>? = null
    /** Each web view's address loaded and its page's text. */
    private val pages = WeakHashMap<WebView, Pair<Any, String>>()
    /** Each web view's page form: its address, its field's name and placeholder, the text typed into it. */
    private val forms = WeakHashMap<WebView, Array<String>>()
    /** The Wi-Fi appliance that `appliance ...` presses (a stand-in): the one last paired, else the Companion. */
    @Volatile private lateinit var appliance: LocalAppliance
    /** The Bluetooth appliances the user has at hand (stand-ins), by the start command's word for each; their screens are printed. */
    private val devices = LinkedHashMap<String, BleDevice>()
    /** The notifications shown (by tag and id) and their texts. */
    private val notices = HashMap<Pair<String?, Int>, String>()
    /**
     * The text-to-speech engine last initialised, how many of its spoken texts were printed, and
     * whether the recognizer waits for a say.
     */
    private var speech: TextToSpeech? = null
    private var spoken = 0
    private var listening = false

    @Test
    fun run() {
        shots.mkdirs()
        // Frames come as the clock passes (Robolectric's default moves the clock on for each frame asked, so an endless
        // animation, the bottom bar's cooking one, ran the clock ahead of real time).
        ShadowChoreographer.setPaused(true)
        // The Wi-Fi appliances the user has at hand, a thing type each, on the app's MQTT broker; their screens are printed.
        fun wifiAppliance(thingType: String, serial: String): LocalAppliance {
            // The variable is declared before construction so the device's own callback can name
            // it when it reports pairing, which makes it the target of appliance actions.
            lateinit var device: LocalAppliance
            device = LocalAppliance(MQTT_ENDPOINT, thingType, serial, System.getProperty(ACCOUNTS) + "/core/",
                    "http://127.0.0.1:${System.getProperty(PORT)}/", "LOCAL_CLIENT_ID") {
                println("(appliance $thingType) $it")
                if (it.startsWith("paired")) appliance = device
            }
            return device
        }
        // This first appliance is the target until another one reports pairing.
        appliance = wifiAppliance("COMPANION_XL", "SN0001")
        wifiAppliance("MULTICOOKER_WIFI", "SN0002")
        // Each key is also a command verb, and insertion order fixes the order the names are
        // listed in the unknown-action message.
        devices["scale"] = KitchenScaleDevice { println("(scale) $it") }
        devices["grill"] = OptiGrillDevice { println("(grill) $it") }
        devices["cookeo"] = CookeoDevice { println("(cookeo) $it") }
        devices["fryer"] = ActifryDevice { println("(fryer) $it") }
        devices["companion"] = CompanionDevice { println("(companion) $it") }
        val input = LinkedBlockingQueue<String>()
        // Standard input is read on its own thread so the main thread keeps ticking while nothing
        // is typed. END is queued once input ends, and as a daemon the reader does not hold the
        // JVM open.
        Thread {
            System.`in`.bufferedReader().forEachLine { input.put(it) }
            input.put(END)
        }.apply { isDaemon = true }.start()

        // Providers are created before the launcher opens, as at a process start.
        createProviders(app)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launcher == null) println("! the manifest names no MAIN/LAUNCHER activity") else open(launcher, -1)
        // The first screen is printed before any input is read.
        settle()
        while (true) {
            // poll returns at once, so with no input the loop ticks every TICK ms and time keeps
            // passing.
            val line = input.poll()
            if (line == null) {
                tick()
                continue
            }
            if (line == END) break
            val action = line.trim()
            // Blank lines and lines starting with # are skipped without being echoed.
            if (action.isEmpty() || action.startsWith("#")) continue
            println("> $action")
            // Comparing printed before and after tells whether the action brought any new screen.
            val before = printed
            acted = true
            // Each action's outcome is waited for, even where the screen stays the same (a device's answer comes after).
            still = 0
            // The verb is the first word and the rest is the argument, e.g. "tap Poulet @2" gives
            // tap and "Poulet @2". A throw from the app is reported and the loop carries on.
            attempt { act(action.substringBefore(' '), action.substringAfter(' ', "").trim()) }
            settle()
            if (printed == before) println("(same screen)")
        }
        settle()
    }

    /**
     * Dispatches one user action. A missing target makes a branch print a line starting with !
     * rather than throw.
     */
    private fun act(verb: String, arg: String) {
        when (verb) {
            "tap" -> if ((asked != null || enabling != null) && arg.lowercase() in listOf(ALLOW, DENY).map { it.lowercase() }) answer(arg.equals(ALLOW, true))
            // A notification (its title or text) opens what it holds, and goes if it cancels itself.
            else notifications().firstOrNull { n -> label(n.notification).any { it.equals(arg, true) } }?.also { tapped ->
                tapped.notification.contentIntent?.send()
                // The content intent is sent first, then an auto-cancel notification is removed as
                // a tap on it would remove it.
                if (tapped.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager().cancel(tapped.tag, tapped.id)
            } ?: find(arg)?.also { view ->
                val target = tappable(view)
                // A row inside an AdapterView that is not clickable itself is reported to the
                // list's item click with its position and id, as a touch on that row would be.
                val list = target?.parent as? AdapterView<*>
                // With nothing clickable around the view, a real touch goes to its centre and may
                // still reach a touch listener. The tap counts as failed only when an event is
                // refused.
                if (target == null) { if (!touch(view)) println("! $arg can't be tapped") }
                // A control that is off takes the touch and hands it to no listener, as on a phone.
                else if (!target.isEnabled) println("! ${(target as? TextView)?.text?.trim()?.ifEmpty { null } ?: arg} is off")
                else if (list != null && !target.isClickable) list.getPositionForView(target).let { list.performItemClick(target, it, list.getItemIdAtPosition(it)) }
                else target.performClick()
            }
            "type" -> webViews().firstOrNull { view -> forms[view]?.let { '=' !in arg || arg.substringBefore('=').trim() in it } == true }
                ?.let { forms[it]!![3] = arg.substringAfter('=').trim() } ?: run {
                // Reached only when no loaded web form took the text. With "field = text" the
                // field is found by label or #id; otherwise the focused field, or the only shown
                // field, takes it.
                val field = (if ('=' in arg) find(arg.substringBefore('=').trim()) else focused()) as? EditText
                // A field that takes no focus takes no typing either: a user's touch on it is a tap.
                if (field == null) println("! no such field") else if (!field.isFocusable) println("! that field takes no typing (tap it)") else {
                    // Focus comes first so enter later acts on this field, then the caret goes to
                    // the end as after typing.
                    field.requestFocus()
                    field.setText(if ('=' in arg) arg.substringAfter('=').trim() else arg)
                    field.setSelection(field.length())
                }
            }
            // A bar is set as a touch at its value's place would set it (a rating in stars; a touch rounds as the bar's offset says).
            "set" -> {
                // The part before = names the bar. Without it, the only seek bar shown is used,
                // and several or none mean no bar.
                val name = arg.substringBefore('=', "").trim()
                val bar = (if (name.isNotEmpty()) find(name) else shown().filterIsInstance<AbsSeekBar>().singleOrNull()) as? AbsSeekBar
                val value = arg.substringAfter('=').trim().toFloatOrNull()
                if (bar == null || value == null) println("! no such rating or seek bar, or no number") else {
                    // A rating bar spreads max progress units over numStars, e.g. max 10 over 5
                    // stars gives 2 units a star, so a star value is scaled to progress.
                    val units = if (bar is RatingBar) bar.max / bar.numStars.toFloat() else 1f
                    // The fraction along the track subtracts the touch progress offset, which the
                    // bar adds back when it turns a touch into progress. For example, 3.5 stars at
                    // 2 units with min 0, max 10 and an offset of 0.5 gives (7 - 0.5) / 10 = 0.65.
                    val at = (value * units - bar.min - ReflectionHelpers.getField<Float>(bar, "mTouchProgressOffset")) / (bar.max - bar.min)
                    // The fraction is placed on the padded track, measured from the bar's left
                    // edge, in the view coordinates touch() takes.
                    touch(bar, bar.paddingLeft + at * (bar.width - bar.paddingLeft - bar.paddingRight))
                }
            }
            "enter" -> webViews().firstOrNull { forms[it]?.get(3)?.isNotEmpty() == true }
                ?.let { view -> forms.remove(view)!!.let { view.loadUrl(it[0] + "?" + it[1] + "=" + URLEncoder.encode(it[3], "UTF-8")) } }
                ?: focused()?.let { it.onEditorAction((it.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { a -> a > 1 } ?: EditorInfo.IME_ACTION_DONE) }
                ?: println("! no field has the focus")
            // A dialog's or pop-up's window gets the key; an activity's window, its back press (Robolectric's
            // WebView would keep the key from it).
            "back" -> roots().lastOrNull()?.let {
                // The activity's own decor being the topmost window means no dialog or pop-up is
                // open over it.
                if (it === stack.last().activity.window.decorView) stack.last().activity.onBackPressed() else {
                    // Down then up, as a hardware back key sends them.
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
            }
            "scroll" -> {
                // up scrolls by negative amounts; anything else scrolls down.
                val down = if (arg == "up") -1 else 1
                // The largest visible view that can still scroll that way takes the scroll, so a
                // whole page wins over a small inner list.
                val view = shown().filter { it.canScrollVertically(down) }.maxByOrNull(area)
                // It moves four fifths of its height, e.g. 1000 px gives 800, so some content
                // stays in view across the move.
                val by = (view?.height ?: 0) * 4 / 5 * down
                // AbsListView moves its rows through scrollListBy, other views through scrollBy.
                if (view is AbsListView) view.scrollListBy(by) else view?.scrollBy(0, by) ?: println("! nothing scrolls that way")
            }
            "appliance" -> appliance.press(arg)
            in devices -> devices.getValue(verb).press(arg)
            // A swipe to the left brings the next page.
            "swipe" -> {
                // right goes back a page; anything else goes forward.
                val next = if (arg == "right") -1 else 1
                // The widest visible horizontal scroller is picked: pagers turn one page with
                // animation, and other views move four fifths of their width.
                when (val view = shown().filter { it.canScrollHorizontally(next) }.maxByOrNull(area)) {
                    null -> println("! nothing swipes that way")
                    is ViewPager -> view.setCurrentItem(view.currentItem + next, true)
                    is ViewPager2 -> view.setCurrentItem(view.currentItem + next, true)
                    else -> view.scrollBy(view.width * 4 / 5 * next, 0)
                }
            }
            // The system's recognizer, listening, hears the words and hands them to the app.
            "say" -> ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.takeIf { listening }?.let {
                // listening is cleared before the results, so a second say is refused until the
                // app starts the recognizer again.
                listening = false
                shadowOf(it).triggerOnEndOfSpeech()
                shadowOf(it).triggerOnResults(Bundle().apply {
                    // The spoken words come back as the only result, at full confidence.
                    putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(arg))
                    putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, floatArrayOf(1f))
                })
            } ?: println("! no speech recognizer listens")
            "open" -> open(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1)
            "wait" -> (System.currentTimeMillis() + ((arg.toDoubleOrNull() ?: 1.0) * 1000).toLong()).let { end ->
                while (System.currentTimeMillis() < end) tick()
            }
            else -> println("! unknown action: tap, type, set, enter, back, scroll, swipe, say, open, wait, appliance, " + devices.keys.joinToString())
        }
    }

    /**
     * Visible on-screen area in pixels, used to pick the biggest scroll or swipe target.
     */
    private val area = { view: View -> Rect().also { view.getGlobalVisibleRect(it) }.let { it.width() * it.height() } }

    /** A touch at that place of the view (its centre by default), as the window hands it on: to the view beneath if it takes none. */
    private fun touch(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f): Boolean {
        // Event coordinates are in window space, so the view's place in the window is added and
        // the events go through the root view. Whatever view lies there, this one or another,
        // takes them.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // Both events share one timestamp and each is recycled after dispatch. The result is true
        // only if both the down and the up were handled.
        return listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).map { action ->
            MotionEvent.obtain(time, time, action, at[0] + x, at[1] + y, 0).let { view.rootView.dispatchTouchEvent(it).also { _ -> it.recycle() } }
        }.all { it }
    }

    /** Answers the system's permission dialog as the user chose. */
    private fun answer(allow: Boolean) {
        // A pending Bluetooth prompt is answered before any permission dialog. Allowing turns the
        // shadow adapter on and gives the activity RESULT_OK; otherwise it gets RESULT_CANCELED.
        enabling?.let { (activity, requestCode) ->
            enabling = null
            if (allow) shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
            return shadowOf(activity).internalCallDispatchActivityResult(null, requestCode, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        }
        // With neither dialog pending, the answer does nothing.
        val (activity, request) = asked ?: return
        asked = null
        // The request is remembered so tick() does not show it again.
        answered.add(request)
        // Allowing grants every permission of the request, and each gets the same result.
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    /** Opens the activity that the intent resolves to on top of the stack, as the system would. */
    private fun open(intent: Intent, requestCode: Int) {
        // The intent is resolved against the manifest and then its class is loaded. A manifest
        // entry whose class cannot be loaded counts as nothing to open.
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        val type = info?.let { runCatching { Class.forName(it.name).asSubclass(Activity::class.java) }.getOrNull() }
        if (type == null) {
            // Intents that no activity takes are offered to the system behaviours in elsewhere().
            if (!elsewhere(intent, requestCode)) println("! nothing opens $intent" + (info?.let { ": ${it.name} is not in the build" } ?: ""))
            return
        }
        // The stack is copied before the new activity is pushed, so below holds only the older
        // ones.
        val below = stack.toList()
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            // With CLEAR_TOP, the first activity of the same class and everything above it are
            // finished. The next tick's close() takes them off.
            below.dropWhile { it.activity.javaClass != type }.forEach { it.activity.finish() }
        }
        // The one below is paused before the new activity is created and stopped only once it is
        // up, so a failed start resumes it instead.
        below.lastOrNull()?.controller?.pause()
        val controller = Robolectric.buildActivity(type, Intent(intent).setComponent(ComponentName(app, info.name)))
        // The new activity is the task root when the stack was empty or the intent clears the
        // task.
        shadowOf(controller.get()).setIsTaskRoot(below.isEmpty() || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // setup runs create, start, post-create, resume and visible. If the app throws, the new
        // activity is not pushed.
        if (attempt { controller.setup() }) {
            stack.add(Opened(controller, requestCode))
            below.lastOrNull()?.controller?.stop()
            // CLEAR_TASK finishes every older activity once the new one is up.
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) below.forEach { it.activity.finish() }
        } else {
            below.lastOrNull()?.controller?.resume()
        }
    }

    /**
     * The system's share sheet, a browser, a speech engine (its data check), its permission dialog and its prompt to turn
     * Bluetooth on take what no activity of the app does.
     */
    private fun elsewhere(intent: Intent, requestCode: Int): Boolean {
        // A chooser wraps the shared intent in EXTRA_INTENT; its subject and text are printed
        // after the chooser title.
        val shared = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        when {
            intent.action == Intent.ACTION_CHOOSER -> println("(share sheet) " + listOfNotNull(intent.getCharSequenceExtra(Intent.EXTRA_TITLE),
                shared?.getStringExtra(Intent.EXTRA_SUBJECT), shared?.getCharSequenceExtra(Intent.EXTRA_TEXT)).joinToString(" / "))
            // A web address is fetched and its text printed as the browser's page, or the
            // exception is printed when fetching fails.
            intent.action == Intent.ACTION_VIEW && URLUtil.isNetworkUrl(intent.dataString) ->
                println("(browser) ${intent.dataString}: " + runCatching { text(URL(intent.dataString).readText()) }.getOrElse { "$it" })
            // A voice data check that wants a result is answered as passing, with the default
            // locale's three-letter language and country as the one voice, e.g. fra-FRA for fr-FR.
            intent.action == TextToSpeech.Engine.ACTION_CHECK_TTS_DATA && requestCode >= 0 -> Locale.getDefault().let { voice ->
                val voices = Intent().putStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, arrayListOf("${voice.isO3Language}-${voice.isO3Country}"))
                shadowOf(stack.last().activity).internalCallDispatchActivityResult(null, requestCode, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, voices)
            }
            // The system's permission dialog: the host shows it from the app's request (asked).
            intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS -> {}
            // The Bluetooth prompt waits for Allow or Don't allow; screen() lists it as a dialog
            // on that activity.
            intent.action == BluetoothAdapter.ACTION_REQUEST_ENABLE && requestCode >= 0 -> enabling = stack.last().activity to requestCode
            else -> return false
        }
        // true means the intent was taken, so open() prints no failure.
        return true
    }

    /** Closes a finished activity; the one below it, if it was on top, gets its result and comes back. */
    private fun close(opened: Opened) {
        // Only removing the top activity brings another back; a finished activity lower down is
        // just destroyed.
        val top = opened === stack.last()
        stack.remove(opened)
        if (top) {
            opened.controller.pause()
            stack.lastOrNull()?.let { below ->
                val shadow = shadowOf(opened.activity)
                // A result goes back only when the closed activity was started for one (a code of
                // 0 or more), with its result code and intent.
                if (opened.requestCode >= 0) {
                    shadowOf(below.activity).internalCallDispatchActivityResult(null, opened.requestCode, shadow.resultCode, shadow.resultIntent)
                }
                // The result is delivered before the one below is restarted and resumed, as
                // onActivityResult comes before onResume.
                below.controller.restart().resume()
            }
            // The closed activity is stopped after the one below has resumed, and then destroyed.
            opened.controller.stop()
        }
        opened.controller.destroy()
        if (stack.isEmpty()) println("(no screen of the app is open: back at the launcher)")
    }

    /**
     * Lets TICK milliseconds pass for real (for the app's threads and its wall clock), the main looper's clock kept in
     * step with all the time that passed since the last tick, then does what the system would.
     */
    private fun tick() {
        // Sleeping first gives the app's background threads real time to run.
        Thread.sleep(TICK)
        // The time is measured rather than assumed, so a 50 ms sleep that took 70 ms idles the
        // looper 70 ms.
        val passed = System.currentTimeMillis() - lastTick
        lastTick += passed
        attempt { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passed)) }
        // A frame's drawing moves the views' scroll animations on (a pager's page turn): nothing draws here but the shots.
        attempt { roots().flatMap { descendants(it) }.filter { drawn(it) }.forEach { it.computeScroll() } }
        attempt {
            // Robolectric keeps the started intents, and beside them their request codes, newest first.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            // The top activity's for-result starts are drained the same way, so the i-th intent
            // pairs with the i-th code.
            val codes = stack.lastOrNull()?.activity?.let { top ->
                generateSequence { shadowOf(top).nextStartedActivityForResult?.requestCode }.toList()
            }.orEmpty()
            // Intents are opened oldest first, undoing the newest-first order, each with the code
            // at its index or -1.
            started.indices.reversed().forEach { open(started[it], codes.getOrElse(it) { -1 }) }
            // Finished activities are closed topmost first, so each one is still on top when
            // removed and hands its result to the one below.
            stack.filter { it.activity.isFinishing }.asReversed().forEach { close(it) }
            // A started service is skipped when nothing resolves it. One the app has bound gets
            // the command on its bound instance; otherwise one instance per class is created on
            // the first start and kept.
            generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
                val info = app.packageManager.resolveService(intent, 0)?.serviceInfo ?: return@forEach
                // The bound record's service field holds the live instance, so a started command
                // reaches the service the app is bound to.
                val service = bound()[ComponentName(app, info.name)]?.let { ReflectionHelpers.getField<Service>(it, "service") } ?: services.getOrPut(info.name) {
                    Robolectric.buildService(Class.forName(info.name).asSubclass(Service::class.java), intent).create().get()
                }
                // Every command goes with flags 0 and start id 1.
                service.onStartCommand(intent, 0, 1)
            }
        }
        attempt { webViews().forEach { browse(it) } }
        devices.values.forEach { it.advertise() }
        attempt { system() }
        // A permission request made on the top activity becomes the pending dialog unless it was
        // already answered.
        stack.lastOrNull()?.activity?.let { top ->
            shadowOf(top).lastRequestedPermission?.takeIf { it !in answered }?.let { asked = top to it }
        }
        // Robolectric counts every toast shown, so only a rise in the count prints the latest one.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("(toast) ${ShadowToast.getTextOfLatestToast()}")
        }
        // A screen is printed once it holds still a moment after the user's action, then once it settles or every few
        // seconds while it keeps changing (a timer).
        val now = screen()
        // still grows by the time passed while the screen text is unchanged and drops to 0 on any
        // change.
        still = if (now == seen) still + passed else 0
        // unprinted grows while the screen differs from what was printed.
        unprinted = if (now == printed) 0 else unprinted + passed
        seen = now
        // After an action the screen prints once it held still SHOWN, 300 ms; otherwise only after
        // SETTLED, 1500 ms. A screen that keeps changing prints every SHOWN_CHANGING, 3000 ms.
        if (unprinted > 0 && (still >= (if (acted) SHOWN else SETTLED) || unprinted >= SHOWN_CHANGING)) show(now)
    }

    /**
     * What the system does beside the screens: alarms fire when due, notifications posted or removed are printed,
     * a speech engine starts and says what the app speaks, the recognizer tells when it listens.
     */
    private fun system() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Elapsed-realtime alarms are compared with the boot clock and the others with wall-clock
        // time; each one due is fired.
        alarms.scheduledAlarms.filter {
            it.triggerAtMs <= if (it.type == AlarmManager.ELAPSED_REALTIME || it.type == AlarmManager.ELAPSED_REALTIME_WAKEUP) SystemClock.elapsedRealtime() else System.currentTimeMillis()
        }.forEach { alarms.fireAlarm(it) }
        // Notifications are keyed by tag and id. One is printed when it is new or its title and
        // text changed, and one gone since the last tick is printed as removed.
        val posted = notifications().associate { (it.tag to it.id) to label(it.notification).joinToString(": ") }
        posted.filter { notices[it.key] != it.value }.forEach { println("(notification) ${it.value}") }
        (notices.keys - posted.keys).forEach { println("(notification removed) ${notices[it]}") }
        // The remembered set is replaced with what is posted now, so the next tick compares
        // against this one.
        notices.clear()
        notices.putAll(posted)
        // A new TextToSpeech instance is told it initialised successfully, and its spoken count
        // restarts at zero.
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.takeIf { it !== speech }?.let {
            speech = it
            spoken = 0
            shadowOf(it).onInitListener?.onInit(TextToSpeech.SUCCESS)
        }
        // Only the texts spoken since the last tick are printed, by skipping the count already
        // printed.
        speech?.let { shadowOf(it).spokenTextList }?.let { texts ->
            texts.drop(spoken).forEach { println("(spoken) $it") }
            spoken = texts.size
        }
        // Robolectric's recognizer keeps the intent it was last started with: each start is taken once.
        ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { shadowOf(it) }?.takeIf { it.lastRecognizerIntent != null }?.let {
            // Clearing the recorded intent in the shadow's state marks this start as taken, so the
            // next tick does not announce it again.
            ReflectionHelpers.setField(ReflectionHelpers.callInstanceMethod<Any>(it, "getState"), "recognizerIntent", null)
            listening = true
            println("(the speech recognizer listens)")
            it.triggerOnReadyForSpeech(Bundle())
        }
    }

    private fun notificationManager() = app.getSystemService(NotificationManager::class.java)

    private fun notifications() = shadowOf(notificationManager()).activeNotifications.toList()

    /**
     * Title then text, whichever are set, as plain strings; used both to match taps and to print
     * notifications.
     */
    private fun label(notification: Notification) =
        listOfNotNull(notification.extras.getCharSequence(Notification.EXTRA_TITLE), notification.extras.getCharSequence(Notification.EXTRA_TEXT)).map { it.toString() }

    /** The services the app binds to, as Robolectric runs them (robolectric.bindRealServices): its commands reach them. */
    private fun bound(): Map<ComponentName, Any> =
        ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices"), "records")

    /**
     * Robolectric's WebView loads nothing: a page the app loads is fetched as the system's engine would, each request
     * offered first to the app's WebViewClient, a redirect to its shouldOverrideUrlLoading, and the page's text shown;
     * a page given as data (loadData, loadDataWithBaseURL) is shown as it is.
     */
    private fun browse(view: WebView) {
        // A page given as data wins over a URL, and the data object's identity tells whether this
        // load was already shown.
        val shadow = shadowOf(view)
        val data = shadow.lastLoadDataWithBaseURL?.let { it to it.data } ?: shadow.lastLoadData?.let { it to it.data }
        // onPageFinished is called once for each new data load, with its history URL or
        // about:blank.
        if (data != null && pages[view]?.first !== data.first) {
            pages[view] = data.first to text(data.second)
            shadow.webViewClient?.onPageFinished(view, shadow.lastLoadDataWithBaseURL?.historyUrl ?: "about:blank")
        }
        // With no data and no loaded URL there is nothing to fetch.
        var url = shadow.lastLoadedUrl?.takeIf { data == null } ?: return
        // A URL already fetched is not fetched again, so each new load is fetched once.
        if (pages[view]?.first == url) return
        // The entry is made before fetching, so a load that throws is not tried again on every
        // tick.
        pages[view] = url to ""
        val client = shadow.webViewClient
        fun request(address: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(address)
            override fun isForMainFrame() = true
            // A request counts as a redirect when its address differs from the one the app loaded.
            override fun isRedirect() = address != shadow.lastLoadedUrl
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = shadow.lastAdditionalHttpHeaders.orEmpty()
        }
        // Each hop is offered to shouldInterceptRequest first. A non-null response ends fetching,
        // as does an address that is not http or https.
        while (client.shouldInterceptRequest(view, request(url)) == null && URLUtil.isNetworkUrl(url)) {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Redirects are followed here one by one, so each passes through the app's client.
            connection.instanceFollowRedirects = false
            shadow.lastAdditionalHttpHeaders?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // getHeaderField sends the request, so the headers must be set before it.
            val location = connection.getHeaderField("Location")
            if (connection.responseCode / 100 == 3 && location != null) {
                url = URI(url).resolve(location).toString()
                if (client.shouldOverrideUrlLoading(view, request(url))) return
            } else {
                // Statuses of 400 and up read the error stream, and a missing stream gives an
                // empty page.
                val html = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
                // Only the first form with an action and a named input is kept, as action made
                // absolute, input name, placeholder or empty, and typed text. type and enter use
                // these four slots.
                Regex("(?s)<form[^>]*action=\"([^\"]*)\".*?<input[^>]*name=\"([^\"]*)\"(?:[^>]*placeholder=\"([^\"]*)\")?").find(html)
                    ?.let { forms[view] = arrayOf(URI(url).resolve(it.groupValues[1]).toString(), it.groupValues[2], it.groupValues[3], "") }
                // The page is keyed by the address the app loaded, not the final one, so the
                // repeat check matches it on the next tick.
                pages[view] = shadow.lastLoadedUrl to text(html)
                client.onPageFinished(view, url)
                return
            }
        }
    }

    /**
     * Drops script and style blocks with their content and every other tag, then collapses
     * whitespace, e.g. "<p>a</p>\n<b>b</b>" gives "a b".
     */
    private fun text(html: String) = html.replace(Regex("(?s)<(script|style).*?</\\1>|<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim()

    /** Lets time pass until the screen has stayed the same for a while. */
    private fun settle() {
        // Ticks until the screen has held still for SETTLED and was printed, giving up after
        // SETTLE_MAX, 10 s, for screens that never settle.
        val end = System.currentTimeMillis() + SETTLE_MAX
        do {
            tick()
        } while ((still < SETTLED || seen != printed) && System.currentTimeMillis() < end)
    }

    private fun show(screen: String) {
        printed = screen
        unprinted = 0
        // Clearing acted makes later prints wait the longer settle time.
        acted = false
        // An empty screen, with no activity open, is recorded but neither printed nor shot.
        if (screen.isEmpty()) return
        val name = screen.lineSequence().first()
        // Shots are numbered in order and named by the last word of the screen's first line, e.g.
        // the third shot of "MainActivity > HomeFragment" is 03-HomeFragment.png.
        val file = File(shots, "%02d-%s.png".format(++shotCount, name.substringAfterLast(' ')))
        attempt { screenshot(file) }
        println("== $screen\n   (${file.path})")
    }

    /** The top activity's windows (its own, its dialogs and pop-ups), bottom first. */
    private fun roots(): List<View> {
        val top = stack.lastOrNull()?.activity ?: return emptyList()
        // WindowManagerGlobal's private list of window roots is read by reflection. Only roots
        // that are shown and belong to the top activity, its decor or windows whose context leads
        // to it, are kept.
        val views: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
        return views.filter { (it === top.window.decorView || owner(it) === top) && it.isShown }
    }

    /**
     * Walks the context wrappers down to an Activity, giving null when the chain holds none.
     */
    private fun owner(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /**
     * Views that are drawn and have some part visible on screen.
     */
    private fun shown(): List<View> = roots().flatMap { descendants(it) }.filter {
        drawn(it) && it.getGlobalVisibleRect(Rect())
    }

    /** As Android draws and touches a view: it and each parent visible, or held by an animation (an entrance's fill). */
    private fun drawn(view: View) = generateSequence(view) { it.parent as? View }.all { it.visibility == View.VISIBLE || it.animation != null }

    /** The web views of the top activity's windows, shown or not: they load all the same. */
    private fun webViews() = roots().flatMap { descendants(it) }.filterIsInstance<WebView>()

    /**
     * The view itself, then its descendants depth first in child order. This is the order screen()
     * lists texts in and the order find() takes its first match from.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Ids whose top byte is 0 are not resource ids, so they get no name, and ids that do not
     * resolve give null too.
     */
    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** What a tap on the view reaches: it or the nearest clickable view around it, or its row in a list. */
    private fun tappable(view: View): View? =
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> }

    /**
     * The focused field of the topmost window, else the only EditText shown; with several
     * unfocused fields there is none.
     */
    private fun focused(): EditText? = roots().lastOrNull()?.findFocus() as? EditText ?: shown().filterIsInstance<EditText>().singleOrNull()

    /**
     * The shown view with that id (#id), else with that text or description: whole first, then a part of it; of several,
     * the first shown, or the n-th (`<target> @n`).
     */
    private fun find(named: String): View? {
        val views = shown()
        // A trailing " @n" picks the n-th match, e.g. "Save @2" looks for Save and takes the
        // second; without it the first is taken.
        val nth = Regex("(.*) @(\\d+)").matchEntire(named)?.groupValues
        val target = nth?.get(1) ?: named
        // A leading # matches the resource entry name. Other targets match the text, else the hint
        // of an empty TextView, else the content description, ignoring case.
        val found = if (target.startsWith("#")) views.filter { idName(it) == target.drop(1) } else {
            fun label(view: View) = ((view as? TextView)?.let { it.text?.toString().orEmpty().ifEmpty { it.hint?.toString() } }
                ?: view.contentDescription?.toString()).orEmpty().trim()
            // Exact matches come first, and partial ones count only when there are none.
            views.filter { label(it).equals(target, true) }.ifEmpty { views.filter { label(it).contains(target, true) } }
        }.getOrNull((nth?.get(2)?.toInt() ?: 1) - 1)
        if (found == null) println("! nothing shown is $named")
        return found
    }

    /** The screen as the user sees it: the top activity and its visible fragments, then the texts shown. */
    private fun screen(): String {
        // With no activity open the screen is empty, and show() never prints an empty screen.
        val top = stack.lastOrNull()?.activity ?: return ""
        // A fragment counts when it is visible with some view on screen, and its child fragments
        // follow it, so nesting reads in order.
        fun fragments(manager: FragmentManager): List<String> =
            manager.fragments.filter { it.isVisible && it.view?.getGlobalVisibleRect(Rect()) == true }.flatMap { listOf(it.javaClass.simpleName) + fragments(it.childFragmentManager) }
        val names = listOf(top.javaClass.simpleName) + ((top as? FragmentActivity)?.let { fragments(it.supportFragmentManager) } ?: emptyList())
        val texts = shown().mapNotNull { view ->
            val id = idName(view)?.let { "  #$it" }.orEmpty()
            val target = tappable(view)
            // A text a click would reach is put in brackets, and only such texts show their id.
            val tappable = target != null
            val off = if (target?.isEnabled == false) " (off)" else ""
            when {
                // A field shows its text, or its hint in parentheses when empty.
                view is EditText -> "[field: ${view.text.ifEmpty { "(${view.hint ?: ""})" }}]$id"
                view is AbsSeekBar -> "[bar: ${if (view is RatingBar) "${view.rating} of ${view.numStars}" else "${view.progress} of ${view.max}"}]$id"
                view is TextView && !view.text.isNullOrBlank() -> {
                    // Checkable texts show (x) or ( ) before their text.
                    val text = (if (view is Checkable) (if (view.isChecked) "(x) " else "( ) ") else "") + view.text.toString().trim()
                    (if (tappable) "[$text]$off" else text) + (if (tappable) id else "")
                }
                !view.contentDescription.isNullOrBlank() -> "(${view.contentDescription})$id"
                // A clickable view with an id but no text shows as [], so it can still be tapped
                // by #id.
                view.isClickable && id.isNotEmpty() && view !is AdapterView<*> -> "[]$off$id"
                else -> null
            }
        } + webViews().mapNotNull { view -> pages[view]?.second?.ifEmpty { null }?.let { "(web page) $it" } }
        // A pending permission dialog on the top activity is listed after the texts with its two
        // answers; failing that, a pending Bluetooth prompt is.
        val dialog = asked?.takeIf { it.first === top }?.second?.let { request ->
            listOf("(system) allow ${request.requestedPermissions.joinToString { it.substringAfterLast('.') }}?", "[$ALLOW]", "[$DENY]")
        } ?: enabling?.takeIf { it.first === top }?.let { listOf("(system) an app wants to turn on Bluetooth", "[$ALLOW]", "[$DENY]") }.orEmpty()
        // The first line joins the activity and fragment names with >, e.g. "MainActivity >
        // HomeFragment". Each text follows on its own line, indented three spaces, with inner line
        // breaks shown as " / ".
        return (listOf(names.joinToString(" > ")) + (texts + dialog).map { "   " + it.replace("\n", " / ") }).joinToString("\n")
    }

    private fun screenshot(file: File) {
        val metrics = app.resources.displayMetrics
        // The bitmap has the display's size and starts white.
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots()) {
            val params = root.layoutParams as? WindowManager.LayoutParams
            // A window that dims what lies behind it darkens everything drawn so far by dimAmount,
            // e.g. 0.6 gives alpha 153.
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // Each window is drawn at its own screen offset, bottom first, so dialogs lie over the
            // activity.
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Runs a step; what the app throws is reported (as it would crash on a device) and the host goes on. */
    private fun attempt(step: () -> Unit): Boolean = try {
        // Every Throwable is caught, errors included, and false tells callers such as open() that
        // the step failed.
        step()
        true
    } catch (e: Throwable) {
        println("! the app failed: $e (trace on stderr)")
        e.printStackTrace()
        false
    }

    companion object {
        init {
            // The system binds a service as it starts one: created, then bound (Robolectric's own bound services).
            System.setProperty("robolectric.bindRealServices", "true")
        }

        private const val SHOTS = "host.shots"
        private const val ACCOUNTS = "host.accounts"
        private const val PORT = "host.port"
        /** The app's MQTT endpoint (assets/domain.json). */
        private const val MQTT_ENDPOINT = "127.0.0.1"
        private const val ALLOW = "Allow"
        private const val DENY = "Don't allow"
        /**
         * Queued by the reader thread once standard input ends; run() stops on it.
         */
        private const val END = "\u0000end"
        /**
         * TICK is the loop's sleep. SHOWN, SHOWN_CHANGING, SETTLED and SETTLE_MAX are millisecond
         * thresholds used in tick() and settle().
         */
        private const val TICK = 50L
        private const val SHOWN = 300L
        private const val SHOWN_CHANGING = 3000L
        private const val SETTLED = 1500L
        private const val SETTLE_MAX = 10_000L

        /** The system creates the manifest's content providers as the process starts (Robolectric only on their first use). */
        fun createProviders(app: Application) = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // An authority entry may list several, separated by ';', and the first is acquired.
            // Acquiring it creates the provider, and the client is closed at once.
            app.contentResolver.acquireContentProviderClient(it.authority.substringBefore(';'))?.close()
        }

        /** Usage: AppHost <screenshot folder> [backend port, 8089 as the app's settings name it]. */
        @JvmStatic
        fun main(args: Array<String>) {
            // Without arguments the shots go to a screens folder and the backend listens on 8089.
            System.setProperty(SHOTS, args.getOrElse(0) { "screens" })
            val server = BackendServer.start(args.getOrNull(1)?.toInt() ?: 8089)
            // The port is read back from the running server and handed on through PORT to the
            // Wi-Fi appliances built in run().
            System.setProperty(PORT, server.baseUrl().substringAfterLast(':'))
            // The account service over HTTPS, as the app's IoT pairing wants it, its certificate trusted; the markets name
            // it, and the AWS SDK's identity calls (Cognito, eu-west-1) reach it through the SDK's regions-file override.
            val trustStore = File.createTempFile("backend", ".p12").apply { deleteOnExit() }
            // Port 0 lets the system pick a free port for the HTTPS account service. It is given
            // the trust store's path, which the JVM-wide javax.net.ssl properties then name.
            val accounts = BackendServer.startHttps(0, trustStore.toPath())
            mapOf("trustStore" to trustStore.path, "trustStorePassword" to "changeit", "trustStoreType" to "PKCS12")
                .forEach { (name, value) -> System.setProperty("javax.net.ssl.$name", value) }
            // The JDK's TLS tables are made now: once Robolectric has installed Conscrypt, the HTTPS server could not make them.
            javax.net.ssl.SSLContext.getDefault().createSSLEngine()
            // The main backend is told where the account service runs.
            server.accountsAt(accounts)
            System.setProperty(ACCOUNTS, accounts.baseUrl())
            val regions = File.createTempFile("regions", ".xml").apply { deleteOnExit() }
            // The override points the SDK's eu-west-1 cognito-identity endpoint at the account
            // server's host and port over HTTPS.
            regions.writeText("<XmlFile><Regions><Region><Name>eu-west-1</Name><Endpoint><ServiceName>cognito-identity</ServiceName>"
                    + "<Http>false</Http><Https>true</Https><Hostname>${accounts.baseUrl().removePrefix("https://")}</Hostname>"
                    + "</Endpoint></Region></Regions></XmlFile>")
            System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.path)
            // The class runs through JUnit so the Robolectric runner sets up the app, and each
            // failure's trace goes to stderr.
            val result = JUnitCore.runClasses(AppHost::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // Both servers stop before exit, and the exit code is 0 only when the run succeeded.
            accounts.stop()
            server.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
