/*
 * Opens NutritionalInformationActivity from a cookeat link carrying a recipe variant and an
 * appliance group. It checks the order of the RecyclerView's rows and the first row's portions and
 * frequency. A Koin override replaces RecipeContentService so that every nutritional-content
 * lookup fails, leaving only the recipe's own group data on screen. The override is loaded before
 * buildActivity, so the activity's setup already sees it.
 */
package com.zensavo.modrecipes.ui.healthy

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.RecipesUiTestRule
import com.zensavo.modrecipes.ui.service.RecipeContentApplianceShopCallback
import com.zensavo.modrecipes.ui.service.RecipeContentNutritionalInformationCallback
import com.zensavo.modrecipes.ui.service.RecipeContentService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NutritionalInformationActivityTest {

    @get:Rule
    val ui = RecipesUiTestRule()

    @Test
    fun `a recipe's food groups are shown against the recommended portions, the fullest first`() {
        // The app's content service finds no article on the food group.
        loadKoinModules(module {
            // override = true lets this single replace a RecipeContentService that is already
            // declared. Without it, Koin rejects the duplicate definition.
            single<RecipeContentService>(override = true) {
                object : RecipeContentService {
                    override fun getContentNutritionalInformation(hierarchicalPnnsGroup: String?, callback: RecipeContentNutritionalInformationCallback?) {
                        // onFailure is the only reply, so every food-group lookup reports failure.
                        // A null callback is ignored.
                        callback?.onFailure()
                    }

                    override fun getContentApplianceShopByApplianceId(applianceId: String?, callback: RecipeContentApplianceShopCallback?) {}
                    override fun getKitchenwareBuyOnlineUrl(kitchenwareKey: String?, callback: RecipeContentApplianceShopCallback?) {}
                }
            }
        })
        // The ids travel as query parameters of an ACTION_VIEW link named by their extra keys, so
        // the activity is given no intent extras.
        val uri = Uri.parse("cookeat://app/nutritional_information?EXTRA_VARIANT_RECIPE_ID=101&EXTRA_APPLIANCE_GROUP_ID=APPLIANCE_GROUP_15")
        val screen = Robolectric.buildActivity(NutritionalInformationActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val groups = screen.findViewById<RecyclerView>(R.id.rv_nutritional_information)
        // Both conditions are needed. With only the count of 3, the map below could reach an
        // unbound holder and throw on !!.
        ui.waitFor { groups.adapter?.itemCount == 3 && groups.findViewHolderForAdapterPosition(2) != null }

        val rows = (0 until 3).map { groups.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Viandes, poissons, oeufs", "Féculents", "Produits laitiers"),
            rows.map { it.findViewById<TextView>(R.id.tv_nutritional_information_title).text.toString() })
        // The first row's amount of 1.5 is above its recommended 1 portion.
        assertEquals("1.5 of 1 portions", rows[0].findViewById<TextView>(R.id.tv_nutritional_information_portions).text.toString())
        assertEquals("Chaque jour", rows[0].findViewById<TextView>(R.id.tv_nutritional_information_frequency).text.toString())
    }
}
