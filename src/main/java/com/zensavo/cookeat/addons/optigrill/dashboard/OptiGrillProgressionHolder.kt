/*
 * Turns each grill state update into dashboard output for a running OptiGrill recipe;
 * onProgressionChange is the entry point and the other members are the steps it calls. It loads
 * the cooking preferences and wraps the four T0–T3 section end times in SectionsTimes. It turns
 * each preference into an absolute baking time, and from that derives the delay to the next
 * preference, the wheel progress and the timers armed on the recipe holder. The delay is posted as
 * a sticky TimerEvent on the default EventBus, converted from seconds to milliseconds.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard

import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState
import com.zensavo.modrecipes.api.eventbus.TimerEvent
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * addonId tags every posted TimerEvent; getDashboardContainer is called again on each dashboard
 * access rather than being cached here.
 */
class OptiGrillProgressionHolder(
    private val addonId: Long,
    private val getDashboardContainer: () -> OptiGrillDashboardContainer
) {

    fun onProgressionChange(recipeHolder: OptiGrillRecipeHolder?,
                            newState: OptiGrillState,
                            preferencesId: String
    ) {
        if (recipeHolder == null) {
            return
        }

        // Runs before any scheduling, so when the lid is open the old timers are dropped first and
        // the scheduling steps below then arm fresh ones.
        cancelAlarmTimers(recipeHolder, newState)

        val preferences = if (recipeHolder.isRecipeStarted()) {
            CookingPreferencesManager.getInstance().fetchCookingPreferences(preferencesId)
        } else {
            CookingPreferencesManager.getInstance().getProgramCookingPreferences(preferencesId)
        }

        getDashboardContainer().initCookingWheelState()
        getDashboardContainer().setCookingWheelPreferences(preferences)

        val sectionsTimes = SectionsTimes(
            endOfT0 = newState.getBakingTime(BakingTimesType.T0),
            endOfT1 = newState.getBakingTime(BakingTimesType.T1),
            endOfT2 = newState.getBakingTime(BakingTimesType.T2),
            endOfT3 = newState.getBakingTime(BakingTimesType.T3)
        )

        // T0 preferences never qualify here because absoluteTimeOf maps them to -Float.MAX_VALUE,
        // which the filter rejects.
        val nextPreference = peekNextPreference(newState.getCurrentBakingTime().toFloat(), preferences, sectionsTimes)

        Timber.d("wgu currentBakingTime : %f", newState.getCurrentBakingTime().toFloat())
        Timber.d("wgu nextPreference : %s", nextPreference?.percentInPreferencesWheel)

        // The float gap is truncated toward zero by toInt, so a preference 0.7 s ahead gives a
        // delay of 0; all values here are seconds.
        val delay = if (nextPreference != null) {
            (absoluteTimeOf(nextPreference, sectionsTimes) - newState.getCurrentBakingTime()).toInt().toShort()
        } else {
            // As we are the last the preferences, we should wait till the recipe ends
            newState.getTimeUntilEnd()
        }

        Timber.d("Remaining time until next: %d(s)", delay)

        // Zero means the next preference is due within the current second, so its alert is shown
        // now; with no preference left and no time until end, null is passed.
        if (delay == 0.toShort()) {
            getDashboardContainer().setCookingAlert(nextPreference)
        }

        postRemainingTimeToBus(delay)
        scheduleEndCookingTimer(recipeHolder, newState.getTimeUntilEnd())
        schedulePreferencesTimers(preferences, sectionsTimes, recipeHolder, newState)
        updateCookingWheelProgress(
            newState.getCurrentBakingTime(),
            newState.progression.type,
            sectionsTimes
        )
    }

    /**
     * Only an OPENED or FULL_OPENED lid clears the end timer and all preference timers; any other
     * state keeps them.
     */
    private fun cancelAlarmTimers(recipeHolder: OptiGrillRecipeHolder, newState: OptiGrillState) {
        val currentGrillState = newState.grillState

        if (currentGrillState == OptiGrillState.GrillState.OPENED ||
            currentGrillState == OptiGrillState.GrillState.FULL_OPENED
        ) {
            recipeHolder.destroyTimer()
            recipeHolder.destroyAllCookingPreferenceTimers()
        }
    }

    private fun updateCookingWheelProgress(
        currentCookingTime: Short,
        currentSection: BakingTimesType,
        sectionsTimes: SectionsTimes
    ) {

        val sumOfConsumedSectionTime = sumOfConsumedSectionTime(currentSection, sectionsTimes)
        val currentSectionDuration = durationOfSection(currentSection, sectionsTimes)

        if (sumOfConsumedSectionTime != null && currentSectionDuration != null) {
            // Each section fills a quarter of the wheel. E.g. endOfT0=60, endOfT1=180, current
            // time 120 in T1: (120-60)*100/120 = 50, so progress is T1.num*25 + 12.5.
            val currentSectionProgress = (currentCookingTime - sumOfConsumedSectionTime) * 100.0f / currentSectionDuration
            val PercentagePerSection = 100.0f / 4
            val progress =
                numberOfConsumedSections(currentSection) * PercentagePerSection + currentSectionProgress / 4

            getDashboardContainer().setCookingWheelProgress(progress)
        }
    }

    private fun durationOfSection(section: BakingTimesType, times: SectionsTimes) : Float? {
        return times.durationOf(section)
    }

    private fun sumOfConsumedSectionTime(
        section: BakingTimesType,
        times: SectionsTimes
    ): Float? {
        return times.timeBefore(section)
    }

    private fun numberOfConsumedSections(section: BakingTimesType): Int {
        return section.num
    }

    private fun scheduleEndCookingTimer(recipeHolder: OptiGrillRecipeHolder, remainingTime: Short) {
        // Remaining times of 5 s or less arm no end timer.
        if (remainingTime > 5) {
            recipeHolder.scheduleEndCookingTimer(remainingTime)
        }
    }

    private fun schedulePreferencesTimers(
        cookingPreferences: List<UserCookingPreference>,
        sectionsTimes: SectionsTimes,
        recipeHolder: OptiGrillRecipeHolder,
        newState: OptiGrillState
    ) {
        for ((index, currentPreference) in cookingPreferences.withIndex()) {
            // A T0 preference gives -Float.MAX_VALUE minus current time; toInt clamps that to
            // Int.MIN_VALUE, whose low 16 bits make toShort return 0, so the check below skips it.
            // The list index becomes the timer's tag.
            val nextDelay = (absoluteTimeOf(currentPreference, sectionsTimes) - newState.getCurrentBakingTime()).toInt().toShort()

            if (nextDelay > 5) {
                recipeHolder.scheduleCookingPreferenceTimer(nextDelay, index.toString())
            }
        }
    }

    private fun postRemainingTimeToBus(remainingTime: Short) {
        EventBus.getDefault().postSticky(TimerEvent(remainingTime.toLong().toMilliseconds(), addonId))
    }

    private fun Long.toMilliseconds(): Long = TimeUnit.SECONDS.toMillis(this)

    fun peekNextPreference(
        currentBakingTime: Float,
        preferences: List<UserCookingPreference>,
        times: SectionsTimes
    ): UserCookingPreference? {
        // Returns null for an empty list or when every preference lies in the past.
        return preferences
            .filter { absoluteTimeOf(it, times) >= currentBakingTime }
            .minByOrNull { preference -> preference.percentInPreferencesWheel }
    }

    private fun absoluteTimeOf(preference: UserCookingPreference, times: SectionsTimes): Float {
        val sectionStart = times.timeBefore(preference.type)
        val sectionDuration = times.durationOf(preference.type)

        return when (preference.type) {
            BakingTimesType.T1,
            BakingTimesType.T2,
            BakingTimesType.T3 -> {
                if (sectionStart != null && sectionDuration != null) {
                    // E.g. T2 with endOfT1=180, endOfT2=300 and 50% gives 180 + 120*0.5 = 240 s.
                    sectionStart + sectionDuration * (preference.percentInItsSection.toFloat() / 100F)
                } else {
                    -Float.MAX_VALUE
                }
            }
            else -> -Float.MAX_VALUE
        }
    }
}
