/*
 * Sets up the search home screen. It sets the layout, reuses or adds a SearchHomeFragment in
 * fl_container, then builds a SearchHomePresenter from dependencies resolved through Koin and
 * hands it to the fragment. The UGC feature flag is passed to the presenter before the fragment
 * receives it. Each onCreate builds a new presenter, while a fragment restored by the
 * FragmentManager is reused.
 */
package com.zensavo.modrecipes.ui.search.home

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.api.packs.PackRepository
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.foodscooking.SearchFoodsCookingRepository
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepository
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.search.home.datatracker.GSEventCollectorSearchHomeDataTracker

import org.koin.android.ext.android.getKoin

open class SearchHomeActivity : BaseActivity() {

    /**
     * Each dependency is looked up in Koin only on first access, and all of them are first read in
     * onCreate; a type that is not registered makes get throw at that point.
     */
    private val recipesApi: RecipesApi by lazy { getKoin().get<RecipesApi>() }
    private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase by lazy { getKoin().get<GetSelectedApplianceUseCase>() }
    private val recipesSearchApi: RecipesSearchApi by lazy { getKoin().get<RecipesSearchApi>() }
    private val featureFlagService: FeatureFlagService by lazy { getKoin().get<FeatureFlagService>() }
    private val searchFoodCookingRepository: SearchFoodsCookingRepository by lazy { getKoin().get<SearchFoodsCookingRepository>() }
    private val eventCollector: GSEventCollector by lazy { getKoin().get<GSEventCollector>() }
    private val searchHistoryDataSource: SearchHistoryRepository by lazy { getKoin().get<SearchHistoryRepository>() }
    private val packRepository: PackRepository by lazy { getKoin().get<PackRepository>() }
    private val recipesGateway: RecipesGateway by lazy { getKoin().get<RecipesGateway>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_home)

        // This runs after setContentView, so fl_container is in the layout when the transaction
        // adds the fragment.
        val fragment = findOrCreateFragment(R.id.fl_container)
        val presenter = SearchHomePresenter(
                fragment,
                searchHistoryDataSource,
                recipesSearchApi,
                recipesApi,
                getSelectedApplianceUseCase,
                recipesGateway,
                searchFoodCookingRepository,
                GSEventCollectorSearchHomeDataTracker(eventCollector),
                packRepository)
        // Setting the flag before setPresenter means the presenter already holds the UGC state
        // when the fragment receives it.
        presenter.setUgcEnabled(featureFlagService.isUgcFeatureEnabled())
        fragment.setPresenter(presenter)
    }

    private fun findOrCreateFragment(fragmentContainerId: Int): SearchHomeFragment {
        // After recreation, the restored fragment is found here, so no second one is added. A
        // fragment of another type in the container makes this cast throw.
        var fragment = getFragmentById(fragmentContainerId) as SearchHomeFragment?
        if (fragment == null) {
            fragment = SearchHomeFragment.newInstance()

            supportFragmentManager.beginTransaction().apply {
                add(fragmentContainerId, fragment)
                // commit only schedules the transaction, so the fragment is returned and given its
                // presenter before it is attached.
                commit()
            }
        }
        return fragment
    }

    private fun getFragmentById(containerId: Int): Fragment? {
        return supportFragmentManager.findFragmentById(containerId)
    }
}
