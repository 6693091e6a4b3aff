/*
 * Replaces the user's owned appliances with the gateway's default appliances, keeping only those
 * whose appliance id appears in the catalog from getAppliances. It then reads the owned appliances
 * back and, for each one with an id and an appliance group id, adds that group's keyed IN_PACK
 * kitchenware to the user's kitchenware. The steps run in order: catalog, defaults, set,
 * read-back, then kitchenware for each appliance. The result is the list of non-null owned
 * appliance ids.
 */
package com.zensavo.modapplianceselection.api.data.selection.userappliance

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.toUserKitchenware
import com.zensavo.modapplianceselection.api.environment.model.toUserAppliance
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionGateway
import com.zensavo.modcore.extension.rx.filterSingleElementsList
import com.zensavo.modcore.extension.rx.mapNotNullSingleElementsList
import com.zensavo.modcore.extension.rx.mapSingleElementsList
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

class SelectDefaultAppliancesUseCase(
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val gateway: ApplianceSelectionGateway
) {

    /**
     * A null selectedDomainKey keeps defaults for every key; for example, defaults keyed "a" and
     * "b" with key "a" keep only the "a" entry.
     */
    operator fun invoke(selectedDomainKey: String? = null): Single<List<String>> {
        // Catalog ids are gathered first so the default filter can drop defaults whose applianceId
        // is not in the catalog.
        return applianceSelectionApi.getAppliances().mapNotNullSingleElementsList { appliance ->
            appliance.id
        }.flatMap { allApplianceIds ->
            // Default appliances, optionally restricted to one domain, that exist in the catalog
            gateway.defaultUserAppliances
                .firstOrError()
                .map { defaultAppliances ->
                    if (selectedDomainKey != null) {
                        // An unknown key leaves an empty map, so setUserAppliances then receives
                        // an empty list.
                        defaultAppliances.filterKeys { key -> key == selectedDomainKey }
                    } else {
                        defaultAppliances
                    }
                }
                .map { defAppliances -> defAppliances.values }
                .filterSingleElementsList { defaultAppliance -> allApplianceIds.contains(defaultAppliance.applianceId) }
                .mapNotNullSingleElementsList { defaultAppliance -> defaultAppliance.toUserAppliance() }
        }.flatMap { newUserAppliances ->
            applianceSelectionApi.setUserAppliances(newUserAppliances)
                .andThen(applianceSelectionApi.getUserOwnedAppliances())
                .flatMapObservable { it.toObservable() }
                .flatMapSingle { appliance ->
                    val applianceId = appliance.id
                    val applianceGroupId = appliance.applianceGroup?.id

                    // An error from any kitchenware call fails the whole Single, and flatMapSingle
                    // does not keep the read-back order in the result list.
                    if (applianceId != null && applianceGroupId != null) {
                        // Add the in-pack kitchenware of the appliance group to the user's kitchenware
                        applianceSelectionApi
                            .getKitchenwareListFromApplianceGroupId(applianceGroupId)
                            .filterSingleElementsList { kitchenware ->
                                kitchenware.key != null &&
                                        kitchenware.isType(EnumKitchenwareType.IN_PACK)
                            }
                            .mapSingleElementsList { it.toUserKitchenware(applianceId) }
                            .flatMapCompletable { applianceSelectionApi.addUserKitchenwareList(it) }
                            .toSingle { applianceId }
                    } else {
                        // Appliances without a group id add no kitchenware, and a null id emitted
                        // here is removed by filterNotNull.
                        Single.just(applianceId)
                    }
                }
                .toList()
                .map { it.filterNotNull() }
        }
    }
}
