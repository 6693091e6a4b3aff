package com.zensavo.modrecipes.ui.widget.yieldselector

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.CheckedTextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.modrecipes.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YieldSelectorAdapterTest {

    @Test
    fun `the yield selector shows the yields, the chosen one checked, and reports the one tapped`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val items = listOf(YieldSelectorItem("2 people", true), YieldSelectorItem("4 people", false))
        var picked = -1
        // As the recipe detail shows it: one row a yield, the current one checked.
        val dialog = AlertDialog.Builder(activity)
            .setSingleChoiceItems(YieldSelectorAdapter(activity, R.layout.item_yield_selector, items), 1) { d: DialogInterface, which: Int ->
                picked = which
                d.dismiss()
            }
            .show()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = dialog.listView
        val rows = (0 until list.childCount).map { list.getChildAt(it) }

        assertEquals(listOf("2 people", "4 people"), rows.map { it.findViewById<CheckedTextView>(R.id.tv_yield_selector).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.iv_yield_selector).visibility })
        assertTrue(rows[1].findViewById<CheckedTextView>(R.id.tv_yield_selector).isChecked)
        assertFalse(rows[0].findViewById<CheckedTextView>(R.id.tv_yield_selector).isChecked)

        list.performItemClick(rows[0], 0, 0)
        assertEquals(0, picked)
    }
}
