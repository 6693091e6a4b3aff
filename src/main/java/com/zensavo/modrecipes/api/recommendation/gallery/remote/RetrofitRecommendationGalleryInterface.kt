/*
 * Declares the two POST endpoints that Retrofit turns into Single-returning calls. Each takes lang
 * and market as query parameters and a recipe search body serialized as JSON.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.remote

import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery.DcpRecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed.DcpMixedRecommendation
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @suppress
 */
internal interface RetrofitRecommendationGalleryInterface {

    /**
     * The caller supplies every query value: galleryKey is the content type's key, minResults a
     * fixed minimum, size the maximum result count and page the page index.
     */
    @Headers("Authorization: ")
    @POST("common-api/v2/recommendations")
    fun fetchRecommendation(@Query("lang") lang: String,
                            @Query("market") market: String,
                            @Query("galleryKey") galleryKey: String,
                            @Query("minResults") minResult: Int,
                            @Query("size") size: Int,
                            @Query("page") page: Int,
                            @Body body: RecipesSearchBody): Single<DcpRecommendationGallery>

    /**
     * Takes no gallery key, size or paging parameters.
     */
    @Headers("Authorization: ")
    @POST("common-api/v2/mixedGalleries")
    fun fetchMixedRecommendation(@Query("lang") lang: String,
                                 @Query("market") market: String,
                                 @Body body: RecipesSearchBody): Single<DcpMixedRecommendation>
}
