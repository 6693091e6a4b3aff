/*
 * Retrofit endpoints for pack data: a POST search by language, market and body, and a GET of one
 * pack's binaries.
 */
package com.zensavo.modrecipes.api.packs.remote

import com.zensavo.modrecipes.api.beans.get.RecipesPackBinary
import com.zensavo.modrecipes.api.beans.search.body.PacksSearchBody
import com.zensavo.modrecipes.api.beans.search.body.RecipesPacksBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface RetrofitPacksInterface {
    /**
     * Page and size are fixed in the URL, so the search always asks for page zero with up to 1000
     * packs.
     */
    @POST("/common-api/datarefs/packs/search" + "?page=0&size=1000")
    fun getPacks(@Query("lang") language: String,
                 @Query("market") market: String,
                 @Body body: PacksSearchBody): Single<RecipesPacksBody>

    @GET("/common-api/packs/{packId}/binaries")
    fun getPackBinaries(@Path("packId") packId: String): Single<List<RecipesPackBinary>>
}
