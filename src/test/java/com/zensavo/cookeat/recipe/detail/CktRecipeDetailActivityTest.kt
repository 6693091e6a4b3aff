package com.zensavo.cookeat.recipe.detail

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogFragment

/** The app's recipe detail, opened under its own path in the app from its start, with the app's blocks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CktRecipeDetailActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(activity: CktRecipeDetailActivity): List<String> {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return texts(root)
    }

    @Test
    fun `a recipe opens with the app's blocks, its tips, the private note offered, its share and its shopping list`() {
        AppStart.launch()
        AppStart.untilLocaleReady()
        AppStart.ownCookeo()
        val uri = Uri.parse("cookeat://app/ckt_recipe_detail?variantId=102&topRecipeId=1002&EXTRA_DOMAIN=PRO_COO")
        val activity = Robolectric.buildActivity(CktRecipeDetailActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        AppStart.until { shown(activity).contains("Risotto aux carottes") }

        // Its blocks: the recipe's facts, ingredients and kitchenware; its tips, and the private note offered.
        val texts = shown(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Difficulty: medium", "4 personnes", "Preparation 10 min", "Cooking 18 min",
            "Resting 2 min", "By Test Kitchen", "320 g Riz", "3 pc Carotte", "1 pc Oignon", "Balance connectée")))
        assertTrue(texts.toString(), texts.contains("\"Ajoutez du parmesan au dernier moment.\""))
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.common_annotations_add_personal_note_button_android)))

        // Shared as text, with the app's link to the recipe.
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.last { it.action == Intent.ACTION_CHOOSER }
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Risotto aux carottes") && text.contains("link="))

        // The ingredients go to a shopping list named after the recipe, in the detail's place.
        activity.findViewById<View>(R.id.cl_shopping_list).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<ShoppingListDetailDialogFragment>().single().isAdded)
    }
}
