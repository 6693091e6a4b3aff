/*
 * Drives a steam-oven add-on through a step-by-step recipe. When the step index changes or the
 * recipe starts, a cooking step resets the dashboard, posts a sticky COOKING state and starts a
 * countdown from its cooking duration. A preparation step posts ACTIVE instead. Timer callbacks
 * from the base holder are passed on as TimerEvents on the EventBus. Stopping or finishing the
 * timer posts a zero-time event, returns the state to ACTIVE and refreshes the steps.
 */
package com.zensavo.cookeat.addons.steamup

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

internal class SteamUpRecipeHolder(addonId: Long,
                                   addonManager: AddonManager,
                                   recipesRecipe: RecipesRecipe?) : AbsRecipeHolder(GSTimerManager.getInstance(),
                                                                                    addonId, addonManager, recipesRecipe) {
    companion object {
        const val DOMAIN = "PRO_STE"
    }

    override fun onStepIndexChanged(step: RecipesStep) {
        setOnAirForStep(step)
    }

    /**
     * Builds an optional mode line and an optional duration line for the step. A newline is added
     * only when a mode line is already there, so a duration-only step gives one line and a step
     * with neither gives an empty builder. context is force-unwrapped only when a duration exists.
     */
    override fun getApplicationInformation(context: Context?, stepIndex: Int): SpannableStringBuilder? {
        val builder = SpannableStringBuilder()
        val currentStep = mRecipe?.steps?.get(stepIndex)
        val steamUpParameters = SteamUpParameters.createSteamUpParameters(currentStep, addon?.getApplianceGroupId())
        if (!steamUpParameters.programName.isBlank()) {
            builder.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_mode,
                                                         steamUpParameters.programName))
        }
        if (!steamUpParameters.duration.isBlank()) {
            if (builder.isNotEmpty()) {
                builder.append("\n")
            }
            builder.append(Utils.createLabelAndBoldValue(context, R.string.common_recipedetail_sbs_appliance_duration,
                                                         RecipesUtils.formatDuration(context!!, steamUpParameters.duration)))
        }
        return builder
    }

    /**
     * Resolves false at once when the step has no weighable ingredient, so the kitchen-scale
     * lookup runs only for steps that could use it.
     */
    override fun shouldShowWeighingButton(stepIndex: Int): Single<Boolean> {
        val currentStep = mRecipe?.steps?.get(stepIndex)
        return if (!WeighingUtils.hasWeightibleIngredient(currentStep)) {
            Single.just(false)
        } else WeighingHelper.hasKitchenScale()
    }

    /**
     * The sticky COOKING state is posted before the first time update, so subscribers see cooking
     * together with the starting remaining time.
     */
    override fun onTimerStarted(millisecondsUntilFinished: Long) {
        EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.COOKING))
        updateWithTimerTick(millisecondsUntilFinished)
    }

    override fun onTimerFinished() {
        updateWithTimerStop()
    }

    /**
     * Each tick posts the same time twice, as a plain event and as a sticky one. The sticky copy
     * is kept by EventBus for subscribers that register later.
     */
    override fun onTimerTicked(millisecondsUntilFinished: Long) {
        EventBus.getDefault().post(TimerEvent(millisecondsUntilFinished, addonId))
        updateWithTimerTick(millisecondsUntilFinished)
    }

    /**
     * Returns without effect when the step has no type or no add-on is attached. The cooking
     * duration is truncated by toInt, so 0.9 becomes 0 and no countdown is created.
     */
    private fun setOnAirForStep(currentStep: RecipesStep) {
        val type = currentStep.getType() ?: return
        if (addon == null) {
            return
        }
        when (type.getKnownType()) {
            RecipesStepType.KnownType.COOKING -> {
                dashboardContainer.reset()
                EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.COOKING))
                val cookingDurationSeconds: Int = RecipesUtils.getCookingDuration(currentStep,
                                                                                  addon!!.getApplianceGroupId()).toInt()
                if (cookingDurationSeconds > 0) {
                    createCountDownTimer(cookingDurationSeconds.toLong())
                }
            }
            RecipesStepType.KnownType.PREPARATION -> {
                EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.ACTIVE))
                dashboardContainer.setStepPreparation()
            }
            // Any other known type falls through to the empty branch.
            RecipesStepType.KnownType.UNKNOWN -> Timber.w("Received recipe step with unexpected step type: %s",
                                                          type.getKnownType())
            else -> {
            }
        }
    }

    override fun getDomain(): String {
        return DOMAIN
    }

    /**
     * Looked up again on every access. Throws if the manager has no add-on for addonId or its
     * container is another type.
     */
    private val dashboardContainer: SteamUpDashboardContainer
        get() = mAddonManager.getAddonForId(addonId)!!.dashboardContainer as SteamUpDashboardContainer

    private fun updateWithTimerTick(millisecondsUntilFinished: Long) {
        EventBus.getDefault().postSticky(TimerEvent(millisecondsUntilFinished, addonId))
    }

    /**
     * The zero-time event comes first so subscribers see the countdown end before the state
     * returns to ACTIVE.
     */
    private fun updateWithTimerStop() {
        EventBus.getDefault().postSticky(TimerEvent(0, addonId))
        EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.ACTIVE))
        refreshSteps()
    }

    override fun onRecipeFinished() {
        super.onRecipeFinished()
        dashboardContainer.reset()
    }

    override fun onTimerStopped() {
        updateWithTimerStop()
    }

    override fun startStepTimer() {
        startTimer()
        refreshCurrentStep()
    }

    override fun stopStepTimer() {
        stopTimer()
        refreshCurrentStep()
    }

    /**
     * A typed cooking step with an add-on rounds its cooking duration to the nearest whole number,
     * so 89.5 gives 90. Every other case defers to the base class.
     */
    override fun getInitialTimerDuration(step: RecipesStep): Long {
        return if (addon != null) {
            val type = step.getType()
            if (type != null) {
                if (type.getKnownType() == RecipesStepType.KnownType.COOKING) {
                    RecipesUtils.getCookingDuration(step, addon!!.getApplianceGroupId()).roundToLong()
                } else {
                    super.getInitialTimerDuration(step)
                }
            } else {
                super.getInitialTimerDuration(step)
            }
        } else {
            super.getInitialTimerDuration(step)
        }
    }

    override fun onRecipeStarted() {
        super.onRecipeStarted()
        // Set on air for the current step
        if (mStepIndex >= 0 && mRecipe != null) {
            val currentStep = mRecipe!!.steps[mStepIndex]
            setOnAirForStep(currentStep)
        }
    }
}
