/*
 * Maps the member operations onto the common API's HTTP endpoints, each under a DCP source system
 * path segment. Reads and updates of a single member address a profile by functional ID. Listing,
 * creating and deleting go through the household's members collection.
 */
package com.zensavo.moduser.api.member.repository.datasource.remote

import com.zensavo.moduser.api.member.repository.model.dcpmodel.DcpHouseHoldMember
import com.zensavo.moduser.api.member.repository.model.dcpmodel.DcpHouseHoldMemberBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface MemberRetrofitInterface {

    /**
     * Paths start with a slash, so Retrofit resolves them from the host root and any path in the
     * base URL is dropped.
     */
    @Headers("Authorization: ")
    @GET("/common-api/profiles/{dcpSourceSystem}/{functionalId}")
    fun readMember(@Path("dcpSourceSystem") sourceSystem: String, @Path("functionalId") memberId: String
    ): Single<DcpHouseHoldMember>

    @Headers("Authorization: ")
    @GET("/common-api/households/{dcpSourceSystem}/{functionalId_houseHold}/members")
    fun getMembers(@Path("dcpSourceSystem") sourceSystem: String, @Path("functionalId_houseHold") houseHoldId: String
    ): Single<List<DcpHouseHoldMember>>

    /**
     * onlyCreated becomes a query parameter, and the response is decoded as a member list.
     */
    @Headers("Authorization: ")
    @POST("/common-api/households/{dcpSourceSystem}/{functionalId_houseHold}/members")
    fun createMember(@Path("dcpSourceSystem") sourceSystem: String,
                     @Path("functionalId_houseHold") houseHoldId: String,
                     @Body body: DcpHouseHoldMemberBody,
                     @Query("onlyCreated") onlyCreated: Boolean): Single<List<DcpHouseHoldMember>>

    @Headers("Authorization: ")
    @PUT("/common-api/profiles/{dcpSourceSystem}/{functionalId}")
    fun updateMember(@Path("dcpSourceSystem") sourceSystem: String, @Path("functionalId") memberId: String, @Body member: DcpHouseHoldMember): Completable

    /**
     * The member to delete is named by the memberFunctionalId query parameter. Retrofit omits a
     * null query value, so null would target the collection without it.
     */
    @DELETE("/common-api/households/{dcpSourceSystem}/{functionalId_houseHold}/members")
    @Headers("Authorization: ")
    fun deleteMember(@Path("dcpSourceSystem") sourceSystem: String,
                     @Path("functionalId_houseHold") houseHoldId: String,
                     @Query("memberFunctionalId") memberId: String?): Completable
}
