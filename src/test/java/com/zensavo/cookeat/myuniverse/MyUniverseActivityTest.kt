/*
 * Opens "My universe" from the feed's bottom navigation after on-boarding. It checks the title
 * given by the multicooker chosen at on-boarding and the number of tabs. It then finds the profile
 * page among the child fragments and checks, in order, the blocks it shows when signed out.
 */
package com.zensavo.cookeat.myuniverse

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.block.profile.appliance.ApplianceBlockUi
import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.DislikedFoodBlockUi
import com.zensavo.cookeat.myuniverse.block.profile.loginincitement.LogInIncitementBlockUi
import com.zensavo.cookeat.myuniverse.page.MyUniverseProfileFragment
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class MyUniverseActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `my universe from the bottom navigation shows the multicooker chosen at on-boarding, its three pages and the signed-out profile's blocks`() {
        val feed = AppStart.toInspiration()
        // Taps the bottom navigation item by its text.
        AppStart.tap(feed, text = "My universe")
        val universe = AppStart.next(feed, MyUniverseActivity::class.java)

        // Waits for the title to be filled before reading it.
        AppStart.untilShown { universe.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
        assertEquals("Your Multicooker Connect", universe.findViewById<TextView>(R.id.tv_title).text.toString())
        // Three pages: the tab count is checked, not the tabs' titles.
        assertEquals(3, universe.findViewById<TabLayout>(R.id.tabMyUniverse).tabCount)

        // The profile page sits in the universe fragment's child fragments; each single fails
        // unless exactly one matches.
        val profile = universe.supportFragmentManager.fragments.single { it is MyUniverseFragment }
            .childFragmentManager.fragments.filterIsInstance<MyUniverseProfileFragment>().single()
        val blocks = profile.requireView().findViewById<RecyclerView>(R.id.rvBlock).adapter as BlockAdapter
        // Signed out: the sign-in incitement, the disliked foods and the appliances; the account's block stays empty.
        AppStart.untilShown { blocks.currentList.any { it is ApplianceBlockUi } }
        // The exact classes, in order, so any extra or reordered block fails.
        assertEquals(listOf(LogInIncitementBlockUi::class, DislikedFoodBlockUi::class, ApplianceBlockUi::class),
            blocks.currentList.map { it::class })
    }
}
