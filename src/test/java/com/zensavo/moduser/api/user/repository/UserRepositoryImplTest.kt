/*
 * Checks, through the UserApi the rule provides, that after sign-in the profile carries the
 * account's first name and an identifier's functionalId. It also checks that a nickname, an
 * excluded food and a product's kitchenwares written with updateProfile are read back. A product
 * is created before the first read, and invalidateCache is called ahead of each getProfile.
 */
package com.zensavo.moduser.api.user.repository

import android.app.Application
import com.zensavo.moduser.ModUserTestRule
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.repository.model.sharedmodel.UserExcludedFood
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryImplTest {

    @get:Rule
    val user = ModUserTestRule()

    private val userApi get() = user.get<UserApi>()

    @Test
    fun `the profile joins the account and the DCP profile, and an update reaches both`() {
        user.signIn()
        // Creating one product gives the household exactly one entry. The single() calls below
        // throw on zero entries or on two or more.
        user.await(user.get<ProductRepository>().createProduct(Product().apply {
            appliance = "APPLIANCE_1050"
            serialNumber = "SN20240001"
        }))
        user.await(userApi.invalidateCache())
        val profile = user.await(userApi.getProfile())
        assertEquals("Local", profile.firstName)
        // The !! makes a missing identifier fail here with a NullPointerException rather than with
        // a failed comparison.
        assertEquals("5000001", profile.identifier!!.functionalId)

        profile.nickname = "chef"
        profile.excludedFoods = listOf(UserExcludedFood("FOOD_GARLIC"))
        profile.household!!.products.single().kitchenwares = listOf("KW_SCALE")
        user.await(userApi.updateProfile(profile))
        user.await(userApi.invalidateCache())

        val updated = user.await(userApi.getProfile())
        assertEquals("chef", updated.nickname)
        assertEquals(listOf(UserExcludedFood("FOOD_GARLIC")), updated.excludedFoods)
        assertEquals(listOf("KW_SCALE"), updated.household!!.products.single().kitchenwares)
    }
}
