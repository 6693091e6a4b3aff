/*
 * Shows the user's notebooks in a staggered grid and acts as the View of the injected
 * NotebookListContract.Presenter. On each resume the fragment attaches itself to the presenter and
 * starts it. The presenter then drives the screen through showLoading, showNotebooks, the header
 * methods and the error callbacks. A tap on a tile goes from the adapter to presenter.itemClicked,
 * and when the presenter calls onItemClickListener back, the fragment navigates to the notebook
 * detail screen. Subclasses can change start and shouldDisplayHeaderIfPossible.
 */
package com.zensavo.modrecipes.ui.notebook.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.loading.LoadingWidget
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem
import com.zensavo.modrecipes.ui.notebook.list.tile.NotebookListAdapter
import com.zensavo.modrecipes.ui.notebook.name.NotebookNameDialogHelper
import com.zensavo.modrecipes.ui.recipes.adapter.StaggeredGridLayoutManagerWrapper
import com.zensavo.moduser.ui.WidgetUtils
import org.koin.android.ext.android.inject

open class NotebookListFragment : Fragment(), NotebookListContract.View {
    /**
     * Resolved lazily by Koin on first access; setPresenter is ignored for that reason.
     */
    val presenter: NotebookListContract.Presenter by inject()

    private var notebooksRecyclerView: RecyclerView? = null
    private var loadingWidget: LoadingWidget? = null
    /**
     * Created with the fragment, so the same adapter and its items are reused when the view is
     * recreated; every tap is handed to the presenter, which decides what happens.
     */
    private val notebookListAdapter = NotebookListAdapter(object : NotebookListAdapter.OnItemClickListener {
        override fun onItemClickListener(item: NotebookListItem) {
            presenter.itemClicked(item)
        }
    })
    /**
     * When false, a header request from the presenter removes any existing header instead of
     * showing one.
     */
    internal open val shouldDisplayHeaderIfPossible = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notebook_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView(view)
        initLoadingWidget(view)
    }

    override fun onResume() {
        super.onResume()
        // The view is attached before start on every resume, not only the first, so presenter
        // callbacks reach this instance.
        presenter.setView(this)
        start()
    }

    /**
     * True only while the fragment is added to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun setPresenter(presenter: NotebookListContract.Presenter) {}

    override fun showNotebooks(notebookList: List<NotebookListItem>) {
        // Switching the loading widget to VALID and showing the list undoes showLoading, which
        // hides the list.
        notebookListAdapter.setItems(notebookList)
        loadingWidget?.setState(LoadingWidget.STATE.VALID)
        notebooksRecyclerView?.visibility = View.VISIBLE
    }

    override fun showNotebooksHeader(headerProvider: NotebookListAdapter.NotebookListHeaderProvider) {
        if (shouldDisplayHeaderIfPossible) {
            notebookListAdapter.setHeader(headerProvider)
        } else {
            hideNotebooksHeader()
        }
    }

    override fun hideNotebooksHeader() {
        notebookListAdapter.resetHeader()
    }

    override fun showLoading() {
        notebooksRecyclerView?.visibility = View.GONE
        loadingWidget?.setState(LoadingWidget.STATE.LOADING)
    }

    override fun showLoadingError() {
        // The list is not made visible here, so after showLoading it stays hidden behind the error
        // state.
        loadingWidget?.setState(LoadingWidget.STATE.ERROR)
    }

    override fun showCreationDialog(topRecipeId: String?, callback: NotebookNameDialogHelper.OnNotebookNameCallback) {
        // When the fragment has no activity, no dialog is shown and the callback is never invoked.
        activity?.let {
            NotebookNameDialogHelper().showCreationDialog(it, topRecipeId, callback)
        }
    }

    override fun onNotebookNameSuccess() {
        // Nothing to do
    }

    override fun onNotebookNameFailure() {
        WidgetUtils.createSnackbar(view, R.string.recipes_notebook_creation_failed, 5000).show()
    }

    override fun onItemClickListener(item: NotebookListItem.MainItem) {
        activity?.let {
            // The detail screen receives the notebook's functional id, title and default-type flag
            // under these string keys.
            NavigationManager.getInstance().goTo(it, RecipeNavigationDictionary.NotebookDetailPath.TAG,
                NavigationParameter("EXTRA_NOTEBOOK_FUNCTIONAL_ID", item.functionalId),
                NavigationParameter("EXTRA_NOTEBOOK_NAME", item.title),
                NavigationParameter("EXTRA_IS_NOTEBOOK_DEFAULT_TYPE", item.isDefaultType))
        }
    }

    /**
     * Calls start() with no argument, so the default null top recipe id is used; subclasses can
     * pass one instead.
     */
    protected open fun start() {
        presenter.start()
    }

    private fun initRecyclerView(rootView: View) {
        notebooksRecyclerView = rootView.findViewById(R.id.rv_notebook_list)
        // The column count comes from an integer resource, so it can differ between device
        // configurations.
        notebooksRecyclerView?.layoutManager = StaggeredGridLayoutManagerWrapper(resources.getInteger(R.integer.recipes_notebooks_recyclerview_column_count), RecyclerView.VERTICAL)
        notebooksRecyclerView?.adapter = notebookListAdapter
    }

    private fun initLoadingWidget(rootView: View) {
        loadingWidget = rootView.findViewById(R.id.lw_notebook_list)
        loadingWidget?.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Retry only reloads the notebooks, without restarting the presenter.
                presenter.loadNotebooks()
            }
        })
    }

    companion object {
        @JvmField
        val TAG: String = NotebookListFragment::class.java.simpleName

        fun newInstance(): NotebookListFragment {
            return NotebookListFragment()
        }
    }
}
