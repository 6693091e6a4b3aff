/*
 * Turns appliance-selection edits into changes to the signed-in user's product profile.
 * onProductChange picks a path from the edition type. An addition builds a Product from the user
 * appliance and its kitchenware, creates it through the product repository, then writes the new
 * product's functional id back onto the user appliance. A deletion either unpairs a paired IoT
 * appliance or deletes the product, and a type change adds first and deletes second. Failures are
 * logged and swallowed, so each path emits OWNED_APPLIANCE.
 */
package com.zensavo.cookeat.appliance.services

import androidx.fragment.app.FragmentActivity
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface.EditionType
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface.ProductChangePostRedirection
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Capacity
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber

/**
 * The two Kotlin Lazy dependencies are only resolved through value, when a product is actually
 * created, linked or deleted.
 */
class CktApplianceSelectionEditionImpl(
    private val applianceSelectionApi: Lazy<ApplianceSelectionApi>,
    private val iotApplianceService: Lazy<IotApplianceService>,
    private val userApi: UserApi,
    private val productRepository: ProductRepository
) : ApplianceSelectionEditionInterface {

    override fun onProductChange(editionType: EditionType): Single<ProductChangePostRedirection> {
        return when {
            // Unauthenticated users get OWNED_APPLIANCE straight away, with no repository or API
            // call.
            this.userApi.isUserAuthenticated() -> {
                when (editionType) {
                    is EditionType.ChangeType -> {
                        // The new product is added before the former one is deleted, so a failed
                        // add still leaves the previous product in the profile; the delete only
                        // runs once the new product has been created.
                        this.createProductInProfileAndLink(editionType.newUserApplianceId)
                                .andThen(Single.defer { this.deleteProduct(editionType.formerUserApplianceProductId) })
                                .doOnError { e -> Timber.e(e) }
                                .onErrorReturnItem(ProductChangePostRedirection.OWNED_APPLIANCE)
                    }
                    is EditionType.AdditionType -> {
                        this.addProduct(editionType.userApplianceId)
                    }
                    is EditionType.DeletionType -> {
                        this.deleteProduct(editionType.productId)
                    }
                    else -> {
                        // Any other EditionType subtype is accepted and changes nothing.
                        Single.just(ProductChangePostRedirection.OWNED_APPLIANCE)
                    }
                }
            }
            else -> Single.just(ProductChangePostRedirection.OWNED_APPLIANCE)
        }
    }

    override fun onProductDeleting(
        activity: FragmentActivity?,
        userApplianceId: String,
        productId: String?
    ): Single<ProductChangePostRedirection> {
        // The arguments are ignored and no work is done.
        return Single.just(ProductChangePostRedirection.OWNED_APPLIANCE)
    }

    private fun addProduct(userApplianceId: String): Single<ProductChangePostRedirection> {
        // A failure to create or link the product is logged and turned into completion, so an
        // addition always ends with OWNED_APPLIANCE.
        return this.createProductInProfileAndLink(userApplianceId)
                .doOnError { e -> Timber.e(e) }
                .onErrorComplete()
                .toSingleDefault(ProductChangePostRedirection.OWNED_APPLIANCE)
    }

    private fun createProductInProfileAndLink(userApplianceId: String): Completable {
        return this.createProductInProfile(userApplianceId)
                .flatMapCompletable { product ->
                    when {
                        // Linking needs the created product's functional id. An error from the
                        // update itself is swallowed, so the product stays created even if linking
                        // fails. A missing id fails with IllegalStateException instead, which the
                        // callers log and swallow.
                        product.identifier?.functionalId != null -> applianceSelectionApi.value.updateUserApplianceProductId(userApplianceId, product.identifier?.functionalId!!)
                                .onErrorComplete()
                        else -> Completable.error(IllegalStateException("We can't found the product id"))
                    }
                }
    }

    private fun deleteProduct(productId: String?): Single<ProductChangePostRedirection> {
        // A null product id means there is nothing to delete, so the profile is left untouched.
        return productId?.let {
            this.deleteProductFromProfile(it)
                    .doOnError { Timber.e(it) }
                    .onErrorComplete()
                    .toSingleDefault(ProductChangePostRedirection.OWNED_APPLIANCE)
        } ?: Single.just(ProductChangePostRedirection.OWNED_APPLIANCE)
    }

    /**
     * After the repository creates the product, the user cache is invalidated and the repository's
     * returned product is emitted, so its identifier is the one used for linking.
     */
    private fun createProductInProfile(userApplianceId: String): Single<Product> {
        // Both lookups must succeed for zip to emit; if either fails, no product is built or
        // created.
        return Single.zip(this.applianceSelectionApi.value.getUserApplianceById(userApplianceId),
                this.applianceSelectionApi.value.getUserKitchenwareListByUserApplianceId(userApplianceId),
                BiFunction { userAppliance: UserAppliance, userKitchenwareList: List<UserKitchenware> -> Pair(userAppliance, userKitchenwareList) })
                .map { pair ->
                    val userAppliance = pair.first
                    val kitchenwares = pair.second

                    val product = Product()
                    product.appliance = userAppliance.applianceId
                    // Capacity is copied only when the user appliance has a selected capacity;
                    // otherwise the product keeps whatever capacity Product starts with.
                    userAppliance.selectedCapacity?.let { capacity ->
                        val productCapacity = Capacity()
                        productCapacity.quantity = capacity.quantity
                        productCapacity.unit = capacity.unit
                        product.capacity = productCapacity
                    }
                    // Kitchenware is stored as keys in list order; an appliance with no
                    // kitchenware yields an empty list.
                    product.kitchenwares = kitchenwares.map { it.kitchenwareKey }
                    product
                }
                .flatMap { product ->
                    this.productRepository.createProduct(product).flatMap { createdProduct ->
                        userApi.invalidateCache().toSingleDefault(createdProduct)
                    }
                }
    }

    /**
     * The cache is invalidated only after unpairing or deletion completes; if either fails,
     * andThen skips the invalidation and the error reaches deleteProduct.
     */
    private fun deleteProductFromProfile(productId: String): Completable {
        // A paired IoT appliance is unpaired instead of deleting the product directly
        return iotApplianceService.value.isApplianceMatchingWithProductIdPaired(productId).flatMapCompletable { isApplianceMatchingPaired ->
            if (isApplianceMatchingPaired) {
                // The unpair error is logged here with the product id and still propagates, so
                // deleteProduct logs it a second time before swallowing it.
                iotApplianceService.value.unpairAppliance(productId).doOnError { throwable -> Timber.e(throwable, "Fail to unpair IoT appliance with product ID %s", productId) }
            } else {
                productRepository.deleteProduct(productId)
            }
        }.andThen(userApi.invalidateCache())
    }
}
