/*
 * Shows a bottom sheet of notebook actions (delete notebook, rename notebook, delete recipes) and
 * reports the tapped one to a listener as an ActionViewType. newInstance stores two hide flags in
 * the arguments, and onCreateView reads them back to decide which rows to show. Each visible row
 * calls the listener and then dismisses the sheet. The listener is held only in a field set
 * through setOnNotebookDetailBottomSheetActionListener, not in the arguments, and onCreateDialog
 * makes the sheet open fully expanded.
 */
package com.zensavo.modrecipes.ui.notebook.detail.actions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavo.modrecipes.ui.R

class NotebookDetailBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Links each action to the id of its row in the inflated layout; the same value is what the
     * listener receives.
     */
    enum class ActionViewType(val viewId: Int) {
        NOTEBOOK_DELETION(R.id.cl_notebook_bottom_sheet_deletion),
        NOTEBOOK_RENAMING(R.id.cl_notebook_bottom_sheet_renaming),
        RECIPES_DELETION(R.id.cl_notebook_bottom_sheet_recipes_deletion)
    }

    interface OnNotebookDetailBottomSheetActionListener {
        fun onActionClick(actionViewType: ActionViewType)
    }

    /**
     * When no listener was set, tapping a row still dismisses the sheet but reports nothing.
     */
    private var onNotebookDetailBottomSheetActionListener: OnNotebookDetailBottomSheetActionListener? = null

    companion object {
        private const val KEY_WITHOUT_NOTEBOOK_REMOVAL = "KEY_WITHOUT_NOTEBOOK_REMOVAL"
        private const val KEY_WITHOUT_RECIPES_REMOVAL = "KEY_WITHOUT_RECIPES_REMOVAL"

        /**
         * A true flag hides the matching row. Renaming has no flag, so it can't be hidden this
         * way.
         */
        fun newInstance(withoutNotebookRemoval: Boolean, withoutRecipesRemoval: Boolean): NotebookDetailBottomSheetFragment {
            NotebookDetailBottomSheetFragment().let { fragment ->
                Bundle().let { bundle ->
                    bundle.putBoolean(KEY_WITHOUT_NOTEBOOK_REMOVAL, withoutNotebookRemoval)
                    bundle.putBoolean(KEY_WITHOUT_RECIPES_REMOVAL, withoutRecipesRemoval)
                    fragment.arguments = bundle
                }

                return fragment
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_bottom_sheet_notebooks_edition, container, false)

        var withoutNotebookRemoval = false
        var withoutRecipesRemoval = false
        // When the fragment has no arguments (built without newInstance), both flags stay false
        // and all three rows are shown.
        arguments?.let { bundle ->
            withoutNotebookRemoval = bundle.getBoolean(KEY_WITHOUT_NOTEBOOK_REMOVAL)
            withoutRecipesRemoval = bundle.getBoolean(KEY_WITHOUT_RECIPES_REMOVAL)
        }

        initViews(rootView, ActionViewType.NOTEBOOK_DELETION, withoutNotebookRemoval)
        initViews(rootView, ActionViewType.NOTEBOOK_RENAMING)
        initViews(rootView, ActionViewType.RECIPES_DELETION, withoutRecipesRemoval)

        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the bottom sheet fully expanded
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val container = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The container is looked up by the Material bottom sheet id; if it is not found, the
            // sheet keeps its default state.
            container?.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        return bottomSheetDialog
    }

    fun setOnNotebookDetailBottomSheetActionListener(onNotebookDetailBottomSheetActionListener: OnNotebookDetailBottomSheetActionListener) {
        this.onNotebookDetailBottomSheetActionListener = onNotebookDetailBottomSheetActionListener
    }

    /**
     * isHidden defaults to false, so a call without it always shows the row and makes it
     * clickable.
     */
    private fun initViews(rootView: View, viewType: ActionViewType, isHidden: Boolean = false) {
        val viewId = viewType.viewId
        val view = rootView.findViewById<View>(viewId)
        // Hidden rows get no click listener, so they can never report an action.
        if (!isHidden) {
            view.setOnClickListener {
                onNotebookDetailBottomSheetActionListener?.let { listener ->
                    listener.onActionClick(viewType)
                }
                // Dismissing after the listener call closes the sheet whatever the listener does.
                this@NotebookDetailBottomSheetFragment.dismiss()
            }
        }
        // GONE rather than INVISIBLE, so a hidden row takes no space and the remaining rows close
        // up.
        view.visibility = if (isHidden) View.GONE else View.VISIBLE
    }
}
