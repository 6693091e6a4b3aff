/*
 * Shows a screen of recipe search filters: it fills one container with a child fragment per filter
 * type, passes each filter change to a presenter, and shows the resulting recipe count on the "see
 * recipes" button. Child filter fragments call back through OnFilterChangedListener. Each callback
 * updates the presenter and then asks it for a fresh count, which comes back through
 * showRecipesSearchResult. The presenter arrives through setPresenter and may still be null, so
 * nearly every call to it is null-guarded. The search body type is read from the arguments before
 * any child fragment is built, because every builder environment needs it.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import com.zensavo.modrecipes.api.beans.search.body.helpers.ProfileBasedType
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentFactory
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.factory.FilterFragmentType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.mapper.toFilterFragmentType
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.AbsSearchFiltersFragment
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.OnFilterChangedListener
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews.SearchPresenterView
import org.koin.android.ext.android.getKoin

class SearchRecipesFiltersFragment :
    GSTrackablePageLoadFragment(), OnFilterChangedListener, SearchRecipesFiltersContract.View, SearchPresenterView {
    /**
     * Set only from the arguments in onCreateView. If the fragment was not created through
     * newInstance, it stays uninitialized and the first child build throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchBodyType: SearchBodyType
    private var presenter: SearchRecipesFiltersContract.Presenter? = null
    /**
     * Last count received from the presenter. It is only turned into button text when
     * showRecipesSearchResult runs.
     */
    private var recipesCount = 0
    private var onGoToFiltersFragmentListener: OnGoToFiltersFragmentListener? = null

    /**
     * Returns false once the child fragment manager has saved its state. Committing a transaction
     * after that point, as showFilters does, throws IllegalStateException.
     */
    override fun isActive(): Boolean = activity != null && isAdded && !childFragmentManager.isStateSaved

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_search_recipes_filters, container, false)

        val clearFiltersButton: Button = rootView.findViewById(R.id.btFragmentSearchResetFilters)
        clearFiltersButton.setOnClickListener { clearFilters() }

        setUpToolbar(rootView)

        //We restore the search body type from the arguments
        val bundle = arguments
        if (bundle != null) {
            val searchRecipesBodyString = bundle.getString(KEY_RECIPES_SEARCH_BODY)
            // Throws if the key is missing (the !! operator) or if the stored name is not a
            // SearchBodyType constant (valueOf).
            searchBodyType = SearchBodyType.valueOf(searchRecipesBodyString!!)
        }

        // After a restore, the fragment manager recreates the child fragments itself, so building
        // them again would add duplicates. Recreated instances lose their listener field, so it is
        // only reattached here.
        if (savedInstanceState == null) {
            createFiltersFragments()
        } else {
            retrieveFiltersFragments()
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Behaves like the toolbar close button: both leave through the activity's back handling.
        requireView().findViewById<AppCompatButton>(R.id.btSeeRecipes)
            .setOnClickListener { _ -> activity?.onBackPressed() }
        // Called only once the view exists, because presenter callbacks such as showFilters use
        // requireView.
        presenter?.start()
    }

    override fun onResume() {
        super.onResume()
        // The loader stays visible until the presenter reports facets loaded. If that is not yet
        // true here, showFilters hides it later.
        presenter?.refreshRecipeResultCount()
        val loader = requireView().findViewById<RelativeLayout>(R.id.rlSearchLoading)
        val facetsAlreadyLoadedForThisRecipeType = presenter != null && presenter!!.areFacetsLoaded()
        loader.visibility = if (facetsAlreadyLoadedForThisRecipeType) View.GONE else View.VISIBLE
        val kitchenFragment = childFragmentManager.findFragmentByTag(FilterFragmentType.Kitchenware.tag)
        kitchenFragment?.onResume()
    }

    /**
     * Every filter callback follows the same order: first change the presenter's filter state,
     * then request a new count so the button reflects that change.
     */
    override fun onFilterAdded(type: FilterType, value: String) {
        presenter?.addFilterField(type, value)
        presenter?.refreshRecipeResultCount()
    }

    override fun onFilterRemoved(type: FilterType, value: String?) {
        presenter?.removeFilterField(type, value)
        presenter?.refreshRecipeResultCount()
    }

    override fun onFilterOpeningRequested(type: FilterType) {
        // Does nothing if no listener has been set through setOnGoToFiltersFragmentListener.
        onGoToFiltersFragmentListener?.onGoToFiltersFragment(type)
    }

    override fun onProfileBasedValueChanged(type: ProfileBasedType, isEnabled: Boolean) {
        presenter?.changeProfileBasedValue(type, isEnabled)
        presenter?.refreshRecipeResultCount()
    }

    override fun setPresenter(presenter: SearchRecipesFiltersContract.Presenter) {
        this.presenter = presenter
    }

    override fun showRecipesSearchResult(foundRecipesCount: Int) {
        recipesCount = foundRecipesCount
        updateSeeRecipesButton()
    }

    /**
     * All removals go into one transaction, committed before the two add transactions in
     * createFiltersFragments. Committed transactions run in order, so old children are gone before
     * the new ones are added. The rebuild also picks up presenter flags that were false when the
     * view was first created.
     */
    override fun showFilters() {
        childFragmentManager.beginTransaction().apply {
            for (fragment in childFragmentManager.fragments) {
                remove(fragment)
            }
        }.commit()
        createFiltersFragments()
        val loader = requireView().findViewById<RelativeLayout>(R.id.rlSearchLoading)
        loader.visibility = View.GONE
    }

    override fun getSearchPresenter(): SearchRecipesFiltersContract.Presenter? {
        return presenter
    }

    override fun getEventCollector(): GSEventCollector? {
        // Returns null when Koin has no GSEventCollector definition, instead of throwing.
        return getKoin().getOrNull<GSEventCollector>()
    }

    override fun createPageLoadEvent(): GSPageLoadEvent {
        return GSPageLoadEvent(
            "RECIPE",
            "Recipe_Filters"
        )
    }

    fun setOnGoToFiltersFragmentListener(onGoToFiltersFragmentListener: OnGoToFiltersFragmentListener?) {
        this.onGoToFiltersFragmentListener = onGoToFiltersFragmentListener
    }

    /**
     * Both helpers add to the same container, and their transactions run in this order, so the
     * common filters appear above the recipe type and brand filters.
     */
    private fun createFiltersFragments() {
        // Create the common fragments
        createCommonFiltersFragments()
        // Create the UGC and brands fragments
        createUgcAndBrandFiltersFragments()
    }

    private fun createCommonFiltersFragments() {
        // Add common filters
        childFragmentManager.beginTransaction().apply {
            // Entries for which FilterType.fromName returns null are dropped. Each remaining entry
            // gets a fragment in the array's order.
            resources.getStringArray(R.array.common_filters)
                .mapNotNull {
                    FilterType.fromName(it)
                }
                .forEach { filterType ->
                    addFragmentFromFilterFragmentType(
                        filterType.toFilterFragmentType(),
                        filterType,
                        this
                    )
                }
        }.commit()
    }

    private fun createUgcAndBrandFiltersFragments() {
        // Add the Recipe type filter
        childFragmentManager.beginTransaction().apply {
            // The recipe type filter is always added first in this transaction, ahead of the brand
            // subfilters listed in the resource array.
            val toBeSearchedType = FilterType.RECIPE_TYPE
            addFragmentFromFilterFragmentType(
                toBeSearchedType.toFilterFragmentType(),
                toBeSearchedType,
                this
            )
            resources.getStringArray(R.array.recipe_type_brand_subfilters)
                .mapNotNull {
                    FilterType.fromName(it)
                }
                .forEach { brandFilterType ->
                    addFragmentFromFilterFragmentType(
                        brandFilterType.toFilterFragmentType(),
                        brandFilterType,
                        this
                    )
                }
        }.commit()
    }

    private fun addFragmentFromFilterFragmentType(
        filterType: FilterFragmentType?,
        toBeSearchedType: FilterType,
        fragmentTransaction: FragmentTransaction
    ) {
        // If the presenter is null, as it can be during onCreateView, all three flags are false.
        // Each fragment keeps the values captured at build time until showFilters rebuilds the
        // children.
        val isUgcEnabled = presenter != null && presenter!!.isUgcEnabled()
        val isExcludedFoodProfiledBasedFilterEnabled = presenter != null && presenter!!.isExcludedFoodProfiledBasedFilterEnabled()
        val hasAtLeastOneSelectableKitchenware = presenter != null && presenter!!.hasAtLeastOneSelectableKitchenware()

        val environment = FilterFragmentFactory.FilterFragmentBuilderEnvironment(
            searchBodyType,
            isUgcEnabled,
            isExcludedFoodProfiledBasedFilterEnabled,
            hasAtLeastOneSelectableKitchenware)
        // Nothing is added when the fragment type is null, when it has no factory, or when build
        // returns null. The trailing lambda lets the built fragment fetch its items from the
        // presenter for toBeSearchedType.
        filterType?.factory?.build(
            context, this, environment) {
            presenter?.getFilterItems(toBeSearchedType, it)
        }?.let {
                addFragment(it, filterType.tag, fragmentTransaction)
        }
    }

    private fun retrieveFiltersFragments() {
        // Types with no fragment type, or whose fragment is not in the manager, are skipped. A
        // fragment found under a tag must be an AbsSearchFiltersFragment, or the cast throws.
        FilterType.values().forEach {
            val tag = it.toFilterFragmentType()?.tag
            val filterFragment = childFragmentManager.findFragmentByTag(tag) as AbsSearchFiltersFragment?
            filterFragment?.onFilterChangedListener = this@SearchRecipesFiltersFragment
        }
    }

    /**
     * Only queues the add on the caller's transaction; the caller commits it.
     */
    private fun addFragment(fragment: Fragment, tag: String?, fragmentTransaction: FragmentTransaction) {
        fragmentTransaction.add(R.id.llFragmentSearchFilterContainer, fragment, tag)
    }

    /**
     * Each child clears its own displayed selection first. Then the presenter resets its filter
     * state, and the count is refreshed.
     */
    private fun clearFilters() {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is AbsSearchFiltersFragment) {
                fragment.clear()
            }
        }
        presenter?.resetAllFilters()
        presenter?.refreshRecipeResultCount()
    }

    /**
     * Example: a count of 0 or below gives the no-recipe text and a disabled button. A count of 1
     * gives the one-recipe text. A count of 5 formats the plural string with 5. Callers must run
     * this while the view exists, since requireView throws otherwise.
     */
    private fun updateSeeRecipesButton() {
        val seeRecipesButtonText: String
        val isSeeRecipesEnabled: Boolean
        if (recipesCount <= 0) {
            seeRecipesButtonText =
                getString(R.string.recipes_filters_see_recipes_no_recipe)
            isSeeRecipesEnabled = false
        } else if (recipesCount == 1) {
            seeRecipesButtonText =
                getString(R.string.recipes_filters_see_recipes_one_recipe)
            isSeeRecipesEnabled = true
        } else {
            seeRecipesButtonText = getString(
                R.string.recipes_filters_see_recipes_x_recipes, recipesCount
            )
            isSeeRecipesEnabled = true
        }
        requireView().findViewById<AppCompatButton>(R.id.btSeeRecipes)?.isEnabled = isSeeRecipesEnabled
        requireView().findViewById<AppCompatButton>(R.id.btSeeRecipes)?.text = seeRecipesButtonText
    }

    private fun setUpToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.recipes_filters_title)
        // The close icon is tinted with the theme's gs_content_color_reverse attribute.
        val closeDrawable = CharteUtils.getTintedDrawable(
            context,
            R.drawable.ic_close,
            R.attr.gs_content_color_reverse
        )
        toolbar.navigationIcon = closeDrawable
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.setNavigationContentDescription(R.string.recipes_generic_close_button_accessibility)
    }

    /**
     * Implemented outside this class. It receives the filter type whose opening a child fragment
     * requested.
     */
    interface OnGoToFiltersFragmentListener {
        fun onGoToFiltersFragment(type: FilterType)
    }

    companion object {
        /**
         * The class's simple name, usable as a fragment tag.
         */
        val TAG = SearchRecipesFiltersFragment::class.java.simpleName
        private const val KEY_RECIPES_SEARCH_BODY = "KEY_RECIPES_SEARCH_BODY"

        /**
         * Stores the enum's name, which onCreateView turns back into the enum with valueOf. This
         * is the way to supply the argument onCreateView requires.
         */
        fun newInstance(searchBodyType: SearchBodyType): SearchRecipesFiltersFragment {
            val searchRecipesFiltersFragment = SearchRecipesFiltersFragment()
            val bundle = Bundle()
            bundle.putString(KEY_RECIPES_SEARCH_BODY, searchBodyType.name)
            searchRecipesFiltersFragment.arguments = bundle
            return searchRecipesFiltersFragment
        }
    }
}
