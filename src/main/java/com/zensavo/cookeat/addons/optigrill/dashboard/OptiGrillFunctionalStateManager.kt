/*
 * Reacts to a change in a grill's functional-state property. It posts a sticky recipe-state event,
 * moves the dashboard to the matching step, sends an analytics event and adjusts the recipe
 * holder's timers. Nothing happens when no recipe holder is given or when the state did not really
 * change. Leaving a preheating state schedules the preheating timer, and entering manual baking
 * schedules and starts the end-cooking timer from the grill's alarm. Every handled change ends by
 * refreshing the dashboard and then the holder's steps and state.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard

import android.os.Handler
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill.ApplianceStateForDataTracking
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState.FunctionalState
import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.modrecipes.api.eventbus.RecipeEvent
import java.beans.PropertyChangeEvent
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * getDashboardContainer is invoked once per state change rather than stored, so each change works
 * on whichever container it returns at that moment.
 */
class OptiGrillFunctionalStateManager(private val getDashboardContainer: () -> OptiGrillDashboardContainer) {

    fun onFunctionalStateChange(
        bleAppliance: OptiGrill,
        recipeHolder: OptiGrillRecipeHolder?,
        event: PropertyChangeEvent
    ) {
        recipeHolder?.let {
            // Both casts expect FunctionalState values in the event; a null or any other value
            // makes the cast throw.
            val functionalState = event.newValue as FunctionalState
            val oldFunctionalState = event.oldValue as FunctionalState

            // A repeated notification of the same state stops here, before any event, timer or
            // refresh.
            if (functionalState == oldFunctionalState) {
                return
            }
            Timber.d("Current functional state: $functionalState (was $oldFunctionalState)")

            // The sticky event is posted for every real change, including states the when below
            // ignores. COOKING takes precedence over the recipe's started flag.
            if (bleAppliance.isApplianceCooking) {
                EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.COOKING))
            } else {
                EventBus.getDefault().postSticky(RecipeEvent(
                    if (recipeHolder.isRecipeStarted)
                        RecipeEvent.RecipeState.ACTIVE
                    else
                        RecipeEvent.RecipeState.INACTIVE))
            }

            val dashboardContainer = getDashboardContainer()
            when (functionalState) {
                FunctionalState.PREHEATING -> {
                    dashboardContainer.setPreheatingStep()
                    generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.PREHEATING)
                }
                FunctionalState.CORE_BAKING -> {
                    dashboardContainer.setCookingStep()
                    generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.COOKING)
                }
                FunctionalState.MARK_BAKING -> {
                    dashboardContainer.setCookingStep()
                    generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.COOKING)
                }
                FunctionalState.PAIRING -> generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.PAIRING)
                FunctionalState.MANUAL_PREHEATING -> generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.PREHEATING)
                // Whatever the previous state, manual baking also schedules and starts the
                // end-cooking timer.
                FunctionalState.MANUAL_BAKING -> {
                    handleManualBakingState(oldFunctionalState, dashboardContainer, bleAppliance, recipeHolder)
                    generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.MANUAL_COOKING)
                }
                FunctionalState.WAITING_FOOD -> {
                    dashboardContainer.setWaitingFoodStep()
                    generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.WAITING_FOR_FOOD)
                }
                FunctionalState.SETTINGS -> {
                    dashboardContainer.setUnknownStep()
                    generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.SETTINGS)
                }
                FunctionalState.UNKNOWN -> dashboardContainer.setUnknownStep()
                // Keep-warm and sleep both cancel the recipe timer and all cooking-preference
                // timers.
                FunctionalState.KEEPING_WARM -> {
                    recipeHolder.destroyTimer()
                    recipeHolder.destroyAllCookingPreferenceTimers()
                    dashboardContainer.setKeepWarmStep()
                    generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.KEEP_WARM)
                }
                FunctionalState.SLEEP -> {
                    dashboardContainer.setSleepStep()
                    recipeHolder.destroyTimer()
                    recipeHolder.destroyAllCookingPreferenceTimers()
                    generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.STAND_BY)
                }
                FunctionalState.CALIBRATION -> generateAnalyticBakingEvent(recipeHolder, ApplianceStateForDataTracking.CALIBRATION)
                else -> {
                    // Other states are currently not handled
                }
            }

            // This runs after the switch, so PREHEATING → CORE_BAKING first sets the cooking step
            // and then schedules the preheating timer.
            if (oldFunctionalState == FunctionalState.PREHEATING ||
                oldFunctionalState == FunctionalState.MANUAL_PREHEATING) {
                notifyPreheatingEnds(recipeHolder)
            }

            // Notify state change
            dashboardContainer.refresh()
            recipeHolder.refreshSteps()
            recipeHolder.refreshState()
        }
    }

    /**
     * When coming from PREHEATING or MANUAL_PREHEATING, the waiting-for-food step is shown first,
     * and the manual baking step replaces it 10000 ms later.
     */
    private fun handleManualBakingState(oldFunctionalState: FunctionalState, dashboardContainer: OptiGrillDashboardContainer,
                                        bleAppliance: OptiGrill, recipeHolder: OptiGrillRecipeHolder) {
        if (oldFunctionalState == FunctionalState.PREHEATING ||
            oldFunctionalState == FunctionalState.MANUAL_PREHEATING) {
            // Remain in good steps - emulate previous "useless" state
            dashboardContainer.setWaitingFoodStep()
            // A Handler built without a Looper argument binds to the calling thread's Looper, so
            // this must run on a thread that has one.
            Handler().postDelayed({
                // The live state is re-read when the delay fires. If the grill has left
                // MANUAL_BAKING within those 10 seconds, the step set by later changes is kept.
                if (bleAppliance.state.functionalState == FunctionalState.MANUAL_BAKING) {
                    dashboardContainer.setManualBackingStep()
                    dashboardContainer.refresh()
                }
            }, 10000L)
        } else {
            dashboardContainer.setManualBackingStep()
        }

        scheduleAndStartManualCookingAlarm(recipeHolder, bleAppliance)
    }

    /**
     * A recipe-scoped event is sent only when a recipe exists, is started and stepIndex is 0 or
     * more. Otherwise a manual event is sent. Both use the "PRO_OPG" tag.
     */
    private fun generateAnalyticBakingEvent(recipeHolder: OptiGrillRecipeHolder, applianceState: ApplianceStateForDataTracking) {
        val recipe = recipeHolder.recipe
        val stepIndex = recipeHolder.stepIndex
        val state = applianceState.intValue
        if (recipe != null && recipeHolder.isRecipeStarted && stepIndex > -1) {
            AnalyticsUtils.sendApplianceBakingEvent(recipe, stepIndex, state, "PRO_OPG")
        } else {
            AnalyticsUtils.sendApplianceManualBakingEvent(state, "PRO_OPG")
        }
    }

    private fun notifyPreheatingEnds(recipeHolder: OptiGrillRecipeHolder) {
        // Preheating ends: schedule the preheating timer
        recipeHolder.schedulePreheatingTimer()
    }

    /**
     * The grill's current alarm value becomes the end-cooking timer, which is then started.
     */
    private fun scheduleAndStartManualCookingAlarm(recipeHolder: OptiGrillRecipeHolder, bleAppliance: OptiGrill) {
        // Schedule "end cooking" as a timer
        val alarm = bleAppliance.state.alarm
        recipeHolder.scheduleEndCookingTimer(alarm)
        recipeHolder.startTimer()
    }
}
