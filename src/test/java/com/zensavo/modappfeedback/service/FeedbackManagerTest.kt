/*
 * Checks when the rating prompt comes back. A rating below the minimum does not make
 * shouldTriggerCustomBehavior true, and one at the minimum does. After dismissRatingThumb, a share
 * and two more launches, it turns true again. setUp initialises the FeedbackManager singleton with
 * fixed thresholds and a collector that keeps every event. It then registers a listener that
 * counts trigger notices, which the test checks at the end.
 */
package com.zensavo.modappfeedback.service

import android.app.Application
import com.zensavo.modappfeedback.utils.FeedbackConstants.Scenario
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSEvent
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Robolectric runs the test on a plain Application, so only what setUp initialises is in place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackManagerTest {

    private val events = mutableListOf<GSEvent>()
    /**
     * Counts onFeedbackItemHasToBeTriggered calls; the other listener callbacks do nothing.
     */
    private var dueNotices = 0
    private lateinit var manager: FeedbackManager

    @Before
    fun setUp() {
        // The assertions below rely on these thresholds: a rating of 3 must not count and a rating
        // of 4 must.
        FeedbackManager.init(RuntimeEnvironment.getApplication(), FeedbackModuleConfig.Builder()
            .setMinLaunches(3)
            .setMinLaunchesInterval(2)
            .setMinRating(4)
            .setMinCollectionSize(4)
            .setEventCollector(object : GSEventCollector() {
                override fun collectEvent(event: GSEvent) {
                    events += event
                }

                override fun collectPageLoad(page: GSPageLoadEvent) {}
            })
            .build())
        manager = FeedbackManager.getInstance()
        manager.addFeedBackListener(object : FeedbackManager.FeedbackListener {
            override fun onFeedbackDismissed() {}
            override fun onFeedbackItemHasToBeTriggered() {
                dueNotices++
            }
            override fun onFeedbackItemHasToBeRemoved() {}
            override fun onFeedbackItemTriggered() {}
        })
    }

    private fun launches(count: Int) = repeat(count) { manager.logAction(Scenario.USER_LAUNCHED_APP) }

    @Test
    fun `once dismissed, feedback is asked again only after the launch interval`() {
        manager.logAction(Scenario.USER_RATED_RECIPE, 3)
        assertFalse(manager.shouldTriggerCustomBehavior(10))
        manager.logAction(Scenario.USER_RATED_RECIPE, 4)
        assertTrue(manager.shouldTriggerCustomBehavior(10))
        manager.dismissRatingThumb()

        manager.logAction(Scenario.USER_SHARED_RECIPE)
        launches(1)
        // One launch after the dismissal is below the launch interval of 2 set in setUp, so the
        // prompt stays off.
        assertFalse(manager.shouldTriggerCustomBehavior(10))
        launches(1)
        assertTrue(manager.shouldTriggerCustomBehavior(10))
        // Two notices are expected over the whole run.
        assertEquals(2, dueNotices)
    }
}
