/*
 * Fetches a recipe over HTTP with Retrofit and rebuilds the Retrofit client whenever the gateway
 * reports a new base URL or OkHttpClient. Each getRecipe call takes the current client and makes
 * one request.
 */
package com.zensavo.modrecipes.api.getrecipe.remote

import android.annotation.SuppressLint

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 ** Retrieve recipe from HTTP
 */
internal class GetRecipeRemoteDataSourceImpl(gateway: GetRecipeGateway) : GetRecipeRemoteDataSource {

    private val retrofitInterface: Observable<RetrofitGetRecipeInterface>

    init {
        // combineLatest emits only after both gateway sources have emitted once, then again
        // whenever either one changes.
        retrofitInterface = Observable
                .combineLatest(gateway.baseUrl,
                        gateway.httpClient,
                        BiFunction { url, client -> buildRetrofit(url, client).create(RetrofitGetRecipeInterface::class.java) })
    }

    private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
        // Retrofit rejects a baseUrl that does not end with a slash; the call adapter runs
        // requests on the io scheduler, and Gson parses the JSON body.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    @SuppressLint("CheckResult")
    override fun getRecipe(variantId: String, applianceGroupId: String?): Single<RecipesRecipe> {
        // firstOrError fails with NoSuchElementException if the sources complete without emitting.
        // After the response arrives, functionalId is copied from fid, as the local save does.
        return retrofitInterface
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .flatMap { retrofit -> retrofit.getRecipeVariant(variantId, applianceGroupId).map { it.apply { functionalId = it.fid.functionalId }} }
    }
}
