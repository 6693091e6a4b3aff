/*
 * Implements the member repository by delegating every call to the remote data source and
 * converting members between shared and Dcp models at that boundary. Reads map each returned Dcp
 * member to a shared one inside the Single, so conversion runs only on success and errors pass
 * through unchanged. Writes convert outgoing members first, and update and removal return the data
 * source's Completable directly.
 */
package com.zensavo.moduser.api.member.repository

import com.zensavo.moduser.api.member.repository.datasource.remote.MemberRemoteDataSource
import com.zensavo.moduser.api.member.repository.model.mapper.toDcpModel
import com.zensavo.moduser.api.member.repository.model.mapper.toSharedModel
import com.zensavo.moduser.api.member.repository.model.sharedmodel.Member
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Member repository implementation.
 */
internal class MemberRepositoryImpl(private val remoteDataSource: MemberRemoteDataSource) : MemberRepository {

    /**
     * {@inheritDoc}
     */
    override fun getMember(memberId: String): Single<Member> {
        return remoteDataSource.getMember(memberId).map {
            it.toSharedModel()
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun getAllMembers(householdId: String): Single<List<Member>> {
        return remoteDataSource.getAllMembers(householdId).map { householdMembers ->
            householdMembers.map { it.toSharedModel() }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun createMember(householdId: String, members: List<Member>,
                              onlyCreated: Boolean): Single<List<Member>> {

        // Members are converted before the call, so the request carries Dcp models, and the
        // returned list, not the input, becomes the result.
        return remoteDataSource
                .createMember(householdId, members.map { member -> member.toDcpModel() }, onlyCreated)
                .map { householdMembers -> householdMembers.map { it.toSharedModel() } }
    }

    /**
     * {@inheritDoc}
     */
    override fun updateMember(member: Member): Completable {
        return remoteDataSource.updateMember(member.toDcpModel())
    }

    /**
     * {@inheritDoc}
     */
    override fun removeMember(houseHoldId: String, memberId: String): Completable {
        return remoteDataSource.removeMember(houseHoldId, memberId)
    }
}
