/*
 * Drives the appliance selection screen. subscribe loads the catalogue and the user's current
 * appliances together and passes both to the view. addUserAppliance saves the picked appliance,
 * then either swaps out the user appliance being edited or reports an addition, and finishes the
 * view with the outcome. All subscriptions share one CompositeDisposable that unsubscribe clears,
 * and the view updates inside the Rx callbacks check isActive first, so late results are kept off
 * an inactive view.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.utils.ApplianceSelectionPrefHelper
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.extension.doOnTerminateInternal
import com.zensavo.modapplianceselection.ui.screens.applianceselection.adapter.ApplianceSelectionAdapter
import com.zensavo.modapplianceselection.ui.screens.applianceselection.adapter.ApplianceSelectionAdapter.ApplianceSelectionAdapterData
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface.EditionType
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface.ProductChangePostRedirection
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface.ProductChangePostRedirection.OWNED_APPLIANCE
import com.zensavo.modcore.extension.rx.mapSingleElementsList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ApplianceSelectionPresenter(
        internal val applianceSelectionApi: ApplianceSelectionApi,
        private val environmentDataSource: UiEnvironment,
        private val applianceData: ApplianceSelectionPresenterData,
        private val applianceSelectionPrefHelper: ApplianceSelectionPrefHelper,
        private val view: ApplianceSelectionContract.View) : ApplianceSelectionContract.Presenter {


    /**
     * Holds both the load and the add subscriptions. clear, rather than dispose, keeps it usable,
     * so subscribe can run again after unsubscribe.
     */
    private val compositeDisposable = CompositeDisposable()

    /** Nested classes */
    data class ApplianceSelectionPresenterData(
            val applianceDomainId: String,
            val applianceFamilyId: String?,
            val userApplianceId: String?,
            val productId: String?
    )

    /** Presenter */
    override fun subscribe() {
        loadAppliances()
    }


    override fun unsubscribe() {
        compositeDisposable.clear()
    }


    override fun addUserAppliance(adapterAppliance: ApplianceSelectionAdapter.ApplianceSelectionAdapterData) {
        val applianceId = adapterAppliance.applianceId
        val newUserAppliance = UserAppliance(applianceId, adapterAppliance.selectedCapacity)

        // Picks what follows the add. With an edited userApplianceId, the view is told of the
        // product deletion and the old appliance is then removed. Without one, the edition service
        // reports an addition. With no edition service either, the result is OWNED_APPLIANCE.
        val userApplianceId = applianceData.userApplianceId
        val addUserApplianceObservable = applianceSelectionApi.addUserAppliance(newUserAppliance)
        val postRedirectionObservable = userApplianceId
                ?.let {
                    view.notifyProductDeletion(it, applianceData.productId)
                            .flatMap { removeUserAppliance(userApplianceId, applianceData.productId, newUserAppliance.id) }
                }
                ?: environmentDataSource.editionService
                        ?.onProductChange(EditionType.AdditionType(newUserAppliance.id))
                ?: Single.just(OWNED_APPLIANCE)

        // andThen subscribes the redirection Single only after addUserAppliance completes, so a
        // failed add never removes the old appliance. The Singles above are only built at call
        // time, not subscribed.
        addUserApplianceObservable.andThen(postRedirectionObservable)
                .flatMap(AddUserApplianceFunction(this, adapterAppliance, newUserAppliance))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    if (view.isActive()) {
                        view.showLoadingDialog()
                    }
                }
                .doOnTerminateInternal {
                    if (view.isActive()) {
                        view.dismissLoadingDialog()
                    }
                }
                .subscribeBy(onError = AddUserApplianceErrorHandler,
                             onSuccess = {
                                 applianceSelectionPrefHelper.setFirstLaunchSelectionDone(true)
                                 if (view.isActive()) {
                                     // The first-launch flag is set on every success, even when
                                     // the view is gone. Only finish depends on isActive.
                                     view.finish(it, applianceId)
                                 }

                             })
                .addTo(compositeDisposable)
    }

    /**
     * Removes the replaced user appliance, then reports a ChangeType carrying the old id, the
     * product and the new id. Without an edition service it yields OWNED_APPLIANCE. It runs inside
     * the flatMap, so only after notifyProductDeletion succeeds.
     */
    private fun removeUserAppliance(
            userApplianceId: String,
            productId: String?,
            newUserApplianceId: String
    ): Single<ProductChangePostRedirection> =
            applianceSelectionApi.removeUserAppliance(userApplianceId)
                    .andThen(environmentDataSource.editionService?.onProductChange(
                            EditionType.ChangeType(userApplianceId, productId, newUserApplianceId))
                             ?: Single.just(OWNED_APPLIANCE))


    private fun loadAppliances() {
        // zip fails as soon as either request fails, so a single error sends the screen to the
        // no-appliance state.
        Singles.zip(getAppliances(), getSelectedAppliances()) { appliances, selectedAppliances ->
            Pair(appliances, selectedAppliances)
        }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    if (view.isActive()) {
                        view.showLoadingDialog()
                    }
                }
                .doOnTerminateInternal {
                    if (view.isActive()) {
                        view.dismissLoadingDialog()
                    }
                }
                .subscribeBy(onError = {
                    Timber.e(it)
                    if (view.isActive()) {
                        view.showNoAppliance()
                    }
                },
                             onSuccess = { (appliances, selectedAppliances) ->
                                 if (!view.isActive()) {
                                     // Results that arrive after the view became inactive are
                                     // dropped.
                                     return@subscribeBy
                                 }

                                 if (appliances.isEmpty()) {
                                     // An empty catalogue shows the empty state even when the user
                                     // already has selected appliances.
                                     view.showNoAppliance()
                                 }
                                 else {
                                     view.showAppliances(appliances, selectedAppliances)
                                 }
                             }
                )
                .addTo(compositeDisposable)
    }

    private fun getAppliances(): Single<List<ApplianceSelectionAdapterData>> {
        val applianceFamilyId = applianceData.applianceFamilyId

        // A family id narrows the list to that family. Without one, the whole domain is fetched.
        return when (applianceFamilyId) {
            null -> {
                applianceSelectionApi.getAppliancesByDomain(applianceData.applianceDomainId)
                        .mapSingleElementsList { appliance -> appliance.toAdapterData() }
            }
            else -> {
                applianceSelectionApi.getAppliancesByFamilyId(applianceFamilyId)
                        .mapSingleElementsList { appliance -> appliance.toAdapterData() }
            }
        }
    }

    private fun getSelectedAppliances(): Single<List<ApplianceSelectionAdapterData>> {
        // Each user appliance goes through UserApplianceToSingle. flatMapSingle does not keep the
        // source order, and one failing item fails the whole list.
        return applianceSelectionApi.getUserAppliances()
                .flatMapObservable(UserAppliancesToObservable)
                .flatMapSingle(UserApplianceToSingle(this))
                .toList()
    }

    /** Converts an appliance to adapter data, using "__" for missing values */
    internal fun Appliance.toAdapterData(selectedCapacity : ApplianceCapacity? = null): ApplianceSelectionAdapterData {
        // The thumbnail rule works like this. A null medias gives "__", and an empty list gives an
        // empty string. Otherwise it takes the first item's thumbs, with "__" when that item or
        // its thumbs is null. For example, medias = [null] yields "__".
        val applianceThumb = medias?.let {
            when (it.isEmpty()) {
                true -> ""
                else -> it[0]?.thumbs
            }
        } ?: "__"

        // Every missing text field falls back to "__", and missing capacities fall back to an
        // empty list. selectedCapacity is null unless the caller passes one.
        return ApplianceSelectionAdapterData(
                applianceName = name ?: "__",
                applianceId = id ?: "__",
                applianceGroupId = applianceGroup?.id ?: "__",
                applianceImageUrl = applianceThumb,
                availableCapacities = capacities?.toList() ?: emptyList(),
                selectedCapacity = selectedCapacity
                                           )
    }

}
