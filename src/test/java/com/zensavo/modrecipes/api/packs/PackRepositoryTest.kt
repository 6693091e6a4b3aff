/*
 * Chains three calls: the domain's packs, then the binaries of the only pack found, then a
 * download of the only binary's URL.
 */
package com.zensavo.modrecipes.api.packs

import android.app.Application
import com.zensavo.modrecipes.ModRecipesTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zensavo.modrecipes.api.downloadbinary.BinaryRepository
import org.junit.Assert.assertEquals

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PackRepositoryTest {

    @get:Rule
    val recipes = ModRecipesTestRule()

    @Test
    fun `a pack of the domain is listed and its binary downloaded`() {
        val packs = recipes.get<PackRepository>()

        // "PRO_COO" is the domain of the rule's appliance.
        val found = recipes.await(packs.getPacks("PRO_COO")).recipesPackItems
        // single() fails the test if the domain has other than one pack.
        val binaries = recipes.await(packs.getPackBinaries(found.single().key))
        val data = recipes.await(recipes.get<BinaryRepository>().downloadBinary(binaries.single().url))

        assertEquals("Cuisine du monde", found.single().name)
        assertEquals("APPLIANCE_GROUP_15", binaries.single().applianceGroup)
        // The downloaded binary must be 1024 bytes long.
        assertEquals(1024, data.size)
    }
}
