/*
 * Gates Rx work on a shared Boolean lock state held in a BehaviorSubject, which replays the latest
 * state to each new subscriber. waitForUnlock never locks by itself, so callers pair lockResource
 * and unlockResource around the work.
 */
package com.zensavo.modapplianceselection.api.utils

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class RxResourceLock(defaultState: Boolean = false) {

    private val isResourceLocked = BehaviorSubject.createDefault(defaultState)

    fun unlockResource() = isResourceLocked.onNext(false)

    fun lockResource() = isResourceLocked.onNext(true)

    /**
     * Subscribes to the source only after the first false state is seen; any error, including one
     * from the source, resets the lock to unlocked.
     */
    fun <T> Single<T>.waitForUnlock(): Single<T> =
            isResourceLocked.filter { isLocked ->
                !isLocked
            }.firstOrError()
                    .flatMap { this }
                    .doOnError { unlockResource() }

    fun Completable.waitForUnlock(): Completable =
            isResourceLocked.filter { isLocked ->
                !isLocked
            }.firstOrError()
                    .flatMapCompletable { this }
                    .doOnError { unlockResource() }
}
