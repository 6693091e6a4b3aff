/*
 * Runs the app from its start with a signed-in user, creates a notebook holding two recipes
 * through NotebookApi, and opens it from my universe. The detail screen is then driven through its
 * Edit action three times: removing a recipe, renaming and deleting. After each step the test
 * checks the state in NotebookApi, not only the screen. The helpers edit and editText find the
 * Edit sheet's action and the rename dialog's field. The steps must run in this order, because the
 * deletion finishes the activity.
 */
package com.zensavo.modrecipes.ui.notebook.detail

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zensavo.cookeat.AppStart
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.ui.R
import com.zensavo.moduser.ShadowCrypto
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A notebook's detail, opened from my universe's notebooks after the start and edited through its Edit action. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class NotebookDetailActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a notebook loses a recipe, is renamed, then deleted`() {
        val feed = AppStart.toInspiration(beforeOnBoarding = { AppStart.signIn() })
        val api = GlobalContext.get().koin.get<NotebookApi>()
        // The notebook is created holding "1001" and then found by name to get its functionalId.
        // single throws if no notebook or more than one bears that name.
        api.createNotebook("Desserts", "1001").blockingAwait()
        val id = api.getNotebooks().blockingGet().notebooksList.single { it.name == "Desserts" }.identifier.functionalId
        api.addRecipeToNotebook(id, "1002").blockingAwait()
        // names and recipes query NotebookApi again on every call, so each check sees the stored
        // state. names returns an empty list once the notebook is gone.
        fun names() = api.getNotebooks().blockingGet().notebooksList.filter { it.identifier.functionalId == id }.map { it.name }
        // Keeps, in the order 1001 then 1002, the ids that isRecipeInNotebook reports as stored.
        fun recipes() = listOf("1001", "1002").filter { api.isRecipeInNotebook(it).blockingGet() }

        val universe = AppStart.toMyUniverse(feed)
        AppStart.tap(universe, text = "Desserts")
        val detail = AppStart.next(universe, NotebookDetailActivity::class.java)

        edit(detail, R.id.cl_notebook_bottom_sheet_recipes_deletion)
        // The selection's bar is shown, then a recipe picked and the bar's delete.
        AppStart.untilShown { detail.findViewById<View>(R.id.action_delete)?.isShown == true }
        AppStart.tap(detail, text = "Poulet au curry")
        AppStart.tap(detail, R.id.action_delete)
        // Of 1001 and 1002, only 1002 may remain after the tap on the curry recipe and the delete.
        AppStart.until { recipes() == listOf("1002") }

        edit(detail, R.id.cl_notebook_bottom_sheet_renaming)
        // The rename dialog is found as the latest dialog. The wait lasts until that dialog is an
        // AlertDialog and no longer the bottom sheet.
        AppStart.untilShown { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The field is found by walking the dialog's view tree, so no view id is needed.
        editText(dialog.window!!.decorView)!!.setText("Goûters")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen's title must change before NotebookApi is read, so the rename has gone
        // through the UI.
        AppStart.untilShown { detail.supportActionBar?.title == "Goûters" }
        assertEquals(listOf("Goûters"), names())

        edit(detail, R.id.cl_notebook_bottom_sheet_deletion)
        // Deleting the notebook finishes the detail activity, and getNotebooks then no longer
        // returns it.
        AppStart.untilShown { detail.isFinishing }
        assertEquals(emptyList<String>(), names())
    }

    /** The shown Edit action, then the sheet's action of that view id. */
    private fun edit(detail: NotebookDetailActivity, action: Int) {
        // The Edit item may not yet be visible when edit is called, so performIdentifierAction
        // waits for it.
        val menu = detail.findViewById<Toolbar>(R.id.toolbar).menu
        AppStart.untilShown { menu.findItem(R.id.action_modify)?.isVisible == true }
        // performIdentifierAction runs the item's action as a tap would, with no flags.
        menu.performIdentifierAction(R.id.action_modify, 0)
        // Both the type and isShowing are checked, because the latest dialog may still be an
        // earlier, dismissed one such as the rename AlertDialog.
        AppStart.untilShown { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(action)!!.performClick()
    }

    /**
     * Searches the view tree depth-first in child order and returns the first EditText found, or
     * null when there is none.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { editText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
