/*
 * Makes the kitchenware keys stored on the signed-in user's household products match a given list
 * of user kitchenware. invoke refreshes the profile, looks up each distinct user appliance, pairs
 * products with appliances by functional id, and saves only the products whose key set changed
 * before invalidating the user cache again. The chain is subscribed inside invoke and not
 * returned, so callers cannot wait on it, and errors are only logged. An unauthenticated user, or
 * a list that resolves to no appliances, leads to no work.
 */
package com.zensavo.cookeat.user.usecase

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import io.realm.RealmList
import timber.log.Timber

class UpdateUserProductWithKitchenwareUseCase(
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val userApi: UserApi,
    private val productRepository: ProductRepository
) {

    operator fun invoke(userKitchenwareList: List<UserKitchenware>) {
        val updateUserProgram: Completable = if (userApi.isUserAuthenticated()) {
            // The cache is invalidated before getProfile so that the products are read from a
            // refreshed profile.
            userApi.invalidateCache()
                .andThen(userApi.getProfile())
                .flatMap { profile ->
                    getUserApplianceFromUserKitchenwareList(userKitchenwareList)
                        .map { Pair(profile, it) }
                }
                .flatMapCompletable { (profile, userAppliances) ->
                    if (userAppliances.isNotEmpty()) {
                        // A profile with no household has no products, so nothing is saved.
                        val products = profile.household?.products ?: emptyList()
                        val productIds = userAppliances.map { it.productId }
                        val productsToUpdate = products.filter { productIds.contains(it.identifier?.functionalId) }
                        val updatedKitchenwareProducts = ArrayList<Product>()
                        for (product in productsToUpdate) {
                            val kitchenwares = RealmList<String>()
                            // If two appliances share a productId, only the first one found
                            // supplies the keys.
                            val goodUserAppliance = userAppliances.find { product.identifier?.functionalId == it.productId }
                            goodUserAppliance?.let { userAppliance ->
                                userKitchenwareList
                                        .filter { it.userApplianceId == userAppliance.id }
                                        .forEach { kitchenwares.add(it.kitchenwareKey) }
                            }

                            // The comparison ignores order and duplicates: [a, b] against [b, a]
                            // counts as unchanged, and so does [a, a] against [a]. A null current
                            // list always counts as changed.
                            if (!containsSameElements(product.kitchenwares, kitchenwares)) {
                                product.kitchenwares = kitchenwares
                                updatedKitchenwareProducts.add(product)
                            }
                        }

                        // An empty list saves nothing but still invalidates the cache.
                        updateProducts(updatedKitchenwareProducts)
                    } else {
                        Completable.complete()
                    }
                }
        } else {
            Completable.complete()
        }

        // Subscribing here starts the work at once, and the disposable is dropped.
        updateUserProgram.subscribeBy(onError = {
            Timber.e(it)
        }).ignoreDisposable()
    }

    private fun containsSameElements(list: List<String>?, otherList: List<String>): Boolean {
        return list != null && list.containsAll(otherList) && otherList.containsAll(list)
    }


    private fun getUserApplianceFromUserKitchenwareList(userKitchenwareList: List<UserKitchenware>): Single<List<UserAppliance>> {
        return userKitchenwareList.map { it.userApplianceId }
                .distinct()
                .toObservable()
                .flatMapSingle {
                    // flatMapSingle runs the lookups concurrently, so the order of the result list
                    // may differ from the order of the ids.
                    applianceSelectionApi.getUserApplianceById(it)
                            .map<GetUserApplianceResult>(GetUserApplianceResult::Success)
                            .onErrorReturnItem(GetUserApplianceResult.Fail)
                }
                .ofType<GetUserApplianceResult.Success>(GetUserApplianceResult.Success::class.java)
                .map { it.userAppliance }
                .toList()
    }

    // A failed lookup becomes Fail so that it is skipped instead of failing the whole list
    private sealed class GetUserApplianceResult {
        class Success(val userAppliance: UserAppliance) : GetUserApplianceResult()
        object Fail : GetUserApplianceResult()
    }

    /**
     * Products are saved concurrently. The first failed update fails the Completable, and the
     * final cache invalidation is then skipped.
     */
    private fun updateProducts(products: List<Product>): Completable {
        return products.toObservable()
                .flatMapCompletable { productRepository.updateProduct(it) }
                .andThen(userApi.invalidateCache())
    }
}
