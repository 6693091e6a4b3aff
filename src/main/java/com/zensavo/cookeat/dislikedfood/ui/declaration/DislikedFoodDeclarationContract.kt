/*
 * Defines how the declaration screen's presenter and view talk to each other. The presenter offers
 * Rx streams for the selected marketing food keys, the recipe count and the screen State, and it
 * takes click and navigation callbacks from the view. The view reports whether it is active, and
 * it receives marketing food data and requests to open the selection screen.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration

import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.model.DislikedFoodDeclarationMarketingFoodData
import com.zensavo.modnavigation.bean.GoToActivityResult

import io.reactivex.Observable
import io.reactivex.Single

interface DislikedFoodDeclarationContract {

    interface Presenter {

        /**
         * Loading carries isActive, so one subtype can report both the start (true) and the end
         * (false) of the same load. ValidationSuccess and Error are singletons.
         */
        sealed class State {

            sealed class Loading(val isActive: Boolean) : State() {
                class MarketingFood(isActive: Boolean) : Loading(isActive)
                class Validation(isActive: Boolean) : Loading(isActive)
            }

            object ValidationSuccess : State()
            object Error : State()
        }

        fun getSelectedMarketingFoodsObservable(): Observable<List<String>>

        fun getRecipesCountObservable(): Observable<Int>

        fun getStateObservable(): Observable<State>

        fun onMarketingFoodSelectionClick()

        fun onMarketingFoodSelectionStarted(forResultObservable: Single<GoToActivityResult>)

        fun onValidationClick(
            excludedFoods: List<String>,
            marketingFoods: List<String>
        )

        fun start()
    }

    interface View {

        /**
         * The presenter checks this before each view call and routes calls to a view that ignores
         * them once this returns false.
         */
        val isActive: Boolean

        fun onNewMarketingFoods(marketingFoods: Observable<List<DislikedFoodDeclarationMarketingFoodData>>)

        fun goToMarketingFoodSelection(selectedMarketingFoodsKeys: List<String>)
    }
}
