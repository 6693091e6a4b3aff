/*
 * Adds a Cake Factory to the appliances chosen at on-boarding, then opens a new inspiration feed
 * and checks the titles in its recipe block. The order matters. The feed is built only after the
 * recipes gateway reports two selected appliances, so its recipe block is loaded with both.
 */
package com.zensavo.cookeat.inspiration.block.recipe

import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.cookeat.inspiration.block.recipe.adapter.RecipesBlockItemsBean
import com.zensavo.cookeat.uiblock.block.BlockAdapter
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modrecipes.api.RecipesGateway
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class RecipeBlockTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `with a Cake Factory beside the Cookeo, the feed's recipes block shows their brand recipes modified in the last three months`() {
        AppStart.toInspiration()
        val koin = GlobalContext.get().koin
        // test() subscribes an RxJava TestObserver, so the completion can be polled below instead
        // of blocking on it.
        val added = koin.get<ApplianceSelectionApi>().addUserAppliance(UserAppliance("APPLIANCE_1040")).test()
        // isTerminated is true on completion or on error; orEmpty counts a null selection as zero,
        // so the wait lasts until exactly two appliances are selected.
        AppStart.until { added.isTerminated && koin.get<RecipesGateway>().selectedAppliances.value.orEmpty().size == 2 }

        // A new activity, not the one from toInspiration, so its blocks are loaded after the
        // second appliance is selected.
        val feed = Robolectric.buildActivity(InspirationActivity::class.java).setup().get()
        val adapter = feed.findViewById<RecyclerView>(R.id.rvBlock).adapter as BlockAdapter
        AppStart.untilShown { adapter.currentList.any { it is RecipeBlockUi } }
        // Their four French brand recipes rated 3 or more; the Cookeo's three alone are too few for the block.
        val block = adapter.currentList.first { it is RecipeBlockUi } as RecipeBlockUi
        // Compared as a set, so neither the block's order nor a repeated title changes the result.
        assertEquals(setOf("Fondant au chocolat", "Poulet au curry", "Risotto aux carottes", "Saumon vapeur et pommes de terre"),
            block.items.map { (it as RecipesBlockItemsBean).recipe.title }.toSet())
    }
}
