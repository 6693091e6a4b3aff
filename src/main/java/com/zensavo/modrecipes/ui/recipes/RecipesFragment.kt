/*
 * Shows recipe search results in a staggered grid and acts as the view side of a presenter
 * contract. The presenter, supplied through setPresenter, pushes pages of recipes into
 * showRecipes, which wraps them in adapter models. Scrolling, the retry button and sort choices
 * call back into the presenter to load more. Loading page 0 empties the list and resets the
 * endless scroll listener. When the layout has a sort and filter header, it shows counts and opens
 * a sort dialog. The notebook bottom sheet's recipe info survives recreation through the saved
 * bundle, and its service is rebuilt on each resume.
 */
package com.zensavo.modrecipes.ui.recipes

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.api.ClassificationsHelper
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.body.helpers.getActiveSort
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.analytics.events.notebook.RecipeTileNotebookAddButtonEvent
import com.zensavo.modrecipes.ui.analytics.events.tile.TileUgcRecipeButtonEvent
import com.zensavo.modrecipes.ui.analytics.events.tile.TileUgcRecipeDisplayEvent
import com.zensavo.modrecipes.ui.loading.LoadingWidget
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnAddRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnDeleteRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetService
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetServiceRecipeInfo
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.recipes.adapter.EndlessRecyclerViewScrollListener
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.ui.recipes.adapter.RecipeSearchGridRecyclerViewAdapter
import com.zensavo.modrecipes.ui.recipes.adapter.StaggeredGridLayoutManagerWrapper
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel
import com.zensavo.modrecipes.ui.recipes.adapter.model.CreateRecipeAdapterModel
import com.zensavo.modrecipes.ui.recipes.adapter.model.RecipeAdapterModel
import com.zensavo.modrecipes.ui.recipes.adapter.model.RecipeFoodCookingAdapterModel
import com.zensavo.modrecipes.ui.recipes.header.RecipesFilterHeaderHolder
import com.zensavo.modrecipes.ui.recipes.header.RecipesHeaderLayout
import org.koin.android.ext.android.inject

open class RecipesFragment<T : RecipesContract.Presenter> : Fragment(), RecipesContract.View<T>, OnAdapterItemClick {

    private var loadingView: LoadingWidget? = null

    /**
     * Set in onViewCreated from R.id.frv_home, so it stays null before the view exists and every
     * access here goes through a safe call.
     */
    var rvRecipes: FamiliarRecyclerView? = null

    var recipesAdapter: RecipeSearchGridRecyclerViewAdapter? = null

    /**
     * Kept so onDestroyView can detach it and so page 0 loads can reset its paging counters.
     */
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    /**
     * Inflated once in onCreateView without a parent, then added or removed as a list header by
     * showNoRecipes and showRecipes.
     */
    private var noRecipesHeaderView: View? = null
    private var onRecipesShownListener: OnRecipesShownListener? = null

    private var recipesHeaderLayout: RecipesFilterHeaderHolder? = null

    /**
     * Stays null until setPresenter is called, so calls made earlier through presenter?. do
     * nothing.
     */
    var presenter: T? = null
        private set

    private var notebookBottomSheetService: NotebookBottomSheetService? = null

    /**
     * Holds the ids of the recipe whose notebook sheet was last requested; it is written to the
     * saved bundle and handed to each new NotebookBottomSheetService.
     */
    private var notebookBottomSheetServiceRecipeInfo: NotebookBottomSheetServiceRecipeInfo? = null

    private var onRecipeClickListener: OnRecipeClickListener? = null

    private var onFiltersClickListener: View.OnClickListener? = null

    /**
     * Resolved lazily from Koin on first access.
     */
    private val recipesSearchApi: RecipesSearchApi by inject()

    private val eventCollector by inject<GSEventCollector>()

    /**
     * Get the number of items displayed in the list.
     *
     * @return items count.
     */
    val itemsCount: Int
        get() = recipesAdapter?.itemCount ?: 0

    /**
     * Each read builds a new listener that looks up the adapter model at the clicked position and
     * forwards to that model's own click listener.
     */
    val onItemClickListener: FamiliarRecyclerView.OnItemClickListener
        get() = object : FamiliarRecyclerView.OnItemClickListener {
            override fun onItemClick(familiarRecyclerView: FamiliarRecyclerView, view: View, position: Int) {
                val abstractItemAdapterModel: AbsAdapterModel? = recipesAdapter?.items?.let { recipesAdapter?.items!![position] }

                abstractItemAdapterModel?.clickListener?.onItemClick(context, abstractItemAdapterModel)
            }
        }

    open val layoutId: Int
        @LayoutRes
        get() = R.layout.fragment_recipes

    open val noRecipeLayoutId: Int
        @LayoutRes
        get() = R.layout.view_recipes_no_recipes_grid_header

    /**
     * The header view is inflated alongside the main layout so it exists before any showNoRecipes
     * call posts it into the list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        return view?.apply {
            noRecipesHeaderView = inflater.inflate(noRecipeLayoutId, null, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The found header must also implement RecipesFilterHeaderHolder, otherwise the cast
        // throws.
        view.findViewById<RecipesHeaderLayout>(R.id.rl_recipes_header)?.let {
            recipesHeaderLayout = it as RecipesFilterHeaderHolder
            setRecipesHeaderLayoutFilterClickListener()
        }

        rvRecipes = view.findViewById(R.id.frv_home)
        // The column count comes from an integer resource and falls back to 1 when the fragment
        // has no activity.
        rvRecipes?.layoutManager =
            StaggeredGridLayoutManagerWrapper(
                activity?.resources?.getInteger(R.integer.recipes_numColumnsReyclerView) ?: 1,
                StaggeredGridLayoutManager.VERTICAL
            )

        loadingView = view.findViewById(R.id.lw_recipes)
        // Because onRetryButtonClicked returns false here, a retry always switches to the loading
        // state and asks the presenter to reload the last page.
        loadingView?.setOnRetryClickListener {
            if(onRetryButtonClicked()) return@setOnRetryClickListener
            loadingView?.setState(LoadingWidget.STATE.LOADING)
            presenter?.reloadRecipesLastPage()
        }

        // The cast only works if the wrapper is itself a StaggeredGridLayoutManager; a null layout
        // manager passes through as null.
        val endlessScrollListener = object : EndlessRecyclerViewScrollListener(rvRecipes?.layoutManager as StaggeredGridLayoutManager?) {
            // For example, page 2 is requested only when totalItemsCount has reached two full
            // pages. A short last page stops further requests.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Pages hold 50 recipes; only request the next page while the previous ones were full
                if (page * RecipesPresenter.DEFAULT_PAGE_SIZE <= totalItemsCount) loadRecipePage(page)
            }
        }
        rvRecipes?.addOnScrollListener(endlessScrollListener)
        scrollListener = endlessScrollListener

        rvRecipes?.addItemDecoration(HorizontalSpaceItemDecorator())

        rvRecipes?.setOnItemClickListener(onItemClickListener)

        recipesAdapter = RecipeSearchGridRecyclerViewAdapter()

        rvRecipes?.adapter = recipesAdapter
        rvRecipes?.setHasFixedSize(true)

        if (recipesHeaderLayout != null) {
            recipesHeaderLayout?.setSortClickListener { onShowSortDialogClicked() }

            // The sort label comes from the search body that matches the presenter's search type;
            // the header keeps its default text if there is no presenter or no body.
            val sortTitleId = presenter?.getSearchBodyType()?.let { recipesSearchApi.getSearchBody(it) }?.let { it.getActiveSort().title }
            if (sortTitleId != null) {
                recipesHeaderLayout?.setSortText(getString(sortTitleId))
            }
        }

        // This restores the recipe info before onResume, so the notebook service rebuilt there
        // targets the same recipe after recreation.
        savedInstanceState?.let {
            notebookBottomSheetServiceRecipeInfo = it.getParcelable(KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.start()
        initNoteBookBottomSheetService()
    }

    override fun onDestroyView() {
        // Detaches the listener so the scroll listener does not stay registered on the old
        // RecyclerView after the view is torn down.
        scrollListener?.let {
            rvRecipes?.removeOnScrollListener(it)
        }

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID,
                notebookBottomSheetServiceRecipeInfo)
    }

    override fun isActive(): Boolean = isAdded

    override fun setPresenter(presenter: T) {
        this.presenter = presenter
    }

    /**
     * Later pages are appended. Page FIRST_PAGE or lower replaces the list, and each call clears
     * the empty-results header first.
     */
    override fun showRecipes(recipes: List<RecipesRecipe>, recipesCount: Int, page: Int, activeLocking: Boolean) {
        rvRecipes?.removeHeaderView(noRecipesHeaderView)
        loadingView?.setState(LoadingWidget.STATE.VALID)

        if (page <= FIRST_PAGE) {
            recipesAdapter?.items?.clear()
        }

        val itemList = mutableListOf<AbsAdapterModel>()
        for (recipe in recipes) {
            // Food-cooking recipes get their own layout and no notebook listener; every other
            // recipe gets a tile whose notebook button routes to the presenter.
            if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
                itemList.add(RecipeFoodCookingAdapterModel(R.layout.item_recipes_food_cooking, this, recipe))
            } else {
                itemList.add(RecipeAdapterModel(R.layout.view_search_recipe_tile, this, object : ShowNotebookBottomSheetListener {
                    override fun onShowNotebookBottomSheetRequested(topRecipeId: String, variantId: String) {
                        presenter?.showNotebookBottomSheet(topRecipeId, variantId)
                    }
                }, recipe))
            }
        }

        recipesAdapter?.addItems(itemList)

        val searchBodyType = presenter?.getSearchBodyType()

        // The create-recipe tile is inserted at index 4 only on page 0. It also requires UGC to be
        // enabled, a URL to exist, no brand filter to be selected and the list to already hold at
        // least 4 items. For example, a first page of 3 recipes shows no tile.
        if (canShowUgcCreationIncitement() && presenter?.isUgcEnabled() == true && presenter?.getCreateRecipeUrl() != null &&
                page == 0 && searchBodyType != null && !recipesSearchApi.isBrandRecipeFilterSelected(searchBodyType)
                && recipesAdapter?.itemCount ?: 0 >= 4) {
            sendDisplayTileEventToEventCollector()

            addItemToRecyclerView(
                    CreateRecipeAdapterModel(R.layout.item_recipes_create_ugc_recipe,
                            OnAdapterItemClick { _, _ ->
                                sendClickOnTileEventToEventCollector()
                                // The URL is read again at click time rather than captured when
                                // the tile was built.
                                val createRecipeUrl = presenter?.getCreateRecipeUrl()
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(createRecipeUrl))
                                startActivity(intent)
                            }),
                    4
            )
        }

        // Listeners are notified only after the new items are in the adapter.
        notifyOnRecipesShown()
        // The header shows the recipesCount passed in by the presenter, not the number of items
        // currently in the adapter.
        setHeaderFiltersCount(recipesCount)
    }

    override fun showLoadingRecipesState(state: LoadingWidget.STATE) {
        loadingView?.setState(state)
    }

    override fun updateRecipesLocking(active: Boolean) {
        // Not supported
    }

    override fun showIngredientAutoComplete(ingredients: List<String>) {
        // Not supported
    }

    /**
     * Header changes are posted to the current thread's looper and run after this call returns. In
     * both cases the count is set to 0 and the list is emptied right away.
     */
    override fun showNoRecipes(dataAvailable: Boolean) {
        if (dataAvailable) {
            loadingView?.setState(LoadingWidget.STATE.VALID)
            Handler().post(
                    object : Runnable {
                        override fun run() {
                            rvRecipes?.addHeaderView(noRecipesHeaderView)
                        }
                    }
            )
        } else {
            Handler().post(
                    object : Runnable {

                        override fun run() {
                            rvRecipes?.removeHeaderView(noRecipesHeaderView)
                        }
                    }
            )
        }
        setHeaderFiltersCount(0)
        recipesAdapter?.removeAllItems()
    }

    /**
     * The elvis binds tighter than the comparison, so a missing adapter counts as 0 items.
     */
    override fun hasContent(): Boolean {
        return recipesAdapter != null && recipesAdapter?.itemCount ?: 0 > 0
    }

    override fun resetState() {
        if (scrollListener != null) {
            scrollListener?.resetState()
        }
        recipesAdapter?.removeAllItems()
    }

    /**
     * Both ids must be non-null, since the !! operators throw otherwise. The service is rebuilt
     * with the new info before the sheet is shown.
     */
    override fun showNotebookBottomSheet(topRecipeId: String?, variantId: String?) {
        notebookBottomSheetServiceRecipeInfo = NotebookBottomSheetServiceRecipeInfo(topRecipeId!!, variantId!!)
        initNoteBookBottomSheetService()
        notebookBottomSheetService?.showBottomSheet()
        eventCollector.collectEvent(RecipeTileNotebookAddButtonEvent())
    }

    /**
     * The fragment is passed as the click handler into recipe adapter models. Only the two recipe
     * model types map to a recipe; other models are ignored here.
     */
    override fun onItemClick(context: Context, selectedObject: AbsAdapterModel) {
        val recipe: RecipesRecipe? = when (selectedObject) {
            is RecipeAdapterModel -> selectedObject.recipe
            is RecipeFoodCookingAdapterModel -> selectedObject.recipe
            else -> null
        }
        if (recipe != null) {
            notifyOnRecipeClicked(recipe)
        }
    }

    /**
     * Callback when user taps on sort bar.
     */
    open fun onShowSortDialogClicked() {
        // Passing false hides the first sort type from the dialog.
        showSortDialog(false)
    }

    interface OnRecipeClickListener {

        /**
         * Callback when user taps on a recipe.
         *
         * @param recipe Recipe details.
         */
        fun onRecipeClicked(recipe: RecipesRecipe)
    }

    interface OnRecipesShownListener {

        /**
         * Callback when recipes are all displayed on the UI.
         */
        fun onRecipesShown()
    }

    interface OnQueryTextChangedListener {
        fun onQueryTextChanged(query: String)
    }

    /**
     * Returns true by default; subclasses can override it.
     */
    open fun canShowDislikedFoodIncitement(): Boolean = true

    /**
     * Defines whether the view allow to show Create UGC Recipe tile
     *
     * @return true if able to show, false otherwise
     */
    open fun canShowUgcCreationIncitement(): Boolean = true

    fun setOnRecipeClickListener(onRecipeClickListener: OnRecipeClickListener) {
        this.onRecipeClickListener = onRecipeClickListener
    }

    fun setOnRecipesShownListener(onRecipesShownListener: OnRecipesShownListener) {
        this.onRecipesShownListener = onRecipesShownListener
    }

    /**
     * Loads a page of recipes; the list is cleared when the first page is requested.
     *
     * @param pageIndex Index of the page to load.
     */
    fun loadRecipePage(pageIndex: Int) {
        // Page 0 starts over: the scroll counters reset and the list empties before the presenter
        // is asked for data.
        if (pageIndex == 0) {
            if (scrollListener != null) {
                scrollListener?.resetState()
            }
            recipesAdapter?.removeAllItems()
        }

        presenter?.loadRecipes(pageIndex)
    }

    fun loadIngredientAutoComplete() {
        presenter?.loadIngredientAutoComplete()
    }

    fun addItemToRecyclerView(item: AbsAdapterModel, index: Int) {
        recipesAdapter?.addItem(item, index)
    }

    open fun onDeleteRecipeInNotebookSucceed() {
        // Do nothing by default
    }

    /**
     * Check if the list at least contain an element of type type
     *
     * @param type : Type to determine
     * @return true if at least one element type match, false otherwise
     */
    fun hasAtLeastOneInstanceOfItemType(type: String): Boolean =
            (recipesAdapter?.items ?: emptyList<AbsAdapterModel>()).any { TextUtils.equals(it.type, type) }

    fun removeItemToRecyclerView(position: Int) {
        recipesAdapter?.removeItem(position)
    }

    /**
     * The first sort type is skipped unless showRelevant is true, so dialog positions are shifted
     * by index. For example, with showRelevant false, an active sort with ordinal 2 shows as item
     * 1, and picking item 0 selects sortsList[1]. Types whose title is -1 are left out of the
     * list.
     */
    fun showSortDialog(showRelevant: Boolean) {
        val index = if (showRelevant) 0 else 1
        // When there is no presenter or no active sort, the first entry is shown as checked.
        val indexActiveSort = presenter?.getActiveSort()?.ordinal?.minus(index) ?: 0
        val sortsList = RecipesSearchSortType.values()
        val listRecipesSort = mutableListOf<CharSequence>()
        for (i in index until sortsList.size) {
            val titleSort = sortsList[i].title
            if (titleSort > -1) listRecipesSort.add(getString(titleSort))
        }

        activity?.let {
            AlertDialog.Builder(it)
                    .setTitle(getString(R.string.recipes_menu_search_sort_android))
                    .setSingleChoiceItems(listRecipesSort.toTypedArray(), indexActiveSort) { dialog, item ->
                        if (item != indexActiveSort) {
                            editSort(sortsList[item + index], true)
                            // After a sort change the list is emptied and loading starts again
                            // from the first page.
                            recipesAdapter?.removeAllItems()
                            presenter?.loadRecipes(FIRST_PAGE)
                        }
                        dialog.dismiss()
                    }
                    .show()
        }
    }

    /**
     * Returns false, so the retry handler in onViewCreated always goes on to reload.
     */
    fun onRetryButtonClicked(): Boolean {
        return false
    }

    fun editSort(recipesSearchSortType: RecipesSearchSortType?, mustBeSaved: Boolean = false) {
        // This does nothing when the type is null or already active, so picking the current sort
        // neither updates the header nor saves anything.
        if (recipesSearchSortType != null && presenter?.getActiveSort() != recipesSearchSortType) {
            recipesHeaderLayout?.setSortText(getString(recipesSearchSortType.title))
            presenter?.setSortType(recipesSearchSortType)
            if (mustBeSaved) {
                presenter?.saveSelectedSort()
            }
        }
    }

    /**
     * The listener is applied right away if the header exists, and again in onViewCreated, so it
     * works whether it is set before or after the view is created.
     */
    fun setOnFiltersClickListener(onFiltersClickListener: View.OnClickListener) {
        this.onFiltersClickListener = onFiltersClickListener
        setRecipesHeaderLayoutFilterClickListener()
    }

    private fun notifyOnRecipeClicked(recipe: RecipesRecipe) {
        onRecipeClickListener?.onRecipeClicked(recipe)
    }

    private fun notifyOnRecipesShown() {
        onRecipesShownListener?.onRecipesShown()
    }

    /**
     * The service is built only while a view exists, because both notebook callbacks need that
     * view.
     */
    private fun initNoteBookBottomSheetService() {
        view?.let {
            notebookBottomSheetService =
                    NotebookBottomSheetService(
                            notebookBottomSheetServiceRecipeInfo,
                            activity as AppCompatActivity?,
                            childFragmentManager,
                            DefaultOnAddRecipeInNotebookCallback(it),
                            MyOnDeleteRecipeInNotebookCallback(it))
        }
    }

    private fun setHeaderFiltersCount(recipesCount: Int) {
        recipesHeaderLayout?.setRecipeCount(recipesCount)
        val filtersCount = presenter?.getActiveFiltersCount()
        // The filter count is shown only when the header has a filter area and the presenter
        // reports a count.
        if (recipesHeaderLayout?.hasFilter() == true && filtersCount != null) {
            recipesHeaderLayout?.setFilterCount(filtersCount)
        }
    }

    private fun sendClickOnTileEventToEventCollector() {
        val event = TileUgcRecipeButtonEvent()

        eventCollector.collectEvent(event)
    }

    private fun sendDisplayTileEventToEventCollector() {
        val event = TileUgcRecipeDisplayEvent()

        eventCollector.collectEvent(event)
    }

    private fun setRecipesHeaderLayoutFilterClickListener() {
        onFiltersClickListener?.let {
            recipesHeaderLayout?.setFilterClickListener(it)
        }
    }

    /**
     * Each tile gets the same inset on all four sides, so the gap between two neighbouring tiles
     * is twice the dimension.
     */
    private inner class HorizontalSpaceItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val space = view.context.resources.getDimension(R.dimen.recipe_list_tile_space).toInt()

            outRect.apply {
                left = space
                right = space
                top = space
                bottom = space
            }
        }
    }

    /**
     * Runs the default delete handling first, then the onDeleteRecipeInNotebookSucceed hook that
     * subclasses can override.
     */
    private inner class MyOnDeleteRecipeInNotebookCallback(view: View) : DefaultOnDeleteRecipeInNotebookCallback(view) {

        override fun onSuccess() {
            super.onSuccess()

            onDeleteRecipeInNotebookSucceed()
        }
    }

    companion object {

        @JvmField
        val TAG: String = RecipesFragment::class.java.simpleName

        /**
         * The page index that replaces the list contents instead of appending to it.
         */
        const val FIRST_PAGE = 0

        /**
         * The bundle key under which the notebook recipe info is saved and restored.
         */
        private const val KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID = "KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID"

        /**
         * The returned fragment has no presenter; setPresenter must be called before it can load
         * anything.
         */
        fun <T : RecipesContract.Presenter> newInstance(): RecipesFragment<T> = RecipesFragment()
    }
}
