/*
 * Defines the category screen's presenter contract: it exposes a stream of CategorySelectionState
 * to render and takes every user action as a CategoryUserIntent.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category

import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.state.CategorySelectionState
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.userintent.CategoryUserIntent

import io.reactivex.Observable

internal interface ApplianceSelectionV3CategoryContract {
    interface Presenter {
        val stateObservable: Observable<CategorySelectionState>
        fun dispatchIntent(intent: CategoryUserIntent)
    }
}
