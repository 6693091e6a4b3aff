/*
 * Runs the VocalManager singleton against a VocalRecognitionService that Robolectric builds and
 * binds, and against Robolectric's shadow speech recognizer. Listener callbacks are written into
 * heard as text and collected events into collected. speak() starts listening from a fresh
 * activity, passes the start command to the service by hand, then plays a ready signal and one
 * result into the recognizer. The tests check the command found for a keyword, the null found for
 * other words, and that without RECORD_AUDIO only a permission request happens.
 */
package com.zensavo.modvocal.managers

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modvocal.analytics.VocalEvent
import com.zensavo.modvocal.beans.VocalWord
import com.zensavo.modvocal.interfaces.VocalRecognitionListener
import com.zensavo.modvocal.services.VocalRecognitionService
import com.zensavo.modvocal.utils.VocalConstants
import com.zensavo.modvocal.utils.VocalConstants.RECOGNIZED_WORD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VocalManagerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val heard = mutableListOf<String>()
    private val collected = mutableListOf<GSEvent>()
    private lateinit var vocal: VocalManager
    private lateinit var service: VocalRecognitionService
    private lateinit var serviceController: ServiceController<VocalRecognitionService>

    private val listener = object : VocalRecognitionListener {
        // A null command prints as "null" in the template, so an unmatched word is recorded as,
        // for example, "null: nextdoor".
        override fun onWordRecognized(recognizedWord: RECOGNIZED_WORD?, word: String, confidenceScore: Float) { heard += "$recognizedWord: $word" }
        override fun onVocalRecognitionStart() { heard += "start" }
        override fun onVocalRecognitionStop() { heard += "stop" }
        // Sound levels are dropped, so heard holds only start, word and stop entries, in the order
        // they came.
        override fun onSoundLevelChanged(db: Double) {}
    }

    @Before
    fun setUp() {
        VocalManager.initialize(context)
        vocal = VocalManager.getInstance()
        vocal.setVocalEnabled(true)
        vocal.eventCollector = object : GSEventCollector() {
            override fun collectEvent(event: GSEvent) { collected += event }
            override fun collectPageLoad(page: GSPageLoadEvent) {}
        }
        // Cleared first so the dictionary holds only the two words below, whatever the shared
        // instance held before.
        vocal.clearDictionary()
        vocal.addWordsToDictionary(listOf(
            VocalWord(RECOGNIZED_WORD.NEXT, listOf("next", "forward")),
            VocalWord(RECOGNIZED_WORD.STOP, listOf("stop"))))
        vocal.registerListener(listener)
        // The binding that VocalManager asked for creates the service's speech recognizer.
        serviceController = Robolectric.buildService(VocalRecognitionService::class.java,
            Intent(context, VocalRecognitionService::class.java).putExtra("locale", "en_US")).create().bind()
        service = serviceController.get()
        // Forgets any service start made during setup, so the next started service seen in speak()
        // is the command startListening sends. An empty result then means nothing was started.
        shadowOf(context).clearStartedServices()
    }

    @After
    fun tearDown() {
        serviceController.destroy()
    }

    private fun speak(text: String) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        vocal.startListening(activity)
        val command = shadowOf(context).nextStartedService
        assertEquals(true, command.getBooleanExtra("listening", false))
        // Robolectric records started services without running them, so the command is delivered
        // by calling onStartCommand directly.
        service.onStartCommand(command, 0, 1)
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The locale passed to the bound service comes back as the recognizer's language.
        assertEquals("en_US", recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        recognizer.triggerOnReadyForSpeech(Bundle())
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
            putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, floatArrayOf(0.8f))
        })
        // Runs what the result posted to the main looper, so listener calls and events are in
        // place before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSpokenKeywordBecomesItsCommand() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        speak("Forward please")
        assertEquals(listOf("start", "NEXT: Forward please", "stop"), heard)
        assertFalse(vocal.isListening)
        assertEquals("start", (collected.single() as VocalEvent).state)
    }

    @Test
    fun wordsOutsideTheDictionaryGiveNoCommand() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        speak("nextdoor")
        // nextdoor contains next but gets no command, while Forward please got NEXT through
        // forward despite the capital F.
        assertEquals("null: nextdoor", heard[1])
    }

    @Test
    fun withoutTheMicrophoneThePermissionIsAskedAndNothingListens() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        vocal.startListening(activity)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(VocalConstants.PERMISSION_REQUEST_RECORD_AUDIO, request.requestCode)
        // Null because setUp cleared the started services and startListening sent no command here.
        assertNull(shadowOf(context).nextStartedService)
        assertFalse(vocal.isListening)
    }
}
