/*
 * A base screen that applies the brand theme, wraps its base context with the user's language and
 * region, sets keyboard behaviour, and sets up a toolbar. Its title and keyboard option come from
 * query parameters on the launching intent's data uri. attachBaseContext runs before onCreate and
 * uses localeService, which is set when the activity is constructed. setupToolbar reads
 * actionBarTitle, so it gives a title only if called after onCreate.
 */
package com.zensavo.moduser.ui.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import com.zensavo.modchartev2.activity.GSThemeActivity
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.component.ContextWrapper
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.moduser.ui.R
import org.koin.android.ext.android.getKoin

open class BaseActivity : GSThemeActivity() {
    protected val localeService: GSLocaleService = getKoin().rootScope.get()
    private val brandService: GSBrandService = getKoin().rootScope.get()
    protected var actionBarTitle: String? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A value of -1 means no brand theme, and the current theme is kept.
        val theme: Int = brandService.theme
        if (theme != -1) {
            setTheme(theme)
        }

        val intent: Intent = intent
        val uri: Uri? = intent.data
        // With no uri, or with the flag missing or false, the keyboard starts hidden and the
        // window pans instead of resizing.
        if (uri == null || !UriQueryParameterHelper.getBoolQueryParameter(uri, "EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", false)) {
            window.setSoftInputMode(SOFT_INPUT_STATE_HIDDEN or SOFT_INPUT_ADJUST_PAN)
        }

        if (uri != null) {
            // With no uri the title stays null; with a uri but no parameter it becomes empty.
            actionBarTitle = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_TITLE", "")
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Language and region are applied to the base context so that resources resolve for them.
        val wrappedContext: Context = ContextWrapper.wrap(newBase, localeService.lang, localeService.region)
        super.attachBaseContext(wrappedContext)
    }

    protected open fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        val supportActionBar: ActionBar? = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.setTitle(actionBarTitle)
        }
        // On tablets the up arrow is replaced by a close icon.
        if (CompatibilityUtil.isTablet(this)) {
            setToolbarCloseButton()
        }
    }

    /**
     * Does nothing until an action bar exists, for example after setupToolbar.
     */
    protected fun setToolbarCloseButton() {
        if (supportActionBar != null) {
            (supportActionBar ?: throw NullPointerException()).setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp)
        }
    }

    /**
     * Puts back the back arrow that setToolbarCloseButton replaced.
     */
    protected fun resetToolbarBackButton() {
        if (supportActionBar != null) {
            (supportActionBar ?: throw NullPointerException()).setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        }
    }

    /**
     * Up navigation behaves like the back button rather than opening a parent activity.
     */
    public override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
