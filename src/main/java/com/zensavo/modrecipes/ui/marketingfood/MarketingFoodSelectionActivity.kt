/*
 * Hosts the ingredient selection screen. It reads the launch URI's query parameters for the
 * ingredient keys, an analytics action value and a maximum selection count, falling back to
 * defaults when the intent has no data URI. It then reuses or adds the selection fragment, and
 * builds a presenter that is handed the fragment, the injected repository and event collector, and
 * those three parameters.
 */
package com.zensavo.modrecipes.ui.marketingfood

import android.os.Bundle

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.api.marketingfood.MarketingFoodRepository
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R

import org.koin.android.ext.android.getKoin

/**
 * Fallback cap on selected ingredients. It applies when the intent has no data URI, and it is also
 * passed as the default to getIntQueryParameter.
 */
private const val MAX_SELECTED_INGREDIENT_DEFAULT_VALUE = 10

/**
 * Activité permettant de sélectionner un ensemble d'ingrédients qui serviront à définir une clause
 * de recherche de recettes.
 */
class MarketingFoodSelectionActivity : BaseActivity() {

    /**
     * Resolved lazily from the Koin root scope, so the lookup first happens when onCreate builds
     * the presenter.
     */
    private val marketingFoodRepository: MarketingFoodRepository by lazy {
        getKoin().rootScope.get<MarketingFoodRepository>()
    }

    private val eventCollector: GSEventCollector by lazy {
        getKoin().rootScope.get<GSEventCollector>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Gestion du contenu
        setContentView(R.layout.activity_my_fridge_ingredient_selection)

        // These defaults stay in effect when intent.data is null: no keys, no analytics value and
        // the default cap.
        var marketingFoodsKeys = listOf<String>()
        var validationButtonAnalyticsActionValue: String? = null
        var maxSelectedIngredient: Int = MAX_SELECTED_INGREDIENT_DEFAULT_VALUE

        intent.data?.let { uri ->
            marketingFoodsKeys =
                    UriQueryParameterHelper.getStringQueryParameters(uri, "marketingFoodsKeys")
            validationButtonAnalyticsActionValue =
                    UriQueryParameterHelper.getStringQueryParameter(
                            uri,
                            "validationButtonAnalyticsActionValue",
                            null
                    )
            maxSelectedIngredient =
                    UriQueryParameterHelper.getIntQueryParameter(
                            uri,
                            "maxSelectedIngredient",
                            MAX_SELECTED_INGREDIENT_DEFAULT_VALUE
                    )
        }

        // On recreation the fragment manager has already restored the fragment under TAG, so it is
        // reused instead of a second copy being added to fragment_container.
        var fragment = supportFragmentManager.findFragmentByTag(TAG) as? MarketingFoodSelectionFragment

        if (fragment == null) {
            fragment = MarketingFoodSelectionFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, TAG)
                    .commit()
        }

        // A new presenter is built on every onCreate, including recreations that reuse the
        // restored fragment; the activity keeps no reference to it.
        MarketingFoodSelectionPresenter(
                fragment,
                marketingFoodRepository,
                eventCollector,
                marketingFoodsKeys,
                validationButtonAnalyticsActionValue,
                maxSelectedIngredient
        )

    }

}
