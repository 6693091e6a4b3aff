package com.zensavo.modrecipes.ui.notebook.detail

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.notebook.detail.actions.NotebookDetailBottomSheetFragment.ActionViewType
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotebookDetailActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `an opened notebook loses a recipe, is renamed, then deleted`() {
        val api = ui.get<NotebookApi>()
        api.createNotebook("Desserts", "1001").blockingAwait(15, TimeUnit.SECONDS)
        val notebookId = api.getNotebooks().blockingGet().notebooksList.single { it.name == "Desserts" }.identifier.functionalId

        val uri = Uri.parse("cookeat://app/notebook_detail?EXTRA_NOTEBOOK_FUNCTIONAL_ID=$notebookId&EXTRA_NOTEBOOK_NAME=Desserts")
        val controller = Robolectric.buildActivity(NotebookDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag(NotebookDetailFragment.TAG) as NotebookDetailFragment
        ui.waitFor { fragment.hasContent() }
        val presenter = fragment.presenter!!

        presenter.deleteRecipes(fragment.resources, setOf("1001"))
        ui.waitFor { !fragment.hasContent() }
        assertFalse(api.isRecipeInNotebook("1001").blockingGet())

        (presenter as NotebookDetailPresenter).onActionClick(ActionViewType.NOTEBOOK_RENAMING)
        ui.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText("Goûters")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ui.waitFor { controller.get().supportActionBar?.title == "Goûters" }
        assertEquals(listOf("Goûters"), api.getNotebooks().blockingGet().notebooksList.filter { it.identifier.functionalId == notebookId }.map { it.name })

        presenter.onActionClick(ActionViewType.NOTEBOOK_DELETION)
        ui.waitFor { controller.get().isFinishing }
        assertTrue(api.getNotebooks().blockingGet().notebooksList.none { it.identifier.functionalId == notebookId })
    }

    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { editText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
