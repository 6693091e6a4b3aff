/*
 * Fetches recommendation data over HTTP. It turns the gateway's base URL and client into a
 * Retrofit service, then combines that service with the current language and market for each
 * request. Every call waits until all gateway streams have emitted and takes the first
 * combination. It then subscribes to the resulting Retrofit Single, whose request is subscribed on
 * the IO scheduler. The tips flag is not kept here.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.remote

import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder
import com.zensavo.modrecipes.api.recommendation.RecommendationGalleryContentType
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.gallery.DcpRecommendationGallery
import com.zensavo.modrecipes.api.recommendation.gallery.model.dcpmodel.mixed.DcpMixedRecommendation
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Page used as parameter to pass to Retrofit, to indicate we want the first
 * @see RecommendationGalleryRemoteDataSourceImpl.getRecommendationGallery
 */
private const val PAGE = 0

/**
 * MinResults Parameter value to specify to the API, to pre-fetch minimum 3 recipes
 * @see RecommendationGalleryRemoteDataSourceImpl.getRecommendationGallery
 */
private const val MIN_RESULT = 3

/**
 * @suppress
 */
internal class RecommendationGalleryRemoteDataSourceImpl(private val gateway: RecommendationGalleryGateway) : RecommendationGalleryRemoteDataSource {

    /**
     * This is a cold stream: each subscriber gets a freshly built Retrofit service for every base
     * URL and client pair the gateway emits, and nothing is cached between calls.
     */
    private val retrofitInterface: Observable<RetrofitRecommendationGalleryInterface> =
        Observable.combineLatest(gateway.baseUrl, gateway.httpClient, BiFunction { baseUrl: String, httpClient: OkHttpClient ->
            buildRetrofit(baseUrl, httpClient).create(RetrofitRecommendationGalleryInterface::class.java)
        })

    /**
     * Calls adapted through RxJava2 subscribe on Schedulers.io, and bodies are converted to and
     * from JSON with Gson.
     */
    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Example: maxResult 10 sends minResults=3, size=10 and page=0, with galleryKey taken from the
     * content type. firstOrError fails with NoSuchElementException if a gateway stream completes
     * before emitting. Otherwise flatMap runs the request once, and later gateway emissions are
     * ignored.
     */
    override fun getRecommendationGallery(galleryContentType: RecommendationGalleryContentType,
                                          maxResult: Int,
                                          appliances: Set<Appliance>): Single<DcpRecommendationGallery> =
        Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market, Function3 { rInterface: RetrofitRecommendationGalleryInterface, lang: String, market: String ->
            return@Function3 rInterface.fetchRecommendation(lang, market, galleryContentType.type, MIN_RESULT, maxResult, PAGE, createRecommendationBody(lang, market, appliances))
        }).firstOrError().flatMap { it }

    /**
     * Follows the same combine-then-flatten path as the gallery call, but without size or paging
     * parameters.
     */
    override fun getMixedRecommendation(appliances: Set<Appliance>): Single<DcpMixedRecommendation> =
        Observable.combineLatest(retrofitInterface, gateway.lang, gateway.market, Function3 { rInterface: RetrofitRecommendationGalleryInterface, lang: String, market: String ->
            return@Function3 rInterface.fetchMixedRecommendation(lang, market, createRecommendationBody(lang, market, appliances))
        }).firstOrError().flatMap { it }

    /**
     * Subscribers always get an error, never a value.
     */
    override fun isTipsHasBeenAlreadyDisplayed(): Single<Boolean> = Single.error(Throwable("Should not be called"))

    override fun setTipsAsAlreadyDisplayed(alreadyDisplayed: Boolean) {
        // Cannot do anything, cannot be called in remote data source
    }

    /**
     * Builds the body with the same lang and market that go into the query string.
     */
    private fun createRecommendationBody(lang: String, market:String, appliances: Set<Appliance>): RecipesSearchBody {
        return SearchBodyBuilder.searchRecipesForRecommendation(lang, market, appliances)
            .build()
    }
}
