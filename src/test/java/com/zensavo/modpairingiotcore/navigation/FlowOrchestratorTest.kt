/*
 * Tests FlowOrchestrator on a three-step flow. It moves to "connect", enters that page's "wifi"
 * error page twice, and checks that the error page leads back to "connect". It also checks that
 * errors in a row are counted and reset by the next normal step, and that stepsCount is 3.
 */
package com.zensavo.modpairingiotcore.navigation

import com.zensavo.modpairingiotcore.navigation.bean.NavigationConfiguration
import com.zensavo.modpairingiotcore.navigation.bean.PageConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlowOrchestratorTest {

    /**
     * The error page uses action id 3 and names "connect" as the page to return to.
     */
    private val errorPage = PageConfiguration(3, nextPageKey = "connect")
    private val navigation = NavigationConfiguration.Builder(0)
            .addPage("place", PageConfiguration(1, isMainStep = true))
            .addPage("connect", PageConfiguration(2, isMainStep = true, errorPagesKeys = mapOf("wifi" to errorPage)))
            .addPage("done", PageConfiguration(4, isMainStep = true))
            .build()

    @Test
    fun errorPageLeadsBackToItsPageAndErrorsInARowAreCounted() {
        // The builder has pages, so startPageKey is not null and the !! holds.
        val orchestrator = FlowOrchestrator(navigation.startPageKey!!, navigation.pages)
        orchestrator.next()
        // After two next calls the flow is on "connect", the page holding the error map.
        orchestrator.next()

        assertEquals(errorPage, orchestrator.onError("wifi"))
        // onErrorNext returns the page named by nextPageKey, so "connect" with id 2.
        assertEquals(2, orchestrator.onErrorNext()!!.navigationActionId)
        orchestrator.onError("wifi")
        // Both onError calls count because no normal next came between them.
        assertEquals(2, orchestrator.errorsCountInARow)
        // currentIndex does not move for an error page.
        assertEquals(2, orchestrator.currentIndex)

        // next from "connect" goes to "done" and resets the error count.
        assertEquals(4, orchestrator.next()!!.navigationActionId)
        assertEquals(0, orchestrator.errorsCountInARow)
        assertEquals(3, orchestrator.stepsCount)
    }
}
