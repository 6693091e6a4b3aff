/*
 * Search home screen whose context follows the locale service's language and region. When it is
 * the task's root, it asks for a second back press within a short delay before exiting.
 */
package com.zensavo.cookeat.search

import android.content.Context
import android.os.Handler
import android.widget.Toast

import com.zensavo.cookeat.R
import com.zensavo.modcore.extension.wrap
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modrecipes.ui.search.home.SearchHomeActivity

import org.koin.android.ext.android.inject

private const val BACK_EXIT_DELAY_MILLIS = 2000

class CktSearchHomeActivity : SearchHomeActivity() {

    private var doubleBackToExitPressedOnce = false

    private val localeService: GSLocaleService by inject()

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context here makes resources resolved by this activity use the chosen
        // language and region.
        super.attachBaseContext(newBase.wrap(localeService.getLang(), localeService.getRegion()))
    }

    override fun onBackPressed() {
        // The first press at the root shows the toast and sets a flag that clears after 2000 ms. A
        // second press within that window reaches super and exits.
        if (isTaskRoot && !doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = true
            Toast.makeText(this, R.string.common_general_press_back_again_to_exit_android, Toast.LENGTH_SHORT).show()
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, BACK_EXIT_DELAY_MILLIS.toLong())
        } else {
            super.onBackPressed()
        }
    }
}
