package com.zensavo.modrecipes.ui

import android.content.Context
import android.os.Bundle
import com.zensavo.modchartev2.activity.GSThemeActivity
import com.zensavo.modcore.extension.wrap
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import org.koin.android.ext.android.inject

/**
 * Injects Locale and Brand service
 */
open class BaseActivity : GSThemeActivity() {

    private val localeService by inject<GSLocaleService>()

    private val brandService by inject<GSBrandService>()

    /**
     * The brand theme is applied only when the brand service is configured; otherwise the theme
     * from the parent activity stays.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (brandService.isConfigured) {
            setTheme(brandService.theme)
        }
    }

    /**
     * The context is wrapped before attach so resources of this activity resolve with the language
     * and region of the locale service.
     */
    override fun attachBaseContext(newBase: Context) {
        // wrap locale on Activity context (language + region)
        // wrap is extension from mod-core to handle operations on Context
        super.attachBaseContext(
            newBase.wrap(
                localeService.getLang(),
                localeService.getRegion()
            )
        )
    }
}
