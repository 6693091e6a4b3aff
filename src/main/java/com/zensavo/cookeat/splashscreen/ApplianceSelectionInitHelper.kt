/*
 * Decides at startup whether the user's saved appliance is still in the appliance catalogue, and
 * reports progress to registered callbacks through a small state machine. start adds the callback
 * and checks a 24-hour cache expiry. It then fetches the catalogue only when the cache is flagged,
 * runs a cleanup of user appliances and compares the user's first appliance with the catalogue.
 * Callbacks are dropped once SUCCESS, ERROR or USER_SELECTION_NEEDED is emitted. clearAllData
 * separately deletes the current domain's products from an authenticated user's profile.
 */
package com.zensavo.cookeat.splashscreen

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.appliance.usecase.CleanUserAppliancesUseCase
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.utils.ApplianceSelectionPrefHelper
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber
import java.util.Date

/**
 * Helper class to guide appliances data process
 * Appliances Data Process
 * Run once at first launch and then depending of cache time and profile data
 */
class ApplianceSelectionInitHelper(private val prefHelper: ApplianceSelectionPrefHelper,
                                   private val applianceSelectionApi: ApplianceSelectionApi,
                                   private val userApi: UserApi,
                                   private val productRepository: ProductRepository) : KoinComponent {

    private val appConfigurationApi: AppConfigurationApi by inject()
    private val cleanUserAppliancesUseCase: CleanUserAppliancesUseCase by inject()
    /**
     * Holds needToFetch and fetchDueDateTimeMilliss, the two values that make up the cache policy
     * read by start.
     */
    private val sharedPref: ApplianceCacheSharedPref by inject()

    /**
     * While this is LOADING, start does not build a second chain.
     */
    private var currentState = ApplianceSelectionState.NOT_INIT
    private val stateListeners = mutableListOf<ApplianceSelectionCallback>()

    /**
     * Only clearAllData adds to this; the chain in start is subscribed without being kept.
     */
    private val compositeDisposable = CompositeDisposable()

    enum class ApplianceSelectionState { NOT_INIT, LOADING, SUCCESS, USER_SELECTION_NEEDED, ERROR }

    private fun setCurrentState(currentState: ApplianceSelectionState) {
        this.currentState = currentState
        stateListeners.forEach { it.onStateChange(currentState) }

        // These three states end a run, so each callback hears about one run only and must be
        // passed to start again for the next one.
        if (currentState == ApplianceSelectionState.SUCCESS || currentState == ApplianceSelectionState.ERROR ||
                currentState == ApplianceSelectionState.USER_SELECTION_NEEDED) {
            stateListeners.clear()
        }
    }

    fun start(applianceSelectionCallback: ApplianceSelectionCallback) {
        // The containment check means a callback passed twice is still notified once per change.
        if (!stateListeners.contains(applianceSelectionCallback)) {
            stateListeners.add(applianceSelectionCallback)
        }

        // A start call made while LOADING only moves the state to NOT_INIT and notifies listeners,
        // while the chain already running keeps going.
        if (currentState != ApplianceSelectionState.LOADING) {
            setCurrentState(ApplianceSelectionState.LOADING)

            // This must run before needToFetch is read, so that an expired due time turns into a
            // fetch in the same call.
            manageCacheDuration()
            // When no fetch is needed, an already completed Completable keeps the same chain
            // shape. Cleanup errors are turned into completion, but fetch or selection errors
            // reach onError and set ERROR.
            if (sharedPref.needToFetch) {
                // The cache timestamps are reset only after a successful fetch, so a failed fetch
                // leaves needToFetch true for the next start.
                applianceSelectionApi.getAppliances()
                        .doOnSuccess { applianceFetchSuccess() }
                        .ignoreElement()
            } else {
                Completable.complete()
            }
                    .andThen(cleanUserAppliancesUseCase(0).onErrorComplete())
                    .andThen(autoSelectApplianceOrAskSelection())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = {
                                Timber.e(it)
                                setCurrentState(ApplianceSelectionState.ERROR)
                            },
                            onComplete = {
                                setCurrentState(ApplianceSelectionState.SUCCESS)
                            }
                    )
                    .ignoreDisposable()

        } else {
            setCurrentState(ApplianceSelectionState.NOT_INIT)
        }
    }

    /**
     * A failure to load user appliances becomes an empty list, which leads to
     * USER_SELECTION_NEEDED, while a catalogue failure fails the whole chain. For example, a first
     * user appliance with id 7 and catalogue ids [3, 7] gives SUCCESS.
     */
    private fun autoSelectApplianceOrAskSelection() =
            applianceSelectionApi.getUserAppliances().onErrorReturnItem(emptyList<UserAppliance>())
                    .zipWith(applianceSelectionApi.getAppliances())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { (userAppliances, appliances) ->
                        val userAppliance = userAppliances.firstOrNull()
                        // Only the first user appliance is checked, and an empty list never
                        // matches.
                        val userApplianceMatches = userAppliance != null &&
                                matchAvailableAppliances(userAppliance, appliances)

                        if (userApplianceMatches) {
                            // The first-launch flag follows the match result, so it can also go
                            // back to false on a later launch.
                            prefHelper.setFirstLaunchSelectionDone(true)
                            setCurrentState(ApplianceSelectionState.SUCCESS)
                        } else {
                            prefHelper.setFirstLaunchSelectionDone(false)
                            setCurrentState(ApplianceSelectionState.USER_SELECTION_NEEDED)
                        }
                    }
                    .ignoreElement()

    /**
     * The match is made only on the appliance id against each catalogue entry.
     */
    private fun matchAvailableAppliances(userAppliance: UserAppliance, appliances: List<Appliance>) =
            appliances.any { it.id == userAppliance.applianceId }

    /**
     * at a given time, if availability information are expired we will need to re-fetch the appliances list.
     * The only thing to do here is to set needToFetch if the appliance data are expired
     */
    private fun manageCacheDuration() {
        // if the fetch due is over, we should refetch from server
        if (sharedPref.fetchDueDateTimeMilliss <= System.currentTimeMillis()) {
            // This only ever sets the flag; clearing it is left to applianceFetchSuccess. A due
            // time of 0 is always due.
            sharedPref.needToFetch = true
        }
    }

    /**
     * if success reset value about cache time
     */
    private fun applianceFetchSuccess() {
        sharedPref.needToFetch = false
        // A fetch that succeeds at 10:00 sets the next due time to 10:00 the following day.
        val dateTime = DateTime(Date()).plusHours(CACHE_POLICY_HOURS_DURATION).toDate().time
        sharedPref.fetchDueDateTimeMilliss = dateTime
    }

    /**
     * Setting the due time to 0 and raising the flag makes the next start refetch the catalogue.
     */
    fun clearCacheDuration() {
        sharedPref.fetchDueDateTimeMilliss = 0
        sharedPref.needToFetch = true
    }

    /**
     * Clear appliance data from the Cook:Eat profile
     */
    fun clearAllData() {
        // With no subscribeOn, isUserAuthenticated runs on the calling thread, and observeOn only
        // moves the log callbacks.
        clearAppliancesFromProfile()
                .observeOn(Schedulers.io())
                .subscribeBy(
                        onError = { Timber.e("Clear appliances on profile failed : $it") },
                        onComplete = { Timber.d("Clear appliances on profile succeed") }
                )
                .addTo(compositeDisposable)
    }

    private fun clearAppliancesFromProfile(): Completable {
        // For a user who is not authenticated, this completes without doing any work.
        return Single.fromCallable { userApi.isUserAuthenticated() }
                .flatMapCompletable { isUserAuthenticated ->
                    if (isUserAuthenticated) {
                        // The products to delete come from the profile read after this
                        // invalidation, and the cache is invalidated again once the deletions
                        // finish.
                        userApi.invalidateCache()
                                .andThen(userApi.getProfile())
                                .flatMapCompletable {
                                    // A missing household gives an empty list, so nothing is
                                    // deleted and only the invalidations run.
                                    val ownedProducts = it.household?.products ?: listOf()

                                    // A product whose domains list is null or empty is skipped.
                                    val functionalIds = ownedProducts.filter {
                                        // Only products of the current domain are deleted
                                        it.domains?.firstOrNull() == appConfigurationApi.currentDomainName
                                    }.mapNotNull { it.identifier?.functionalId }

                                    // Deletions may run concurrently, and any single failure fails
                                    // the whole Completable and skips the final invalidation.
                                    functionalIds.toObservable()
                                            .flatMapCompletable { productRepository.deleteProduct(it) }
                                            .andThen(userApi.invalidateCache())
                                }
                    } else {
                        Completable.complete()
                    }
                }
    }

    companion object {
        /**
         * The number of hours that applianceFetchSuccess adds to the current time.
         */
        private const val CACHE_POLICY_HOURS_DURATION = 24
    }
}
