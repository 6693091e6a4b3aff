/*
 * Declares the single GET that returns programs, sending the four values as query parameters and
 * reading the response body as a list of Program.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.remote

import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The back end's grill programs.
 */
interface ProgramRetrofitInterface {

    @GET("common-api/v2/programs")
    fun getPrograms(
        @Query("applianceGroup") applianceGroup: String,
        @Query("domain") domain: String,
        @Query("market") market: String,
        @Query("lang") lang: String
    ): Call<List<Program>>
}
