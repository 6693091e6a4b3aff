/*
 * Drives a multi-step appliance selection flow (domain, then an optional family, then an
 * appliance, then an edition step) and emits one UI Action per step through actionObservable.
 * start resets the per-step state, subscribes to ApplianceSelectionV3Packet messages from the bus
 * and computes the opening action from the appliance catalogue, the user's owned appliances and
 * two flags: discover available and multi-selection enabled. Each incoming packet is combined with
 * the latest catalogue and flags and mapped to the next action. Along the way it mutates
 * currentState for the step in progress and appends finished choices to selectedAppliances. When
 * the user stops adding appliances, the collected list is published back onto the bus as a
 * SelectionDone packet.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator

import android.view.View
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.api.gateway.ApplianceSelectionGateway
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.ApplianceSelectionV3AnalyticsCustomEvent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.toCustomEvent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.autobus.ApplianceSelectionV3Packet
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorContract.Presenter.Action
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.domain.GSDomain
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modeventcollector.GSEventCollector
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.rxkotlin.zipWith
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import timber.log.Timber

/**
 * When preselectedDomainKey is non-null, it narrows the offered domains: in multi-selection mode
 * to that key alone, and in single mode it stays offered even if the user already owns an
 * appliance in it. eventCollector may be null, in which case analytics are skipped.
 */
class ApplianceSelectionV3OrchestratorPresenter(
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val autoBus: IAutoBus<BusPacket>,
    private val gateway: ApplianceSelectionGateway,
    private val domainService: GSDomainService,
    private val eventCollector: GSEventCollector?,
    private val preselectedDomainKey: String?
) : ApplianceSelectionV3OrchestratorContract.Presenter {

    /**
     * Held so that a repeated listen call or stop can cancel the previous bus subscription.
     */
    private var autoBusListeningDisposable: Disposable? = null

    private val actionSubject: Subject<Action> = PublishSubject.create()
    /**
     * Each subscriber sees the subject through distinctUntilChanged, so an action equal to the one
     * just emitted is not delivered again. A PublishSubject replays nothing, so actions emitted
     * before a subscription are lost to it.
     */
    override val actionObservable: Observable<Action>
        get() = actionSubject.distinctUntilChanged()

    /**
     * Per-step selection in progress. It is cleared by reset on start, on each known-domain packet
     * and after each edition step, while reset never touches isThereError.
     */
    val currentState = generateInitialState()

    /**
     * Appliances confirmed so far in this flow. Nothing here clears it, so in single-selection
     * mode their domains stay excluded from later domain lists.
     */
    private val selectedAppliances = mutableListOf<SelectionState.Appliance>()

    /**
     * A null domain list from the service is treated as no known domains, which makes every domain
     * key unknown.
     */
    private fun getKnownDomains(): List<GSDomain> = domainService.domains.orEmpty()

    /**
     * Resets the step state, then starts listening to packets before emitting the opening action.
     */
    override fun start() {
        currentState.reset()
        listenToApplianceSelectionPacket()
        publishFirstAction()
    }

    override fun stop() {
        // Only the packet listener is disposed; the one-shot subscription in publishFirstAction is
        // not tracked and runs to completion.
        autoBusListeningDisposable?.dispose()
    }

    fun listenToApplianceSelectionPacket() {
        // Disposing first keeps repeated calls from stacking listeners.
        autoBusListeningDisposable?.dispose()
        // Consecutive packets whose actions compare equal are dropped, and analytics are collected
        // before the catalogue join. withLatestFrom then drops any packet that arrives before the
        // catalogue pair and the flag pair have each produced a value. Here an error loading owned
        // appliances falls back to an empty list.
        autoBusListeningDisposable = autoBus.listen(ApplianceSelectionV3Packet::class.java)
                .distinctUntilChanged { previous, next -> previous.action == next.action }
                .doOnNext { collectAnalyticsFromPacketAction(it) }
                .withLatestFrom(applianceSelectionApi.getAppliances()
                                        .zipWith(applianceSelectionApi.getUserOwnedAppliances().onErrorReturnItem(listOf()))
                                        .toObservable())
                .withLatestFrom(getIsDiscoverAvailableAndIsMultiApplianceSelectionEnabledSingle().toObservable())
                .map { (packetWithAppliances, isDiscoverAvailableAndIsMultiApplianceSelectionEnabled) ->
                    val (packet, appliancesLists) = packetWithAppliances
                    val (allAppliances, userOwnedAppliances) = appliancesLists
                    val (isDiscoverAvailable, isMultiApplianceSelectionEnabled) = isDiscoverAvailableAndIsMultiApplianceSelectionEnabled

                    // Each branch returns the next Action, and may also change currentState or
                    // selectedAppliances as a side effect.
                    when (packet.action) {
                        is ApplianceSelectionV3Packet.Action.NewData -> {
                            when (packet.action) {
                                is ApplianceSelectionV3Packet.Action.NewData.Domain -> {
                                    // A domain key unknown to the domain service yields an error
                                    // action. A known key restarts the step state so a previous
                                    // family or appliance does not carry into the new domain.
                                    val domain = getKnownDomains().find { it.key == packet.action.domainKey }
                                    if (domain != null) {
                                        currentState.reset()
                                        currentState.domain = domain
                                        checkFamilyExistenceAndGetRelativeAction(allAppliances,
                                                userOwnedAppliances, isDiscoverAvailable,
                                                isMultiApplianceSelectionEnabled)
                                    } else {
                                        Action.Error("Domain mandatory")
                                    }
                                }
                                is ApplianceSelectionV3Packet.Action.NewData.Family -> {
                                    // The family is stored without checking the domain;
                                    // getPostFamilySelectionAction returns an error action if no
                                    // domain is set.
                                    currentState.familyId = packet.action.familyId
                                    getPostFamilySelectionAction(allAppliances,
                                            userOwnedAppliances, isDiscoverAvailable,
                                            isMultiApplianceSelectionEnabled)
                                }
                                is ApplianceSelectionV3Packet.Action.NewData.Appliance -> {
                                    val domain = currentState.domain
                                    if (domain != null) {
                                        // The appliance is recorded under the current domain's
                                        // key, not under the appliance's own domains.
                                        updateSelectionStateAppliance(packet.action.applianceId,
                                                domain.key, packet.action.capacity)
                                        val domainName = domain.name
                                        // If the id is not in the catalogue, the domain name is
                                        // used as the display name, e.g. an unknown id in domain
                                        // Kitchen is shown as Kitchen.
                                        val applianceName = allAppliances.find {
                                            it.id == packet.action.applianceId
                                        }?.name ?: domainName
                                        // Transition data is optional; each of these stays null
                                        // when the packet carries none.
                                        val view = packet.action.transitionData?.view
                                        val imageUrl = packet.action.transitionData?.imageUrl
                                        val imageHeight = packet.action.transitionData?.imageHeight
                                        getApplianceEditionAction(packet.action.applianceId,
                                                applianceName, domainName, view, imageUrl,
                                                imageHeight, allAppliances, userOwnedAppliances,
                                                isMultiApplianceSelectionEnabled)
                                    } else {
                                        Action.Error("Domain mandatory")
                                    }
                                }
                            }
                        }
                        is ApplianceSelectionV3Packet.Action.ApplianceEditionDone -> {
                            // The nickname is copied into the pending appliance before it is
                            // appended, then the step state is cleared for a possible next
                            // appliance.
                            currentState.appliance?.nickname = packet.action.applianceNickname
                            currentState.appliance?.let { selectedAppliances.add(it) }
                            currentState.reset()

                            // Returning to domain selection needs both the user's request and at
                            // least one remaining domain. Otherwise the selection finishes; e.g.
                            // asking for another appliance in single mode after every domain was
                            // used ends the flow.
                            if (packet.action.addAnotherApplianceAsked
                                    && isThereAtLeastOneDomainAvailable(allAppliances, userOwnedAppliances, isMultiApplianceSelectionEnabled)) {
                                getDomainSelectionAction(allAppliances, userOwnedAppliances, isDiscoverAvailable, isMultiApplianceSelectionEnabled)
                            } else {
                                publishSelectionDoneAndReturnAction()
                            }
                        }
                        // Discover requests only move this presenter to a loading action.
                        ApplianceSelectionV3Packet.Action.DiscoverAsk,
                        is ApplianceSelectionV3Packet.Action.DiscoverDomainAsk -> {
                            Action.Loading
                        }
                        is ApplianceSelectionV3Packet.Action.SelectionDone -> {
                            // A SelectionDone packet arriving on the bus ends the flow on the UI
                            // side.
                            Action.Finish
                        }
                    }
                }
                .onErrorReturnItem(Action.Error("Generic error following an error in the Rx flow"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { Timber.d(it) }) { actionSubject.onNext(it) }
    }

    private fun getIsDiscoverAvailableAndIsMultiApplianceSelectionEnabledSingle(): Single<Pair<Boolean, Boolean>> {
        // Pairs the discover flag with the first multi-selection value; a gateway source that
        // completes without a value yields false.
        return isDiscoverAvailableObservable()
                .zipWith(gateway.isMultiApplianceEnabled.first(false))
    }

    /**
     * Shows loading first, then decides the opening step from how many domains are still
     * available.
     */
    fun publishFirstAction() {
        actionSubject.onNext(Action.Loading)

        // Unlike the packet listener, an error loading owned appliances here fails the whole chain
        // and ends as the generic error action.
        applianceSelectionApi.getAppliances()
                .zipWith(applianceSelectionApi.getUserOwnedAppliances())
                .zipWith(getIsDiscoverAvailableAndIsMultiApplianceSelectionEnabledSingle())
                .map { (appliancesLists, isDiscoverAvailableAndIsMultiApplianceSelectionEnabled) ->
                    val (allAppliances, userOwnedAppliances) = appliancesLists
                    val (isDiscoverAvailable, isMultiApplianceSelectionEnabled) = isDiscoverAvailableAndIsMultiApplianceSelectionEnabled

                    val uniqueAvailableDomains = getUniqueAvailableDomains(
                            allAppliances, userOwnedAppliances, isMultiApplianceSelectionEnabled)
                    // More than one domain shows the domain picker; e.g. available [a, c] goes to
                    // domain selection, while [a] skips it.
                    if (uniqueAvailableDomains.size > 1) {
                        getDomainSelectionAction(allAppliances, userOwnedAppliances, isDiscoverAvailable, isMultiApplianceSelectionEnabled)
                    } else if (uniqueAvailableDomains.size == 1) {
                        // The non-null assertion holds because getUniqueAvailableDomains keeps
                        // only keys known to the domain service.
                        val domain =
                                getKnownDomains().find { it.key == uniqueAvailableDomains.first() }!!
                        // The single domain is set directly, so the flow opens at family or
                        // appliance selection.
                        currentState.domain = domain
                        checkFamilyExistenceAndGetRelativeAction(allAppliances, userOwnedAppliances, isDiscoverAvailable, isMultiApplianceSelectionEnabled)
                    } else {
                        // With nothing to select, the outcome depends on ownership. A user with no
                        // appliance gets an error flagged true, while an owner finishes at once
                        // with an empty selection and no further UI action.
                        if (userOwnedAppliances.isEmpty()) {
                            Action.Error("Domain mandatory", true)
                        } else {
                            // No domain left to select but the user already owns appliances
                            publishApplianceSelectionV3Packet(ApplianceSelectionV3Packet.Action.SelectionDone(listOf()))
                            Action.Nothing
                        }
                    }
                }
                .onErrorReturnItem(Action.Error("Generic error following an error in the Rx flow"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { Timber.e(it) }) {
                    actionSubject.onNext(it)
                }.ignoreDisposable()
    }

    /**
     * Takes the distinct domain keys of the catalogue in order of first appearance, then applies
     * the mode filter and the known-domain filter. In single mode it also excludes domains already
     * chosen in this flow. Example in single mode with no preselection: catalogue domains [a, b]
     * and [b, c] give a, b, c. Owning an appliance whose first domain is b leaves a and c, and
     * having already selected an appliance in a leaves only c.
     */
    private fun getUniqueAvailableDomains(allAppliances: List<Appliance>,
                                          userOwnedAppliances: List<Appliance>,
                                          isMultiApplianceSelectionEnabled: Boolean): List<String> {
        // Owned appliances count by their first domain only.
        val userAppliancesDomainsKeys = userOwnedAppliances.mapNotNull { it.getFirstDomainId() }

        val knownDomainsKeys = getKnownDomains().map { it.key }
        val currentSelectedAppliancesDomainsKeys = selectedAppliances.map { it.domainKey }
        return allAppliances.asSequence()
                .map { appliance -> appliance.domains?.toList() ?: emptyList() }
                .flatten()
                .distinct()
                .filter {
                    // Because && binds tighter than ||, exactly one clause applies per mode.
                    // Single mode keeps domains the user does not own yet, plus the preselected
                    // one. Multi mode keeps every domain, or only the preselected key when one is
                    // given.
                    !isMultiApplianceSelectionEnabled && (!userAppliancesDomainsKeys.contains(it) || it == preselectedDomainKey) // User is in single selection mode
                            || isMultiApplianceSelectionEnabled && (preselectedDomainKey == null || it == preselectedDomainKey) // User is in multi selection mode
                }
                .filter { knownDomainsKeys.contains(it) }
                .filter { isMultiApplianceSelectionEnabled || !currentSelectedAppliancesDomainsKeys.contains(it) }
                .toList()
    }

    private fun isThereAtLeastOneDomainAvailable(allAppliances: List<Appliance>,
                                                 userOwnedAppliances: List<Appliance>,
                                                 isMultiApplianceSelectionEnabled: Boolean): Boolean {
        // Decides whether a request for another appliance can return to domain selection.
        return getUniqueAvailableDomains(allAppliances, userOwnedAppliances, isMultiApplianceSelectionEnabled).isNotEmpty()
    }

    private fun isDiscoverAvailableObservable(): Single<Boolean> {
        // Discover is available when the user has no appliance and default appliances exist
        val isUserAppliancesEmpty = applianceSelectionApi.getUserAppliances()
                .map { it.isEmpty() }
                .onErrorReturnItem(true)
        // Only the first default-appliance list is used; a source that completes without a value
        // counts as having no card.
        val hasDiscoverCardToDisplay = gateway.defaultUserAppliances
                .map { it.isNotEmpty() }
                .first(false)
        return isUserAppliancesEmpty
                .zipWith(hasDiscoverCardToDisplay)
                .map { it.first && it.second }
                .onErrorReturnItem(false)
    }

    private fun getDomainSelectionAction(allAppliances: List<Appliance>,
                                         userOwnedAppliances: List<Appliance>,
                                         isDiscoverAvailable: Boolean,
                                         isMultiApplianceSelectionEnabled: Boolean): Action.GoToDomainSelection {
        // Each key maps to its known domain's name. The assertion holds because the keys are
        // already filtered to known domains.
        val domains: List<Action.GoToDomainSelection.Domain> =
                getUniqueAvailableDomains(allAppliances, userOwnedAppliances, isMultiApplianceSelectionEnabled).map {
                    Action.GoToDomainSelection.Domain(it,
                            getKnownDomains().find { known -> known.key == it }!!.name)
                }

        return Action.GoToDomainSelection(domains, isDiscoverAvailable)
    }

    /**
     * Offers family selection when any appliance of the current domain has a family, and otherwise
     * falls through to the appliance step with no family filter.
     */
    private fun checkFamilyExistenceAndGetRelativeAction(allAppliances: List<Appliance>,
                                                         userOwnedAppliances: List<Appliance>,
                                                         isDiscoverAvailable: Boolean,
                                                         isMultiApplianceSelectionEnabled: Boolean): Action {
        val domain = currentState.domain
        return if (domain != null) {
            val familyList = allAppliances
                    .filter { it.domains?.contains(domain.key) == true }
                    .mapNotNull { it.applianceFamily }
            if (familyList.any()) {
                // Families lacking an id or a name are dropped, and duplicates by id keep their
                // first occurrence.
                Action.GoToFamilySelection(familyList.filter { it.id != null && it.name != null }
                    .distinctBy { it.id }
                    .map { Action.GoToFamilySelection.Family(it.id!!, it.name!!) }, domain.name, domain.key, isDiscoverAvailable)
            } else {
                getPostFamilySelectionAction(allAppliances, userOwnedAppliances, isDiscoverAvailable, isMultiApplianceSelectionEnabled)
            }
        } else {
            Action.Error("Domain mandatory")
        }
    }

    private fun getPostFamilySelectionAction(allAppliances: List<Appliance>,
                                             userOwnedAppliances: List<Appliance>,
                                             isDiscoverAvailable: Boolean,
                                             isMultiApplianceSelectionEnabled: Boolean): Action {
        val domain = currentState.domain
        return if (domain != null) {
            val familyId = currentState.familyId
            // Candidates must belong to the domain and carry an id, a name and a first domain, and
            // a chosen family narrows them further. E.g. with three kitchen appliances, two of
            // them in family f, and familyId f, two remain and the list is shown; if only one
            // remained it would be auto-selected.
            var appliancesForDomain = allAppliances.filter { it.domains?.contains(domain.key) == true }

            appliancesForDomain = appliancesForDomain.filter { it.id != null && it.name != null && it.getFirstDomainId() != null }
            if (familyId != null) {
                appliancesForDomain = appliancesForDomain.filter { it.applianceFamily?.id == familyId }
            }

            // A single candidate skips the list: it is recorded with its first capacity, and the
            // edition step gets no transition view or image.
            if (appliancesForDomain.size == 1) {
                // Only one appliance: select it directly
                val appliance = appliancesForDomain[0]
                val applianceId = appliance.id!!
                val applianceDomainKey = appliance.getFirstDomainId()!!
                updateSelectionStateAppliance(applianceId, applianceDomainKey, appliance.capacities?.firstOrNull())
                getApplianceEditionAction(applianceId, appliance.name!!, domain.name,
                        null, null, null, allAppliances, userOwnedAppliances, isMultiApplianceSelectionEnabled)
            } else {
                val appliances = appliancesForDomain.map {
                    // A missing order becomes 0, capacities without a unit are dropped, and the
                    // thumbnail comes from the first media only.
                    Action.GoToApplianceSelection.Appliance(it.id!!, it.name!!, it.order ?: 0,
                            it.capacities?.filter { capacity -> capacity.unit != null }
                                    ?.map { capacity ->
                                        Action.GoToApplianceSelection.ApplianceCapacity(capacity.quantity,
                                                capacity.unit!!)
                                    } ?: listOf(),
                            it.medias?.firstOrNull()?.thumbs, null)
                }
                Action.GoToApplianceSelection(appliances, domain.name, domain.key, isDiscoverAvailable)
            }
        } else {
            Action.Error("Domain mandatory")
        }
    }

    private fun getApplianceEditionAction(selectionApplianceId: String,
                                          selectedApplianceName: String,
                                          selectedApplianceDomainName: String,
                                          selectionApplianceView: View?,
                                          selectedApplianceUrl: String?,
                                          imageHeight: Int?,
                                          allAppliances: List<Appliance>,
                                          userOwnedAppliances: List<Appliance>,
                                          isMultiApplianceSelectionEnabled: Boolean): Action {
        // The flag requires more than one domain, not just one. It is computed before this
        // appliance joins selectedAppliances, so in single mode its own domain still counts; e.g.
        // with domains a and b left and a being edited, the flag is true.
        val isNextDomainSelectionExist = getUniqueAvailableDomains(allAppliances, userOwnedAppliances, isMultiApplianceSelectionEnabled).size > 1
        return Action.GoToApplianceEdition(selectionApplianceId, selectedApplianceName,
                selectedApplianceDomainName, selectedApplianceUrl,
                selectionApplianceView, imageHeight, isNextDomainSelectionExist)
    }

    private fun publishSelectionDoneAndReturnAction(): Action {
        // Finishing with nothing selected yields an error action instead of a packet.
        if (selectedAppliances.isEmpty()) {
            return Action.Error("At least one appliance should be selected")
        }
        val applianceList = selectedAppliances.map {
            ApplianceSelectionV3Packet.Action.SelectionDone.Appliance(it.id, it.capacity, it.nickname)
        }
        // The chosen appliances go out on the bus with their capacity and nickname, and the UI is
        // left loading.
        publishApplianceSelectionV3Packet(ApplianceSelectionV3Packet.Action.SelectionDone(applianceList))
        return Action.Loading
    }

    private fun updateSelectionStateAppliance(applianceId: String,
                                              domainKey: String,
                                              applianceCapacity: ApplianceCapacity?) {
        // The nickname starts null and is filled in when the edition step completes.
        currentState.appliance = SelectionState.Appliance(applianceId, domainKey, applianceCapacity, null)
    }

    private fun publishApplianceSelectionV3Packet(packetAction: ApplianceSelectionV3Packet.Action) {
        autoBus.publish(ApplianceSelectionV3Packet(packetAction, "javaClass"))
    }

    private fun collectAnalyticsFromPacketAction(it: ApplianceSelectionV3Packet) {
        // Only domain and family packets produce analytics events; everything else maps to null
        // and is skipped.
        val customEvent = when (it.action) {
            is ApplianceSelectionV3Packet.Action.NewData.Domain -> {
                ApplianceSelectionV3AnalyticsCustomEvent.NewData.Domain(
                        it.action.domainKey)
            }
            is ApplianceSelectionV3Packet.Action.NewData.Family -> {
                ApplianceSelectionV3AnalyticsCustomEvent.NewData.Family(
                        it.action.familyId)
            }
            else -> null
        }

        val event = customEvent?.toCustomEvent()

        // Events are dropped when no collector was given or the conversion yields null.
        if (eventCollector != null && event != null) {
            eventCollector.collectEvent(event)
        }
    }

    private fun generateInitialState() = SelectionState(isThereError = false)

    /**
     * Mutable data class whose generated equality and copy cover all four properties, including
     * isThereError.
     */
    data class SelectionState(var isThereError: Boolean,
                              var domain: GSDomain? = null,
                              var familyId: String? = null,
                              var appliance: Appliance? = null) {

        // Clears the step fields but keeps isThereError.
        fun reset() {
            domain = null
            familyId = null
            appliance = null
        }

        data class Appliance(val id: String, val domainKey: String, val capacity: ApplianceCapacity?,
                             var nickname: String?)

    }

}
