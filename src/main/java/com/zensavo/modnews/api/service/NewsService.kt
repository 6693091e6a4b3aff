package com.zensavo.modnews.api.service

import com.zensavo.modnews.api.repository.model.sharedmodel.News

import io.reactivex.Completable
import io.reactivex.Single

import javax.annotation.CheckReturnValue

/**
 * News service interface.
 */
interface NewsService {

    /**
     * Get all available news.
     *
     * @return Single of news list
     */
    @CheckReturnValue
    fun getAllNews(): Single<List<News>>

    /**
     * Get news by target device appliance ids provided as parameter.
     *
     * @param applianceIds List of appliance ids
     * @return Single of news list
     */
    @CheckReturnValue
    fun getNewsForApplianceIds(applianceIds: List<String>): Single<List<News>>

    /**
     * Invalidate repository cache.
     *
     * @return a Completable
     */
    @CheckReturnValue
    fun invalidateCache(): Completable
}
