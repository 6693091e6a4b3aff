/*
 * Opens a recipe detail from the app's start and reads its yield label and the ingredient rows
 * shown. It taps the label, which opens an AlertDialog whose list has one checked row per yield.
 * Picking the second row switches the detail to that yield. The waits rely on the AppStart helpers
 * idling until each piece of the screen has loaded.
 */
package com.zensavo.modrecipes.ui.widget.yieldselector

import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zensavo.cookeat.AppStart
import com.zensavo.modrecipes.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The yield selector of the app's recipe detail, from the app's start, on a recipe the market sells in two yields. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class YieldSelectorAdapterTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = AppStart.Backend()
    }

    @Test
    fun `the recipe detail's yield selector lists the recipe's yields, the shown one checked, and the one picked shows its quantities`() {
        AppStart.withCookeo()
        val detail = AppStart.recipeDetail("101", "1001")
        val yieldQuantity = detail.findViewById<TextView>(R.id.tv_recipe_detail_yield_quantity)
        // The detail loads in steps: the test waits until the label is enabled, the label has
        // text, and an ingredient row is shown.
        AppStart.until { yieldQuantity.isEnabled && yieldQuantity.text.isNotEmpty() && AppStart.shown(detail).any { it.contains("Poulet") } }
        assertEquals("4 personnes", yieldQuantity.text.toString())
        assertTrue(AppStart.shown(detail).containsAll(listOf("600 g Poulet", "1 pc Oignon", "200 ml Crème", "300 g Riz")))

        yieldQuantity.performClick()
        // The dialog is created after the click has been processed, so the test polls for the
        // latest dialog to be an AlertDialog.
        AppStart.until { ShadowDialog.getLatestDialog() is AlertDialog }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        AppStart.untilShown { list.childCount == 2 }
        // Each list row holds a CheckedTextView whose checked state marks the yield currently
        // shown.
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<CheckedTextView>(R.id.tv_yield_selector) }
        assertEquals(listOf("4 personnes", "6 personnes"), rows.map { it.text.toString() })
        assertTrue(rows[0].isChecked)
        assertFalse(rows[1].isChecked)
        // performItemClick(view, position 1, id 1) picks the second yield.
        list.performItemClick(list.getChildAt(1), 1, 1)

        // The variant for 6: its quantities.
        AppStart.until { yieldQuantity.text.toString() == "6 personnes" }
        // The quantities scale by 6/4: 600 g becomes 900 g, 1 pc becomes 1.5 pc, 200 ml becomes
        // 300 ml, and 300 g becomes 450 g.
        AppStart.until { AppStart.shown(detail).containsAll(listOf("900 g Poulet", "1.5 pc Oignon", "300 ml Crème", "450 g Riz")) }
    }
}
