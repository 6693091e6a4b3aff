/*
 * Routes every analytics event the app emits to its sinks. Each event is first logged to Firebase
 * Analytics, where any exception is caught and logged so it cannot stop the rest of the routing.
 * The event's destination string then picks the data tracking API or Crashlytics. Page loads take
 * a similar path: Firebase first, then always a data tracking page-load event. Private extensions
 * convert events into data tracking types, and private handlers turn event parameters into
 * Crashlytics custom keys and record throwables.
 */
package com.zensavo.cookeat.analytics

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zensavo.cookeat.firebase.FirebaseAnalyticsHelper
import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.events.CustomEvent
import com.zensavo.moddatatracking.api.events.EventMobilePageLoad
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modrecipes.api.notebook.NotebookErrorCustomEvent
import com.zensavo.moduser.api.user.UserErrorEvent
import com.zensavo.moduser.api.user.UserLogCrashlyticsEvent

import timber.log.Timber

class CookeatEventCollector(private val context: Context,
                            private val dataTrackingApi: DataTrackingApi) : GSEventCollector() {

    override fun collectEvent(event: GSEvent) {
        Timber.d("Collect event : %s", event.type)

        // Only the Firebase call is guarded, so a Firebase failure still lets the destination
        // dispatch below run.
        try {
            FirebaseAnalyticsHelper.logEvent(context, event)
        } catch (e: Exception) {
            Timber.e(e, "An Exception occurred from event collection")
        }

        // The destination is fixed by each event's constructor. For example, ApplianceConnectEvent
        // passes "DATATRACKING_SEBANALYTICS" and so reaches addEvent. An unknown destination is
        // only logged as a warning.
        when (event.destination) {
            "DATATRACKING_SEBANALYTICS" -> dataTrackingApi.addEvent(event.toCustomEvent())
            "CRASHLYTICS" -> {
                // The CRASHLYTICS destination also depends on the event's class. Any other class
                // that uses this destination is only logged.
                when (event) {
                is NotebookErrorCustomEvent -> handleNotebookError500Event(event)
                is UserErrorEvent -> handleUserErrorEvent(event)
                else -> Timber.w("The event destination CRASHLYTICS with $event is not handled...")
                }
            }
            "CRASHLYTICS_CUSTOM_KEY" -> {
                // This branch only sets custom keys and records no exception.
                when (event) {
                    is UserLogCrashlyticsEvent ->  logToCrashlytics(event)
                    else -> Timber.w("The event destination CRASHLYTICS_LOG with $event is not handled...")
                }
            }
            else -> Timber.w("The event ${event.type} is not handled / Added int this cookeat version !")
        }
    }

    override fun collectPageLoad(pageLoadEvent: GSPageLoadEvent) {
        Timber.d("Collect page load : %s - %s ", pageLoadEvent.sectionLabel, pageLoadEvent.elementType)
        try {
            FirebaseAnalyticsHelper.logPageLoad(context, pageLoadEvent)
        }catch (e: Exception){
            Timber.e(e, "An Exception occurred from event collection")
        }
        // This call sits outside the try, so an exception from the data tracking API reaches the
        // caller.
        dataTrackingApi.addEvent(pageLoadEvent.toEventMobilePageLoad())
    }

    /**
     * A "type" entry in the parameters is skipped because the type is already the CustomEvent's
     * name. For example, {type=X, a=1} becomes CustomEvent("X") with the single param a=1.
     */
    private fun GSEvent.toCustomEvent(): CustomEvent {
        val customEvent = CustomEvent(this.type)
        this.parameters.filter { it.key != "type" }.entries.forEach {
            customEvent.addParams(it.key, it.value)
        }
        return customEvent
    }

    private fun GSPageLoadEvent.toEventMobilePageLoad(): EventMobilePageLoad {
        return EventMobilePageLoad(this.elementType, this.sectionLabel, this.elementLabel, this.elementId)
    }

    /**
     * The keys are set before recordException so the recorded exception carries these parameters.
     */
    private fun handleNotebookError500Event(event: NotebookErrorCustomEvent) {
        event.parameters.entries.forEach {
            FirebaseCrashlytics.getInstance().setCustomKey(it.key, it.value)
        }
        FirebaseCrashlytics.getInstance().recordException(event.throwable)
    }

    private fun logToCrashlytics(event: UserLogCrashlyticsEvent) {
        event.parameters.entries.forEach {
            FirebaseCrashlytics.getInstance().setCustomKey(it.key, it.value)
        }
    }

    private fun handleUserErrorEvent(event: UserErrorEvent) {
        FirebaseCrashlytics.getInstance().recordException(event.throwable)
    }
}
