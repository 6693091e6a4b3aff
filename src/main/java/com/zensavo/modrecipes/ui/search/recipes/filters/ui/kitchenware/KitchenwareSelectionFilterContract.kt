/*
 * Splits the kitchenware filter into a view that shows the items and the my-kitchenware choice,
 * and a presenter that takes both back on validation. finish lets the presenter close the view
 * afterwards.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.kitchenware

import com.zensavo.modrecipes.ui.core.BasePresenter
import com.zensavo.modrecipes.ui.core.BaseView

/**
 * MVP contract of the kitchenware filter: the selectable kitchenware of the selected appliances,
 * or "my kitchenware", written into the search body on validation.
 */
interface KitchenwareSelectionFilterContract {

    interface View : BaseView<Presenter> {
        fun displayKitchenware(items: List<KitchenwareSelectionFilterAdapterItem>, isMyKitchenwareFilterSelected: Boolean)
        fun finish()
    }

    interface Presenter : BasePresenter {
        fun validateKitchenwareFilters(items: List<KitchenwareSelectionFilterAdapterItem>, isMyKitchenwareFilterSelected: Boolean)
    }
}
