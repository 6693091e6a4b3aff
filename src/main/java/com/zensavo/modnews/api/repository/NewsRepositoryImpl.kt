/*
 * getAllNews chains the remote source, the local store and the mapping to the shared model.
 * invalidateCache only clears the local store, so the next failed remote call has no fallback.
 */
package com.zensavo.modnews.api.repository

import com.zensavo.modnews.api.repository.local.NewsLocalDataSource
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects
import com.zensavo.modnews.api.repository.model.mapper.toSharedModel
import com.zensavo.modnews.api.repository.model.sharedmodel.News
import com.zensavo.modnews.api.repository.remote.NewsRemoteDataSource

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Fetches the news from the remote source and keeps the last ones fetched, which are served when
 * the remote source fails.
 */
internal class NewsRepositoryImpl(
        private val remoteDataSource: NewsRemoteDataSource,
        private val localDataSource: NewsLocalDataSource
) : NewsRepository {

    /**
     * onErrorResumeNext sits after the save, so both a remote error and a failed save fall back to
     * the stored list. An empty stored list re-raises the original error instead of emitting
     * nothing. The mapping comes last, so fresh and cached news convert alike. For example, if the
     * remote fails and 3 items are stored, 3 News are emitted; if 0 are stored, the remote error
     * is emitted.
     */
    override fun getAllNews(): Single<List<News>> =
            remoteDataSource.getNews()
                    .flatMap { news -> localDataSource.saveNews(news).toSingleDefault(news) }
                    .onErrorResumeNext { error: Throwable ->
                        localDataSource.getNews()
                                .filter { it.isNotEmpty() }
                                .switchIfEmpty(Single.error<List<DcpNewsObjects>>(error))
                    }
                    .map { news -> news.map { it.toSharedModel() } }

    override fun invalidateCache(): Completable = localDataSource.invalidateCache()
}
