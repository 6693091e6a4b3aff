/*
 * A screen that lets the user pick a language and hosts LanguageSelectionFragment with its
 * presenter. It shows itself in the stored locale and uses a dialog theme on tablets. Its layout
 * depends on a URI query flag. While the screen is resumed, it waits for the first locale change
 * and for the configuration of the new locale to load. It then returns RESULT_OK with
 * EXTRA_IS_LANGUAGE_CHANGED. The subscription is cleared on pause and made again on resume.
 */
package com.zensavo.modlanguageselector.ui.selection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zensavo.modchartev2.activity.GSThemeActivity
import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.extension.wrap
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modlanguageselector.ui.R
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import timber.log.Timber

class LanguageSelectionActivity : GSThemeActivity() {

    private val localeService: GSLocaleService by inject()
    private val brandService: GSBrandService by inject()
    private val configuration: ConfigurationApi by inject()

    private val disposables = CompositeDisposable()

    /**
     * This runs before onCreate, and the injected service is resolved here on first access, so
     * Koin must already be started. Wrapping the base context with the stored language and region
     * makes resources resolve in that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrap(localeService.lang, localeService.region)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before setContentView so that the layout is inflated with it.
        if (CompatibilityUtil.isTablet(applicationContext)) {
            setTheme(brandService.themeForDialog)
        } else {
            setTheme(brandService.theme)
        }
        // A missing URI or a missing parameter counts as false. For example,
        // ?EXTRA_IS_FIRST_SELECTION=true selects activity_language_selection, and any other case
        // selects the layout with a navbar.
        setContentView(
            if (intent.data?.let { UriQueryParameterHelper.getBoolQueryParameter(it, "EXTRA_IS_FIRST_SELECTION", false) } == true) {
                R.layout.activity_language_selection
            } else {
                R.layout.activity_language_selection_with_navbar
            }
        )
        setSupportActionBar(findViewById(R.id.tb_language_selection))
        // The non-null assertions depend on setSupportActionBar having just set the toolbar from
        // the layout.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // After recreation the fragment manager restores the fragment, so it is reused and not
        // added a second time.
        var fragment =
            supportFragmentManager.findFragmentById(R.id.fl_language_selection) as LanguageSelectionFragment?
        if (fragment == null) {
            fragment = LanguageSelectionFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fl_language_selection, fragment!!)
                .commit()
        }
        // A new presenter is attached on every onCreate, whether the fragment is new or restored.
        fragment.setPresenter(LanguageSelectionPresenter(fragment))
    }

    /**
     * Only the first locale event is taken. Its changed flag is passed on after the configuration
     * loads. If an error occurs, or the stream ends with no event, it is only logged and the
     * screen stays open.
     */
    override fun onResume() {
        super.onResume()

        // Finish with the first locale change, once the configuration for the new locale is loaded
        localeService.observeChanges()
            .firstOrError()
            .flatMap { localChangedEvent ->
                configuration.getConfigurationForAppLocale()
                    .map { localChangedEvent }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onError = {
                    Timber.e(it, "Error while listening to locale changes")
                },
                onSuccess = {
                    finishLanguageSelection(it.changed)
                }
            )
            .addTo(disposables)
    }

    override fun onPause() {
        // clear keeps the container usable, so the next onResume can subscribe again.
        disposables.clear()
        super.onPause()
    }

    private fun finishLanguageSelection(changed: Boolean) {
        val output = Intent()
        // The flag comes from the locale event, so the caller can tell whether the locale actually
        // changed.
        output.putExtra("EXTRA_IS_LANGUAGE_CHANGED", changed)
        setResult(Activity.RESULT_OK, output)
        finish()
    }
}
