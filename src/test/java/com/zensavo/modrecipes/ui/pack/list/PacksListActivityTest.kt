/*
 * Opens PacksListActivity from a packs_list link for domain PRO_COO and checks that exactly one
 * pack is listed, with its title. It then clicks the pack and checks that a pack_detail link
 * carrying the pack's name is started. Only the started intent's data is checked; no detail
 * activity is built.
 */
package com.zensavo.modrecipes.ui.pack.list

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PacksListActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `the packs of an appliance are listed and one opens its detail`() {
        val uri = Uri.parse("cookeat://app/packs_list?EXTRA_DOMAIN=PRO_COO")
        val packs = Robolectric.buildActivity(PacksListActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val list = packs.findViewById<RecyclerView>(R.id.rv_image_cell_list)
        // The item count is read only after row 0 is bound, so the adapter already holds its data.
        ui.waitFor { list.findViewHolderForAdapterPosition(0) != null }

        // The selected Cookeo's French packs only.
        assertEquals(1, list.adapter!!.itemCount)
        val pack = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Cuisine du monde", pack.findViewById<TextView>(R.id.tv_image_cell_title).text.toString())
        pack.performClick()

        // data!! throws if the click starts an intent without a link.
        val detail = shadowOf(packs).nextStartedActivity.data!!
        assertEquals("/pack_detail", detail.path)
        // getQueryParameter decodes the value, so the name is compared as it is shown in the row.
        assertEquals("Cuisine du monde", detail.getQueryParameter("name"))
    }
}
