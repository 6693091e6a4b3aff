/*
 * Loads marketing foods over HTTP through Retrofit, taking the base URL, OkHttp client, language
 * and market as streams from the gateway. Each new URL or client rebuilds the service, and a fetch
 * joins the latest service, language and market into a single request.
 */
package com.zensavo.modrecipes.api.marketingfood.remote

import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFood
import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFoodList
import com.zensavo.modrecipes.api.marketingfood.remote.gateway.MarketingFoodGateway
import com.zensavo.modrecipes.api.marketingfood.remote.retrofit.RetrofitMarketingFoodInterface

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class MarketingFoodRemoteDataSourceImpl(private val gateway: MarketingFoodGateway) :
    MarketingFoodRemoteDataSource {

    /**
     * combineLatest emits only once both streams have emitted, so no service exists until a URL
     * and a client are known.
     */
    private val retrofitInterface: Observable<RetrofitMarketingFoodInterface> =
        Observable.combineLatest(gateway.baseUrl, gateway.httpClient,
            BiFunction { url, client ->
                buildRetrofit(url, client).create(RetrofitMarketingFoodInterface::class.java)
            }
        )

    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        // Calls made through the built service are subscribed on the io scheduler, and JSON bodies
        // are parsed with Gson.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    override fun getAllIngredients(): Single<List<DcpMarketingFood>> {
        return Observable.combineLatest(
            retrofitInterface,
            gateway.lang,
            gateway.market,
            Function3<RetrofitMarketingFoodInterface, String, String, Single<DcpMarketingFoodList>> { remoteInterface, lang, market ->
                remoteInterface.getMarketingFoods(lang, market)
            })
            .firstOrError()
            .flatMap {
                // firstOrError keeps only the first combination, or errors if the streams complete
                // before all three emit; the inner request Single is flattened here.
                it
            }
            .map {
                // Unwraps the list held in the response's marketingFood property.
                it.marketingFood
            }
    }
}
