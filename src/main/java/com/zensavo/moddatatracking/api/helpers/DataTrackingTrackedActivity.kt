/*
 * Base activity that records a page-load event each time it starts, if the subclass returns both
 * an element type and a section label. An element label and ID set by the subclass before onStart
 * are added to that event.
 */
package com.zensavo.moddatatracking.api.helpers

import android.app.Activity

import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.events.EventMobilePageLoad
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger

import kotlin.Lazy

import org.koin.java.KoinJavaComponent

abstract class DataTrackingTrackedActivity : Activity() {

    protected var sebAnaElementId: String? = null
    protected var sebAnaElementLabel: String? = null

    /**
     * Koin resolves this only on the first onStart, so DataTrackingApi must be registered by then.
     */
    private val dataTrackingApi: Lazy<DataTrackingApi> = KoinJavaComponent.inject(DataTrackingApi::class.java)

    /**
     * Kept as a decimal string, e.g. 42L becomes "42".
     */
    protected fun setSebAnaElementId(id: Long) {
        sebAnaElementId = id.toString()
    }

    protected fun setSebAnaElementId(id: Int) {
        sebAnaElementId = id.toString()
    }

    abstract fun getSebAnaElementType(): String?
    abstract fun getSebAnaSectionLabel(): String?

    override fun onStart() {
        super.onStart()

        // If the type or the label is null, this chain yields null and only the debug message
        // below is logged.
        getSebAnaElementType()?.let { elementTyp ->
            getSebAnaSectionLabel()?.let { sectionLabel ->
                val eventMobilePageLoad = EventMobilePageLoad(elementTyp, sectionLabel)
                sebAnaElementLabel?.let { eventMobilePageLoad.setParamElementLabel(it) }
                sebAnaElementId?.let { eventMobilePageLoad.setParamElementId(it) }
                dataTrackingApi.value.addEvent(eventMobilePageLoad)
            }
        } ?: DataTrackingLogger.d(
            "This Activity will not be tracked the element type or/and the section Label " +
                "are empty so no event will be sent"
        )
    }
}
