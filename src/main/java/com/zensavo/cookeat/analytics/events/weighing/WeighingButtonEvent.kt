/*
 * Builds a button-touch tracking event for the weighing flow, sending the string value of the
 * chosen ParamValue as its action parameter.
 */
package com.zensavo.cookeat.analytics.events.weighing

import com.zensavo.modeventcollector.events.GSEventImpl

private const val WEIGHING_ACTION = "action"

/**
 * Event linked to weighing process, based on button.
 */
internal class WeighingButtonEvent(paramValue: ParamValue) : GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {

    init {
        parameters[WEIGHING_ACTION] = paramValue.value
    }


    /**
     * The event sends each entry's value string, not the entry's name.
     */
    enum class ParamValue(val value: String) {
        MEASURE_RECIPE_DETAIL("measure_recipe_detail"),
        MEASURE_SBS("measure_step_by_step"),
        MEASURE_SEARCH("measure_search"),
        SCALE_TARA("scale_tare")
    }
}
