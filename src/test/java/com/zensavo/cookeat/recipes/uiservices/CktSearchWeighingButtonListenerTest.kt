package com.zensavo.cookeat.recipes.uiservices

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.weighing.WeighingActivity
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipes.RecipesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The recipe search's weighing button in the app from its start (the manifest's application and launcher). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CktSearchWeighingButtonListenerTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `with a scale declared, the recipe search's weighing button weighs the ingredient the search selected`() {
        AppStart.withCookeo()
        // The connected scale declared with the Cookeo: the app then offers weighing.
        val koin = GlobalContext.get().koin
        val appliances = koin.get<ApplianceSelectionApi>()
        val cookeo = appliances.getUserAppliances().blockingGet().single()
        appliances.addUserKitchenwareList(listOf(UserKitchenware("KW_SCALE", cookeo.id, "APPLIANCE_GROUP_15", true))).blockingAwait()
        AppStart.until { koin.get<RecipesApi>().weighingConfiguration!!.isAvailable }
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationManager.getInstance().goTo(launcher, RecipeNavigationDictionary.RecipesPath.TAG)
        val search = Robolectric.buildActivity(RecipesActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // An ingredient the search selected, as its field's suggestion adds it.
        koin.get<RecipesSearchApi>().getCurrentSearchBodyUsed().ingredientsSelected.add(RecipesWeighingIngredient("MF_CHICKEN", "Poulet"))

        search.findViewById<View>(com.zensavo.modrecipes.ui.R.id.btn_weighing).performClick()

        val weighing = Robolectric.buildActivity(WeighingActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        assertFalse(weighing.isFinishing)
        assertEquals("Poulet", weighing.findViewById<TextView>(R.id.tv_ingredient_name).text.toString())
    }
}
