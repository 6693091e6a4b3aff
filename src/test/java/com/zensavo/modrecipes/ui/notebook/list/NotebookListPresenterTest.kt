package com.zensavo.modrecipes.ui.notebook.list

import android.app.Application
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.analytics.events.notebook.NotebookFavoriteRecipeEvent
import com.zensavo.modrecipes.ui.notebook.OnAddRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem
import com.zensavo.modrecipes.ui.notebook.list.tile.NotebookListAdapter
import com.zensavo.modrecipes.ui.notebook.name.NotebookNameDialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotebookListPresenterTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `a recipe is added to a notebook picked in the list`() {
        val api = ui.get<NotebookApi>()
        api.createNotebook("Desserts", null).blockingAwait(15, TimeUnit.SECONDS)
        val view = ListView()
        val presenter = ui.get<NotebookListContract.Presenter>()
        presenter.setView(view)

        presenter.start("1001")
        ui.waitFor { view.notebooks != null }
        val desserts = view.notebooks!!.filterIsInstance<NotebookListItem.MainItem>().single { it.title == "Desserts" }
        assertFalse(desserts.isRecipeInNotebook)
        assertEquals(NotebookListItem.AddNew, view.notebooks!!.last())

        var added = false
        presenter.addRecipeInNotebook(desserts, "1001", object : OnAddRecipeInNotebookCallback {
            override fun onSuccess() {
                added = true
            }

            override fun onFailure(t: Throwable) {}
        })
        ui.waitFor { added }

        assertTrue(api.isRecipeInNotebook("1001").blockingGet())
        assertEquals(1, ui.events.filterIsInstance<NotebookFavoriteRecipeEvent>().size)
    }

    /** The list as the presenter sees it. */
    private class ListView : NotebookListContract.View {
        var notebooks: List<NotebookListItem>? = null

        override fun showNotebooks(notebookList: List<NotebookListItem>) {
            notebooks = notebookList
        }

        override fun showLoading() {}
        override fun showLoadingError() {}
        override fun showCreationDialog(topRecipeId: String?, callback: NotebookNameDialogHelper.OnNotebookNameCallback) {}
        override fun onNotebookNameSuccess() {}
        override fun onNotebookNameFailure() {}
        override fun showNotebooksHeader(headerProvider: NotebookListAdapter.NotebookListHeaderProvider) {}
        override fun hideNotebooksHeader() {}
        override fun onItemClickListener(item: NotebookListItem.MainItem) {}
        override fun setPresenter(presenter: NotebookListContract.Presenter) {}
        override fun isActive() = true
    }
}
