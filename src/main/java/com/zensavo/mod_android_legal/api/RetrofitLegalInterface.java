/*
 * Declares the legal sync call that LegalApi.sync enqueues.
 */
package com.zensavo.mod_android_legal.api;

import com.zensavo.mod_android_legal.api.beans.LegalDataRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The legal texts of a market and language, as of the given time (milliseconds).
 */
public interface RetrofitLegalInterface {

    /**
     * apiVersion and timestamp fill the path segments, lang and market go in the query string, and
     * the key is sent in the ApiKey header.
     */
    @GET("common-api/{apiVersion}/sync/legals/{timestamp}")
    Call<LegalDataRoot> syncLegal(@Path("apiVersion") String apiVersion,
                                  @Path("timestamp") long timestamp,
                                  @Query("lang") String lang,
                                  @Query("market") String market,
                                  @Header("ApiKey") String apiKey);
}
