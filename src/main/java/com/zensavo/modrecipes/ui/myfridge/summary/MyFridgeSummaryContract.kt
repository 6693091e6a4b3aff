/*
 * Defines the two sides of the fridge summary screen. The presenter receives taps, a stream of
 * delete clicks and the result of the marketing food screen. It answers through view calls that
 * show ingredients, progress, an empty state or a recipe count, or that navigate away.
 */
package com.zensavo.modrecipes.ui.myfridge.summary

import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood
import com.zensavo.modrecipes.ui.core.BasePresenter
import com.zensavo.modrecipes.ui.core.BaseView
import com.zensavo.modrecipes.ui.myfridge.summary.adapter.MyFridgeSummaryItem

import io.reactivex.Observable
import io.reactivex.Single

interface MyFridgeSummaryContract {
    interface View : BaseView<Presenter> {
        /**
         * The empty default opens the screen with no food preselected.
         */
        fun goToMarketingFoodActivity(selectedMarketingFood: List<MarketingFood> = emptyList())
        fun goToRecipesListActivity(query: String?)
        fun displayIngredients(myFridgeSummaryItems: List<MyFridgeSummaryItem>)
        fun updateDeletedIngredient(fridgeSummaryItem: MyFridgeSummaryItem)
        fun toggleProgress(enabled: Boolean)
        fun displayNoSelectedIngredient()
        fun displayRecipeResultCount(number: Int)
    }

    interface Presenter : BasePresenter {
        fun onAddIngredientClick()
        fun onSeeRecipeClick()
        fun onNewItemDeleteClicksObservable(itemDeleteClicksObservable: Observable<MyFridgeSummaryItem>)
        /**
         * The Single delivers the result once the started activity finishes.
         */
        fun onMarketingFoodActivityStarted(observable: Single<GoToActivityResult>)
    }
}
