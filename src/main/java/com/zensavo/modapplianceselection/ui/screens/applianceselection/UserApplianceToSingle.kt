/*
 * Rx flatMap step that turns one user appliance into a Single of adapter data by fetching its
 * appliance by id.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection

import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.ui.screens.applianceselection.adapter.ApplianceSelectionAdapter.ApplianceSelectionAdapterData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Resolves a user appliance to its catalogue appliance, as adapter data carrying the chosen
 * capacity.
 */
internal class UserApplianceToSingle(private val presenter: ApplianceSelectionPresenter)
    : Function<UserAppliance, SingleSource<ApplianceSelectionAdapterData>> {

    /**
     * with(presenter) brings the presenter's toAdapterData extension into scope; a failed fetch
     * fails the Single and the map never runs.
     */
    override fun apply(userAppliance: UserAppliance): Single<ApplianceSelectionAdapterData> =
            presenter.applianceSelectionApi.getApplianceById(userAppliance.applianceId)
                    .map { appliance -> with(presenter) { appliance.toAdapterData(userAppliance.selectedCapacity) } }
}
