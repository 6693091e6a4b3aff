/*
 * Shows the notebook list in a bottom sheet, where tapping a row adds or removes one recipe
 * variant. newInstance stores both ids as arguments and onCreateView reads them, which must happen
 * before start passes the top recipe id to the presenter. Results and dismissal go to the parent
 * fragment, which must implement NotebookClickBottomSheetListener or the casts throw.
 */
package com.zensavo.modrecipes.ui.recipe.detail.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zensavo.modrecipes.ui.notebook.list.NotebookListFragment
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem

class BottomSheetNotebookListFragment : NotebookListFragment() {

    override val shouldDisplayHeaderIfPossible = false
    private lateinit var topRecipeId: String
    private lateinit var variantId: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // A missing argument or a missing bundle leaves the id as an empty string rather than
        // null.
        topRecipeId = arguments?.getString("EXTRA_TOP_RECIPE_ID", "") ?: ""
        variantId = arguments?.getString("EXTRA_VARIANT_ID", "") ?: ""
        return view
    }

    override fun start() {
        presenter.start(topRecipeId)
    }

    override fun onNotebookNameSuccess() {
        (parentFragment as NotebookClickBottomSheetListener).onNotebookNameSuccess()
    }

    override fun onNotebookNameFailure() {
        (parentFragment as NotebookClickBottomSheetListener).onNotebookNameFailure()
    }

    override fun onItemClickListener(item: NotebookListItem.MainItem) {
        val listener = parentFragment as NotebookClickBottomSheetListener
        // Tapping a notebook that already holds the recipe removes the variant; otherwise it is
        // added, with the parent supplying the completion callback.
        if (item.isRecipeInNotebook) {
            presenter.deleteRecipeInNotebook(item, variantId, listener.onDeleteRecipeFromNotebook())
        } else {
            presenter.addRecipeInNotebook(item, variantId, listener.onAddRecipeToNotebook())
        }
        // The sheet is dismissed straight after the request, without waiting for its callback.
        listener.dismissBottomSheet()
    }

    companion object {
        @JvmStatic
        fun newInstance(topRecipeId: String, variantId: String): BottomSheetNotebookListFragment {
            val fragment = BottomSheetNotebookListFragment()
            val arguments = Bundle()
            // These keys must match the ones read in onCreateView.
            arguments.putString("EXTRA_TOP_RECIPE_ID", topRecipeId)
            arguments.putString("EXTRA_VARIANT_ID", variantId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
