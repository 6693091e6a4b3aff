/*
 * Drives the my-universe screen. On start it listens for appliance changes, loads a header image
 * URL from remote config and, for signed-in users, reloads the profile nickname before showing the
 * screen. Every load ends in changedMyUniverseSateDependingOnUserOwnedAppliances. That method
 * picks the connected or not-connected layout and marks loading VALID, even when the appliance
 * fetch fails. Subscriptions live in one CompositeDisposable that stop clears, so start and stop
 * must be paired. The appliance-change subscription is not added to it.
 */
package com.zensavo.cookeat.myuniverse

import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigDataSource
import com.zensavo.cookeat.myuniverse.adapter.MyUniversePages
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.api.feature.isUgcFeatureEnabled
import com.zensavo.modrecipes.ui.loading.LoadingWidget
import com.zensavo.moduser.api.user.UserApi

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class MyUniversePresenter(
        private val view : MyUniverseContract.View,
        private val userApi : UserApi,
        private val featureFlagService: FeatureFlagService,
        private val remoteConfigDataSource : RemoteConfigDataSource,
        private val applianceSelectionApi: ApplianceSelectionApi,
        private val eventCollector: GSEventCollector
) : MyUniverseContract.Presenter , UserAppliancesChangeListener{

    /**
     * Set only by refreshUserNickName, so it stays null for guests or until a profile loads, and
     * is passed to the connected view as is.
     */
    internal var userNickname: String? = null

    /**
     * Built on first access, so the UGC flag is read once per presenter. The order is NOTEBOOK,
     * then MY_CREATION if enabled, then PROFILE. With the flag off, PROFILE is at position 1
     * instead of 2, which is the same list onPageSelected indexes.
     */
    internal val pages: List<MyUniversePages> by lazy {
        val list = mutableListOf<MyUniversePages>()

        list.add(MyUniversePages.NOTEBOOK)

        if (featureFlagService.isUgcFeatureEnabled()) {
            list.add(MyUniversePages.MY_CREATION)
        }

        list.add(MyUniversePages.PROFILE)

        list
    }

    /**
     * Clearing it in stop cancels pending header, nickname and appliance requests while leaving it
     * usable for the next start.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        // The view gets its presenter as soon as the presenter is constructed.
        view.setPresenter(this)
    }

    override fun start() {
        applianceSelectionApi.registerUserAppliancesChangeListener(this)
        loadMyUniverseHeaderImage()
        loadMyUniverseStateDependingOnUserConnectionState()
    }

    override fun stop() {
        compositeDisposable.clear()
        applianceSelectionApi.unregisterUserAppliancesChangeListener(this)
    }

    override fun loadMyUniverseHeaderImage() {
        // If the URL cannot be fetched, the view shows the default header and the error is logged.
        remoteConfigDataSource.getMyUniverseHeaderUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = { url : String ->
                            view.showMyUniverseHeaderImage(url)
                        },
                        onError = {
                            view.showMyUniverseDefaultHeaderImage()
                            Timber.e(it)
                        }
                )
                .addTo(compositeDisposable)
    }

    override fun loadMyUniverseStateDependingOnUserConnectionState() {
        // An inactive view gets nothing, not even the LOADING state.
        if (!view.isActive()) return

        view.showLoadingMyUniverseState(LoadingWidget.STATE.LOADING)

        if (userApi.isUserAuthenticated()){
            refreshUserNickName()
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(MAX_RETRY)
                    .subscribeBy(
                            onError = {
                                Timber.e(it)
                                view.showLoadingMyUniverseState(LoadingWidget.STATE.ERROR)
                            },
                            onComplete = {
                                changedMyUniverseSateDependingOnUserOwnedAppliances()
                            }
                    )
                    .addTo(compositeDisposable)
        }else{
            // Guests skip the profile request, and userNickname is left untouched.
            changedMyUniverseSateDependingOnUserOwnedAppliances()
        }
    }

    /**
     * Stores the nickname as a side effect and completes without a value, so callers only learn
     * success or failure.
     */
    private fun refreshUserNickName() : Completable{
        return userApi.getProfile()
                .doOnSuccess {
                    userNickname = it.nickname
                }
                .ignoreElement()
    }

    /**
     * The emitted id list is not used. Success only triggers a fresh fetch of owned appliances,
     * and errors are only logged.
     */
    override fun onUserAppliancesChanged(userApplianceIdsObservable: Single<List<String>>) {
        userApplianceIdsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            view.showLoadingMyUniverseState(LoadingWidget.STATE.LOADING)
                            changedMyUniverseSateDependingOnUserOwnedAppliances()
                        },
                        onError = {
                            Timber.e(it);
                        }
                ).ignoreDisposable()
    }

    private fun changedMyUniverseSateDependingOnUserOwnedAppliances(){
        // This guard also covers calls coming from onUserAppliancesChanged, which has no check of
        // its own.
        if (!view.isActive()) return
        applianceSelectionApi.getUserOwnedAppliances()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            if (userApi.isUserAuthenticated()){
                                view.showMyUniverseConnected(it, userNickname, pages)
                            }else{
                                view.showMyUniverseNotConnected(it, pages)
                            }

                            view.showLoadingMyUniverseState(LoadingWidget.STATE.VALID)
                        },
                        onError = {
                            Timber.e(it);
                            if (userApi.isUserAuthenticated()){
                                // On failure the same layout choice is made with an empty
                                // appliance list, and the state still ends as VALID rather than
                                // ERROR.
                                view.showMyUniverseConnected(listOf(), userNickname, pages)
                            }else{
                                view.showMyUniverseNotConnected(listOf(), pages)
                            }
                            view.showLoadingMyUniverseState(LoadingWidget.STATE.VALID)
                        }
                )
                .addTo(compositeDisposable)


    }

    override fun onPageSelected(position: Int) {
        // A position at or past the end is only logged. For example, position 2 with UGC off and
        // two pages goes to the warning.
        if (position < pages.size) {
            // A null event for this page and sign-in state means nothing is collected.
            pages[position].getPageLoadEvent(userApi.isUserAuthenticated())?.let {
                eventCollector.collectPageLoad(it)
            }
        } else {
            Timber.w(ArrayIndexOutOfBoundsException())
        }
    }

    companion object {
        /**
         * Extra attempts allowed after the first failed profile request.
         */
        internal val MAX_RETRY = 3L
    }
}
