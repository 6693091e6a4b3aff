/*
 * Shows the "my fridge" recipe results by hosting a list fragment and wiring it to a presenter
 * over the shared MY_FRIDGE search body. In onCreate that body gets relevance sorting and the
 * selected appliance group. Any facet filter from the launch URI is then applied before the
 * presenter subscribes. The presenter subscribes in onCreate and onRestart and unsubscribes in
 * onStop. Recipe clicks go to food cooking or recipe detail, and both the filters button and a URI
 * ending in the filters path open the search filters screen.
 */
package com.zensavo.modrecipes.ui.myfridge.recipeslist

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
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.api.search.ingredients.SearchIngredientsRepository
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipes.RecipesFragment
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.usecase.SearchRecipeUseCase

import org.koin.android.ext.android.inject

class MyFridgeRecipesListActivity : BaseActivity() {

    /**
     * Koin resolves these lazily, on first access, so none of them is used before onCreate reads
     * it.
     */
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase by inject()
    private val recipesSearchApi: RecipesSearchApi by inject()
    private val featureFlagService: FeatureFlagService by inject()
    private val searchIngredientsRepository: SearchIngredientsRepository by inject()
    private val recipesUserInformationServiceService: RecipesUserInformationService by inject()
    private val searchRecipeUseCase: SearchRecipeUseCase by inject()

    /**
     * Stays null if no fragment is available, in which case every lifecycle call below does
     * nothing through the safe call.
     */
    private var myFridgeRecipesPresenter: MyFridgeRecipesListPresenter? = null
    private var myFridgeRecipesFragment: MyFridgeRecipesListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipes)

        // After recreation the fragment is found by tag; the as? cast yields null if the tag holds
        // another fragment type, which falls through to creating a new one.
        myFridgeRecipesFragment = supportFragmentManager.findFragmentByTag(RecipesFragment.TAG) as? MyFridgeRecipesListFragment
        if (myFridgeRecipesFragment == null) {
            myFridgeRecipesFragment = MyFridgeRecipesListFragment.newInstance()
            myFridgeRecipesFragment?.let {
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container, it, RecipesFragment.TAG)
                    .commit()
            }
        }

        myFridgeRecipesFragment?.let {

            // Listeners are set on every onCreate, whether the fragment was just created or found
            // by tag.
            it.setOnRecipeClickListener(object : RecipesFragment.OnRecipeClickListener {
                override fun onRecipeClicked(recipe: RecipesRecipe) {
                    when {
                        ClassificationsHelper.isFoodCookingRecipe(recipe) -> goToFoodCooking(recipe)
                        else -> goToRecipeDetail(recipe)
                    }
                }
            })

            it.setOnFiltersClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    gotoSearchFilterActivity()
                }
            })

            // Marks MY_FRIDGE as the body type in use before that body is read and rewritten.
            recipesSearchApi.setCurrentSearchBodyTypeUsed(RecipesSearchApi.SearchBodyType.MY_FRIDGE)

            val searchBody = recipesSearchApi.getSearchBody(RecipesSearchApi.SearchBodyType.MY_FRIDGE)
            // Rebuilds the stored body with the sort forced to RELEVANCE and the appliance group
            // from getSelectedApplianceUseCase added. It is written back before the presenter is
            // built, so the presenter sees the updated body.
            val updatedSearchBody = SearchBodyBuilder.searchFromBody(searchBody)
                .withSortType(RecipesSearchSortType.RELEVANCE)
                .addAppliancesGroupFilter(getSelectedApplianceUseCase())
                .build()
            recipesSearchApi.setSearchBody(RecipesSearchApi.SearchBodyType.MY_FRIDGE, updatedSearchBody)

            // getQuery() is read once here, from the launch intent's URI.
            myFridgeRecipesPresenter = MyFridgeRecipesListPresenter(
                it,
                getSelectedApplianceUseCase,
                recipesSearchApi,
                featureFlagService,
                searchIngredientsRepository,
                recipesUserInformationServiceService,
                searchRecipeUseCase,
                getQuery()
            )

            val intent = intent
            // Runs after the appliance filter is stored, so a URI facet is added on top of that
            // body rather than replaced by it.
            initFilters(intent)

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, it, RecipesFragment.TAG).commit()

            // Subscribes only after the search body and URI filters are in place.
            myFridgeRecipesPresenter?.subscribe()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets onResume and getQuery read the new URI instead of the launch
        // one.
        setIntent(intent)
        initFilters(intent)
    }

    override fun onRestart() {
        super.onRestart()
        // Pairs with the unsubscribe in onStop; the first start is covered by the subscribe in
        // onCreate.
        myFridgeRecipesPresenter?.subscribe()
    }

    override fun onResume() {
        super.onResume()
        // The URI is cleared once the filters screen is opened with its query, so returning from
        // it does not open it again. onResume is skipped on the first launch only when
        // shouldShowFilters is false.
        if (shouldShowFilters(intent)) {
            gotoSearchFilterActivity()
            intent.data = null
        }
    }

    override fun onStop() {
        super.onStop()
        myFridgeRecipesPresenter?.unSubscribe()
    }

    /**
     * The filters screen gets the body type as a string plus the current query, which is empty
     * when the URI has none.
     */
    private fun gotoSearchFilterActivity() {
        NavigationManager.getInstance().goTo(
            this,
            RecipeNavigationDictionary.SearchRecipesFiltersPath.TAG,
            NavigationParameter(
                "EXTRA_SEARCH_BODY_TYPE",
                RecipesSearchApi.SearchBodyType.MY_FRIDGE.toString()
            ),
            NavigationParameter("EXTRA_QUERY", getQuery())
        )
    }

    private fun goToRecipeDetail(recipe: RecipesRecipe) {
        val navigationManager = NavigationManager.getInstance()
        // The grouping id is sent as the top recipe and fid as the variant.
        navigationManager.goTo(
            this,
            RecipeNavigationDictionary.RecipeDetailPath.TAG,
            NavigationParameter("topRecipeId", recipe.groupingId.functionalId),
            NavigationParameter("variantId", recipe.fid.functionalId),
            NavigationParameter("EXTRA_DOMAIN", recipe.domain.key)
        )
    }


    private fun goToFoodCooking(recipe: RecipesRecipe) {
        // getOrNull(0) sends a null image URL when the recipe has no media, instead of throwing.
        val imagesList = recipe.resourceMedias

        val navigationManager = NavigationManager.getInstance()
        navigationManager.goTo(
            this,
            RecipeNavigationDictionary.FoodCookingPath.TAG,
            NavigationParameter("EXTRA_MARKETING_FOOD", recipe.marketingFood),
            NavigationParameter("EXTRA_RECIPE_NAME", recipe.title),
            NavigationParameter(
                "EXTRA_RECIPE_IMAGE_URL",
                imagesList.getOrNull(0)?.media?.thumbnail
            )
        )
    }

    override fun onBackPressed() {
        // A pushed fragment is popped first, and the list view is made important for accessibility
        // again; with an empty back stack the activity finishes normally.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
            myFridgeRecipesFragment?.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button behaves exactly like back.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initFacetFilter(intent: Intent) {
        // Without a URI the stored filters are left unchanged.
        if (intent.data == null) {
            return
        }
        val searchField = UriQueryParameterHelper.getStringQueryParameter(intent.data, "field", null)
        val searchValue = UriQueryParameterHelper.getStringQueryParameter(intent.data, "value", null)
        // An unknown or missing field maps to a null key and nothing changes. For
        // "field=F&value=V" the filter F is set to V, and for "field=F" with no value F is
        // removed.
        val key = FilterType.fromValue(searchField)
        key?.let {
            if (!TextUtils.isEmpty(searchValue)) {
                recipesSearchApi.addFilterField(RecipesSearchApi.SearchBodyType.MY_FRIDGE, it, searchValue)
            } else {
                recipesSearchApi.removeFilter(RecipesSearchApi.SearchBodyType.MY_FRIDGE, it)
            }
        }
    }

    private fun initFilters(intent: Intent) {
        initFacetFilter(intent)
    }

    private fun shouldShowFilters(intent: Intent): Boolean {
        val uri = intent.data
        // Only the last path segments are compared. A null URI gives null, which matches only if
        // the resource path has no last segment.
        val intentUri = Uri.parse(getString(RecipeNavigationDictionary.RecipesFiltersPath.PATH))
        return uri?.lastPathSegment == intentUri.lastPathSegment
    }

    /**
     * Falls back to "" both when there is no URI and when it lacks EXTRA_QUERY.
     */
    private fun getQuery(): String =
        intent.data?.let {
            UriQueryParameterHelper.getStringQueryParameter(
                it,
                "EXTRA_QUERY",
                ""
            )
        } ?: ""
}
