/*
 * Contract for fetching the list of news objects as one asynchronous result.
 */
package com.zensavo.modnews.api.repository.remote

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects

import io.reactivex.Single

interface NewsRemoteDataSource {
    fun getNews(): Single<List<DcpNewsObjects>>
}
