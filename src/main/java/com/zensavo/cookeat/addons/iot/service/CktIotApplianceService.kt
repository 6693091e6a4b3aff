/*
 * Answers appliance questions from the user's profile: each reactive method loads the profile,
 * finds the household product by appliance id or product id, and reads its IoT thing type and
 * functional id. toCouple turns that IoT part into a (functionalId, thingType) pair or an error,
 * and thing names and topic paths are built from the pair. The pairing checks use the same
 * validity test but map failure to false. The category name comes from the startup add-ons
 * instead, and a lifecycle callback registered at construction clears the composite disposable
 * whenever any activity pauses.
 */
package com.zensavo.cookeat.addons.iot.service

import android.app.Activity
import android.app.Application
import com.zensavo.cookeat.addons.iot.model.ApplianceInfo
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.utils.IotHelper
import com.zensavo.cookeat.utils.framework.SimpleActivityLifecycleCallback
import com.zensavo.modcore.extension.rx.safeOnError
import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Iot
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class CktIotApplianceService(
        private val application: Application,
        private val addonManager: AddonManager,
        private val appConfigurationApi: AppConfigurationApi,
        private val iotHelper: IotHelper,
        private val userApi: UserApi
) : IotApplianceService {

    companion object {
        /**
         * Topic suffixes: with thingType oven and functionalId 42 the topics become
         * oven/42/cookingStatus and oven/42/alert.
         */
        const val ALERT_TOPIC_NAME: String = "alert"
        const val COOKING_STATUS_TOPIC_NAME: String = "cookingStatus"
    }

    private val activityLifecycleCallback: SimpleActivityLifecycleCallback
    private val compositeDisposable: CompositeDisposable

    /**
     * The disposable is set before the callback that clears it, which only runs after
     * registration.
     */
    init {
        this.compositeDisposable = CompositeDisposable()
        this.activityLifecycleCallback = object : SimpleActivityLifecycleCallback() {
            override fun onActivityPaused(activity: Activity) {
                compositeDisposable.clear()
            }
        }
        // The application keeps this callback, and through it the disposable, for as long as it
        // stays registered.
        application.registerActivityLifecycleCallbacks(this.activityLifecycleCallback)
    }

    /**
     * The thing name joins type and id with a dash, so oven and 42 give oven-42. A failed profile
     * load, or a product without both IoT fields, errors the Single.
     */
    override fun getApplianceInfo(applianceId: String): Single<ApplianceInfo> =
            userApi.getProfile().flatMap { profile ->
                toCouple(profile.getProductFromApplianceId(applianceId))
            }.map { (functionalId, thingType) ->
                ApplianceInfo("$thingType-$functionalId", listOf(
                        "$thingType/$functionalId/$COOKING_STATUS_TOPIC_NAME",
                        "$thingType/$functionalId/$ALERT_TOPIC_NAME"
                ))
            }

    /**
     * Same lookup as getApplianceInfo, but yields one request topic, for example
     * oven/42/getCookingStatus.
     */
    override fun getCookingStatusRequestTopic(applianceId: String): Single<String> =
            userApi.getProfile().flatMap { profile ->
                toCouple(profile.getProductFromApplianceId(applianceId))
            }.map { (functionalId, thingType) ->
                "$thingType/$functionalId/getCookingStatus"
            }

    /**
     * Matches the product by its identifier's functionalId, not its IoT functional id. A missing
     * product, an incomplete IoT part or a failed profile load all give false.
     */
    override fun isApplianceMatchingWithProductIdPaired(productId: String): Single<Boolean> =
            userApi.getProfile()
                    .map { profile ->
                        val product = profile.getProductFromProductId(productId)
                        product != null && product.isIotProduct()
                    }
                    .onErrorReturnItem(false)

    override fun isApplianceMatchingWithApplianceIdPaired(applianceId: String): Single<Boolean> =
            userApi.getProfile()
                    .map { profile ->
                        val product = profile.getProductFromApplianceId(applianceId)
                        product != null && product.isIotProduct()
                    }
                    .onErrorReturnItem(false)

    override fun unpairAppliance(productId: String): Completable {
        return userApi.getProfile()
                .doOnError { throwable -> Timber.e(throwable, "Unable to unpair product %s", productId) }
                .flatMap { profile -> toCouple(profile.getProductFromProductId(productId)) }
                .flatMapCompletable { (thingNameFunctionalId, thingNameType) ->
                    iotHelper.unpairAppliance(thingNameType, thingNameFunctionalId)
                }

    }

    /**
     * The category of the appliance's startup addon (the app's own domain names no appliance when it
     * takes several), else of the current domain's; an empty string when there is neither.
     */
    override fun getApplianceCategoryName(applianceId: String): String {
        // A startup addon with no appliance never matches, because its applianceId compares as
        // null.
        val addon = addonManager.startUpAddons.firstOrNull { it.appliance?.applianceId == applianceId }
                ?: addonManager.getStartupAddonForDomain(appConfigurationApi.currentDomainName)

        return addon?.getApplianceCategoryName(application) ?: ""
    }

    // Emits (functionalId, thingType) of the product's IoT part, or an error if either is missing
    private fun toCouple(product: Product?): Single<Pair<String, String>> {
        return Single.create { emitter ->
            val iot: Iot? = product?.iot
            val thingType = iot?.thingType
            val functionalId = iot?.functionalId
            // Rejects empty strings as well as nulls, like isIotProduct, so a product that passes
            // the pairing checks also yields a pair here.
            if (!thingType.isNullOrEmpty() && !functionalId.isNullOrEmpty()) {
                emitter.safeOnSuccess(Pair(functionalId, thingType))
            } else {
                emitter.safeOnError(IllegalStateException("The IoT part of the given product is not valid"))
            }
        }
    }

    /**
     * The first household product whose appliance equals the id; null when there is no household,
     * no products or no match.
     */
    private fun Profile.getProductFromApplianceId(applianceId: String): Product? =
            household?.products?.firstOrNull { product -> product.appliance == applianceId }

    private fun Profile.getProductFromProductId(productId: String): Product? =
            household?.products?.firstOrNull { product -> product.identifier?.functionalId == productId }

    /**
     * Same test as toCouple; the two must change together, or a product could count as paired yet
     * fail to give topics.
     */
    private fun Product?.isIotProduct(): Boolean {
        val iot: Iot? = this?.iot
        val thingType = iot?.thingType
        val functionalId = iot?.functionalId
        return !thingType.isNullOrEmpty() && !functionalId.isNullOrEmpty()
    }
}
