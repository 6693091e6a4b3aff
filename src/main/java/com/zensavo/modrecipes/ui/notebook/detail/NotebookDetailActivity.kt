/*
 * Shows one notebook's recipes. The notebook id, name and default-type flag are read from query
 * parameters of the launching intent's data URI, and an existing NotebookDetailFragment is reused
 * or a new one is created. When an id is present, the shared RecipesSearchApi is switched to a
 * MY_NOTEBOOK search body and a presenter is built around the fragment and the injected services.
 * The fragment is then placed in the container. Clicking a recipe opens the recipe detail screen
 * through NavigationManager.
 */
package com.zensavo.modrecipes.ui.notebook.detail

import android.os.Bundle
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType
import com.zensavo.modrecipes.api.search.ingredients.SearchIngredientsRepository
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipes.RecipesFragment
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService
import com.zensavo.modrecipes.ui.usecase.SearchRecipeUseCase
import org.koin.android.ext.android.inject

class NotebookDetailActivity : BaseActivity() {

    /**
     * Used twice: once to add the selected appliance to the notebook search body, and once passed
     * on to the presenter.
     */
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase by inject()

    private val recipesSearchApi: RecipesSearchApi by inject()
    private val searchIngredientsRepository: SearchIngredientsRepository by inject()
    private val recipesUserInformationServiceService: RecipesUserInformationService by inject()
    private val searchRecipeUseCase: SearchRecipeUseCase by inject()
    private val notebookApi: NotebookApi by inject()

    /**
     * Supplies the language and market that go into the notebook search body.
     */
    private val localeService: GSLocaleService by inject()
    private val featureFlagService: FeatureFlagService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notebook_detail)

        // Get data
        val extras = intent
        val uri = extras.data
        // This is null when the intent has no data URI or the parameter is absent, and then none
        // of the setup inside the block below runs.
        val notebookFunctionalId: String? = uri?.let {
            UriQueryParameterHelper.getStringQueryParameter(
                    it,
                    "EXTRA_NOTEBOOK_FUNCTIONAL_ID",
                    null
            )
        }
        val notebookName: String? = uri?.let {
            UriQueryParameterHelper.getStringQueryParameter(
                    it,
                    "EXTRA_NOTEBOOK_NAME",
                    null
            )
        }
        // The value falls back to false both when the parameter is missing and when there is no
        // URI at all.
        val isNotebookDefaultType: Boolean = uri?.let {
            UriQueryParameterHelper.getBoolQueryParameter(
                    it,
                    "EXTRA_IS_NOTEBOOK_DEFAULT_TYPE",
                    false
            )
        } ?: false

        // Set up fragment
        val fragmentTag = NotebookDetailFragment.TAG
        // After a configuration change the fragment manager still holds the tagged fragment, so
        // that instance is reused; only when none is found are the name and default flag from the
        // URI passed to a new instance.
        var recipesFragment: NotebookDetailFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                .let { tag -> if (tag is NotebookDetailFragment) tag else null }
                ?: NotebookDetailFragment.newInstance(notebookName, isNotebookDefaultType)

        // Set presenter fetch recipes
        notebookFunctionalId?.let {
            // The listener is attached only when a notebook id exists, together with the rest of
            // the setup.
            recipesFragment.setOnRecipeClickListener(object : RecipesFragment.OnRecipeClickListener {
                override fun onRecipeClicked(recipe: RecipesRecipe) {
                    goToRecipeDetail(recipe)
                }
            })

            // The search API keeps state across the app, so this marks the notebook search as the
            // current type before its body is stored.
            recipesSearchApi.setCurrentSearchBodyTypeUsed(RecipesSearchApi.SearchBodyType.MY_NOTEBOOK)

            // Notebook recipes are listed alphabetically and filtered by the current language,
            // market, UGC feature flag and selected appliance.
            val body = SearchBodyBuilder
                    .searchRecipesFromNotebook(
                            localeService.lang,
                            localeService.market,
                            RecipesSearchSortType.ALPHABETICALLY,
                            featureFlagService.isUgcFeatureEnabled(),
                            getSelectedApplianceUseCase()
                    )
                    .build()

            recipesSearchApi.setSearchBody(RecipesSearchApi.SearchBodyType.MY_NOTEBOOK, body)

            // The activity keeps no reference to the presenter. The cast throws ClassCastException
            // if the fragment does not implement NotebookDetailContract.View.
            NotebookDetailPresenter(
                    recipesFragment as NotebookDetailContract.View,
                    getSelectedApplianceUseCase,
                    recipesSearchApi,
                    featureFlagService,
                    searchIngredientsRepository,
                    recipesUserInformationServiceService,
                    searchRecipeUseCase,
                    notebookApi,
                    notebookFunctionalId
            )

            // Refresh fragment
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, recipesFragment, fragmentTag).commit()
        }
    }

    /**
     * Passes the recipe's grouping id as topRecipeId, its own fid as variantId, and its domain key
     * as EXTRA_DOMAIN.
     */
    private fun goToRecipeDetail(recipe: RecipesRecipe) {
        NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.RecipeDetailPath.TAG,
                NavigationParameter("topRecipeId", recipe.groupingId.functionalId),
                NavigationParameter("variantId", recipe.fid.functionalId),
                NavigationParameter("EXTRA_DOMAIN", recipe.domain.key)
        )
    }
}
