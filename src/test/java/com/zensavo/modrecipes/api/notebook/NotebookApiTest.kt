/*
 * Covers two cases: a failed notebook fetch, which must both error and report an event, and
 * listing a notebook's recipes across pages.
 */
package com.zensavo.modrecipes.api.notebook

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotebookApiTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `notebooks that can't be fetched fail and are reported`() {
        // The server is stopped before the call, so the notebook fetch cannot succeed.
        recipes.server.stop()

        // awaitDone waits up to 15 s for the stream to end; errors() lists the failures it
        // recorded.
        val errors = recipes.get<NotebookApi>().getNotebooks().test().awaitDone(15, TimeUnit.SECONDS).errors()

        assertEquals(1, errors.size)
        // single() also asserts that exactly one event was collected during the test.
        val event = recipes.events.single() as NotebookErrorCustomEvent
        assertEquals("getNotebooks()", event.parameters[NOTEBOOK_ERROR_LOCATION])
    }

    @Test
    fun `a notebook's recipes are each listed once`() {
        val notebooks = recipes.get<NotebookApi>()
        // Recipe "1001" is added to notebook "8000001" first, so the listing has something to
        // return.
        recipes.await(notebooks.addRecipeToNotebook("8000001", "1001"))

        // toList gathers every page emitted. The flatMap below checks that the recipe appears once
        // across all pages.
        val pages = recipes.await(notebooks.getRecipesFromNotebookId("8000001").toList())

        assertEquals(listOf("Poulet au curry"), pages.flatMap { page -> page.content.map { it.title } })
    }
}
