package com.zensavo.cookeat.recipes.uiservices

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity
import com.zensavo.cookeat.weighing.WeighingActivity
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.RecipeDetailPath
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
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

/** A recipe step's weighing button in the app from its start (the manifest's application and launcher). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CktSbsWeighingButtonListenerTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `a recipe step's weighing button weighs that step's ingredients`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        // The user owns a Cookeo: the app makes its add-on and selects it for the recipes.
        AppStart.ownCookeo()
        AppStart.until { GlobalContext.get().koin.get<AddonManager>().startUpAddons.isNotEmpty() }
        val uri = NavigationManager.getInstance().buildUri(RecipeDetailPath.TAG, NavigationParameter("variantId", "101"),
                NavigationParameter("topRecipeId", "1001"), NavigationParameter(RecipeDetailPath.EXTRA_DOMAIN, "PRO_COO"))
        val detail = Robolectric.buildActivity(CktRecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val steps = detail.findViewById<RecyclerView>(R.id.rv_detail_steps)
        AppStart.until {
            steps.measure(0, 0)
            steps.layout(0, 0, 1080, 100_000)
            steps.findViewHolderForAdapterPosition(1) != null
        }

        steps.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ib_weighing_step).performClick()

        val weighing = Robolectric.buildActivity(WeighingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        assertFalse(weighing.isFinishing)
        assertEquals("Poulet", weighing.findViewById<TextView>(R.id.tv_ingredient_name).text.toString())
    }
}
