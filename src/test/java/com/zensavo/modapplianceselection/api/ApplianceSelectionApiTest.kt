/*
 * Exercises ApplianceSelectionApi against the local back end, with no screens set up. It covers
 * catalogue and kitchenware reads that must survive the server being stopped, adding and removing
 * a user appliance with its listener and bus packet, and selecting each domain's default
 * appliance. The rule gives each test a fresh bed, so caches and the user's appliances start
 * empty.
 */
package com.zensavo.modapplianceselection.api

import android.app.Application
import com.zensavo.modapplianceselection.ApplianceSelectionTestBed
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.selection.userappliance.SelectDefaultAppliancesUseCase
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modapplianceselection.integration.autobus.UserAppliancePacket
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplianceSelectionApiTest {

    @get:Rule
    val rule = ApplianceSelectionTestBed.Bed(screens = false)
    private val bed get() = rule.bed
    /**
     * Lazy, because the rule creates the bed in before, after this instance is built; an eager
     * initialiser would read the lateinit bed too early.
     */
    private val api by lazy { bed.get<ApplianceSelectionApi>() }

    @Test
    fun `the appliance catalogue of the market comes from the back end and stays cached`() {
        val appliances = api.getAppliances().blockingGet()
        // Compared as a set, since the order of the first, fetched read is not asserted.
        assertEquals(setOf("APPLIANCE_1070", "APPLIANCE_1060", "APPLIANCE_1050", "APPLIANCE_1040"), appliances.map { it.id }.toSet())

        // With the server stopped, every read below can only be answered from the cache filled
        // above.
        bed.server.stop()
        // Read back from the cache: connectable appliances first, then by id, both descending.
        assertEquals(listOf("APPLIANCE_1070", "APPLIANCE_1060", "APPLIANCE_1050", "APPLIANCE_1040"), api.getAppliances().blockingGet().map { it.id })
        assertEquals("Kitchen Robot Connect", api.getApplianceById("APPLIANCE_1060").blockingGet().name)
        // Of the four, only APPLIANCE_1050 belongs to the PRO_COO domain.
        assertEquals(listOf("APPLIANCE_1050"), api.getAppliancesByDomain("PRO_COO").blockingGet().map { it.id })
    }

    @Test
    fun `the kitchenware of an appliance group comes from the back end and stays cached`() {
        val kitchenware = api.getKitchenwareListFromApplianceGroupId("APPLIANCE_GROUP_15").blockingGet()
        assertEquals(setOf("KW_BASKET", "KW_SCALE"), kitchenware.map { it.key }.toSet())

        bed.server.stop()
        assertEquals("Balance connectée", api.getKitchenwareByKey("KW_SCALE", "APPLIANCE_GROUP_15").blockingGet().translatedName)
        // Filtering by IN_PACK keeps only the basket, so the scale is of another kitchenware type.
        assertEquals(listOf("KW_BASKET"), api.getKitchenwareListFromApplianceGroupId("APPLIANCE_GROUP_15", null, EnumKitchenwareType.IN_PACK)
            .blockingGet().map { it.key })
    }

    @Test
    fun `my appliances are kept and the listeners and the bus are told`() {
        val added = mutableListOf<String>()
        api.registerUserAppliancesChangeListener(object : UserAppliancesChangeListener {
            override fun onUserAppliancesAdded(userApplianceIds: List<String>) {
                added += userApplianceIds
            }
        })
        // Listening starts before the add and the remove, so the observer sees the packets they
        // cause.
        val packets = bed.bus.listen(UserAppliancePacket::class.java).test()
        val cookeo = UserAppliance("APPLIANCE_1050", nickname = "Kitchen")

        api.addUserAppliance(cookeo).blockingAwait()

        assertEquals(listOf(cookeo.id), added)
        assertEquals("Kitchen", api.getUserApplianceById(cookeo.id).blockingGet().nickname)
        api.removeUserAppliance(cookeo.id).blockingAwait()
        assertEquals(emptyList<UserAppliance>(), api.getUserAppliances().blockingGet())
        // Waits up to five seconds for at least one packet; the latest one must carry an empty
        // list, the state after the removal.
        packets.awaitCount(1, { }, TimeUnit.SECONDS.toMillis(5))
        assertEquals(emptyList<Any>(), packets.values().last().userAppliance)
    }

    @Test
    fun `the default appliance of each domain is selected`() {
        // The use case is invoked directly; with the bed's defaults it picks APPLIANCE_1050 for
        // PRO_COO, the only mapped domain.
        val ids = bed.get<SelectDefaultAppliancesUseCase>()().blockingGet()

        // single also asserts that exactly one user appliance was created.
        val userAppliance = api.getUserAppliances().blockingGet().single()
        assertEquals(listOf("APPLIANCE_1050"), ids)
        assertEquals("APPLIANCE_1050", userAppliance.applianceId)
    }
}
