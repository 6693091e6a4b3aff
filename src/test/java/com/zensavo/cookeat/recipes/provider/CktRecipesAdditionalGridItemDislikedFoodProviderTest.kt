/*
 * Drives the app from its inspiration feed, through the search home, into the full recipe results,
 * and checks the disliked-food tile that the grid puts ahead of the recipes. A single test walks
 * the whole path in order. The tile is found at adapter position 0 and clicked while signed out,
 * then clicked again after signing in. It is then closed, and a second results screen opened from
 * the same search home is checked for its absence. Every step reuses the same activities and tile
 * view, so the order matters: signing in must fall between the two clicks, and the close must come
 * after both.
 */
package com.zensavo.cookeat.recipes.provider

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.dislikedfood.ui.declaration.DislikedFoodDeclarationActivity
import com.zensavo.cookeat.dislikedfood.ui.widget.DislikedFoodTileWidget
import com.zensavo.cookeat.recipes.CktRecipesActivity
import com.zensavo.cookeat.search.CktSearchHomeActivity
import com.zensavo.modrecipes.ui.R
import com.zensavo.moduser.ShadowCrypto
import com.zensavo.moduser.ui.signin.RcuSignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR", shadows = [ShadowCrypto::class])
class CktRecipesAdditionalGridItemDislikedFoodProviderTest {

    companion object {
        /**
         * A JUnit class rule, so one AppStart.Backend instance wraps the whole class rather than
         * each test.
         */
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the search's recipes open with the disliked-food tile first, which sends a signed-out user to sign in and a signed-in one to the declaration, and once closed stays away`() {
        val feed = AppStart.toInspiration()
        AppStart.tap(feed, text = "Search")
        val home = AppStart.next(feed, CktSearchHomeActivity::class.java)
        AppStart.tap(home, R.id.bt_search_home_all_recipes)
        val results = AppStart.next(home, CktRecipesActivity::class.java)

        val list = results.findViewById<RecyclerView>(R.id.frv_home)
        // Signed out, the profile holds no disliked food: the tile stands first in the grid, before the recipes.
        AppStart.untilShown { results.hasAtLeastOneInstanceOfItemType("DISLIKED_FOOD") && results.getItemsCount() > 1 }
        // The wait is for a view holder as well as for the items, because the adapter can already
        // list the tile before the RecyclerView has laid out a holder at position 0. The !! on the
        // next line relies on this wait.
        AppStart.untilShown { list.findViewHolderForAdapterPosition(0) != null }
        val tile = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertNotNull(tile.findViewById<DislikedFoodTileWidget>(com.zensavo.cookeat.R.id.widget))

        tile.performClick()
        AppStart.untilShown { AppStart.started(results) != null }
        // The started intent is resolved through the package manager, so the check names the
        // activity class the system would open rather than the intent's own fields.
        assertEquals(RcuSignInActivity::class.java.name, results.packageManager.resolveActivity(shadowOf(results).nextStartedActivity, 0)!!.activityInfo.name)

        // Signed in, it opens the disliked foods' declaration.
        AppStart.signIn()
        tile.performClick()
        AppStart.next(results, DislikedFoodDeclarationActivity::class.java)

        // Closed once, the tile leaves the grid and stays away from the next results.
        tile.findViewById<View>(com.zensavo.cookeat.R.id.ivClose).performClick()
        assertFalse(results.hasAtLeastOneInstanceOfItemType("DISLIKED_FOOD"))
        // Reopening results from the same search home shows that the closed state outlives the
        // results activity that held the tile.
        AppStart.tap(home, R.id.bt_search_home_all_recipes)
        val again = AppStart.next(home, CktRecipesActivity::class.java)
        AppStart.untilShown { again.getItemsCount() > 1 }
        assertFalse(again.hasAtLeastOneInstanceOfItemType("DISLIKED_FOOD"))
    }
}
