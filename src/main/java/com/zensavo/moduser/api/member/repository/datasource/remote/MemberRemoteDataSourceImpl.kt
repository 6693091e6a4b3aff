/*
 * Implements member reads and writes by first resolving a Retrofit client and the DCP source
 * system, then issuing one HTTP call through that client. The gateway's base URL and HTTP client
 * are combined into a MemberRetrofitInterface stream. getRetrofitInterfaceAndDcpSourceSystem pairs
 * that stream with the gateway's source system and narrows it to a single value. Every public
 * method flatMaps that pair into a call on MemberRetrofitInterface, passes the source system as
 * the first path segment, and wraps the result in mapNetworkError.
 */
package com.zensavo.moduser.api.member.repository.datasource.remote

import com.google.gson.Gson
import com.zensavo.moduser.api.error.mapNetworkError
import com.zensavo.moduser.api.exception.GSUserMissingIdException
import com.zensavo.moduser.api.member.repository.model.dcpmodel.DcpHouseHoldMember
import com.zensavo.moduser.api.member.repository.model.dcpmodel.DcpHouseHoldMemberBody
import com.zensavo.moduser.api.user.UserGateway
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class MemberRemoteDataSourceImpl constructor(private val gateway: UserGateway,
                                                      private val gson: Gson) : MemberRemoteDataSource{

    /**
     * Rebuilds the Retrofit interface each time either the base URL or the HTTP client emits, and
     * emits nothing until both have produced at least one value.
     */
    private val memberRetrofitInterface: Observable<MemberRetrofitInterface> = BehaviorRelay.combineLatest(
            gateway.dcpBaseUrl,
            gateway.userHttpClient,
            BiFunction<String, OkHttpClient, MemberRetrofitInterface> { url, httpClient ->
                buildRetrofitInterface(url, gson, httpClient)
            }
    )

    override fun getMember(memberId: String): Single<DcpHouseHoldMember> {
        return mapNetworkError(
                getRetrofitInterfaceAndDcpSourceSystem()
                .flatMap { pair ->
                    pair.first.readMember(pair.second, memberId) }
        )
    }

    override fun getAllMembers(householdId: String): Single<List<DcpHouseHoldMember>> {
        return mapNetworkError(
                getRetrofitInterfaceAndDcpSourceSystem()
                .flatMap { pair ->
                    pair.first.getMembers(pair.second, householdId) }
        )
    }

    override fun createMember(householdId: String,
                              houseHoldMembers: List<DcpHouseHoldMember>,
                              onlyCreated: Boolean): Single<List<DcpHouseHoldMember>> {

        // The API expects the members wrapped in a body object under collection rather than as a
        // bare list.
        val body = DcpHouseHoldMemberBody()
        body.collection = houseHoldMembers

        return mapNetworkError(getRetrofitInterfaceAndDcpSourceSystem()
                .flatMap { pair ->
                    pair.first.createMember(pair.second, householdId, body, onlyCreated) }
        )
    }

    override fun updateMember(member: DcpHouseHoldMember): Completable {
        // The functional ID is read inside the lambda, so a member without one makes the
        // Completable fail with GSUserMissingIdException on subscription and no request is sent;
        // otherwise the member itself is the PUT body and its functional ID fills the path.
        return mapNetworkError(
                getRetrofitInterfaceAndDcpSourceSystem()
                        .flatMapCompletable { pair ->
                            val functionalId = member.identifier?.functionalId
                                    ?: throw GSUserMissingIdException()
                            pair.first.updateMember(
                                    pair.second,
                                    functionalId,
                                    member
                            )
                        }
        )
    }

    override fun removeMember(houseHoldId: String, memberId: String): Completable {
        return mapNetworkError(
                getRetrofitInterfaceAndDcpSourceSystem()
                .flatMapCompletable { pair ->
                    pair.first.deleteMember(pair.second, houseHoldId, memberId) }
        )
    }

    // Pairs the first available Retrofit interface with the current DCP source system
    private fun getRetrofitInterfaceAndDcpSourceSystem(): Single<Pair<MemberRetrofitInterface, String>> {
        // combineLatest waits until both sources have emitted. firstOrError then takes the first
        // pair and errors if the combined stream completes empty, so a request already under way
        // does not see later URL, client or source-system changes.
        return Observable.combineLatest(gateway.dcpSourceSystem,
                memberRetrofitInterface,
                BiFunction<String, MemberRetrofitInterface, Single<Pair<MemberRetrofitInterface, String>>> { sourceSystem, retrofit ->
                    Single.just(retrofit to sourceSystem)
                })
                .firstOrError()
                .flatMap { it }
    }

    private fun buildRetrofitInterface(baseUrl: String, gson: Gson, httpClient: OkHttpClient): MemberRetrofitInterface {
        // Calls made through this interface subscribe on the io scheduler, so callers need not add
        // subscribeOn for the request itself.
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()

        return retrofit.create(MemberRetrofitInterface::class.java)
    }
}
