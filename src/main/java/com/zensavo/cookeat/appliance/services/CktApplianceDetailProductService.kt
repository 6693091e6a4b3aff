/*
 * Builds the data for an appliance detail screen from the user profile, the appliance selection
 * API and a live IoT connection. getProductDetail finds the household product whose functional id
 * matches, connects to its IoT shadow to read the serial number and firmware versions, then
 * disconnects. Failures there fall back to partial or empty data rather than errors.
 * getEditionType combines the owned appliance with all user appliances to choose no edit, delete
 * or change. onProductContentChange copies an appliance nickname onto the matching profile product
 * and then invalidates the profile cache.
 */
package com.zensavo.cookeat.appliance.services

import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.iot.CktIotAppliance
import com.zensavo.cookeat.appliance.usecase.IsMultiDomainUseCase
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.selection.FullQualifiedUserAppliance
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.RemoteEditionType
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean.ApplianceDetailRemoteData
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.service.ApplianceDetailService
import com.zensavo.modcore.extension.rx.filterNotNull
import com.zensavo.modcore.model.iot.IotGenericShadow
import com.zensavo.modcore.ui.Message
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.concurrent.TimeUnit

class CktApplianceDetailProductService(
    private val applianceSelectionApi: Lazy<ApplianceSelectionApi>,
    private val iotRxManager: IotRxManager,
    private val addonManager: AddonManager,
    private val userApi: UserApi,
    private val productRepository: ProductRepository,
    private val isMultiDomainUseCase: IsMultiDomainUseCase
) : ApplianceDetailService.Product {

    companion object {
        /**
         * Bounds the wait for the connection plus the first shadow emission; on expiry the result
         * keeps only the serial number.
         */
        private const val LOAD_DATA_TIMEOUT_IN_SECONDS = 10L
    }

    /**
     * Never emits an error: profile, lookup or IoT failures all end in onErrorReturnItem.
     */
    override fun getProductDetail(productId: String): Single<ApplianceDetailRemoteData> {
        return userApi
            .getProfile()
            .map { profile -> profile.household?.products ?: listOf() }
            .flatMap { products ->
                return@flatMap Observable
                    .fromIterable(products)
                    .filter { product ->  product.identifier?.functionalId == productId }
                    .map { product -> product.iot }
                    .filterNotNull()
                    .firstOrError()
            }
            .flatMap { iot ->
                val builder = ApplianceDetailRemoteData.Builder()
                val assetId = iot.functionalId

                // The serial is added before the null check below, but if that check fails, the
                // outer fallback returns a fresh empty builder, so the serial is not kept.
                assetId?.let {
                    builder.addAdditionalData(
                        Message.ResourceId(R.string.common_appliancedetail_serial_number),
                        it
                    )
                }

                val thingType = iot.thingType

                if (assetId == null || thingType == null) {
                    return@flatMap Single.error<ApplianceDetailRemoteData.Builder>(
                        IllegalStateException("assetId or thingType can't be null")
                    )
                }

                val applianceToConnect = generateIotAppliance(assetId, thingType)

                // connect must complete before the shadow stream is subscribed; firstOrError takes
                // only its first emission.
                return@flatMap iotRxManager
                    .connect(applianceToConnect)
                    .andThen(iotRxManager.applianceShadow(applianceToConnect))
                    .firstOrError()
                    .timeout(LOAD_DATA_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                    .map { shadow ->
                        val firmwares = shadow.state.reported.firmware.firmwareFiles ?: listOf()
                        // The builder is mutated in place and passed on. The value named shadow in
                        // the next step is therefore this builder, and if disconnect fails,
                        // onErrorReturnItem returns the same builder with firmware entries already
                        // added.
                        builder
                            .addFirmwareVersion(
                                firmwareFiles = firmwares,
                                type = "wifi",
                                firmwareMessageResourceId = R.string.common_appliancedetail_wifi_card_version
                            )
                            .addFirmwareVersion(
                                firmwareFiles = firmwares,
                                type = "ui",
                                firmwareMessageResourceId = R.string.common_appliancedetail_ui_card_version
                            )
                    }
                    .flatMap { shadow ->
                        iotRxManager.disconnect(applianceToConnect).toSingleDefault(shadow)
                    }
                    .onErrorReturnItem(builder)
            }
            .map { it.build() }
            .onErrorReturnItem(ApplianceDetailRemoteData.Builder().build())
    }

    /**
     * Example: if a recipe is running on the domain, the result is NONE. If multi-domain is on and
     * there are two user appliances, it is DELETE. Otherwise, with two appliances both listing
     * domain d1, it is DELETE; with only one, it is CHANGE.
     */
    override fun getEditionType(userApplianceId: String, productId: String): Single<RemoteEditionType> {
        return Single
            .zip(
                applianceSelectionApi.value.getApplianceByUserApplianceId(userApplianceId)
                    .doOnError { exception -> Timber.e(exception) },
                applianceSelectionApi.value.getFullQualifiedUserAppliances(),
                BiFunction { currentOwnedAppliance: Appliance, userAppliances: List<FullQualifiedUserAppliance> -> Pair(currentOwnedAppliance, userAppliances) }
            )
            .flatMap { // retrieving current appliance domains
                val currentAppliance = it.first
                val userAppliances = it.second
                // Thrown inside flatMap, so it reaches the subscriber as an error and is logged by
                // the doOnError below.
                val applianceDomainId = currentAppliance.getFirstDomainId() ?: throw Exception("Appliance domain can be null?")

                // A started recipe takes priority over every count check.
                return@flatMap if (addonManager.hasRecipeStartedForDomain(applianceDomainId)) {
                    Single.just(RemoteEditionType.NONE)
                } else {
                    // In multi-domain mode, appliances are counted across all domains, not only
                    // this one.
                    if (isMultiDomainUseCase.invoke() && userAppliances.size > 1) {
                        Single.just(RemoteEditionType.DELETE)
                    } else {
                        if (haveMoreThanOneApplianceOnDomain(applianceDomainId, userAppliances)) {
                            Single.just(RemoteEditionType.DELETE)
                        } else {
                            Single.just(RemoteEditionType.CHANGE)
                        }
                    }
                }
            }
            .doOnError { exception -> Timber.e(exception) }
    }

    override fun onProductContentChange(userApplianceId: String, productId: String?): Completable {

        // Without a product id or an authenticated user, it completes without any request.
        return if (productId != null && userApi.isUserAuthenticated()) {
            applianceSelectionApi.value.getUserApplianceById(userApplianceId).flatMapCompletable { userAppliance ->
                updateProductNickname(
                    productId,
                    userAppliance.nickname
                )
            }
        } else Completable.complete()
    }

    private fun updateProductNickname(productId: String, nickname: String?): Completable {
        return userApi.getProfile()
            .flatMapCompletable { profile ->
                val products = profile.household?.products ?: listOf()
                // The first product matching the functional id is the one updated.
                val product = products.firstOrNull { it.identifier?.functionalId == productId }
                if (product != null) {
                    // The profile object is mutated before the update is sent.
                    product.name = nickname
                    // The cache is invalidated only after updateProduct completes; if the update
                    // fails, invalidateCache is not reached.
                    productRepository.updateProduct(product).andThen(userApi.invalidateCache())
                } else Completable.error(IllegalArgumentException("Trying to update a not found product with ID=$productId"))
            }
    }

    private fun haveMoreThanOneApplianceOnDomain(
        applianceDomainId: String,
        userAppliances: List<FullQualifiedUserAppliance>
    ): Boolean {
        val userAppliancesWithSameDomain = userAppliances.filter {
            // Appliances with null domains never count as sharing the domain.
            it.appliance.domains?.any { domainId -> domainId == applianceDomainId } ?: false
        }

        // If the current appliance is in the list, a size above one means at least one other
        // appliance shares its domain.
        return userAppliancesWithSameDomain.size > 1
    }

    private fun generateIotAppliance(
        assetId: String,
        thingType: String
    ): CktIotAppliance {
        // Example: thingType oven with assetId A1 gives the name oven-A1 and an empty list.
        return CktIotAppliance(assetId, "$thingType-$assetId", listOf())
    }

    private fun ApplianceDetailRemoteData.Builder.addFirmwareVersion(
        firmwareFiles: List<IotGenericShadow.FirmwareFiles>,
        type: String,
        firmwareMessageResourceId: Int
    ): ApplianceDetailRemoteData.Builder {
        // Only the first file of the given type is read; a missing file, a null version or an
        // empty version adds nothing. It returns this so calls can be chained.
        firmwareFiles
            .firstOrNull { it.type == type }
            ?.version
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                addAdditionalData(
                    Message.ResourceId(firmwareMessageResourceId), it
                )
            }

        return this
    }

}
