/*
 * Signs in against the local backend and reads the profile and its household id. It creates a
 * product first, so the measure has a productId. It then sends one weight measure with a photo
 * media value, reads the household's measures back, and deletes the measure. Each step is a Single
 * or Completable awaited through ModUserTestRule.
 */
package com.zensavo.moduser.api.measure.repository

import android.app.Application
import com.zensavo.moduser.ModUserTestRule
import com.zensavo.moduser.api.measure.repository.model.sharedmodel.Measure
import com.zensavo.moduser.api.measure.repository.model.sharedmodel.MeasureParameter
import com.zensavo.moduser.api.product.repository.ProductRepository
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.product.repository.model.sharedmodel.ResourceMedia
import com.zensavo.moduser.api.product.repository.model.sharedmodel.UserMedia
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
class MeasureRepositoryImplTest {

    @get:Rule
    val user = ModUserTestRule()

    @Test
    fun `measures are sent, synced and deleted`() {
        user.signIn()
        val profile = user.await(user.get<UserApi>().getProfile())
        // The measures are listed by household, while they are created under the profile's id.
        val household = profile.household!!.identifier.functionalId
        // A product is created first so the measure can refer to it through productId.
        val scale = user.await(user.get<ProductRepository>().createProduct(Product().apply { appliance = "APPLIANCE_1050" }))
        val measures = user.get<MeasureRepository>()

        // single() requires that the create returns exactly the one measure sent.
        val sent = user.await(measures.createMeasure(profile.identifier!!.functionalId, listOf(Measure("WEIGHT").apply {
            productId = scale.identifier
            parameters = listOf(MeasureParameter("WEIGHT_VALUE").apply {
                numericValue = 72.5
                unit = "kg"
                mediaValue = ResourceMedia("WEIGHT_PHOTO", "", "", UserMedia().apply { key = "weight-photo"; type = "PHOTO" }, true)
            })
        }))).single()
        // The server attaches the measure to the signed-in profile.
        assertEquals(profile.identifier, sent.profileId)

        val synced = user.await(measures.getMeasures(0, 0, 20, household)).single()
        assertEquals(sent.identifier, synced.identifier)
        // A delta of 0.0 demands the exact double sent, so the value comes back without rounding.
        assertEquals(72.5, synced.parameters.single().numericValue!!, 0.0)
        // The user media key sent in the parameter must come back intact through the sync.
        assertEquals("weight-photo", synced.parameters.single().mediaValue!!.media!!.key)

        user.await(measures.deleteMeasure(sent.identifier!!.functionalId))
        // After the delete, the same listing call returns an empty list.
        assertTrue(user.await(measures.getMeasures(0, 0, 20, household)).isEmpty())
    }
}
