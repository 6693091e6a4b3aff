/*
 * Declares the after-sales sync call for Retrofit, built like the legal sync with a sav path
 * segment.
 */
package com.zensavo.mod_android_sav.api;

import com.zensavo.mod_android_sav.api.beans.SavDataRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The after-sales pages of a market and language, as of the given time (milliseconds).
 */
public interface RetrofitSavInterface {

    /**
     * apiVersion and timestamp fill the path segments, lang and market the query string, and the
     * key goes in the ApiKey header; Retrofit throws if a path value is null.
     */
    @GET("common-api/{apiVersion}/sync/sav/{timestamp}")
    Call<SavDataRoot> syncSav(@Path("apiVersion") String apiVersion,
                              @Path("timestamp") long timestamp,
                              @Query("lang") String lang,
                              @Query("market") String market,
                              @Header("ApiKey") String apiKey);
}
