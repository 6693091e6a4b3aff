/*
 * Loads the app configuration asynchronously and turns the result into a load state. A failure
 * gives ERROR, and settings that demand an upgrade give MUST_UPGRADE. Otherwise the loader
 * initializes the mandatory startup helpers and reports INIT_READY. Listeners added through load
 * receive each change through the inherited state setter.
 */
package com.zensavo.cookeat.dependencyloader

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.module.InitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import timber.log.Timber

internal class InitDependencyLoader(private val initHelper: InitHelper) : AbsLoaderService(), KoinComponent {

    private val appConfigurationService: AppConfigurationApi = getKoin().rootScope.get()

    /**
     * Load local settings so we know Status and min gscf version to use
     *
     * @param dependencyLoaderStateListener Caller interested in loader result
     */
    internal fun load(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        addLoadStateListener(dependencyLoaderStateListener)

        // A call made while a load is running starts no second request. The current LOADING state
        // is simply dispatched again to all listeners.
        if (currentState != LoadState.LOADING) {
            currentState = LoadState.LOADING

            // Results are observed on the Android main thread, so state changes and listener
            // callbacks happen there.
            appConfigurationService.loadConfiguration()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Failed to load settings")
                        currentState = LoadState.ERROR
                    },
                    onSuccess = {
                        currentState = if (it.mustUpgrade) {
                            LoadState.MUST_UPGRADE
                        } else {
                            initMandatoryDependencies()
                            LoadState.INIT_READY
                        }
                    }
                )
        } else {
            dispatchStateChange(currentState)
        }
    }

    /**
     * Initializes startup dependencies
     */
    internal fun initMandatoryDependencies() {
        initHelper.initAppliancePrefHelper()
        initHelper.initFacebookSdk()
    }
}
