/*
 * Fragment base class that queues a page-load event each time the fragment starts, as long as the
 * subclass provides both an element type and a section label. An element label and ID set before
 * onStart are copied into the event.
 */
package com.zensavo.moddatatracking.api.helpers

import androidx.fragment.app.Fragment

import com.zensavo.moddatatracking.api.DataTrackingApi
import com.zensavo.moddatatracking.api.events.EventMobilePageLoad
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger

import kotlin.Lazy

import org.koin.java.KoinJavaComponent

abstract class DataTrackingTrackedSupportFragment : Fragment() {

    protected var sebAnaElementId: String? = null
    protected var sebAnaElementLabel: String? = null

    /**
     * Resolved from Koin on the first onStart, so DataTrackingApi must be registered before the
     * fragment starts.
     */
    private val dataTrackingApi: Lazy<DataTrackingApi> = KoinJavaComponent.inject(DataTrackingApi::class.java)

    /**
     * The ID is saved as decimal text, e.g. 3000L becomes "3000".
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

        // If either value is null, the chain evaluates to null and only the debug message runs.
        sebAnaElementType?.let { elementType ->
            sebAnaSectionLabel?.let { sectionLabel ->
                val eventMobilePageLoad = EventMobilePageLoad(elementType, sectionLabel)
                sebAnaElementLabel?.let { eventMobilePageLoad.setParamElementLabel(it) }
                sebAnaElementId?.let { eventMobilePageLoad.setParamElementId(it) }
                dataTrackingApi.value.addEvent(eventMobilePageLoad)
            }
        } ?: DataTrackingLogger.d(
            "This Fragment will not be tracked the element type or/and the section Label " +
                "are empty so no event will be sent"
        )
    }
}
