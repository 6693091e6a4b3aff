package com.zensavo.modrecipes.api.notebook

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotebookApiTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    private fun names(api: NotebookApi) = recipes.await(api.getNotebooks()).notebooksList.map { it.name }

    @Test
    fun `a notebook is created, holds a recipe, then is deleted`() {
        val api = recipes.get<NotebookApi>()

        recipes.await(api.createNotebook("Desserts", null))
        val desserts = recipes.await(api.getNotebooks()).notebooksList.single { it.name == "Desserts" }
        recipes.await(api.addRecipeToNotebook(desserts.identifier.functionalId, "1001"))
        val page = recipes.await(api.getRecipesFromNotebookIdAndPageNumber(desserts.identifier.functionalId, 0))

        assertEquals(listOf("Poulet au curry"), page.content.map { it.title })
        assertTrue(recipes.await(api.isRecipeInNotebook("1001")))
        recipes.await(api.deleteNotebook(desserts.identifier.functionalId))
        assertFalse(names(api).contains("Desserts"))
    }

    @Test
    fun `notebooks that can't be fetched fail and are reported`() {
        recipes.server.stop()

        val errors = recipes.get<NotebookApi>().getNotebooks().test().awaitDone(15, TimeUnit.SECONDS).errors()

        assertEquals(1, errors.size)
        val event = recipes.events.single() as NotebookErrorCustomEvent
        assertEquals("getNotebooks()", event.parameters[NOTEBOOK_ERROR_LOCATION])
    }
}
