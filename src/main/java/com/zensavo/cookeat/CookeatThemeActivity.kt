/*
 * Applies brand and locale settings to every subclassing activity. The base context is wrapped
 * with the locale service's language and region, and after creation the brand service's theme is
 * set only when the brand is configured.
 */
package com.zensavo.cookeat

import android.content.Context
import android.os.Bundle

import com.zensavo.modchartev2.activity.GSThemeActivity
import com.zensavo.modcore.extension.wrap
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService

import org.koin.android.ext.android.getKoin

abstract class CookeatThemeActivity : GSThemeActivity() {

    /**
     * Resolved from the Koin root scope at construction, so it is ready before attachBaseContext
     * runs.
     */
    private val localeService : GSLocaleService = getKoin().rootScope.get()
    private val brandService : GSBrandService = getKoin().rootScope.get()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get the specific theme (depends on the brand) and set it to the activity
        if(brandService.isConfigured) {
            this.setTheme(brandService.theme)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrap(localeService.lang, localeService.region))
    }
}
