/*
 * Hosts a recipe search screen. It reuses or creates a SearchRecipesFragment, wires the fragment's
 * click, filter and query listeners, and adds the selected appliance filter to the shared RECIPES
 * search body before building a SearchRecipesPresenter over the fragment and injected services.
 * Deep-link data, from the launching intent or a later one, can set a pack or facet filter,
 * request search focus, or open the filters screen on resume. The presenter is subscribed in
 * onCreate and onRestart and unsubscribed in onStop. The body hash saved at stop lets onRestart
 * search again only when the body changed while hidden.
 */
package com.zensavo.modrecipes.ui.recipes

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.api.ClassificationsHelper
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.search.ingredients.SearchIngredientsRepository
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepository
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.analytics.AnalyticsUtils
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.FoodCookingPath
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.RecipeDetailPath
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.RecipesFiltersPath
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.SearchRecipesFiltersPath
import com.zensavo.modrecipes.ui.search.recipes.SearchRecipesFragment
import com.zensavo.modrecipes.ui.search.recipes.SearchRecipesPresenter
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.usecase.SearchRecipeUseCase
import org.koin.android.ext.android.inject

/**
 * Open, with a protected recipesFragment, so a subclass can override lifecycle methods and reach
 * the hosted fragment.
 */
open class RecipesActivity : BaseActivity() {

    protected lateinit var recipesFragment: SearchRecipesFragment
    private lateinit var recipesPresenter: SearchRecipesPresenter
    /**
     * Set in onStop and read only in onRestart, which Android calls only after onStop, so the
     * initial zero is never compared.
     */
    private var searchBodyHashWhenStopped = 0

    /**
     * Koin resolves each of these lazily on first access.
     */
    private val getSelectedApplianceUseCase by inject<GetSelectedApplianceUseCase>()
    private val recipesSearchApi by inject<RecipesSearchApi>()
    private val featureFlagService by inject<FeatureFlagService>()
    private val searchIngredientsRepository by inject<SearchIngredientsRepository>()
    private val searchRecipeUseCase by inject<SearchRecipeUseCase>()
    private val searchHistoryDataSource by inject<SearchHistoryRepository>()
    private val userInformationService by inject<RecipesUserInformationService>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recipes)

        val isSearchFocusRequested = isSearchFocusRequested(intent)

        // Reuses the fragment restored by the manager after recreation, looked up by tag, so no
        // second instance is added; only a new instance receives the focus flag.
        recipesFragment = (supportFragmentManager.findFragmentByTag(RecipesFragment.TAG) as SearchRecipesFragment?) ?: SearchRecipesFragment.newInstance(isSearchFocusRequested)

        recipesFragment.setOnRecipeClickListener(object : RecipesFragment.OnRecipeClickListener{
            override fun onRecipeClicked(recipe: RecipesRecipe) {
                if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
                    goToFoodCooking(recipe)
                } else {
                    goToRecipeDetail(recipe)
                }
            }
        })

        recipesFragment.setOnFiltersClickListener(View.OnClickListener { goToSearchFiltersActivity() })

        // Marks RECIPES as the body type in use before that body is read and rewritten below.
        recipesSearchApi.setCurrentSearchBodyTypeUsed(searchBodyType)

        // Rebuilds the stored body with the selected appliance group added and stores it back, so
        // the first search is limited to that appliance.
        val searchBody = SearchBodyBuilder
                .searchFromBody(recipesSearchApi.getSearchBody(searchBodyType))
                .addAppliancesGroupFilter(getSelectedApplianceUseCase())
                .build()

        recipesSearchApi.setSearchBody(searchBodyType, searchBody)

        recipesPresenter = SearchRecipesPresenter(
                recipesFragment,
                getSelectedApplianceUseCase,
                recipesSearchApi,
                featureFlagService,
                searchIngredientsRepository,
                searchHistoryDataSource,
                userInformationService,
                searchRecipeUseCase)

        recipesFragment.setOnQueryTextChangedListener(object : RecipesFragment.OnQueryTextChangedListener {
            override fun onQueryTextChanged(query: String) {
                recipesSearchApi.textQuery = query
                // The event carries the body built in onCreate, not the body as later changed by
                // filters.
                AnalyticsUtils.sendSearchEvent(query, searchBody)
            }
        })


        // A text query already held by the shared search API is handed to the presenter, so the
        // screen starts with it.
        val searchQuery = recipesSearchApi.textQuery
        if (!searchQuery.isNullOrEmpty()) {
            recipesPresenter.query = searchQuery
        }

        // Deep-link filters apply only on first creation, so a recreated activity does not apply
        // the launch intent again over the stored body.
        if (savedInstanceState == null) {
            initFilters(intent)
        }

        // Adding under the tag is what lets findFragmentByTag reuse the fragment after recreation.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, recipesFragment, RecipesFragment.TAG)
                .commit()

        recipesPresenter.subscribe()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Filters from a later link are always applied, unlike in onCreate, which skips them after
        // recreation.
        initFilters(intent)
    }

    override fun onRestart() {
        super.onRestart()
        recipesPresenter.subscribe()
        // The body changed while stopped (the filters screen, the disliked foods) was heard by no
        // one: search it now.
        val searchBody = recipesSearchApi.getSearchBody(searchBodyType)
        // For example, if a filter was added on the filters screen, the hash saved at stop no
        // longer matches, and the presenter is told; an equal hash means no new search.
        if (searchBody.hashCode() != searchBodyHashWhenStopped) {
            recipesPresenter.onSearchBodyChanged(searchBodyType, searchBody)
        }
    }

    override fun onResume() {
        super.onResume()

        // The check reads the activity's current intent, which onNewIntent replaces, so a filters
        // deep link opens the filters screen whether it started the screen or came to it later.
        if (shouldShowFilters(intent)) {
            // Clearing the data stops the next resume, such as the return from the filters screen,
            // from opening it again; the link's other parameters are dropped too.
            intent.data = null
            goToSearchFiltersActivity()
        }
    }

    override fun onStop() {
        super.onStop()
        recipesPresenter.unSubscribe()
        // Taken after unsubscribing, so it records the body as the presenter last saw it.
        searchBodyHashWhenStopped = recipesSearchApi.getSearchBody(searchBodyType).hashCode()
    }

    private fun goToSearchFiltersActivity() {
        // The body type and current text query travel as string parameters.
        NavigationManager.getInstance().goTo(this,
                SearchRecipesFiltersPath.TAG,
                NavigationParameter("EXTRA_SEARCH_BODY_TYPE", searchBodyType.toString()),
                NavigationParameter("EXTRA_QUERY", recipesSearchApi.textQuery)
        )
    }

    private fun goToRecipeDetail(recipe: RecipesRecipe) {
        NavigationManager.getInstance().goTo(this,
                RecipeDetailPath.TAG,
                NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
                NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
                NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey())
        )
    }

    private fun goToFoodCooking(recipe: RecipesRecipe) {
        val resourceMedias = recipe.getResourceMedias()
        NavigationManager.getInstance().goTo(this,
                FoodCookingPath.TAG,
                NavigationParameter("EXTRA_MARKETING_FOOD", recipe.getMarketingFood()),
                NavigationParameter("EXTRA_RECIPE_NAME", recipe.getTitle()),
                NavigationParameter("EXTRA_RECIPE_IMAGE_URL", resourceMedias.firstOrNull()?.getMedia()?.getThumbnail())
        )
    }

    override fun onBackPressed() {
        val supportFragmentManager = supportFragmentManager
        // With fragments on the back stack, back pops one entry and makes the search fragment's
        // view reachable by accessibility services again; the activity finishes only when the
        // stack is empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
            recipesFragment.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button acts exactly like back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun initPackIdFilter(intent: Intent) {
        var packId: String? = null

        if (intent.data != null) {
            packId = UriQueryParameterHelper.getStringQueryParameter(intent.data!!, "EXTRA_PACK_ID", null)
        }

        // A pack link clears the text query and every filter, sets the pack filter and removes
        // kitchenware, so the results show only that pack; the presenter's query is emptied to
        // match.
        if (packId != null) {
            recipesSearchApi.textQuery = ""
            recipesSearchApi.resetSearchQueryAndAllFilters(searchBodyType)
            recipesSearchApi.setFilterField(searchBodyType, FilterType.PACK_FILTER, packId)
            recipesSearchApi.removeFilter(searchBodyType, FilterType.KITCHENWARE)
            recipesPresenter.query = ""
        }
    }

    private fun initFacetFilter(intent: Intent) {
        if (intent.data == null) {
            return
        }

        val field = UriQueryParameterHelper.getStringQueryParameter(intent.data!!, "field", null)
        val value = UriQueryParameterHelper.getStringQueryParameter(intent.data!!, "value", null)
        // An unknown or absent field gives null, and the link is ignored; an empty value removes
        // that filter type, otherwise the value is added to it.
        val filterType = FilterType.fromValue(field)
        filterType?.let {
            if (TextUtils.isEmpty(value)) {
                recipesSearchApi.removeFilter(searchBodyType, it)
            } else {
                recipesSearchApi.addFilterField(searchBodyType, it, value)
            }
        }
    }

    private fun initFilters(intent: Intent) {
        // Pack runs first, so a link carrying both a pack id and a facet keeps the facet after the
        // pack reset.
        initPackIdFilter(intent)
        initFacetFilter(intent)
    }

    private fun isSearchFocusRequested(intent: Intent): Boolean {
        // Absent data or parameter means no focus request.
        return null != intent.data && UriQueryParameterHelper.getBoolQueryParameter(intent.data, "REQUEST_SEARCH_FOCUS", false)
    }

    private fun shouldShowFilters(intent: Intent): Boolean {
        val lastPathSegment = intent.data?.lastPathSegment
        // Only last path segments are compared, so any link ending in the same segment as
        // RecipesFiltersPath.PATH opens the filters.
        return lastPathSegment == Uri.parse(getString(RecipesFiltersPath.PATH)).lastPathSegment
    }
}

const val EXTRA_VARIANT_ID = "extra_variantId"

/**
 * File-level, so every read and write in the activity targets the RECIPES body.
 */
private val searchBodyType = RecipesSearchApi.SearchBodyType.RECIPES
