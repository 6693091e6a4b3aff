/*
 * Hosts the fridge summary screen. It sets the container layout, reuses the summary fragment found
 * by TAG or adds a new one, and then builds a presenter around that fragment with three services
 * taken from Koin.
 */
package com.zensavo.modrecipes.ui.myfridge.summary

import android.os.Bundle

import com.zensavo.modrecipes.api.myfridge.MyFridgeIngredientApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.ui.BaseActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.usecase.GetRecipeResultCountUseCase

import org.koin.android.ext.android.getKoin

class MyFridgeSummaryActivity : BaseActivity() {

    /**
     * These are lazy, so the Koin lookups happen on first use, which is the presenter construction
     * in onCreate.
     */
    private val recipesSearchApi: RecipesSearchApi by lazy { getKoin().get<RecipesSearchApi>() }
    private val myFridgeIngredientApi: MyFridgeIngredientApi by lazy { getKoin().get<MyFridgeIngredientApi>() }
    private val getRecipeResultCountUseCase: GetRecipeResultCountUseCase by lazy { getKoin().get<GetRecipeResultCountUseCase>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_fridge_summary)
        // After recreation the fragment manager restores the earlier fragment, so looking it up
        // first avoids adding a second copy.
        var myFridgeSummaryFragment = supportFragmentManager.findFragmentByTag(TAG) as MyFridgeSummaryFragment?
        if (myFridgeSummaryFragment == null) {
            myFridgeSummaryFragment = MyFridgeSummaryFragment.newInstance()
            supportFragmentManager.beginTransaction()
                                  .replace(R.id.fragment_container, myFridgeSummaryFragment, TAG)
                                  .commit()
        }

        // A presenter is built on every onCreate, even for a reused fragment, and this activity
        // keeps no reference to it.
        MyFridgeSummaryPresenter(myFridgeSummaryFragment, myFridgeIngredientApi, recipesSearchApi, getRecipeResultCountUseCase)
    }
}
