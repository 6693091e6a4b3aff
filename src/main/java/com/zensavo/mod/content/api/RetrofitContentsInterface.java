/*
 * Retrofit endpoint for the contents: the API version fills the path, language and market go in
 * the query, and one call returns the whole list.
 */
package com.zensavo.mod.content.api;

import com.zensavo.mod.content.data.model.ContentObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitContentsInterface {

    /** Every content of the market, in its language. */
    @GET("common-api/{apiVersion}/contents")
    Call<List<ContentObject>> getContents(@Path("apiVersion") String apiVersion, @Query("lang") String lang, @Query("market") String market);
}
