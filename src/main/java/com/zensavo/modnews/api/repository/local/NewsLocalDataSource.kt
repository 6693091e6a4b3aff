/*
 * Local store of raw news objects, with three operations: read all, replace all, or clear all.
 */
package com.zensavo.modnews.api.repository.local

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects

import io.reactivex.Completable
import io.reactivex.Maybe

interface NewsLocalDataSource {

    fun getNews(): Maybe<List<DcpNewsObjects>>

    /** Replaces the news kept by these ones. */
    fun saveNews(news: List<DcpNewsObjects>): Completable

    fun invalidateCache(): Completable
}
