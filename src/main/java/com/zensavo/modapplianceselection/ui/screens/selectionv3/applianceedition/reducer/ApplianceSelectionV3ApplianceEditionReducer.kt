/*
 * Builds the next edition state from a presenter partial state and returns a copy instead of
 * changing the state passed in, so callers must keep the returned value.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.reducer

import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.ApplianceSelectionV3ApplianceEditionPresenter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.state.ApplianceEditionState

internal class ApplianceSelectionV3ApplianceEditionReducer {

    fun reduce(state: ApplianceEditionState, partialState: ApplianceSelectionV3ApplianceEditionPresenter.ApplianceEditionPartialState) =
            when (partialState) {
                is ApplianceSelectionV3ApplianceEditionPresenter.ApplianceEditionPartialState.DataFetchSuccess -> {
                    // A fetch success replaces any earlier appliance with one made from the
                    // fetched id, name and url, which may be null.
                    state.copy(
                            appliance = ApplianceEditionState.Appliance(partialState.applianceId, partialState.applianceName, partialState.applianceUrl)
                    )
                }
            }
}
