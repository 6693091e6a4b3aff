/*
 * Runs the digital-control add-on through a recipe's steps. When the step changes or the recipe
 * starts, setOnAirForStep handles the current step. A cooking step resets the dashboard, posts a
 * sticky COOKING state and starts a countdown for its duration. A preparation step posts ACTIVE
 * and switches the dashboard to preparation. Timer callbacks post TimerEvents for this addonId on
 * the EventBus. A stop or finish posts zero time, then ACTIVE, then refreshes the steps.
 */
package com.zensavo.cookeat.addons.digitalcontrol

import android.content.Context
import android.text.SpannableStringBuilder

import com.zensavo.cookeat.R
import com.zensavo.cookeat.utils.Utils
import com.zensavo.cookeat.weighing.WeighingHelper
import com.zensavo.cookeat.weighing.utils.WeighingUtils
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.beans.get.RecipesStepType
import com.zensavo.modrecipes.api.eventbus.RecipeEvent
import com.zensavo.modrecipes.api.eventbus.TimerEvent
import com.zensavo.modrecipes.api.utils.RecipesUtils
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modtimer.GSTimerManager

import io.reactivex.Single

import kotlin.math.roundToLong

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class DigitalControlRecipeHolder(addonId: Long, addonManager: AddonManager, recipe: RecipesRecipe?) : AbsRecipeHolder(GSTimerManager.getInstance(), addonId, addonManager, recipe) {

    override fun getDomain(): String = DOMAIN

    override fun onStepIndexChanged(step: RecipesStep) {
        setOnAirForStep(step)
    }

    /**
     * Joins the program name and the duration into one text, putting a newline between them only
     * when both are non-blank; with neither it returns an empty builder.
     */
    override fun getApplicationInformation(context: Context?, stepIndex: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        // stepIndex must be within the recipe's steps, because get throws on an index out of
        // range.
        val parameters = DigitalControlParameters.createDigitalControlParameters(mRecipe?.steps?.get(stepIndex), addon?.applianceGroupId)

        if (!parameters.programName.isBlank()) {
            sb.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode, parameters.programName))
        }

        if (!parameters.duration.isBlank()) {
            if (sb.isNotEmpty()) {
                sb.append("\n")
            }
            // Needs a non-null context whenever the step has a duration.
            sb.append(Utils.createLabelAndBoldValue(context!!, R.string.common_recipedetail_sbs_appliance_duration, RecipesUtils.formatDuration(context, parameters.duration)))
        }

        return sb
    }

    override fun shouldShowWeighingButton(stepIndex: Int): Single<Boolean> {
        val recipesStep = mRecipe?.steps?.get(stepIndex)
        // With no weighable ingredient the answer is false at once; otherwise it depends on
        // whether a kitchen scale is available.
        return if (!WeighingUtils.hasWeightibleIngredient(recipesStep)) {
            Single.just(false)
        } else WeighingHelper.hasKitchenScale()
    }

    override fun onTimerStarted(milliSecondsUntilFinish: Long) {
        EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.COOKING))
        updateWithTimerTick(milliSecondsUntilFinish)
    }

    override fun onTimerFinished() {
        updateWithTimerStop()
    }

    /**
     * Each tick is posted twice: once plainly for live subscribers and once sticky, so that a
     * later subscriber receives the latest remaining time.
     */
    override fun onTimerTicked(milliSecondsUntilFinish: Long) {
        EventBus.getDefault().post(TimerEvent(milliSecondsUntilFinish, addonId))
        updateWithTimerTick(milliSecondsUntilFinish)
    }

    private fun setOnAirForStep(recipesStep: RecipesStep) {
        val currentStepType = recipesStep.getType()

        // A missing addon or a step without a type leaves both the state and the dashboard
        // unchanged.
        if (addon == null || currentStepType == null) {
            return
        }

        when (currentStepType.getKnownType()) {
            RecipesStepType.KnownType.COOKING -> {
                dashboardContainer.reset()
                //lock the recipe according to the step's cooking duration
                EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.COOKING))
                val duration = RecipesUtils.getCookingDuration(recipesStep, addon!!.applianceGroupId)
                // The conversion to Int drops the fraction, so 1500.6 gives 1500 ms here, while
                // getInitialTimerDuration rounds the same value to 1501.
                val durationInMs = duration.toInt()
                // With a zero or negative duration no countdown is created, but the sticky COOKING
                // state has already been posted.
                if (durationInMs > 0) {
                    createCountDownTimer(durationInMs.toLong())
                }
            }
            RecipesStepType.KnownType.PREPARATION -> {
                EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.ACTIVE))
                dashboardContainer.setStepPreparation()
            }
            RecipesStepType.KnownType.UNKNOWN -> Timber.w("Received recipe step with unexpected step type: %s", currentStepType.getKnownType())
            else -> {
            }
        }
    }

    /**
     * Looked up again on every access; the non-null assertion throws if the addon is not
     * registered, and the cast fails if its container is of another type.
     */
    private val dashboardContainer: DigitalControlDashboardContainer
        get() = mAddonManager.getAddonForId(addonId)!!.dashboardContainer as DigitalControlDashboardContainer


    private fun updateWithTimerTick(milliSecondsUntilFinish: Long) {
        EventBus.getDefault().postSticky(TimerEvent(milliSecondsUntilFinish, addonId))
    }

    private fun updateWithTimerStop() {
        // Posting zero first clears the remaining time before the state returns to ACTIVE and the
        // steps are redrawn.
        EventBus.getDefault().postSticky(TimerEvent(0, addonId))
        EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.ACTIVE))
        refreshSteps()
    }

    override fun onRecipeFinished() {
        super.onRecipeFinished()
        // Runs after the base class has finished the recipe, so the dashboard ends up cleared.
        dashboardContainer.reset()
    }

    override fun onTimerStopped() {
        updateWithTimerStop()
    }

    override fun startStepTimer() {
        startTimer()
        // Refreshes after the timer call so the current step shows the new timer state.
        refreshCurrentStep()
    }

    override fun stopStepTimer() {
        stopTimer()
        refreshCurrentStep()
    }

    override fun getInitialTimerDuration(step: RecipesStep): Long {
        // Only cooking steps with an addon take the appliance-specific duration, rounded to whole
        // milliseconds; all other steps use the base duration.
        return if (addon != null && step.getType()?.getKnownType() === RecipesStepType.KnownType.COOKING) {
            RecipesUtils.getCookingDuration(step, addon!!.applianceGroupId).roundToLong()
        } else super.getInitialTimerDuration(step)

    }

    override fun onRecipeStarted() {
        super.onRecipeStarted()
        // Applies the current step's state only once the index is valid; currentStep!! throws if
        // the recipe has no steps list.
        if (mStepIndex >= 0 && mRecipe != null) {
            val currentStep = mRecipe?.steps?.get(mStepIndex)
            //on recipe started, need to treat the current step
            setOnAirForStep(currentStep!!)
        }
    }

    companion object {
        const val DOMAIN = "PRO_EPC"
    }
}
