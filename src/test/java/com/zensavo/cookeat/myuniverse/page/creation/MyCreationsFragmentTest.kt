/*
 * Opens the universe activity directly, with an appliance set up and a user signed in. It reaches
 * the creations fragment through three fragment levels and waits until its block list holds a
 * to-be-corrected block. That block's holder is created and bound by hand, and its inner list must
 * have exactly two entries. Clicks on the entries are read back as the intents Robolectric records
 * as started. URLs are compared with their query removed, against the test back end's base URL,
 * and the create page's appliance group and token parameters are checked apart from that.
 */
package com.zensavo.cookeat.myuniverse.page.creation

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.MyUniverseActivity
import com.zensavo.cookeat.myuniverse.MyUniverseFragment
import com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.ToBeCorrectedBlockUi
import com.zensavo.cookeat.myuniverse.page.MyUniverseCreationsFragment
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import com.zensavo.moduser.ShadowCrypto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** My creations in the app from its start, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class MyCreationsFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `signed in, my creations offer to edit the user's own recipe to be corrected and to create one on the web for the user's appliance`() {
        AppStart.withCookeo()
        AppStart.signIn()
        val universe = Robolectric.buildActivity(MyUniverseActivity::class.java).setup().get()
        // mine() gives null until the creations page and its child fragment exist, so it is polled
        // rather than read once. single() on MyUniverseFragment throws if there is none or more
        // than one.
        fun mine() = universe.supportFragmentManager.fragments.filterIsInstance<MyUniverseFragment>().single().childFragmentManager.fragments
            .filterIsInstance<MyUniverseCreationsFragment>().singleOrNull()?.childFragmentManager?.fragments?.filterIsInstance<MyCreationsFragment>()?.singleOrNull()
        AppStart.untilShown { mine()?.view != null }
        val list = mine()!!.requireView().findViewById<RecyclerView>(R.id.rvBlock)
        val blocks = list.adapter as BlockAdapter
        AppStart.untilShown { blocks.currentList.any { it is ToBeCorrectedBlockUi } }

        // The user's own recipe to be corrected (not another cook's), then the entry to create one.
        val row = blocks.currentList.single { it is ToBeCorrectedBlockUi }.run { createViewHolder(list).also { bind(it) } }
        val entries = row.itemView.findViewById<RecyclerView>(R.id.rv_creations_list).adapter!!
        assertEquals(2, entries.itemCount)
        // entry(i) builds and binds a new holder on each call, so the clicked views are detached
        // copies. Position 0 is the recipe and position 1 is the entry that creates one.
        fun entry(i: Int) = entries.createViewHolder(list, entries.getItemViewType(i)).also { entries.bindViewHolder(it, i) }.itemView
        assertEquals("Soupe de potiron", entry(0).findViewById<TextView>(R.id.tv_item_title).text.toString())
        entry(0).performClick()
        // nextStartedActivity takes the recorded intent off the shadow, so the second click's
        // intent is the next one read below.
        val edit = shadowOf(universe).nextStartedActivity.data!!
        assertEquals(backend.server.baseUrl() + "/ugc/edit/108", edit.buildUpon().clearQuery().build().toString())
        entry(1).performClick()

        val page = shadowOf(universe).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(backend.server.baseUrl() + "/ugc/create", page.data!!.buildUpon().clearQuery().build().toString())
        assertEquals("APPLIANCE_GROUP_15", page.data!!.getQueryParameter("appliance_group"))
        // orEmpty() turns a missing token into an empty string, so an absent parameter fails the
        // check instead of throwing.
        assertTrue(page.data!!.getQueryParameter("token").orEmpty().isNotEmpty())
    }
}
