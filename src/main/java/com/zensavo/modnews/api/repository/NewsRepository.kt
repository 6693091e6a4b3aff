/*
 * getAllNews emits the whole list once or an error, and invalidateCache clears whatever copy is
 * kept.
 */
package com.zensavo.modnews.api.repository

import com.zensavo.modnews.api.repository.model.sharedmodel.News

import io.reactivex.Completable
import io.reactivex.Single

interface NewsRepository {

    fun getAllNews(): Single<List<News>>

    fun invalidateCache(): Completable
}
