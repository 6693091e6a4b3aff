/*
 * Builds the next category-screen state from the current state and a partial state sent by the
 * presenter.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category.reducer

import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.ApplianceSelectionV3CategoryPresenter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter.model.ApplianceSelectionV3CategoryAdapterModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.state.CategorySelectionState

/**
 * The when is an expression without else, so it compiles only while DataFetchSuccess covers every
 * PartialState; a new partial state needs its own branch here. Each category keeps only its id and
 * name.
 */
internal class ApplianceSelectionV3CategoryReducer {

    /**
     * Fetched categories replace the listed items and the discover flag; the product name stays.
     */
    fun reduce(state: CategorySelectionState, partialState: ApplianceSelectionV3CategoryPresenter.PartialState) =
            when (partialState) {
                is ApplianceSelectionV3CategoryPresenter.PartialState.DataFetchSuccess -> state.copy(
                        data = partialState.data.map { ApplianceSelectionV3CategoryAdapterModel(it.id, it.name) },
                        isDiscoverAvailable = partialState.isDiscoverAvailable
                )
            }
}
