/*
 * Holds the display data for one recipe step: its position, button state, timer states, photo,
 * instructions, program thumbnail and text lists of ingredients, utensils, kitchenware and cooking
 * preferences. The init block reads the step at stepIndex once and fills the read-only properties
 * through private setters. The lists are exposed as read-only views over internal ArrayLists. The
 * program image and cooking preferences depend on the appliance group id, which is used only
 * during construction. A deprecated view holder reference lets the step push itself to its holder
 * on refreshView.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.adapter

import com.zensavo.modrecipes.api.beans.get.RecipesMediaType
import com.zensavo.modrecipes.api.beans.get.RecipesProgram
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.beans.get.isType
import com.zensavo.modrecipes.api.utils.RecipesUtils

/**
 * ## Overview
 *
 * The `StatefulStep` class is a data holder for a step position, state, instructions, media,
 * cooking preferences, ingredients, utensils and kitchenware of a recipe step.
 *
 * @constructor
 * Builds the step at [stepIndex] of the given recipe for the given appliance group.
 */
class StatefulStep constructor(recipe: RecipesRecipe,
                               val stepIndex: Int,
                               currentStepIndex: Int,
                               state: State,
                               val addonId: Long,
                               val applianceImage: Int,
                               applianceGroupId: String?) {

    /**
     * Return the current step index of the recipe
     *
     * @return Int
     */
    var currentStepIndex: Int
    /**
     * Number of steps in the recipe, captured at construction.
     */
    val totalStep: Int

    /**
     * Returns the current state ([State]) of the step.
     *
     * @return State
     */
    var state: State

    var image: String? = null
        private set

    var instructions: String? = null
        private set

    /**
     * Thumbnail of the program media for the appliance group of the step.
     * @return String
     */
    var programImage: String? = null
        private set

    private val internalCookingPreferences = ArrayList<String>()
    private val internalIngredients = ArrayList<String>()
    private val internalUtensils = ArrayList<String>()
    private val internalKitchenware = ArrayList<String>()
    /**
     * Both timer fields start as UNAVAILABLE and are not changed inside this class.
     */
    var timerAlarmState = TimerAlarmState.UNAVAILABLE
    var timerState = TimerAlarmState.UNAVAILABLE

    /**
     * Set and used only through the deprecated methods below.
     */
    private var viewHolder: StepViewHolder? = null

    /**
     * Returns the cooking preferences of the step.
     * @return List<String>
     */
    val cookingPreferences: List<String>
        get() = internalCookingPreferences

    /**
     * Returns the ingredients of the step.
     * @return List<String>
     */
    val ingredients: List<String>
        get() = internalIngredients
    val utensils: List<String>
        get() = internalUtensils

    val kitchenware: List<String>
        get() = internalKitchenware

    init {
        // Current position
        this.currentStepIndex = currentStepIndex

        // State
        this.state = state

        totalStep = recipe.steps.size
        // When no step is returned, every derived property keeps its default: null strings and
        // empty lists.
        val step = recipe.steps?.get(stepIndex)
        if (step != null) {
            setProgramImage(step, applianceGroupId)
            setImage(step)
            setInstructions(step)
            setIngredients(step)
            setUtensils(step)
            setKitchenware(step)
            setCookingPreferences(applianceGroupId, step)
        }
    }

    /**
     * Multi-line debug text; trimIndent strips the common leading indentation.
     */
    override fun toString() = """
            [stepIndex] : $stepIndex
            [currentStepIndex] : $currentStepIndex
            [addonId] : $addonId
            [state] : ${state.name}
            [instructions] : $instructions
            [cookingPreferences] : $cookingPreferences

            """.trimIndent()

    @Deprecated("")
    fun setViewHolder(viewHolder: StepViewHolder?) {
        this.viewHolder = viewHolder
    }

    @Deprecated("")
    fun refreshView() {
        viewHolder?.refreshData(this)
    }

    /**
     * This [enum] describes the different states of a Step.
     */
    enum class State {
        START_RECIPE,
        START_RECIPE_DISABLED,
        FINISH_RECIPE,
        FINISH_RECIPE_DISABLED,
        NEXT_STEP,
        NEXT_STEP_DISABLED,
        REDO_STEP,
        REDO_STEP_DISABLED,
        COOKING_STATE,
        TRANSFERRING_STATE
    }

    enum class TimerAlarmState {
        ENABLED,
        RUNNING,
        TRIGGERED,
        DISABLED,
        UNAVAILABLE

    }

    private fun setImage(step: RecipesStep) {
        // Only the first resource media is checked; if it is not a photo, image stays null even
        // when a later media is one.
        val media = step.getResourceMedias()?.firstOrNull()?.media
        if(media != null && media.isType(RecipesMediaType.PHOTO)) {
            image = media?.thumbnail
        }
    }

    private fun setCookingPreferences(applianceGroupId: String?, step: RecipesStep) {
        internalCookingPreferences.clear()
        // Only the first returned operation's program preferences are kept; an empty operation
        // list leaves the preferences empty.
        val operations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId);

        if(operations.isNotEmpty()) {
            val operation = operations[0]
            operation.let {
                internalCookingPreferences.addAll(it.program.cookingPreferences)
            }
        }
    }

    private fun setIngredients(step: RecipesStep) {
        internalIngredients.clear()
        // A null ingredient list leaves the list empty, as with utensils and kitchenware below.
        internalIngredients.addAll(step.getIngredients()?.map { it.applicationDescription }?: emptyList())
    }

    private fun setInstructions(step: RecipesStep) {
        instructions= step.getApplicationDescription()
    }

    private fun setUtensils(step: RecipesStep) {
        internalUtensils.clear()
        internalUtensils.addAll(step.getUtensils()?.map { it.name } ?: emptyList())
    }

    private fun setKitchenware(step: RecipesStep) {
        internalKitchenware.clear()
        internalKitchenware.addAll(step.getKitchenware()?.map { it.name } ?: emptyList())
    }

    private fun setProgramImage(step: RecipesStep, applianceGroupId: String?) {

        // Scans the sequences for the one whose appliance group key equals the id; a null id
        // leaves programImage null. The return inside forEach exits the whole method, so a
        // matching sequence without operations stops the scan, while several matches with
        // operations leave the last one's thumbnail.
        step.getSequences()?.let { sequences ->
            if (applianceGroupId != null)
                sequences.forEach {
                    if (applianceGroupId == it.applianceGroup.key) {
                        val operations = it.operations
                        if (operations == null || operations.isEmpty()) return
                        programImage = getMediaThumbnailUrl(operations[0].program)
                    }
                }
        }
    }

    companion object {
        /**
         * Thumbnail of the program's first resource media, or null when the program, its media
         * list or that media is missing.
         */
        private fun getMediaThumbnailUrl(program: RecipesProgram?): String? =
                program?.resourceMedias?.firstOrNull()?.media?.thumbnail
    }

}
