/*
 * Turns a recipe step into cake factory display values, taken from the first operation for an
 * appliance group. The values are the duration, temperature, program name, program key and icon
 * URL, all kept as strings. When no usable operation exists, all of them are empty.
 */
package com.zensavo.cookeat.addons.cakefactory.utils

import com.zensavo.modrecipes.api.beans.get.RecipesOperation
import com.zensavo.modrecipes.api.beans.get.RecipesParameter
import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.utils.RecipesUtils
import io.realm.RealmList

/**
 * Every field defaults to an empty string, so the no-argument instance is the "no data" result.
 */
class CakeFactoryParameters(duration: String = "", programName: String = "", programId: String = "",
                            temperature: String = "", programIconUrl: String = "") {
    val duration: String
    val programName: String
    val programId: String
    val temperature: String
    val programIconUrl: String

    init {
        this.duration = duration
        this.programName = programName
        this.programId = programId
        this.temperature = temperature
        this.programIconUrl = programIconUrl
    }

    /**
     * True only for the manual program key; the dashboard then parses temperature as an integer.
     */
    fun isManualMode() = programId == CakeFactoryConstants.MANUAL_PROGRAM_ID

    companion object {

        @JvmStatic
        fun createCakeFactoryParameters(step: RecipesStep?, applianceGroupId: String?): CakeFactoryParameters {
            val cakeFactoryParameters = CakeFactoryParameters()
            // The first operation is taken from this list; an empty list or a missing operation is
            // handled by the try below.
            val operations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId)
            val operation: RecipesOperation
            val parameters: RealmList<RecipesParameter>

            // Without a usable first operation, fall back to empty parameters
            try {
                operation = operations[0]
                parameters = operation.parameters
            } catch (exception: Exception) {
                return cakeFactoryParameters
            }

            // Duration and temperature are looked up by their parameter keys and passed to the
            // constructor unchanged.
            val duration = RecipesUtils.findParameterValue(parameters, "DURATION")
            val programName = operation.program.name
            val programId = operation.program.key
            val temperature = RecipesUtils.findParameterValue(parameters, "TEMPERATURE")
            // The icon URL is the original media of the first resource media; it is empty when the
            // list is null or empty, or when the first media is null.
            val programIconUrl = if(operation.program.resourceMedias != null && operation.program.resourceMedias.isNotEmpty()
                    && operation.program.resourceMedias.first()!!.media != null)
                operation.program.resourceMedias.first()!!.media.original
            else ""

            return CakeFactoryParameters(duration, programName, programId, temperature, programIconUrl)
        }
    }
}
