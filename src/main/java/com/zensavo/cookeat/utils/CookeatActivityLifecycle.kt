package com.zensavo.cookeat.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.zensavo.cookeat.dependencyloader.AbsLoaderService
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Manage DependencyLoader on activity callbacks
 *
 * @property appDependencyLoader instance of [AppDependencyLoader]
 *
 * @constructor Create empty Cookeat activity lifecycle
 */
class CookeatActivityLifecycle : Application.ActivityLifecycleCallbacks, KoinComponent {

    /**
     * AppDependencyLoader instance
     */
    private val appDependencyLoader: AppDependencyLoader by inject()

    /**
     * Load dependencies on activity created
     *
     * @param activity
     * @param savedInstanceState
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Every activity creation runs this check, so only the first activity created while the
        // loader is still NOT_INIT triggers start(); later activities and recreations leave a
        // loader that has already moved past NOT_INIT alone.
        if (appDependencyLoader.currentState == AbsLoaderService.LoadState.NOT_INIT) {
            // The loader is resolved lazily through Koin, so the first callback is also where the
            // injection happens.
            appDependencyLoader.start()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Nothing to do on activity started
    }

    override fun onActivityResumed(activity: Activity) {
        // Nothing to do on activity resume
    }

    override fun onActivityPaused(activity: Activity) {
        // Nothing to do on activity pause
    }

    override fun onActivityStopped(activity: Activity) {
        // Do nothing on activity stop
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Nothing to do when saving instance state
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Nothing to do on activity destroyed
    }
}
