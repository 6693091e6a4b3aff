/*
 * Turns selection packets from the event bus into results that close the selection screen through
 * the view. start subscribes for packets, and stop ends that subscription. The flag given to start
 * picks one of two paths for a finished or default ("discover") selection. When true, the
 * appliances are stored as user appliances, kitchenware is added for each one, and the view gets
 * their ids. When false, nothing is stored and the view gets appliance id and capacity pairs.
 * Packets that only carry new data or report an edit cause no view call.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.toUserKitchenware
import com.zensavo.modapplianceselection.api.data.selection.userappliance.SelectDefaultAppliancesUseCase
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionGateway
import com.zensavo.modapplianceselection.ui.screens.selectionv3.autobus.ApplianceSelectionV3Packet
import com.zensavo.modcore.extension.rx.filterSingleElementsList
import com.zensavo.modcore.extension.rx.mapNotNullSingleElementsList
import com.zensavo.modcore.extension.rx.mapSingleElementsList

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable

import timber.log.Timber

/**
 * The gateway is read only when a discover request arrives without database saving.
 */
internal class ApplianceSelectionV3Presenter(
    private val view: ApplianceSelectionV3Contract.View,
    private val autoBus: IAutoBus<BusPacket>,
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val selectDefaultAppliancesUseCase: SelectDefaultAppliancesUseCase,
    private val gateway: ApplianceSelectionGateway
) : ApplianceSelectionV3Contract.Presenter {

    /**
     * This is the result of handling one bus packet, consumed by onNext in start; Nothing leads to
     * no view call.
     */
    private sealed class InternalAction {
        class NewUserAppliancesCreated(val userApplianceIds: List<String>) : InternalAction()

        class NewAppliancesSelection(
            val selectedAppliances: List<Appliance>
        ) : InternalAction() {

            /**
             * Nickname is kept from a finished selection but dropped before reaching the view; the
             * discover path leaves it null.
             */
            data class Appliance(
                val id: String,
                val capacity: ApplianceCapacity?,
                val nickname: String? = null
            )
        }

        object Nothing : InternalAction()
    }

    /**
     * Holds the one bus subscription shared by start and stop.
     */
    private var disposable: Disposable? = null

    override fun start(isSelectionWithDatabaseSave: Boolean) {
        // Disposing first keeps a repeated start from leaving two subscriptions that would each
        // react to every packet.
        disposable?.dispose()

        // flatMapSingle runs each packet's work concurrently, so results can reach the view in a
        // different order than the packets arrived. An error from any inner Single is logged and
        // that packet gets no reaction; the subscription keeps listening for later packets.
        disposable = autoBus.listen(ApplianceSelectionV3Packet::class.java)
            .map { it.action }
            .flatMapSingle {
                // The branches return Singles of different InternalAction subtypes, so the result
                // is cast to the common type below.
                when (it) {
                    is ApplianceSelectionV3Packet.Action.NewData.Domain,
                    is ApplianceSelectionV3Packet.Action.NewData.Family,
                    is ApplianceSelectionV3Packet.Action.NewData.Appliance,
                    is ApplianceSelectionV3Packet.Action.ApplianceEditionDone ->
                        Single.just(InternalAction.Nothing)

                    is ApplianceSelectionV3Packet.Action.SelectionDone -> {
                        // The flag captured at start decides for every later packet whether the
                        // selection is written to storage.
                        when (isSelectionWithDatabaseSave) {
                            true -> {
                                // Builds one new UserAppliance for each selected entry, carrying
                                // over its id, capacity and nickname.
                                it.selectedAppliances.map { selectedAppliance ->
                                    UserAppliance().apply {
                                        applianceId = selectedAppliance.id
                                        selectedCapacity = selectedAppliance.capacity
                                        nickname = selectedAppliance.nickname
                                    }
                                }.let {
                                    // Kitchenware is only added after addUserAppliances completes.
                                    // Each appliance's kitchenware work runs concurrently, and
                                    // onErrorComplete means a kitchenware failure still yields the
                                    // ids. A failure of addUserAppliances itself is logged and
                                    // yields Nothing.
                                    applianceSelectionApi.addUserAppliances(it)
                                        .andThen(
                                            it.toObservable()
                                                .flatMapCompletable { userAppliance ->
                                                    addInPackKitchenware(userAppliance.applianceId, userAppliance.id)
                                                }.onErrorComplete()
                                        )
                                        .toSingleDefault(InternalAction.NewUserAppliancesCreated(it.map { it.id }))
                                }
                            }
                            // Without saving, the selection is just copied into the internal form;
                            // no API call is made.
                            false -> {
                                Single.just(
                                    InternalAction.NewAppliancesSelection(
                                        it.selectedAppliances.map { selectedAppliance ->
                                            InternalAction.NewAppliancesSelection.Appliance(
                                                selectedAppliance.id,
                                                selectedAppliance.capacity,
                                                selectedAppliance.nickname
                                            )
                                        }
                                    )
                                )
                            }
                        }
                    }

                    // DiscoverAsk carries no domain key, so null is passed and defaults from all
                    // domains are used.
                    ApplianceSelectionV3Packet.Action.DiscoverAsk,
                    is ApplianceSelectionV3Packet.Action.DiscoverDomainAsk -> {
                        val newSelectedDomainKey =
                            (it as? ApplianceSelectionV3Packet.Action.DiscoverDomainAsk)?.domainKey
                        onDiscoverAsked(newSelectedDomainKey, isSelectionWithDatabaseSave)
                    }
                }.cast(InternalAction::class.java)
                    .doOnError { error -> Timber.e(error) }
                    .onErrorReturnItem(InternalAction.Nothing)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    when (it) {
                        // Nothing is emitted for ignored packets and for any packet whose work
                        // failed.
                        InternalAction.Nothing ->
                            Unit
                        is InternalAction.NewUserAppliancesCreated ->
                            view.finishWithNewUserAppliances(it.userApplianceIds)
                        is InternalAction.NewAppliancesSelection -> {
                            // Only id and capacity reach the view here.
                            view.finishWithAppliancesSelection(
                                it.selectedAppliances.map { selected ->
                                    ApplianceSelectionV3Contract.View.Appliance(
                                        selected.id,
                                        selected.capacity
                                    )
                                }
                            )
                        }
                    }
                }
            )
    }

    /**
     * Builds the default selection for a discover request, optionally limited to one domain key.
     */
    private fun onDiscoverAsked(
        selectedDomainKey: String?,
        isSelectionWithDatabaseSave: Boolean
    ): Single<out InternalAction> = when (isSelectionWithDatabaseSave) {
        // The use case's own result is discarded. After it succeeds, all of the user's appliances
        // are fetched, so the reported ids include any that existed before.
        true ->
            selectDefaultAppliancesUseCase(selectedDomainKey).flatMap {
                applianceSelectionApi.getUserAppliances()
            }.map { InternalAction.NewUserAppliancesCreated(it.map { it.id }) }
        false -> {
            // Collects the catalog appliance ids, then takes the first default-appliance map from
            // the gateway. Its values are kept only when their applianceId is in the catalog. For
            // example, with defaults {a→X, b→Y} and key "a", only X remains, and it is dropped too
            // if its applianceId is missing from the catalog.
            applianceSelectionApi.getAppliances()
                .mapNotNullSingleElementsList { it.id }
                .flatMap { allApplianceIds ->
                    gateway.defaultUserAppliances
                        .firstOrError()
                        // Keep only the default appliances of the selected domain, if any
                        .map { defaultAppliancesMap ->
                            when {
                                // A null key keeps the defaults of every domain.
                                selectedDomainKey != null ->
                                    defaultAppliancesMap.filter { it.key == selectedDomainKey }
                                else -> defaultAppliancesMap
                            }
                        }
                        .map { it.values }
                        .filterSingleElementsList { allApplianceIds.contains(it.applianceId) }
                }
                .map { defaultAppliances ->
                    InternalAction.NewAppliancesSelection(
                        defaultAppliances.map {
                            // No nickname is set for defaults, so the default null is used.
                            InternalAction.NewAppliancesSelection.Appliance(
                                it.applianceId,
                                it.capacity
                            )
                        }
                    )
                }
        }
    }

    /**
     * Later packets are ignored until start is called again.
     */
    override fun stop() {
        disposable?.dispose()
    }

    /**
     * Adds the IN_PACK kitchenware of an appliance's group to the given user appliance.
     */
    private fun addInPackKitchenware(
        selectedApplianceId: String,
        userApplianceId: String
    ): Completable =
        applianceSelectionApi.getApplianceById(selectedApplianceId).flatMapCompletable { appliance ->
            when (val applianceGroupId = appliance.applianceGroup?.id) {
                // An appliance with no group gets no kitchenware, and the call completes at once.
                null -> Completable.complete()
                else -> {
                    // The group's kitchenware is filtered to items with a key and IN_PACK type,
                    // converted to user kitchenware tied to userApplianceId, and passed, possibly
                    // empty, to one addUserKitchenwareList call.
                    applianceSelectionApi.getKitchenwareListFromApplianceGroupId(applianceGroupId)
                        .filterSingleElementsList {
                            it.key != null &&
                                it.isType(EnumKitchenwareType.IN_PACK)
                        }
                        .mapSingleElementsList { it.toUserKitchenware(userApplianceId) }
                        .flatMapCompletable(applianceSelectionApi::addUserKitchenwareList)
                }
            }
        }
}
