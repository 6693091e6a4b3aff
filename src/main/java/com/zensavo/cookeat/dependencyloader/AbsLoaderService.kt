/*
 * Keeps a load state plus a set of listeners. Every assignment to currentState stores the value
 * and then pushes it to each registered listener, so subclasses report progress just by setting
 * the state.
 */
package com.zensavo.cookeat.dependencyloader

import java.util.concurrent.ConcurrentLinkedQueue

open class AbsLoaderService {

    enum class LoadState {
        NOT_INIT, LOADING, INIT_READY, LOCALE_READY, ERROR, MUST_UPGRADE
    }

    /**
     * A concurrent queue lets listeners be added or removed while a dispatch is iterating over it,
     * without throwing.
     */
    private val stateListeners: ConcurrentLinkedQueue<DependencyLoaderStateListener> = ConcurrentLinkedQueue()
    var currentState: LoadState = LoadState.NOT_INIT
        set(loadState) {
            field = loadState
            dispatchStateChange(loadState)
        }

    protected fun dispatchStateChange(loadState: LoadState) {
        for (l in stateListeners) {
            l.onDependenciesLoaded(loadState)
        }
    }

    fun addLoadStateListener(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        // A listener that is already present is skipped, so registering it again does not cause
        // duplicate notifications.
        if (!stateListeners.contains(dependencyLoaderStateListener)) {
            stateListeners.add(dependencyLoaderStateListener)
        }
    }

    fun removeLoadStateListener(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        if (stateListeners.contains(dependencyLoaderStateListener)) {
            stateListeners.remove(dependencyLoaderStateListener)
        }
    }
}
