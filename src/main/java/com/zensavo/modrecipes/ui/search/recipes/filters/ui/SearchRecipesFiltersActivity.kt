/*
 * Hosts the recipe search filters screen, reading the search body type and an optional query from
 * the launching intent's data URI. It sets the brand theme, reuses or creates the main filters
 * fragment, and builds a presenter around it that subscribes in onCreate and onRestart and
 * unsubscribes in onStop. When the fragment asks for a sub-filter, only the kitchenware type
 * pushes a fragment onto the back stack over the main list. Back presses pop that sub-filter and
 * call the presenter's onResume so the main list picks up the new selections.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.GetSelectedKitchenwareUseCase
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.gateway.SearchRecipesFiltersGateway
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.kitchenware.KitchenwareSelectionFilterFragment
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.kitchenware.KitchenwareSelectionFilterPresenter
import com.zensavo.modrecipes.ui.usecase.GetRecipeResultCountUseCase
import org.koin.android.ext.android.inject

/**
 * Acts as the main filters fragment's listener so that fragment can ask the activity to open a
 * sub-filter screen.
 */
class SearchRecipesFiltersActivity : BaseActivity(), SearchRecipesFiltersFragment.OnGoToFiltersFragmentListener {

    /**
     * Built at the end of every onCreate; onRestart, onStop and onBackPressed all assume it is
     * already initialized.
     */
    private lateinit var searchRecipesFiltersPresenter: SearchRecipesFiltersContract.Presenter
    /**
     * Holds the sub-filter fragment added by onGoToFiltersFragment until a back press pops it, or
     * null when none is open.
     */
    private var currentSubFilterFragment: Fragment? = null

    /**
     * Parsed from the intent URI in onCreate and passed to both the main presenter and the
     * kitchenware presenter.
     */
    private lateinit var searchType: RecipesSearchApi.SearchBodyType

    private val recipesApi by inject<RecipesApi>()
    private val getSelectedApplianceUseCase by inject<GetSelectedApplianceUseCase>()
    private val getSelectedKitchenwareUseCase by inject<GetSelectedKitchenwareUseCase>()
    private val recipesSearchApi by inject<RecipesSearchApi>()
    private val searchRecipesRepository by inject<SearchRecipesRepository>()
    private val getRecipeResultCountUseCase by inject<GetRecipeResultCountUseCase>()
    private val brandService by inject<GSBrandService>()
    private val searchRecipesFiltersGateway by inject<SearchRecipesFiltersGateway>()
    private val localeService by inject<GSLocaleService>()
    private val featureFlagService by inject<FeatureFlagService>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before setContentView so the layout inflates with it; tablets get
        // the brand's dialog theme and an unconfigured brand keeps the default theme.
        if (brandService.isConfigured) {
            if (CompatibilityUtil.isTablet(applicationContext)) {
                this.setTheme(brandService.themeForDialog)
            } else {
                this.setTheme(brandService.theme)
            }
        }

        setContentView(R.layout.activity_search_recipes_filters)

        var searchBodyType: String? = null
        var query: String? = null
        val intent = intent
        // Without a data URI both values stay null, so the requireNotNull below throws
        // IllegalArgumentException and the activity cannot start.
        intent.data?.let {
            it.run {
                searchBodyType = UriQueryParameterHelper.getStringQueryParameter(this, "EXTRA_SEARCH_BODY_TYPE", null)
                query = UriQueryParameterHelper.getStringQueryParameter(this, "EXTRA_QUERY", null)
            }
        }

        val searchBodyTypeName = requireNotNull(searchBodyType) {
            "You must specified a search body as query parameter when starting this activity"
        }
        // valueOf throws IllegalArgumentException unless the parameter exactly matches a
        // SearchBodyType constant name.
        searchType = RecipesSearchApi.SearchBodyType.valueOf(searchBodyTypeName)

        // After recreation the fragment manager has already restored the fragment under TAG, so it
        // is reused rather than added twice; the listener and presenter are still wired again
        // below on every onCreate.
        var searchRecipesFiltersFragment: SearchRecipesFiltersFragment? = supportFragmentManager.findFragmentByTag(SearchRecipesFiltersFragment.TAG) as SearchRecipesFiltersFragment?
        if (searchRecipesFiltersFragment == null) {
            searchRecipesFiltersFragment = SearchRecipesFiltersFragment.newInstance(searchType)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, searchRecipesFiltersFragment, SearchRecipesFiltersFragment.TAG)
                .commit()
        }
        searchRecipesFiltersFragment.setOnGoToFiltersFragmentListener(this)
        searchRecipesFiltersPresenter = SearchRecipesFiltersPresenter(
                searchRecipesFiltersFragment,
                getSelectedApplianceUseCase,
                getSelectedKitchenwareUseCase,
                localeService,
                featureFlagService,
                recipesSearchApi,
                searchType,
                searchRecipesRepository,
                searchRecipesFiltersGateway,
                getRecipeResultCountUseCase
        )

        // The query is only set when the URI carried one; otherwise the presenter keeps whatever
        // query it starts with.
        query?.run {
            searchRecipesFiltersPresenter.query = this
        }

        searchRecipesFiltersPresenter.subscribe()
    }

    override fun onRestart() {
        super.onRestart()
        // onStop unsubscribed the presenter and onCreate does not run again on a return from the
        // stopped state, so the subscription is restored here.
        searchRecipesFiltersPresenter.subscribe()
    }

    override fun onStop() {
        super.onStop()
        searchRecipesFiltersPresenter.unSubscribe()
    }

    override fun onGoToFiltersFragment(type: FilterType) {
        // Only KITCHENWARE opens a screen; any other type yields null, which also clears
        // currentSubFilterFragment.
        val fragment: Fragment? = when (type) {
            FilterType.KITCHENWARE -> {
                val kitchenwareFilterFragment = KitchenwareSelectionFilterFragment.newInstance()
                kitchenwareFilterFragment.setPresenter(
                    KitchenwareSelectionFilterPresenter(
                        kitchenwareFilterFragment,
                        recipesApi,
                        getSelectedApplianceUseCase,
                        getSelectedKitchenwareUseCase,
                        recipesSearchApi,
                        searchType
                    )
                )
                // add rather than replace keeps the main filters fragment underneath, and the back
                // stack entry lets onBackPressed pop the sub-filter.
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, kitchenwareFilterFragment, KitchenwareSelectionFilterFragment.TAG)
                    .addToBackStack(null)
                    .commit()
                kitchenwareFilterFragment
            }
            else -> null
        }
        currentSubFilterFragment = fragment
    }

    override fun onBackPressed() {
        // Overriding to cover the complex filters back navigation.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
            // Get previous current filter fragment view interface back
            currentSubFilterFragment?.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // Cleared so a later back press does not touch the popped fragment's view again.
            currentSubFilterFragment = null
            // Force an update to the main filters list to get the selected items in list fragment
            searchRecipesFiltersPresenter.onResume()
        } else {
            // With nothing on the back stack, the default handling runs and leaves the filters
            // screen.
            super.onBackPressed()
        }
    }
}
