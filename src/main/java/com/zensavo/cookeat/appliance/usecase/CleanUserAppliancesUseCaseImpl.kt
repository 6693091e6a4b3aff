/*
 * Fetches the user's appliances, groups them by the first domain id of each appliance, and trims
 * every group that is too large. Groups run through flatMapCompletable, so their removals may
 * overlap. The result completes once every group has finished, or fails on the first error.
 */
package com.zensavo.cookeat.appliance.usecase

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.modcore.extension.rx.filterNotNull
import io.reactivex.Completable
import io.reactivex.rxkotlin.toObservable
import org.koin.core.KoinComponent

class CleanUserAppliancesUseCaseImpl(
    private val userApplianceSelectionApi: ApplianceSelectionApi,
    private val productRepository: ProductRepository
) : CleanUserAppliancesUseCase, KoinComponent {

    // Per domain, keeps the first appliances and removes the others together with their products
    override operator fun invoke(appliancesCountToKeepByDomain: Int): Completable {
        return userApplianceSelectionApi.getFullQualifiedUserAppliances()
            .flatMapCompletable { userAppliances ->
                userAppliances.groupBy { it.appliance.getFirstDomainId() }
                    .values
                    .toObservable()
                    .flatMapCompletable { appliancesByDomain ->
                        if (appliancesByDomain.count() > 1 && appliancesByDomain.count() > appliancesCountToKeepByDomain) {
                            // List order is kept, so the first N stay: with 4 appliances in a
                            // domain and a count of 1, subList(1, 4) removes three. A domain with
                            // a single appliance is never trimmed, even for a count of 0.
                            val appliancesToDelete = appliancesByDomain.map { it.userAppliance }
                                .subList(appliancesCountToKeepByDomain, appliancesByDomain.size)

                            val userApplianceIdsToDelete = appliancesToDelete.map { it.id }
                            // Products are deleted only after the appliances are removed, so a
                            // failed removal deletes no product. Appliances without a productId
                            // are skipped.
                            userApplianceSelectionApi.removeUserAppliances(userApplianceIdsToDelete)
                                .andThen(
                                    appliancesToDelete.toObservable()
                                        .map { it.productId }
                                        .filterNotNull()
                                        .flatMapCompletable { productId ->
                                            productRepository.deleteProduct(productId)
                                        }
                                )
                        } else {
                            Completable.complete()
                        }
                    }
            }
    }
}
