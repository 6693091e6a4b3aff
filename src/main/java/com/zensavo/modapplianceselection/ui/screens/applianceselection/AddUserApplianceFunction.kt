/*
 * A flatMap step over the redirection: it fetches the kitchenware of the adapter appliance's
 * group, filters and maps it, and runs the resulting completable. Only then does it let the
 * redirection through.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection

import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.ui.screens.applianceselection.adapter.ApplianceSelectionAdapter.ApplianceSelectionAdapterData
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface.ProductChangePostRedirection
import com.zensavo.modcore.extension.rx.filterSingleElementsList
import com.zensavo.modcore.extension.rx.mapSingleElementsList
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Once the new user appliance is saved, declares the in-pack kitchenware of its appliance group as
 * the user's, then hands the redirection on unchanged.
 */
internal class AddUserApplianceFunction(
    internal val presenter: ApplianceSelectionPresenter,
    private val adapterAppliance: ApplianceSelectionAdapterData,
    internal val newUserAppliance: UserAppliance
) : Function<ProductChangePostRedirection, SingleSource<ProductChangePostRedirection>> {

    /**
     * A failure in the fetch, filter, map or completable fails the returned Single, so the
     * redirection is emitted only after the completable completes. The mapper and the completable
     * receive this function itself, whose internal presenter and newUserAppliance they can read.
     */
    override fun apply(redirection: ProductChangePostRedirection): Single<ProductChangePostRedirection> =
        presenter.applianceSelectionApi.getKitchenwareListFromApplianceGroupId(adapterAppliance.applianceGroupId)
            .filterSingleElementsList(InPackKitchenwareFilter)
            .mapSingleElementsList(KitchenwareUserMapper(this))
            .flatMapCompletable(UserKitchenwareListToCompletable<Any, Any>(this))
            .toSingleDefault(redirection)
}
