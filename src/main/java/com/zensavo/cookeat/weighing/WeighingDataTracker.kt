/*
 * Turns weighing actions into analytics events and passes each one to the event collector: a
 * validated measure builds a measure-validation event from its arguments and the variant id given
 * at construction, and a tare builds a button event.
 */
package com.zensavo.cookeat.weighing

import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent
import com.zensavo.cookeat.analytics.events.weighing.WeighingMeasureValidationEvent
import com.zensavo.modeventcollector.GSEventCollector

class WeighingDataTracker(
    private val eventCollector: GSEventCollector,
    private val mVariantId: String?
) : WeighingContract.DataTracker {

    override fun sendMeasureValidation(
        measure: Float,
        targetMeasure: Float,
        unitId: String?,
        foodLabel: String?,
        fromScale: Boolean
    ) {
        val event = WeighingMeasureValidationEvent()
        event.setParamNameMeasure(measure.toString())
        // Only a positive target is sent; 0f or a negative target leaves the parameter off the
        // event.
        if (targetMeasure > 0) {
            event.setParamNameTargetMeasure(targetMeasure.toString())
        }
        if (foodLabel != null) {
            event.setParamValueFoodLabel(foodLabel)
        }
        if (unitId != null) {
            event.setParamNameUnit(unitId)
        }
        if (mVariantId != null) {
            event.setParamNameRecipeId(mVariantId)
        }
        // The mode tells whether the measure came from the scale or was entered in the app.
        event.setParamValueMode(
            if (fromScale) WeighingMeasureValidationEvent.EventParamValueMode.FROM_SCALE
            else WeighingMeasureValidationEvent.EventParamValueMode.FROM_APP
        )

        eventCollector.collectEvent(event)
    }

    override fun sendTare() {
        eventCollector.collectEvent(WeighingButtonEvent(WeighingButtonEvent.ParamValue.SCALE_TARA))
    }
}
