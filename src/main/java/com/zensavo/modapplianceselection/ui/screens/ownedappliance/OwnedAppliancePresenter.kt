/*
 * Builds the owned-appliance screen from three parallel sources: the user's full appliances, the
 * domain catalogue and the remote owned appliances. The three are zipped into one result, owned
 * appliances missing a product are matched to remote ones, and the result is handed to the view on
 * the main thread. The last successful result is cached in ownedAppliances, and both finishState
 * and finish's fallback read it. subscribe starts a load and unsubscribe cancels pending work.
 * selectDefaultAppliances reloads once its use case succeeds.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance

import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.DomainAndAppliances
import com.zensavo.modapplianceselection.api.data.selection.userappliance.SelectDefaultAppliancesUseCase
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.utils.ApplianceSelectionPrefHelper
import com.zensavo.modapplianceselection.ui.configuration.v3enabling.IsApplianceSelectionV3EnabledUseCase
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.extension.hasFamily
import com.zensavo.modapplianceselection.ui.extension.toStringWithSeparators
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter.AvailableAppliancesAdapter
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter.SelectedAppliancesAdapter
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.mapper.toOwnedAppliance
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.mapper.toSelectedAppliancesAdapterDataAppliance
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.mapper.toUserAppliancesMap
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.model.OwnedAppliance
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.service.OwnedApplianceService
import com.zensavo.modcore.extension.rx.mapSingleElementsList
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modcore.ui.Message
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * Both limits are 1: finish is enabled from one owned appliance, and show opens a selection by
 * itself only with none owned and exactly one domain.
 */
private const val MIN_APPLIANCE_NUMBER = 1
private const val MIN_DOMAIN_NUMBER = 1

/**
 * Lists the user's appliances, grouped under their domain, and the domains still open to a new
 * appliance. With no appliance yet and a single domain left, that domain's selection opens at
 * once in place of this screen.
 */
internal class OwnedAppliancePresenter(
    private val view: OwnedApplianceContract.View,
    private val applianceSelectionApi: ApplianceSelectionApi,
    private val environment: UiEnvironment,
    private val selectDefaultAppliancesUseCase: SelectDefaultAppliancesUseCase,
    private val service: OwnedApplianceService,
    private val applianceSelectionPrefHelper: ApplianceSelectionPrefHelper,
    private val isV3Enabled: IsApplianceSelectionV3EnabledUseCase
) : OwnedApplianceContract.Presenter, KoinComponent {

    /**
     * Resolved lazily through Koin and used only to turn domain keys into display names.
     */
    private val domainService: GSDomainService by inject()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Replaced only on a successful load, so before one, or after a failure with no earlier
     * success, it is empty and finishState is DISABLE.
     */
    private var ownedAppliances: List<OwnedAppliance> = emptyList()

    override val finishState: OwnedApplianceContract.FinishState
        get() = if (ownedAppliances.size >= MIN_APPLIANCE_NUMBER) OwnedApplianceContract.FinishState.ENABLE
        else OwnedApplianceContract.FinishState.DISABLE

    override fun subscribe() = loadAppliances()

    /**
     * clear cancels pending subscriptions but keeps the container usable, so a later subscribe or
     * selectDefaultAppliances can add to it again.
     */
    override fun unsubscribe() = compositeDisposable.clear()

    override fun loadAppliances() {
        // zip emits only when all three succeed. A failure of the remote owned list becomes an
        // empty list, which only costs product matching, while a failure of either of the other
        // two calls goes to onError.
        Singles.zip(
            applianceSelectionApi.getFullQualifiedUserAppliances().mapSingleElementsList { it.toOwnedAppliance() },
            applianceSelectionApi.getDomainAndAppliances(),
            service.getOwnedAppliances().onErrorReturnItem(emptyList())
        ) { owned, domains, remote -> Triple(owned.withProductIds(remote.toUserAppliancesMap()), domains, remote) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { if (view.isActive()) view.showLoadingDialog() }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    if (view.isActive()) {
                        // The previous cache is kept on failure, so finishState still reflects the
                        // last good load.
                        view.dismissLoadingDialog()
                        view.showNoAppliance()
                    }
                },
                onSuccess = { (owned, domains, _) ->
                    ownedAppliances = owned
                    if (view.isActive()) show(owned, domains)
                }
            )
            .addTo(compositeDisposable)
    }

    private fun show(owned: List<OwnedAppliance>, domains: List<DomainAndAppliances>) {
        // Only domains flagged selectable are offered for a new appliance.
        val domainItems = domains.filter { it.selectable }.map { it.toAdapterData() }
        view.showAppliances(owned.map { it.toAdapterData() }, domainItems)
        if (owned.isEmpty()) view.showDiscoverTile() else view.dismissDiscoverTile()
        // Example: with 0 owned appliances and 1 selectable domain, that domain's selection opens
        // with closing requested; with 2 domains the user chooses.
        if (owned.size < MIN_APPLIANCE_NUMBER && domainItems.size == MIN_DOMAIN_NUMBER) {
            goToSelection(domainItems.first(), true)
        }
    }

    override fun onApplianceGroupClicked(item: AvailableAppliancesAdapter.AppliancesDomainAdapterData) =
        goToSelection(item, false)

    private fun goToSelection(item: AvailableAppliancesAdapter.AppliancesDomainAdapterData, mustCloseCurrentFragment: Boolean) {
        // The V3 flag is checked first, so family grouping is ignored under V3, and that path
        // never gets the close flag.
        when {
            isV3Enabled() -> view.goToApplianceSelectionV3(item)
            item.userAppliances.hasFamily() -> view.goToFamilySelection(item, mustCloseCurrentFragment)
            else -> view.goToApplianceSelection(item, mustCloseCurrentFragment)
        }
    }

    override fun finish(selectedApplianceIds: List<String>) {
        // The first-launch flag is set before the view finishes, on every call, whatever the list
        // holds.
        applianceSelectionPrefHelper.setFirstLaunchSelectionDone(true)
        // An empty selection falls back to the ids of all cached owned appliances; appliances
        // whose id is null are skipped.
        view.finish(selectedApplianceIds.ifEmpty { ownedAppliances.mapNotNull { it.appliance.id } })
    }

    override fun selectDefaultAppliances() {
        // Errors are only logged. Success reloads the whole screen so that the defaults appear.
        selectDefaultAppliancesUseCase()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it) }, onSuccess = { loadAppliances() })
            .addTo(compositeDisposable)
    }

    /**
     * An appliance with no product yet takes the product of an account appliance of the same
     * catalogue appliance that no other owned appliance holds.
     */
    private fun List<OwnedAppliance>.withProductIds(remote: Map<String, UserAppliance>): List<OwnedAppliance> {
        // Seeded with products already held, so none of them is handed to a second appliance.
        val taken = mapNotNull { it.productId }.toMutableSet()
        forEach { owned ->
            if (owned.productId == null) {
                // The map keys are product ids, searched in the map's iteration order. Example:
                // two owned appliances of catalogue appliance A without a product, remote {p1→A,
                // p2→A}: the first gets p1, the second p2, and a third would get none.
                remote.entries.firstOrNull { it.key !in taken && it.value.applianceId == owned.appliance.id }?.let {
                    // Mutates the owned appliance in place, so the returned list is the same list
                    // it was called on.
                    owned.productId = it.key
                    taken.add(it.key)
                }
            }
        }
        return this
    }

    /**
     * The group label is the domain's name, falling back to its key. With no domain id, the
     * appliance name is used instead, or an empty string if that is null.
     */
    private fun OwnedAppliance.toAdapterData() = SelectedAppliancesAdapter.SelectedAppliancesAdapterData(
        appliance.getFirstDomainId()?.let { Message.ResourceString(domainService.getDomainByKey(it)?.name ?: it) }
            ?: Message.ResourceString(appliance.name.orEmpty()),
        toSelectedAppliancesAdapterDataAppliance()
    )

    /**
     * The display name falls back to the raw domain id when the domain service doesn't know the
     * key.
     */
    private fun DomainAndAppliances.toAdapterData() = AvailableAppliancesAdapter.AppliancesDomainAdapterData(
        domainId,
        domainService.getDomainByKey(domainId)?.name ?: domainId,
        appliances.toStringWithSeparators(),
        appliances,
        imageUrl
    )
}
