/*
 * Declares one asynchronous fetch that emits the full list of remote excludable foods once.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.remote

import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFood

import io.reactivex.Single

interface GetExcludedFoodRemoteDataSource {
    fun getExcludedFoods(): Single<List<DcpExcludedFood>>
}
