package com.zensavo.moduser.api.member.repository

import com.zensavo.moduser.api.member.repository.model.sharedmodel.Member
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Member repository interface.
 */
interface MemberRepository {

    /**
     * Gets a member of a household based on its member ID.
     *
     * @param memberId The member ID of the member to load
     * @return The member or an exception
     */
    fun getMember(memberId: String): Single<Member>

    /**
     * Gets all members of a household.
     *
     * @param householdId The household to get the members from
     * @return The list of members or an exception
     */
    fun getAllMembers(householdId: String): Single<List<Member>>

    /**
     * Creates new members in a household.
     *
     * @param householdId The household the members should be created in
     * @param members The members to create
     * @param onlyCreated Flag passed on to the remote data source
     * @return The list of members
     */
    fun createMember(householdId: String, members: List<Member>, onlyCreated: Boolean): Single<List<Member>>

    /**
     * Updates a member of a household.
     *
     * @param member The member to update
     * @return a Completable result
     */
    fun updateMember(member: Member): Completable

    /**
     * Removing a member of a household.
     *
     * @param houseHoldId the household where the member will be removed
     * @param memberId    the unique ID of the member to delete
     * @return a Completable
     */
    fun removeMember(houseHoldId: String, memberId: String): Completable
}
