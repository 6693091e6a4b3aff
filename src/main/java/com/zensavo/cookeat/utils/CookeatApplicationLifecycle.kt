package com.zensavo.cookeat.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.zensavo.cookeat.dependencyloader.AbsLoaderService
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager

import timber.log.Timber

/**
 * Manage dependencies on application lifecycle
 *
 * @property dependencyLoader [AppDependencyLoader] instance
 * @property addonManager [AddonManager] instance
 *
 * @constructor Create empty Cookeat application lifecycle
 */
class CookeatApplicationLifecycle(
    private val dependencyLoader: AppDependencyLoader,
    private val addonManager: AddonManager
) : LifecycleObserver {

    /**
     * enumerate application states
     */
    enum class State {
        UNKNOWN,
        FOREGROUND,
        BACKGROUND
    }

    /**
     * Application current state
     */
    var currentState = State.UNKNOWN

    /**
     * Call when application pass in foreground
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun applicationBecomeForeground() {
        Timber.d("Application become foreground")

        // Addons are only notified once the loader has reached LOCALE_READY; an ON_START arriving
        // earlier still marks the app as foreground but sends no addon event.
        if (dependencyLoader.currentState == AbsLoaderService.LoadState.LOCALE_READY) {
            addonManager.onApplicationBecomeForeground()
        }

        // Set regardless of loader state, so a later ON_STOP can pair with this foreground even if
        // the loader became ready in between.
        currentState = State.FOREGROUND
    }

    /**
     * Call when application pass in background
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun applicationBecomeBackground() {
        // Requiring a recorded FOREGROUND keeps the background event from firing twice or before
        // any ON_START, and the loader check keeps addons silent until LOCALE_READY.
        if (dependencyLoader.currentState == AbsLoaderService.LoadState.LOCALE_READY
            && currentState == State.FOREGROUND) {
            Timber.d("Application become background")

            // State changes only inside this branch, so if the loader is not ready the app stays
            // FOREGROUND after ON_STOP.
            currentState = State.BACKGROUND

            addonManager.onApplicationBecomeBackground()
        }
    }
}
