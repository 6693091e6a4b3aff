/*
 * Base for data sources that keep a local copy and reload it from remote once it is older than 14
 * days. Subclasses supply each item's timestamp, saving and removal. Both flows read local data
 * first. When the data is empty, stale or, for a single item, not found, they fetch from remote,
 * drop the old local data and save the new data.
 */
package com.zensavo.modapplianceselection.api.data.core

import com.zensavo.modapplianceselection.api.exception.ElementNotFoundException

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import org.joda.time.Instant

private val REFRESH_DURATION_DAYS = 14L

abstract class AbsDataSourceCacheHelper<T> {
    abstract fun getTimestamp(data: T): Long

    abstract fun saveList(dataList: List<T>): Single<List<T>>

    abstract fun removeList(dataList: List<T>): Completable

    fun getListThroughCacheManagement(localCall: Single<List<T>>, remoteCall: Single<List<T>>): Single<List<T>> {

        return localCall.flatMap { localData ->
            if (localData.isEmpty() || !isDataCacheUpToDate(localData[0])) {
                // Local data is removed only after the remote call succeeds, so a remote error
                // leaves the cache unchanged.
                remoteCall.flatMap { remoteData ->
                    removeList(localData).toSingle { remoteData }
                }.flatMap { saved ->
                    saveList(saved)
                }
            } else {
                Single.just(localData)
            }
        }
    }

    fun getThroughCacheManagement(localCall: Single<T>, remoteCall: Single<T>): Single<T> {
        return localCall.flatMap { localData ->
            if (!isDataCacheUpToDate(localData)) {
                remoteCall.flatMap { remoteData ->
                    removeList(listOf(localData)).toSingle { remoteData }
                }.flatMap { saved ->
                    saveList(listOf(saved)).map { saved }
                }
            } else {
                Single.just(localData)
            }
        }.onErrorResumeNext(Function<Throwable, Single<T>> { throwable ->
            // Nothing cached locally: fetch from remote and store it
            if (throwable is ElementNotFoundException) {
                remoteCall.flatMap { data ->
                    saveList(listOf(data)).map { data }
                }
            } else {
                Single.error(throwable)
            }
        })
    }

    /**
     * The comparison is strict. For example, 14 days equals 1,209,600,000 ms, so data exactly that
     * old already counts as stale.
     */
    internal fun isDataCacheUpToDate(data: T): Boolean = currentTimeMillis() - getTimestamp(data) < REFRESH_DURATION_MS

    private fun currentTimeMillis() = Instant.now().millis

    companion object {
        internal val REFRESH_DURATION_MS = TimeUnit.MILLISECONDS.convert(REFRESH_DURATION_DAYS, TimeUnit.DAYS)
    }
}
