/*
 * Hosts the food cooking screen: it reads the marketing food, recipe name and image URL from the
 * launch URI, then builds a food-cooking search body for the current language, market and selected
 * appliances. It hands that body to a FoodCookingPresenter and attaches the presenter to a
 * FoodCookingFragment. Koin injects each dependency lazily, on first use inside onCreate.
 */
package com.zensavo.modrecipes.ui.foodcooking.detail

import android.os.Bundle

import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.foodscooking.SearchFoodsCookingRepository
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R

import org.koin.android.ext.android.inject

class FoodCookingActivity : BaseActivity() {

    /**
     * These stay empty strings when the intent has no data URI, so the search body and fragment
     * never receive null.
     */
    private var marketingFood: String = ""
    private var recipeName: String = ""
    private var recipeImageUrl: String = ""

    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase by inject()
    private val localeService: GSLocaleService by inject()
    private val recipesSearchApi: RecipesSearchApi by inject()
    private val searchRecipesRepository: SearchRecipesRepository by inject()
    private val searchFoodsCookingRepository: SearchFoodsCookingRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_food_cooking)

        intent.data?.let {
            marketingFood = UriQueryParameterHelper.getStringQueryParameter(it, "EXTRA_MARKETING_FOOD", "")
            recipeName = UriQueryParameterHelper.getStringQueryParameter(it, "EXTRA_RECIPE_NAME", "")
            recipeImageUrl = UriQueryParameterHelper.getStringQueryParameter(it, "EXTRA_RECIPE_IMAGE_URL", "")
        }

        // Looking up by tag first reuses a fragment the manager already holds. The nullable cast
        // makes a miss fall through to newInstance.
        val foodCookingFragment =
            supportFragmentManager.findFragmentByTag(
                FoodCookingFragment.TAG
            ) as FoodCookingFragment?
                ?: FoodCookingFragment.newInstance(recipeName, recipeImageUrl)

        // Computed once, so the search body and the presenter's set of appliance domains come from
        // the same list.
        val appliances = getSelectedApplianceUseCase()
        val searchBody: RecipesSearchBody = SearchBodyBuilder
            .searchForFoodCookingWithMarketingFood(
                localeService.lang,
                localeService.market,
                marketingFood,
                appliances
            )
            .withProfileBasedExcludedFoods(false)
            .build()

        // The presenter is set even on a reused fragment. The weighing ingredient comes from the
        // API's current search body, not from the searchBody built above.
        foodCookingFragment.setPresenter(
            FoodCookingPresenter(
                foodCookingFragment,
                searchBody,
                searchRecipesRepository,
                searchFoodsCookingRepository,
                recipesSearchApi
                    .getSelectedWeighingIngredient(
                        recipeName,
                        recipesSearchApi.getCurrentSearchBodyUsed()
                    )
            , appliances.map { it.domain }.toSet())
        )

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, foodCookingFragment, FoodCookingFragment.TAG)
            .commit()
    }
}
