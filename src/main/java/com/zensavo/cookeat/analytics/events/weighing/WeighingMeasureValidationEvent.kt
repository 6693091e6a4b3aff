/*
 * Builds a measure validation event for the weighing flow, with its parameters filled in after
 * construction. The class sets no parameters of its own when created, so a parameter is present
 * only if its setter is called. Each setter writes one fixed key, so a caller has to call every
 * setter whose field it wants in the event.
 */
package com.zensavo.cookeat.analytics.events.weighing

import com.zensavo.modeventcollector.events.GSEventImpl

private const val PARAM_NAME_RECIPE_ID = "recipe_id"
private const val PARAM_NAME_UNIT = "unit"
private const val PARAM_NAME_FOOD_LABEL = "food_label"
private const val PARAM_NAME_MODE = "mode"
private const val PARAM_NAME_MEASURE = "measure"
private const val PARAM_NAME_TARGET_MEASURE = "target_measure"

/**
 * Event linked to weighing process, describing the validation.
 */
internal class WeighingMeasureValidationEvent : GSEventImpl("MEASURE_VALIDATION", "DATATRACKING_SEBANALYTICS") {

    enum class EventParamValueMode {
        FROM_APP,
        FROM_SCALE
    }

    fun setParamValueFoodLabel(foodLabel: String) {
        parameters[PARAM_NAME_FOOD_LABEL] = foodLabel
    }

    fun setParamNameMeasure(measure: String) {
        parameters[PARAM_NAME_MEASURE] = measure
    }

    fun setParamNameTargetMeasure(targetMeasure: String) {
        parameters[PARAM_NAME_TARGET_MEASURE] = targetMeasure
    }

    fun setParamNameUnit(unit: String) {
        parameters[PARAM_NAME_UNIT] = unit
    }

    fun setParamNameRecipeId(recipeId: String) {
        parameters[PARAM_NAME_RECIPE_ID] = recipeId
    }

    /**
     * Stores the enum constant's name, so the mode parameter is "FROM_APP" or "FROM_SCALE".
     */
    fun setParamValueMode(value: EventParamValueMode) {
        parameters[PARAM_NAME_MODE] = value.name
    }
}
