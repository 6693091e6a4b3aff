/*
 * Opens PackDetailActivity from cookeat pack_detail links, with the core Koin module loaded and
 * the rule's cookeo set to no connection. One test checks the header, the recipe titles and the
 * see-recipes button, then the link that button starts. The other test opens a domain with no such
 * pack and reads the error dialog. The module and the connection type are set before the activity
 * is built, so its setup sees them.
 */
package com.zensavo.modrecipes.ui.pack.detail

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.integration.di.recipesCoreModule
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PackDetailActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `a pack's recipes are listed and its button opens them`() {
        // What the app's start adds: the addon manager. A Cookeo without Bluetooth: no pack binary to send.
        loadKoinModules(recipesCoreModule)
        ui.cookeo.connectionType = ConnectionType.NONE
        // The name is percent-encoded in the literal and the id goes through Uri.encode, so
        // getQueryParameter returns both decoded.
        val uri = Uri.parse("cookeat://app/pack_detail?name=Cuisine%20du%20monde&domain=PRO_COO" +
                "&id=" + Uri.encode("PUBLISHED¤¤MARKETING¤¤PACK_WORLD"))
        val pack = Robolectric.buildActivity(PackDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val recipes = pack.findViewById<RecyclerView>(R.id.rv_fragment_pack_detail_recipes)
        val seeRecipes = pack.findViewById<Button>(R.id.bt_fragment_pack_detail_see_recipes)
        // Both conditions must hold: the button shown and row 1 bound. Then each position in the
        // mapping below has a holder.
        ui.waitFor { seeRecipes.visibility == View.VISIBLE && recipes.findViewHolderForAdapterPosition(1) != null }

        assertEquals("Cuisine du monde", pack.findViewById<TextView>(R.id.tv_pack_detail_header_pack_name).text.toString())
        // Each item view is cast to TextView, and the cast throws if a row is anything else.
        val titles = (0 until recipes.adapter!!.itemCount).map {
            (recipes.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString()
        }
        assertEquals(listOf("Poulet au curry", "Risotto aux carottes"), titles)
        // The expected label is built from the same format string with a count of 2, so its
        // wording is not hard-coded.
        assertEquals(pack.getString(R.string.recipes_pack_detail_see_recipes_x_recipes, 2), seeRecipes.text.toString())

        seeRecipes.performClick()
        // Only the path of the started intent is checked, not which activity handles it.
        assertEquals("/recipes", shadowOf(pack).nextStartedActivity.data!!.path)
    }

    @Test
    fun `a domain without packs shows the load error`() {
        loadKoinModules(recipesCoreModule)
        ui.cookeo.connectionType = ConnectionType.NONE
        val uri = Uri.parse("cookeat://app/pack_detail?name=Frites&domain=PRO_ACT&id=PACK_FRIES")
        val pack = Robolectric.buildActivity(PackDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        // No list is waited for here, because the failure shows up as the latest dialog.
        ui.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        // android.R.id.message is the platform id of an alert dialog's message text.
        val error = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(pack.getString(R.string.recipes_detail_pack_load_error_message_android), error.text.toString())
    }
}
