/*
 * Loads an appliance by the user appliance's id and turns it into the data for the appliance
 * detail screen, as RxJava Singles. getApplianceDetailData builds the base detail data, sets
 * manual and firmware options from the optional services in the UI environment, then may enrich it
 * with product detail. getKitchenwareData joins the appliance group's kitchenware list with the
 * user's kitchenware count. The environment services are read each time a stream runs, not when
 * the mapper is built.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.mapper

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean.ApplianceDetailData
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.KitchenwareView.KitchenwareViewData

import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * When productId is null, the product-detail step is skipped and the base data is emitted.
 */
class ApplianceDetailViewModelObservableMapper(
        internal val applianceSelectionApi: ApplianceSelectionApi, internal val environmentDataSource: UiEnvironment,
        private val productId: String?) {

    fun getApplianceDetailData(userAppliance: UserAppliance, activity: FragmentActivity): Single<ApplianceDetailData> {
        // An error here fails the whole Single; only the later product-detail lookup has a
        // fallback.
        return applianceSelectionApi.getApplianceById(userAppliance.applianceId)
                .map { appliance ->
                    val data = userAppliance.toApplianceDetailData(appliance)
                    val detailManualService = environmentDataSource.detailManualService
                    // With no manual service the listener stays null, so the screen gets no manual
                    // click action.
                    data.informationData.onManualClickListener = detailManualService?.let { View.OnClickListener { v -> detailManualService.goToApplianceManual(activity, userAppliance.applianceId) } }

                    // True only when a firmware update service exists.
                    data.informationData.shouldShowFirmwareUpdateIfPossible = environmentDataSource.detailFirmwareUpdateService != null

                    data
                }.flatMap { data ->
                    val moreInformationDataSource = environmentDataSource.detailProductService
                    // Both the product id and the product service are needed before the remote
                    // lookup runs.
                    if (productId != null && moreInformationDataSource != null) {
                        // Falls back to the base data when the product detail cannot be loaded
                        moreInformationDataSource.getProductDetail(productId)
                                .map { remoteData -> data.feedWithMoreInformation(remoteData) }
                                .onErrorReturnItem(data)
                    } else {
                        Single.just(data)
                    }
                }
    }

    fun getKitchenwareData(userAppliance: UserAppliance): Single<KitchenwareViewData> {
        return applianceSelectionApi.getApplianceById(userAppliance.applianceId)
                .flatMap { appliance ->
                    val applianceGroupId = appliance.applianceGroup?.id
                    return@flatMap if (applianceGroupId != null) {
                        // zip emits only after both lists arrive, and fails if either request
                        // fails. Only the size of the user list is kept: 5 available items and 2
                        // user items give the 5-item list and a count of 2.
                        Single.zip(applianceSelectionApi.getKitchenwareListFromApplianceGroupId(applianceGroupId, true),
                                applianceSelectionApi.getUserKitchenwareListByUserApplianceId(userAppliance.id, true),
                                BiFunction<List<Kitchenware>, List<UserKitchenware>, KitchenwareViewData> { availableKitchenware, userKitchenware -> KitchenwareViewData(userAppliance.applianceId, applianceGroupId, availableKitchenware, userKitchenware.size) })
                    } else {
                        // An appliance with no group gets default kitchenware data, and no
                        // kitchenware request is made.
                        Single.just(KitchenwareViewData())
                    }
                }
    }
}
