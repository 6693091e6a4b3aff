/*
 * Shows the recipes of one notebook on top of the shared recipe list in RecipesFragment, adding a
 * toolbar titled with the notebook name, an edit menu entry and a multi-selection mode for
 * deleting recipes. Menu and item clicks go to the presenter, which calls back into the view
 * methods here, such as showRecipes, showMultiSelectionToDelete, showBottomSheetDialogFragment or
 * onDeleteRecipeInNotebookSucceed. The fields actionMode, isThereContent and editionMenuItem carry
 * state between these callbacks. A non-null actionMode is what makes item clicks toggle selection
 * instead of opening a recipe.
 */
package com.zensavo.modrecipes.ui.notebook.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.notebook.detail.actions.NotebookDetailBottomSheetFragment
import com.zensavo.modrecipes.ui.notebook.detail.actions.NotebookDetailEditionActionModeCallback
import com.zensavo.modrecipes.ui.notebook.name.NotebookNameDialogHelper
import com.zensavo.modrecipes.ui.recipes.RecipesFragment
import com.zensavo.modrecipes.ui.recipes.adapter.model.RecipeAdapterModel
import com.zensavo.moduser.ui.WidgetUtils
import org.koin.android.ext.android.inject

class NotebookDetailFragment : RecipesFragment<NotebookDetailContract.Presenter>(), NotebookDetailContract.View,
        NotebookDetailEditionActionModeCallback.DeleteActionModeCallbackListener {

    companion object {
        val TAG: String = NotebookDetailFragment::class.java.simpleName

        private const val KEY_NOTEBOOK_NAME = "KEY_NOTEBOOK_NAME"
        private const val KEY_IS_NOTEBOOK_DEFAULT_TYPE = "KEY_IS_NOTEBOOK_DEFAULT_TYPE"

        /**
         * The name and type flag go into the arguments bundle so they survive fragment recreation.
         * A null name is stored as is, and setToolbarTitle then leaves the title untouched.
         */
        fun newInstance(notebookName: String?, isNotebookDefaultType: Boolean): NotebookDetailFragment {
            return NotebookDetailFragment().apply {
                val argumentBundle = Bundle().apply {
                    putString(KEY_NOTEBOOK_NAME, notebookName)
                    putBoolean(KEY_IS_NOTEBOOK_DEFAULT_TYPE, isNotebookDefaultType)
                }
                arguments = argumentBundle
            }
        }
    }

    /**
     * Non-null only while multi-selection is active. startActionMode sets it and cancelActionMode
     * clears it.
     */
    private var actionMode: ActionMode? = null
    private val eventCollector: GSEventCollector by inject()
    private var editionMenuItem: MenuItem? = null
    private var isNotebookDefaultType: Boolean = false
    /**
     * Last result from showRecipes. It is kept because the menu may be built later, and the bottom
     * sheet receives its negation.
     */
    private var isThereContent = false

    override val layoutId = R.layout.fragment_notebook_detail

    override val noRecipeLayoutId = R.layout.view_notebook_detail_empty

    override fun canShowDislikedFoodIncitement(): Boolean = false

    override fun canShowUgcCreationIncitement(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)

        // Without arguments the flag keeps its default of false.
        arguments?.let {
            isNotebookDefaultType = it.getBoolean(KEY_IS_NOTEBOOK_DEFAULT_TYPE, false)
        }

        // A long press starts selection only when nothing is selected yet. With a count of 0 it
        // opens action mode, selects the pressed row, shows 1 and returns true to consume the
        // press. With 2 already selected, or with no adapter (a null count), it returns false and
        // does nothing.
        rvRecipes?.setOnItemLongClickListener { _, _, position ->
            val selectedCount = recipesAdapter?.selectedCount
            if (selectedCount == 0) {
                startActionMode()
                recipesAdapter?.toggleSelection(position)
                showSelectedRecipesNumber(1)
            }
            selectedCount == 0
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here rather than in onCreateView because setUpToolbar reads the fragment's
        // view, which is only set once onCreateView has returned.
        setUpToolbar(arguments?.getString(KEY_NOTEBOOK_NAME, null))
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to this screen logs another page load.
        buildAnalyticsPageLoadEvent()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_notebook_detail, menu)

        // The edit item is shown once showRecipes reports at least one recipe, which may be
        // before the menu is built.
        editionMenuItem = menu.findItem(R.id.action_modify)
        // The icon is tinted in code each time the menu is created.
        editionMenuItem?.apply {
            isVisible = isThereContent
            icon = CharteUtils.getTintedDrawable(context, R.drawable.ic_edit, R.attr.gs_content_color_reverse)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar Up arrow acts as the back button.
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            R.id.action_modify -> {
                presenter?.editMenuButtonClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showRecipes(recipes: List<RecipesRecipe>, recipesCount: Int, page: Int, activeLocking: Boolean) {
        super.showRecipes(recipes, recipesCount, page, activeLocking)

        // This uses the total recipesCount rather than the size of this page's list. A later page
        // with recipes therefore keeps the edit item visible.
        val hasRecipes = recipesCount > 0
        editionMenuItem?.isVisible = hasRecipes
        isThereContent = hasRecipes
    }

    override fun showNoRecipes(dataAvailable: Boolean) {
        super.showNoRecipes(dataAvailable)
        // In the empty state the toolbar stays pinned instead of scrolling.
        cancelToolbarScrollBehaviour()
    }

    override fun onShowSortDialogClicked() {
        showSortDialog(false)
    }

    override fun onDeleteRecipeInNotebookSucceed() {
        super.onDeleteRecipeInNotebookSucceed()
        // After the parent's handling, the list is reloaded so the deleted recipes disappear.
        presenter?.reloadRecipes()
    }

    override fun showSelectedRecipesNumber(selectedRecipesCount: Int) {
        // Calls outside action mode are ignored. If startActionMode could not get an
        // AppCompatActivity, no count is shown.
        if (actionMode != null) {
            updateTrashMenuItem(selectedRecipesCount)
            // The count picks the plural form and also fills the format argument.
            actionMode?.title = resources.getQuantityString(R.plurals.recipes_notebook_detail_selection_number, selectedRecipesCount, selectedRecipesCount)
        }
    }

    override fun finish() {
        activity?.finish()
    }

    /**
     * Error and success snackbars need the fragment's view, so a message that arrives after the
     * view is destroyed is dropped.
     */
    override fun showError(errorMessageId: Int) {
        view?.let {
            WidgetUtils.createSnackbar(it, errorMessageId, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showError(errorMessage: String) {
        view?.let {
            WidgetUtils.createSnackbar(it, errorMessage, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showSucceed(succeedMessage: String) {
        view?.let {
            WidgetUtils.createSnackbar(it, succeedMessage, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showMultiSelectionToDelete() {
        startActionMode()
    }

    override fun finishMultiSelectionToDelete() {
        // State is cleared directly as well, so selection resets even when actionMode is already
        // null.
        actionMode?.finish()
        cancelActionMode()
    }

    override fun showRenamingDialog(notebookId: String, callback: NotebookNameDialogHelper.OnNotebookNameCallback) {
        // The dialog needs the activity and is skipped while the fragment is detached.
        activity?.let {
            NotebookNameDialogHelper().showRenamingDialog(it, notebookId, callback)
        }
    }

    override fun setNotebookName(newNotebookName: String) {
        setToolbarTitle(newNotebookName)
    }

    override fun showBottomSheetDialogFragment(onNotebookDetailBottomSheetActionListener: NotebookDetailBottomSheetFragment.OnNotebookDetailBottomSheetActionListener) {
        activity?.let {
            val notebookDetailBottomSheetFragment = NotebookDetailBottomSheetFragment.newInstance(
                    isNotebookDefaultType,
                    isThereContent.not()
            )
            // The listener is attached before show, and the fragment's own tag is used for the
            // transaction.
            notebookDetailBottomSheetFragment.setOnNotebookDetailBottomSheetActionListener(onNotebookDetailBottomSheetActionListener)

            notebookDetailBottomSheetFragment.show(it.supportFragmentManager, notebookDetailBottomSheetFragment.tag)
        }
    }

    /* Action mode listener */
    override fun onActionItemClicked() {
        // Other adapter models are removed by filterIsInstance, recipes without a grouping id are
        // dropped, and toSet removes duplicates. For example, three selected rows where two share
        // an id give a set of two ids.
        val functionalIdList = recipesAdapter?.selectedItems
                .orEmpty()
                .filterIsInstance<RecipeAdapterModel>()
                .mapNotNull {
                    it.recipe?.groupingId?.functionalId
                }
                .toSet()

        // Resources come from the context, so while detached nothing is deleted.
        context?.resources?.let { resources ->
            presenter?.deleteRecipes(resources, functionalIdList)
        }
    }

    /**
     * Runs however the action mode closes, and resets selection.
     */
    override fun onDestroyActionMode() {
        cancelActionMode()
    }

    private fun updateTrashMenuItem(selectedRecipesCount: Int) {
        actionMode?.menu?.findItem(R.id.action_delete)?.let {
            // With zero selected the delete item is disabled and its icon gets a lowered alpha.
            // The icon is reassigned on every count change.
            it.isEnabled = selectedRecipesCount > 0
            val trashDrawable = CharteUtils.getTintedDrawable(context, R.drawable.ic_trash, R.attr.gs_content_color_reverse)
            if (selectedRecipesCount == 0) {
                trashDrawable.alpha = 0xCC
            }
            it.icon = trashDrawable
        }
    }

    private fun startActionMode() {
        // Cleared first so that, if the activity is not an AppCompatActivity, actionMode stays
        // null and clicks keep their normal behaviour.
        actionMode = null
        (activity as AppCompatActivity?)?.let { activity ->
            actionMode = activity.startSupportActionMode(NotebookDetailEditionActionModeCallback(activity, this))

            // The replacement click listener checks actionMode on every click, so it can stay
            // installed after selection ends.
            setRecyclerViewOnItemClick()

            // Every row becomes selectable for the duration of the action mode.
            recipesAdapter?.setAllSelectable(true)
        }
    }

    private fun cancelActionMode() {
        actionMode = null
        recipesAdapter?.apply {
            setAllSelectable(false)
            removeSelection()
        }
    }

    private fun setRecyclerViewOnItemClick() {
        /* Update listener to use selection multiple */
        rvRecipes?.setOnItemClickListener { familiarRecyclerView, view, position ->
            if (actionMode == null) {
                // This is the parent's normal click behaviour.
                onItemClickListener.onItemClick(familiarRecyclerView, view, position)
            } else {
                recipesAdapter?.toggleSelection(position)
                // The count is read after the toggle, and a missing adapter counts as 0.
                showSelectedRecipesNumber(recipesAdapter?.selectedCount ?: 0)
            }
        }
    }

    private fun setUpToolbar(toolbarTitle: String?) {
        (activity as? AppCompatActivity)?.apply {
            //Need to cast Activity as AppCompatActivity to use operate on his action bar
            setSupportActionBar(view!!.findViewById<Toolbar>(R.id.toolbar))
            // The safe call skips configuration when the activity has no support action bar.
            with(supportActionBar) {
                this?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                    setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android)
                }
            }
        }

        setToolbarTitle(toolbarTitle)
    }

    private fun setToolbarTitle(toolbarTitle: String?) {
        // A null title leaves the current title unchanged.
        toolbarTitle ?: return

        val activity = activity as AppCompatActivity?
        activity?.let {
            it.supportActionBar?.apply {
                title = toolbarTitle
            }
        }
    }

    private fun buildAnalyticsPageLoadEvent() {
        val event = GSPageLoadEvent("ACCOUNT", "Account_Notebook_Detailed")
        eventCollector.collectPageLoad(event)
    }

    // Removes the toolbar scroll flags so the toolbar no longer scrolls away with the content.
    private fun cancelToolbarScrollBehaviour() {
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        val layoutParams = toolbar.layoutParams
        (layoutParams as? AppBarLayout.LayoutParams)?.let {
            it.scrollFlags = 0
        }
    }
}
