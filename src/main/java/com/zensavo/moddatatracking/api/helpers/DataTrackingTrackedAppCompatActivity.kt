/*
 * AppCompat base activity that adds a page-load event on every start when the subclass's element
 * type and section label properties are both non-null. An element label and ID assigned before
 * onStart, for example in onCreate, are attached to the event as well.
 */
package com.zensavo.moddatatracking.api.helpers

import androidx.appcompat.app.AppCompatActivity

import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.events.EventMobilePageLoad
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger

import kotlin.Lazy

import org.koin.java.KoinJavaComponent

abstract class DataTrackingTrackedAppCompatActivity : AppCompatActivity() {

    protected var sebAnaElementId: String? = null
    protected var sebAnaElementLabel: String? = null

    /**
     * Koin resolves this only when onStart first reads it, so DataTrackingApi must be registered
     * before then.
     */
    private val dataTrackingApi: Lazy<DataTrackingApi> = KoinJavaComponent.inject(DataTrackingApi::class.java)

    /**
     * Int and Long IDs both end up as decimal text, e.g. 7 becomes "7".
     */
    protected fun setSebAnaElementId(id: Int) {
        sebAnaElementId = id.toString()
    }

    protected fun setSebAnaElementId(id: Long) {
        sebAnaElementId = id.toString()
    }

    abstract val sebAnaElementType: String?
    abstract val sebAnaSectionLabel: String?

    override fun onStart() {
        super.onStart()

        // If either property is null, the outer let yields null and the debug message is logged
        // instead.
        sebAnaElementType?.let { elementType ->
            sebAnaSectionLabel?.let { sectionLabel ->
                val eventMobilePageLoad = EventMobilePageLoad(elementType, sectionLabel)
                sebAnaElementLabel?.let { eventMobilePageLoad.setParamElementLabel(it) }
                sebAnaElementId?.let { eventMobilePageLoad.setParamElementId(it) }
                dataTrackingApi.value.addEvent(eventMobilePageLoad)
            }
        } ?: DataTrackingLogger.d(
            "This AppCompat Activity will not be tracked the element type or/and the section " +
                "Label are empty so no event will be sent"
        )
    }
}
