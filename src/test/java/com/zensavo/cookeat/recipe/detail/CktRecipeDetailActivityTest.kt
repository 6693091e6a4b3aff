/*
 * Opens the recipe detail through AppStart.recipeDetail with "102" and "1002" and waits for the
 * title to show. It then checks, on the same activity, the texts shown, the share chooser and the
 * shopping-list dialog, in that order. The shown texts are read again after the title appears, so
 * the checks see every block bound by then.
 */
package com.zensavo.cookeat.recipe.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import com.zensavo.cookeat.AppStart
import com.zensavo.cookeat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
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

    @Test
    fun `a recipe opens with the app's blocks, its tips, the private note offered, its share and its shopping list`() {
        AppStart.withCookeo()
        val activity = AppStart.recipeDetail("102", "1002")
        AppStart.until { AppStart.shown(activity).contains("Risotto aux carottes") }

        // Its blocks: the recipe's facts, ingredients and kitchenware; its tips, and the private note offered.
        val texts = AppStart.shown(activity)
        // Each check passes the whole text list as its message, so a failure prints what was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Difficulty: medium", "4 personnes", "Preparation 10 min", "Cooking 18 min",
            "Resting 2 min", "By Test Kitchen", "320 g Riz", "3 pc Carotte", "1 pc Oignon", "Balance connectée")))
        assertTrue(texts.toString(), texts.contains("\"Ajoutez du parmesan au dernier moment.\""))
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.common_annotations_add_personal_note_button_android)))

        // Shared as text, with the app's link to the recipe.
        shadowOf(activity).clickMenuItem(R.id.action_share)
        // Takes recorded started intents until none is left and keeps the last chooser, so intents
        // started while opening do not hide it. last throws if no chooser was started.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.last { it.action == Intent.ACTION_CHOOSER }
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        // Only the title at the start and a link= parameter are checked, not the link's full form.
        assertTrue(text, text.startsWith("Risotto aux carottes") && text.contains("link="))

        // The ingredients go to a shopping list named after the recipe, in the detail's place.
        activity.findViewById<View>(R.id.cl_shopping_list).performClick()
        // Fragment commits run asynchronously, so the looper is idled before the dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<ShoppingListDetailDialogFragment>().single().isAdded)
    }
}
