/*
 * FragmentActivity base class that sends a page-load event on each start, but only when both the
 * element type and the section label given by the subclass are non-null. The optional element
 * label and ID are copied onto the event if they were set before onStart.
 */
package com.zensavo.moddatatracking.api.helpers

import androidx.fragment.app.FragmentActivity

import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.events.EventMobilePageLoad
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger

import kotlin.Lazy

import org.koin.java.KoinJavaComponent

abstract class DataTrackingTrackedFragmentActivity : FragmentActivity() {

    protected var sebAnaElementId: String? = null
    protected var sebAnaElementLabel: String? = null

    /**
     * The lookup in Koin happens on the first onStart, not at construction, so the API must be
     * registered before then.
     */
    private val dataTrackingApi: Lazy<DataTrackingApi> = KoinJavaComponent.inject(DataTrackingApi::class.java)

    /**
     * Stored as a decimal string, e.g. 15 becomes "15".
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

        // A null in either property turns the whole chain into null, which triggers the debug
        // message instead of an event.
        sebAnaElementType?.let { elementType ->
            sebAnaSectionLabel?.let { sectionLabel ->
                val eventMobilePageLoad = EventMobilePageLoad(elementType, sectionLabel)
                sebAnaElementLabel?.let { eventMobilePageLoad.setParamElementLabel(it) }
                sebAnaElementId?.let { eventMobilePageLoad.setParamElementId(it) }
                dataTrackingApi.value.addEvent(eventMobilePageLoad)
            }
        } ?: DataTrackingLogger.d(
            "This Fragment Activity will not be tracked the element type or/and the section " +
                "Label are empty so no event will be sent"
        )
    }
}
