/*
 * Backs the detail screen of one user appliance. It loads the appliance's detail and kitchenware
 * data together, decides which edition action (change, delete or none) the action button offers,
 * turns button clicks and nickname typing into API calls, and forwards firmware, content-change
 * and deletion events to optional environment services. Two BehaviorSubjects carry screen state
 * that every subscriber can read: isProcessing covers loading and saving, and showUnpairMessage
 * covers a running deletion. Wherever an environment service or the productId is absent, the code
 * falls back to a fixed default instead of failing.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionGateway
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.configuration.v3enabling.IsApplianceSelectionV3EnabledUseCase
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.extension.doOnTerminateInternal
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean.ApplianceDetailData
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.mapper.ApplianceDetailViewModelObservableMapper
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.KitchenwareView
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface
import com.zensavo.modcore.ui.alert.RxAlertState

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

import org.koin.core.KoinComponent

class ApplianceDetailViewModel(
        private val applianceSelectionApi: ApplianceSelectionApi,
        private val environmentUiDataSource: UiEnvironment,
        private val gateway: ApplianceSelectionGateway,
        private val isApplianceSelectionV3EnabledUseCase: IsApplianceSelectionV3EnabledUseCase,
        private val userApplianceId: String,
        private val productId: String?
) : ViewModel(), LifecycleObserver, KoinComponent {

    /**
     * Built from the same api, environment and productId as this view model, so both mapper
     * Singles in getApplianceDetail work against the same product.
     */
    private val observableMapper = ApplianceDetailViewModelObservableMapper(applianceSelectionApi, environmentUiDataSource, productId)

    /**
     * Starts true so the screen shows progress before the first getApplianceDetail load
     * terminates; each nickname keystroke sets it true again and each finished save sets it false.
     */
    val isProcessing: Subject<Boolean> = BehaviorSubject.createDefault(true)
    /**
     * Set true when deleteProduct is subscribed and false when it succeeds or fails.
     */
    val showUnpairMessage: Subject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Fetches the user appliance, then runs both mapper Singles on it and pairs their results; zip
     * fails if either side fails, and isProcessing is cleared when the chain terminates.
     */
    fun getApplianceDetail(activity : FragmentActivity): Single<Pair<ApplianceDetailData, KitchenwareView.KitchenwareViewData>> {
        return applianceSelectionApi.getUserApplianceById(userApplianceId)
                .flatMap { userAppliance ->
                    Singles.zip(
                            observableMapper.getApplianceDetailData(userAppliance, activity),
                            observableMapper.getKitchenwareData(userAppliance)
                    ) { applianceDetailData, kitchenwareViewData -> applianceDetailData to kitchenwareViewData }
                }
                .doOnTerminateInternal { isProcessing.onNext(false) }
    }

    /**
     * Falls back to the plain delete warning when productId is null or ownedApplianceService or
     * its answer is null; otherwise the service's pairing flag picks the paired or plain warning.
     */
    fun getAlertContentResourceId(): Single<Int> {
        return productId
                ?.let {
                    environmentUiDataSource.ownedApplianceService?.isAppliancePaired(it)?.map { isPaired ->
                        if (isPaired) {
                            R.string.applianceselection_detail_delete_paired_product_warning
                        } else {
                            R.string.applianceselection_detail_delete_product_warning
                        }
                    }
                }
                ?: Single.just(R.string.applianceselection_detail_delete_product_warning)
    }

    fun transformActionButtonClick(
            activity: FragmentActivity,
            clickObservable: Observable<Unit>,
            rxAlert: Single<RxAlertState>
    ): Pair<Single<Boolean>, Observable<EditionAction>> {
        // One edition type source feeds both results. For example, with no product service, three
        // appliances and multi-appliance disabled give CHANGE, so the button shows and a click
        // yields a ChangeAction; with a single appliance the type is DELETE.
        val editionTypeObservable = getEditionTypeObservable()
        return transformIntoShouldShowActionButtonObservable(editionTypeObservable) to transformIntoEditionClickObservable(activity, editionTypeObservable, clickObservable, rxAlert)
    }

    /**
     * Typing "Kit" and then "Kitchen" less than 400 ms apart saves only "Kitchen". switchMap drops
     * an in-flight save when a newer name arrives. The name is emitted only after both the update
     * and the content-change notice complete.
     */
    fun transformNicknameEdition(nicknameEditionObservable: Observable<String>): Observable<String> {
        return nicknameEditionObservable
                .doOnNext { isProcessing.onNext(true) }
                // Waits for the user to stop typing before saving the nickname
                .debounce(EDITION_DEBOUNCE_DELAY, TimeUnit.MILLISECONDS)
                .switchMap { nickname ->
                    applianceSelectionApi.updateUserApplianceNickname(userApplianceId, nickname)
                            .andThen(notifyContentProductChange())
                            .andThen(Observable.just(nickname))
                            .doOnTerminate { isProcessing.onNext(false) }
                }
    }

    /**
     * Does nothing when productId is null or no firmware update service is provided.
     */
    fun onFirmwareUpdateClick(activity: FragmentActivity) {
        productId?.let {
            environmentUiDataSource.detailFirmwareUpdateService?.onFirmwareUpdate(activity, it)
        }
    }

    /**
     * The button shows for CHANGE and DELETE and is hidden for NONE.
     */
    private fun transformIntoShouldShowActionButtonObservable(
            editionTypeObservable: Single<EditionType>
    ): Single<Boolean> = editionTypeObservable.map { editionType -> editionType != EditionType.NONE }

    /**
     * An owned product's edition type is the one the detail product service answers (NONE hides
     * the action button). Without a product or that service: CHANGE only when more than one
     * appliance exists and multi-appliance is disabled; otherwise DELETE.
     */
    private fun getEditionTypeObservable(): Single<EditionType> =
            productId?.let { environmentUiDataSource.detailProductService?.getEditionType(userApplianceId, it) }
                    ?.map { it.toEditionType() }
                    ?: Singles.zip(
                            applianceSelectionApi.getAppliances(),
                            gateway.isMultiApplianceEnabled.firstOrError()
                    ) { appliances, isMultiApplianceEnabled -> appliances.size > 1 && !isMultiApplianceEnabled }
                            .flatMap { canChangeProduct ->
                                Single.just(if (canChangeProduct) EditionType.CHANGE else EditionType.DELETE)
                            }


    /**
     * throttleFirst lets the first click through and drops further clicks within one second.
     * withLatestFrom drops clicks that arrive before the edition type has emitted. An error from
     * changeProduct reaches flatMapSingle and ends the returned stream.
     */
    private fun transformIntoEditionClickObservable(
            activity: FragmentActivity,
            editionTypeObservable: Single<EditionType>,
            clickObservable: Observable<Unit>,
            showRxAlert: Single<RxAlertState>
    ): Observable<EditionAction> =
            clickObservable
                    .throttleFirst(ACTION_DEBOUNCE_DELAY, TimeUnit.SECONDS)
                    .withLatestFrom(
                            editionTypeObservable.toObservable(),
                            BiFunction<Unit, EditionType, EditionType> { _, editionType -> editionType }
                    )
                    .flatMapSingle<EditionAction> { editionType ->
                        when (editionType) {
                            // A change needs no confirmation.
                            EditionType.CHANGE -> changeProduct()
                            // A delete first asks through the alert, and only a YES answer removes
                            // the product.
                            EditionType.DELETE -> showRxAlert.flatMap { alertState ->
                                if (alertState == RxAlertState.YES) {
                                    // Deletion errors become DeletionFailure, so a failed delete
                                    // does not end the click stream.
                                    deleteProduct(activity)
                                            .map<EditionAction> { EditionAction.DeleteAction.DeletionSuccess(it) }
                                            .onErrorReturnItem(EditionAction.DeleteAction.DeletionFailure)
                                } else {
                                    // Any answer other than YES leaves the product in place.
                                    Single.just<EditionAction>(EditionAction.NoneAction)
                                }
                            }
                            else -> Single.just<EditionAction>(EditionAction.UnknownAction)
                        }
                    }

    /**
     * Needs two lookups, because the user appliance only holds the applianceId. The action carries
     * the appliance's first domain id and whether applianceFamily is set.
     */
    internal fun changeProduct(): Single<EditionAction> =
            applianceSelectionApi.getUserApplianceById(userApplianceId)
                    .flatMap { userAppliance -> applianceSelectionApi.getApplianceById(userAppliance.applianceId) }
                    .map<EditionAction> { appliance -> EditionAction.ChangeAction(appliance.getFirstDomainId()!!, appliance.applianceFamily != null) }

    /**
     * Runs in this order: the edition service is told first and picks the redirection, then the
     * appliance is removed, then the deletion notice is sent. If removal fails, no notice is sent.
     * The redirection from the first step is the result.
     */
    internal fun deleteProduct(activity: FragmentActivity): Single<ApplianceSelectionEditionInterface.ProductChangePostRedirection> =
            notifyProductDeleting(activity)
                    .flatMap { redirection ->
                        applianceSelectionApi.removeUserAppliance(userApplianceId)
                                .andThen(notifyProductDelete())
                                .toSingle { redirection }
                    }.doOnSubscribe {
                        showUnpairMessage.onNext(true)
                    }.doOnSuccess {
                        showUnpairMessage.onNext(false)
                    }.doOnError {
                        showUnpairMessage.onNext(false)
                    }

    /**
     * Completes at once when there is no detail product service.
     */
    internal fun notifyContentProductChange(): Completable =
            environmentUiDataSource.detailProductService
                    ?.onProductContentChange(userApplianceId, productId)
                    ?: Completable.complete()

    /**
     * Without an edition service, the redirection defaults to OWNED_APPLIANCE.
     */
    private fun notifyProductDeleting(activity: FragmentActivity): Single<ApplianceSelectionEditionInterface.ProductChangePostRedirection> =
            environmentUiDataSource.editionService
                    ?.onProductDeleting(activity, userApplianceId, productId)
                    ?: Single.just(ApplianceSelectionEditionInterface.ProductChangePostRedirection.OWNED_APPLIANCE)

    /**
     * Keeps only the completion or error of onProductChange and discards any value it emits.
     */
    private fun notifyProductDelete(): Completable =
            environmentUiDataSource.editionService
                    ?.onProductChange(ApplianceSelectionEditionInterface.EditionType.DeletionType(userApplianceId, productId))
                    ?.ignoreElement()
                    ?: Completable.complete()

    /**
     * A one-to-one mapping. Because the when has no else branch, adding a RemoteEditionType value
     * requires a new branch here before the code compiles.
     */
    internal fun RemoteEditionType.toEditionType(): EditionType =
            when (this) {
                RemoteEditionType.CHANGE -> EditionType.CHANGE
                RemoteEditionType.DELETE -> EditionType.DELETE
                RemoteEditionType.NONE -> EditionType.NONE
            }

    /**
     * Results emitted by the click stream, which the screen reacts to.
     */
    sealed class EditionAction {
        class ChangeAction(val domainId: String, val hasFamily: Boolean) : EditionAction()
        class ChangeActionV3(
                val domainKey: String,
                val onNewUserApplianceCallback: (newUserApplianceId: String, activity: FragmentActivity?) -> Single<ApplianceSelectionEditionInterface.ProductChangePostRedirection>
        ) : EditionAction()

        /**
         * Outcome of a confirmed delete. On success it carries the redirection chosen by the
         * edition service.
         */
        sealed class DeleteAction : EditionAction() {
            class DeletionSuccess(val postRedirection: ApplianceSelectionEditionInterface.ProductChangePostRedirection) : DeleteAction()
            object DeletionFailure : DeleteAction()
        }

        object NoneAction : EditionAction()
        object UnknownAction : EditionAction()
    }

    companion object {
        /**
         * Seconds, used by throttleFirst on action clicks.
         */
        private const val ACTION_DEBOUNCE_DELAY = 1L
        /**
         * Milliseconds of typing pause before a nickname is saved.
         */
        private const val EDITION_DEBOUNCE_DELAY = 400L
    }
}
