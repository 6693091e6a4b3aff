package com.zensavo.modrecipes.ui.recipes

import android.app.Application
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.loading.LoadingWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecipesPresenterTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `recipes searched with a filter are shown, locked for a signed-out user`() {
        ui.get<RecipesSearchApi>().addFilterField(SearchBodyType.RECIPES, FilterType.DIFFICULTY, "25")
        val view = ListView()
        val presenter = RecipesPresenter(view, ui.get(), ui.get(), ui.get(), ui.get(), ui.get(), ui.get())

        presenter.start()
        ui.waitFor { view.recipes != null }

        // The selected Cookeo's published French recipes of difficulty 25, most viewed first.
        assertEquals(listOf("Poulet au curry", "Saumon vapeur et pommes de terre"), view.recipes!!.map { it.title })
        assertEquals(2, view.count)
        assertTrue(view.locked)
        assertEquals(1, presenter.getActiveFiltersCount())
    }

    /** The screen as the presenter sees it. */
    private class ListView : RecipesContract.View<RecipesContract.Presenter> {
        var recipes: List<RecipesRecipe>? = null
        var count = 0
        var locked = false

        override fun showRecipes(recipes: List<RecipesRecipe>, recipesCount: Int, page: Int, activeLocking: Boolean) {
            this.recipes = recipes
            count = recipesCount
            locked = activeLocking
        }

        override fun showLoadingRecipesState(state: LoadingWidget.STATE) {}

        override fun showNotebookBottomSheet(topRecipeId: String?, variantId: String?) {}
        override fun showNoRecipes(dataAvailable: Boolean) {}
        override fun resetState() {}
        override fun hasContent() = recipes != null
        override fun showIngredientAutoComplete(ingredients: List<String>) {}
        override fun updateRecipesLocking(active: Boolean) {}
        override fun setPresenter(presenter: RecipesContract.Presenter) {}
        override fun isActive() = true
    }
}
