/*
 * Signs in and drives ProductRepository through create, update, delete and serial validation
 * against the local backend. The list of owned products is read from the profile's household, with
 * the cache emptied first so each read reflects the server. The second test registers a serial
 * number and expects validation of the same serial for the same appliance to fail with the
 * server's error code.
 */
package com.zensavo.moduser.api.product.repository

import android.app.Application
import com.zensavo.moduser.ModUserTestRule
import com.zensavo.moduser.api.exception.HttpCallFailureException
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.user.UserApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductRepositoryImplTest {

    @get:Rule
    val user = ModUserTestRule()

    private val products get() = user.get<ProductRepository>()

    /**
     * The cache is invalidated before each read; otherwise the cached profile could still list
     * products from before the update or delete.
     */
    private fun ownedProducts(): List<Product> {
        val userApi = user.get<UserApi>()
        user.await(userApi.invalidateCache())
        return user.await(userApi.getProfile()).household!!.products
    }

    @Test
    fun `an owned product is added, updated and deleted`() {
        user.signIn()

        val created = user.await(products.createProduct(Product().apply {
            appliance = "APPLIANCE_1050"
            serialNumber = "SN20240001"
        }))
        // The created product comes back with domains filled in by the server.
        assertEquals(listOf("PRO_COO"), created.domains)

        created.name = "Kitchen"
        user.await(products.updateProduct(created))
        // Exactly one product is owned, and it has the updated name.
        assertEquals("Kitchen", ownedProducts().single().name)

        user.await(products.deleteProduct(created.identifier!!.functionalId))
        assertTrue(ownedProducts().isEmpty())
    }

    @Test
    fun `a serial number already registered is refused`() {
        user.signIn()
        user.await(products.createProduct(Product().apply {
            appliance = "APPLIANCE_1050"
            serialNumber = "SN20240001"
        }))

        val check = products.validateSerial("APPLIANCE_1050", "SN20240001").test()
        // The check is awaited only until it terminates, because an error is the expected outcome.
        user.waitFor { check.isTerminated }

        // The failure must be an HttpCallFailureException whose error carries the
        // SERIAL_NUMBER_ALREADY_USED code.
        check.assertError { it is HttpCallFailureException && it.error.dcpError?.errorCode == "SERIAL_NUMBER_ALREADY_USED" }
    }
}
