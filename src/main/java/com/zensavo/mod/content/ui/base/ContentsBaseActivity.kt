/*
 * Serves as the common parent of the content screens. Locale wrapping happens in
 * attachBaseContext, the brand theme is applied in onCreate, and toolbar setup wires the up arrow
 * to back navigation. Orientation requests are filtered by a shared workaround check.
 */
package com.zensavo.mod.content.ui.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zensavo.modchartev2.OrientationIssueWorkaround
import com.zensavo.modcore.extension.wrap
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import org.koin.android.ext.android.inject

/**
 * Base [AppCompatActivity] of ModContents. Sets the [GSBrandService] theme
 *
 */
abstract class ContentsBaseActivity : AppCompatActivity() {

    private val brandService: GSBrandService by inject()
    private val localeService: GSLocaleService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The brand theme replaces the manifest theme only when the brand service is configured.
        if (brandService.isConfigured) {
            setTheme(brandService.theme)
        }
    }

    /**
     * attachBaseContext runs before onCreate, so every resource lookup uses the wrapped language
     * and region; the lazy Koin injection is resolved on this first access.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrap(localeService.lang, localeService.region))
    }

    /**
     * The toolbar's up arrow therefore acts exactly like the back button instead of navigating to
     * a parent activity.
     */
    override fun onSupportNavigateUp() : Boolean {
        onBackPressed()
        return true
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // When the workaround disallows it, any requested orientation, such as landscape, is
        // replaced by unspecified.
        if (OrientationIssueWorkaround.requestingOrientationIsAllowed()) {
            super.setRequestedOrientation(requestedOrientation)
        }
        else {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
    }

    /**
     * The window must not already have a decor action bar, because setSupportActionBar refuses a
     * toolbar in that case.
     */
    protected fun setupToolbar(toolbar: Toolbar, title: String) {
        with(toolbar) {
            setSupportActionBar(this)
        }

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            // A transparent icon keeps the up arrow while showing no logo.
            actionBar.setIcon(ContextCompat.getDrawable(this, android.R.color.transparent))
            actionBar.title = title
        }
    }
}
