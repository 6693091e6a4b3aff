/*
 * Decides whether the notebook list shows a header inviting the user to pair an owned IoT
 * appliance, and supplies that header's view holder and data. invoke runs the show check to emit
 * this provider or nothing. getDataSingle runs the same check again, together with a fresh lookup
 * of the first not-paired appliance, to build the holder's data. Every path without a usable
 * appliance, or where showing is off, ends in Nothing, so the holder always receives a value.
 */
package com.zensavo.cookeat.notebook

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.cookeat.addons.iot.usecase.GetNotPairedAppliancesFromApplianceIdsUseCase
import com.zensavo.cookeat.iot.services.userpreferences.IotUserPreferencesRepository
import com.zensavo.cookeat.notebook.NotebookListPairingIncitementViewHolder.NotebookListPairingIncitementData.Nothing
import com.zensavo.cookeat.notebook.NotebookListPairingIncitementViewHolder.NotebookListPairingIncitementData.ProductData
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modrecipes.ui.extension.getImageOrDefault
import com.zensavo.modrecipes.ui.notebook.list.tile.NotebookListAdapter
import com.zensavo.modrecipes.ui.notebook.list.usecase.NotebookListHeaderUseCase
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import io.reactivex.Maybe
import io.reactivex.Observable

class CktNotebookListHeaderProvider(
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val iotPairingService: IotPairingService,
    private val addonManager: AddonManager,
    private val iotUserPreferencesRepository: IotUserPreferencesRepository,
    private val getNotPairedAppliancesFromApplianceIdsUseCase: GetNotPairedAppliancesFromApplianceIdsUseCase,
    private val domainService: GSDomainService
) : NotebookListAdapter.NotebookListHeaderProvider, NotebookListHeaderUseCase {

    /**
     * Emits this provider only when shouldShowSingle yields true; otherwise the Maybe completes
     * empty and no header is offered.
     */
    override fun invoke(): Maybe<NotebookListAdapter.NotebookListHeaderProvider> =
        shouldShowSingle()
            .filter { it }
            .map<NotebookListAdapter.NotebookListHeaderProvider> { this }

    override fun createViewHolder(
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder =
        NotebookListPairingIncitementViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_list_notebook_pairing_incitement,
                viewGroup,
                false
            ),
            getDataSingle(viewGroup.context)
        )

    /**
     * Holders of any other type are left unbound.
     */
    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as? NotebookListPairingIncitementViewHolder)?.bind()
    }

    private fun shouldShowSingle() =
        getFirstNotPairedIotApplianceMaybe()
            .isEmpty()
            .map {
                // it is true when no not-paired appliance was found, so the header shows only if
                // one exists and the user has not opted out of the associate flow.
                !it && !iotUserPreferencesRepository.didUserAskNotToShowAssociateFlow
            }

    /**
     * Each call builds new chains from getFirstNotPairedIotApplianceMaybe, so the owned-appliance
     * lookup runs separately for each of the two zip inputs.
     */
    private fun getDataSingle(context: Context) =
        Maybe.zip(
            getFirstNotPairedIotApplianceMaybe(),
            shouldShowSingle().toMaybe()
        ) { notPairedAppliance: Appliance, shouldShow: Boolean ->
            if (shouldShow) {
                // A found appliance with shouldShow false, or with no first domain id, gives
                // Nothing. If no appliance was found, zip completes empty and defaultIfEmpty
                // supplies Nothing instead.
                notPairedAppliance.getFirstDomainId()?.let { domainKey ->
                    ProductData(
                        productName = addonManager.getStartupAddonForDomain(domainKey)
                            .getApplianceCategoryName(context),
                        productImageResourceId = domainService.getDomainByKey(domainKey)!!.getImageOrDefault(),
                        clickCallback = { launchIotPairing(notPairedAppliance) }
                    )
                } ?: Nothing
            } else Nothing
        }
            .defaultIfEmpty(Nothing)
            .toSingle()

    private fun launchIotPairing(appliance: Appliance) {
        // An appliance without an id starts no pairing.
        appliance.id?.let { iotPairingService.handleIotPairingProcess(it) }
    }

    private fun getFirstNotPairedIotApplianceMaybe() =
        applianceSelectionApi.getUserOwnedAppliances()
            .flatMap {
                getNotPairedAppliancesFromApplianceIdsUseCase(it)
            }
            .flatMapObservable {
                // Flattening the list lets firstElement take its first entry, or complete empty
                // when the list is empty.
                Observable.fromIterable(it)
            }
            .firstElement()
}
