/*
 * Declares the remote operations for household members: reads return a Single and writes or
 * deletes return a Completable, so callers receive results or failures asynchronously.
 */
package com.zensavo.moduser.api.member.repository.datasource.remote

import com.zensavo.moduser.api.member.repository.model.dcpmodel.DcpHouseHoldMember
import io.reactivex.Completable
import io.reactivex.Single

internal interface MemberRemoteDataSource {
    fun getMember(memberId: String): Single<DcpHouseHoldMember>

    fun getAllMembers(householdId: String): Single<List<DcpHouseHoldMember>>

    fun updateMember(member: DcpHouseHoldMember): Completable

    fun removeMember(houseHoldId: String, memberId: String): Completable

    /**
     * onlyCreated is passed through to the server unchanged.
     */
    fun createMember(householdId: String,
                     houseHoldMembers: List<DcpHouseHoldMember>,
                     onlyCreated: Boolean): Single<List<DcpHouseHoldMember>>

}
