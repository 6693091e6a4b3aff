/*
 * Shows the help screen for finding an appliance's pairing code. It applies the brand theme,
 * attaches the content fragment and connects a presenter to it. It then sets up a toolbar whose
 * close button leaves the screen. The theme is set before setContentView so that the inflated
 * layout picks it up.
 */
package com.zensavo.cookeat.iot.pairingfindcode

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.zensavo.cookeat.R
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modrecipes.ui.BaseActivity
import org.koin.android.ext.android.inject

class IotPairingFindCodeActivity : BaseActivity() {

    private val applianceSelectionApi: ApplianceSelectionApi by inject()
    private val contentApi: ContentApi by inject()
    private val brandService: GSBrandService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The brand theme is applied only when the brand service is configured; otherwise the
        // activity keeps its default theme. Tablets get the dialog variant.
        if (brandService.isConfigured) {
            setTheme(
                if (CompatibilityUtil.isTablet(applicationContext)) {
                    brandService.themeForDialog
                } else {
                    brandService.theme
                }
            )
        }

        setContentView(R.layout.activity_pairing_find_code)

        // After recreation, for example on rotation, the fragment manager still holds the earlier
        // fragment under TAG, so it is reused instead of stacking a second copy.
        val iotFindPairingCodeFragment =
            supportFragmentManager.findFragmentByTag(IotPairingFindCodeFragment.TAG)
                as IotPairingFindCodeFragment?
                ?: IotPairingFindCodeFragment.newInstance()

        // The presenter is not kept here. Its init calls setPresenter on the fragment, which then
        // owns it. This must run before the fragment's onStart, which calls presenter.start(). A
        // reused fragment receives a fresh presenter on every onCreate.
        IotPairingFindCodePresenter(iotFindPairingCodeFragment, applianceSelectionApi, contentApi)

        // Replacing under TAG lets the lookup above find this fragment the next time the activity
        // is recreated.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_fragment_container,
                iotFindPairingCodeFragment,
                IotPairingFindCodeFragment.TAG
            )
            .commit()

        configureToolbar()
    }

    /**
     * configureToolbar
     * association to the toolbar
     */
    private fun configureToolbar() {
        // Shows a tinted close icon with its own accessibility label in place of the default up
        // arrow.
        val tb = findViewById<Toolbar>(R.id.tbIotPairingFindCode)

        tb.navigationIcon = CharteUtils.getTintedDrawable(
            tb.context,
            R.drawable.ic_close,
            R.attr.gs_content_color_reverse
        )
        tb.setNavigationContentDescription(R.string.common_generic_close_button_accessibility)

        setSupportActionBar(findViewById(R.id.tbIotPairingFindCode))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.pairingiot_screenfull_pairingcode_help_link)
        }
    }

    /**
     * The home item acts as back, which closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (null != item && android.R.id.home == item.itemId) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
