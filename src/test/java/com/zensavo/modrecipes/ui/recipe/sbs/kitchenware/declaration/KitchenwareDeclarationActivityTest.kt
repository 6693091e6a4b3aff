/*
 * Runs in the app launched from its start and checks the kitchenware declaration screen twice. For
 * an appliance the user does not own, the add is refused by a toast. For the owned Cookeo, the
 * first item is put off and the second is declared. openDeclaration navigates by the declaration
 * path from a blank activity and builds the screen from the intent that navigation started, so the
 * screen gets the extras that navigation wrote.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zensavo.cookeat.AppStart
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The declaration of a recipe's missing kitchenware in the app from its start, on the app's own services. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class KitchenwareDeclarationActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    /** Opens the declaration of the recipe's missing kitchenware by its navigation path, as the recipe detail does. */
    private fun openDeclaration(applianceId: String, vararg keys: String): KitchenwareDeclarationActivity {
        val recipeScreen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each key becomes its own EXTRA_KITCHENWARE_KEYS parameter, followed by the appliance id
        // and group. With two keys, the screen pages through two items.
        val parameters = keys.map { NavigationParameter("EXTRA_KITCHENWARE_KEYS", it) } +
                NavigationParameter("EXTRA_APPLIANCE_ID", applianceId) +
                NavigationParameter("EXTRA_APPLIANCE_GROUP", "APPLIANCE_GROUP_15")
        NavigationManager.getInstance().goTo(recipeScreen, RecipeNavigationDictionary.KitchenwareDeclarationPath.TAG, *parameters.toTypedArray())
        // Under Robolectric, goTo only records the intent, and the screen is then built from it by
        // hand.
        val opened: Intent = shadowOf(recipeScreen).nextStartedActivity
        return Robolectric.buildActivity(KitchenwareDeclarationActivity::class.java, opened).setup().get()
    }

    @Test
    fun `the owned Cookeo's missing kitchenware is declared after a later, which then offers weighing, and an appliance not owned is refused`() {
        AppStart.withCookeo()
        val koin = GlobalContext.get().koin
        // Recipes 102 and 103 are fetched, blocking, before either screen opens.
        listOf("102", "103").forEach { koin.get<GetRecipeRepository>().getRecipe(it, "APPLIANCE_GROUP_15").blockingGet() }

        // For an appliance the user does not own, the declaration is refused and the screen stays.
        val notOwned = openDeclaration("APPLIANCE_1040", "KW_SCALE")
        val notOwnedTitle = notOwned.findViewById<TextView>(R.id.tv_kitchenware_declaration_title)
        AppStart.until { notOwnedTitle.text.contains("Balance") }
        notOwned.findViewById<Button>(R.id.btn_kitchenware_declaration_add_kitchenware).performClick()
        // The refusal is read from the latest toast, and the screen must not be finishing.
        AppStart.until { ShadowToast.getTextOfLatestToast() == "No user appliance found wih ID=APPLIANCE_1040 and applianceGroupId=APPLIANCE_GROUP_15" }
        assertFalse(notOwned.isFinishing)

        val screen = openDeclaration("APPLIANCE_1050", "KW_BASKET", "KW_SCALE")
        val title = screen.findViewById<TextView>(R.id.tv_kitchenware_declaration_title)
        AppStart.until { title.text.contains("Panier") }
        // Later skips to the next key rather than declaring the basket, so the title moves on to
        // the scale and the toolbar reads 2/2.
        screen.findViewById<Button>(R.id.btn_kitchenware_declaration_add_kitchenware_later).performClick()
        AppStart.until { title.text.contains("Balance connectée") }
        assertEquals("Kitchenware 2/2", screen.findViewById<Toolbar>(R.id.tb_kitchenware_declaration).title.toString())
        // Adding the last item finishes the screen.
        screen.findViewById<Button>(R.id.btn_kitchenware_declaration_add_kitchenware).performClick()

        AppStart.until { screen.isFinishing }
        // The scale now appears among the user's owned kitchenware, and the recipes API's weighing
        // configuration becomes available.
        assertTrue(koin.get<ApplianceSelectionApi>().getUserOwnedKitchenware().blockingGet().any { it.key == "KW_SCALE" })
        AppStart.until { koin.get<RecipesApi>().weighingConfiguration!!.isAvailable }
    }
}
