/*
 * Signs in and lists the household's members, which start as the single "Local" member. It then
 * adds "Sam" and removes her by her functional id. After each step the list of first names is
 * compared in order, so an addition must show up at the end.
 */
package com.zensavo.moduser.api.member.repository

import android.app.Application
import com.zensavo.moduser.ModUserTestRule
import com.zensavo.moduser.api.member.repository.model.sharedmodel.Member
import com.zensavo.moduser.api.user.UserApi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberRepositoryImplTest {

    @get:Rule
    val user = ModUserTestRule()

    @Test
    fun `household members are listed, added and removed`() {
        user.signIn()
        val members = user.get<MemberRepository>()
        val household = user.await(user.get<UserApi>().getProfile()).household!!.identifier.functionalId
        // The listing starts with only the signed-in user's own member.
        assertEquals(listOf("Local"), user.await(members.getAllMembers(household)).map { it.firstName })

        val created = user.await(members.createMember(household, listOf(Member().apply {
            firstName = "Sam"
            gender = "F"
            maritalSituation = "SINGLE"
        }), true)).single()
        assertEquals("F", created.gender)
        assertEquals(listOf("Local", "Sam"), user.await(members.getAllMembers(household)).map { it.firstName })

        // Removal goes by the functional id that the create returned.
        user.await(members.removeMember(household, created.functionalId!!))
        assertEquals(listOf("Local"), user.await(members.getAllMembers(household)).map { it.firstName })
    }
}
