/*
 * Hosts the appliance selection flow: on creation it applies the brand theme, draws edge to edge
 * behind transparent system bars, inflates the layout and puts an orchestrator fragment into the
 * container, passing a nickname and domain key read from the launching URI. The presenter is given
 * this activity as its view. It is started in onStart with a database-save flag from the same URI
 * and stopped in onStop. When the presenter calls one of the two finish methods, the activity puts
 * either user appliance ids or parcelable appliances into a result intent, sets RESULT_OK and
 * finishes.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.extension.isPointInsideView
import com.zensavo.modapplianceselection.ui.extension.setStatusBarTextColor
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modcore.extension.wrap
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import kotlinx.android.parcel.Parcelize
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * This activity is made for 2 possible process:
 *  - selection: Selection of one user appliances
 *  - addition: Selection of multiple appliances & addition to the GSEB returner
 *
 * Extras are:  `EXTRA_DOMAIN_KEY` (String) & `EXTRA_USER_NICKNAME` (String) for addition
 * & `EXTRA_WITH_DATABASE_SAVE` (boolean, default = false) for selection.
 *
 * The returned intents include the following values:
 * `EXTRA_APPLIANCES` (`ArrayList<Appliance>`) in case of selection
 * `EXTRA_USER_APPLIANCE_IDS` (`ArrayList<String>`) in case of addition
 */
class ApplianceSelectionV3Activity : AppCompatActivity(), ApplianceSelectionV3Contract.View {

    /**
     * Koin hands this activity to the presenter as a parameter, so the presenter can call back the
     * finish methods of the view contract.
     */
    private val presenter: ApplianceSelectionV3Contract.Presenter by inject { parametersOf(this) }

    private val localeService: GSLocaleService by inject()
    private val brandService: GSBrandService by inject()

    /**
     * Parcelable copy of the view contract's appliance, so a selection can be stored in the result
     * intent as a parcelable list.
     */
    @Parcelize
    data class Appliance(
        val id: String,
        val capacity: ApplianceCapacity?,
    ) : Parcelable

    companion object {
        const val EXTRA_USER_APPLIANCE_IDS = "EXTRA_USER_APPLIANCE_IDS"
        const val EXTRA_APPLIANCES = "EXTRA_APPLIANCES"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView so inflated views use it. Tablets get the
        // brand's dialog theme. Without a configured brand, the activity keeps its declared theme.
        if (brandService.isConfigured) {
            if (isTablet()) {
                setTheme(brandService.themeForDialog)
            } else {
                setTheme(brandService.theme)
            }
        }

        // Clearing translucent status and drawing bar backgrounds lets the transparent bar colors
        // below apply, and the layout flags let content extend under both bars.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        window.statusBarColor = android.graphics.Color.TRANSPARENT;
        window.navigationBarColor = android.graphics.Color.TRANSPARENT;

        setContentView(R.layout.activity_selection_v3)
        // The status bar text color is picked against the theme's main background attribute, so it
        // must run after setTheme.
        setStatusBarTextColor(CharteUtils.getColor(this, R.attr.gs_background_color_main))
        startOrchestratorFragment()
    }

    /** State **/

    override fun onStart() {
        super.onStart()
        // Missing data URI or parameter both yield false.
        val withDatabaseSave = intent.data?.let {
            UriQueryParameterHelper.getBoolQueryParameter(it, "EXTRA_WITH_DATABASE_SAVE", false)
        } ?: false
        // start runs each time the activity becomes visible and is paired with stop in onStop.
        presenter.start(withDatabaseSave)
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    /** Wrap context to manage app lange dynamically update */

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the locale service's language and region, so resources
        // resolve in that locale.
        super.attachBaseContext(newBase.wrap(localeService.lang, localeService.region))
    }

    /**
     * Even if the fragment contains an embedded layout listener to catch touches outside of the views, this stays necessary with dialog theme.
     * For text layout, it is mandatory because if fragments are hide / displaying, focus is stealed
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only a press counts. Its raw screen coordinates are tested against the focused EditText.
        // A press outside clears focus and hides the keyboard, and the event is still dispatched
        // normally.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = this.currentFocus
            if (v is EditText && !v.isPointInsideView(event.rawX, event.rawY)) {
                v.clearFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                    v.windowToken,
                    0
                )
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /** Overrides **/

    override fun finishWithNewUserAppliances(userAppliancesIds: List<String>) {
        finishForResultWithNewUserAppliances(userAppliancesIds)
    }

    override fun finishWithAppliancesSelection(appliances: List<ApplianceSelectionV3Contract.View.Appliance>) {
        finishForResultWithApplianceSelection(appliances)
    }

    /** UI **/

    private fun startOrchestratorFragment() {
        // Null when the intent has no data URI or no such parameter, and likewise for the domain
        // key.
        val userNickname = intent.data?.let {
            UriQueryParameterHelper.getStringQueryParameter(
                it,
                "EXTRA_USER_NICKNAME",
                null
            )
        } // Nickname of the new added appliance

        val domainKey = intent.data?.let {
            UriQueryParameterHelper.getStringQueryParameter(
                it,
                "EXTRA_DOMAIN_KEY",
                null
            )
        }
        // replace runs on every onCreate, including after recreation, so a fresh orchestrator
        // replaces whatever the container held.
        val orchestratorFragment = ApplianceSelectionV3OrchestratorFragment.newInstance(userNickname, domainKey)
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container,
                orchestratorFragment
            )
            .commit()
    }

    private fun finishForResultWithNewUserAppliances(userAppliancesIds: List<String>) {
        val resultIntent = Intent()
        // Copied into an ArrayList because the intent extra needs that type.
        resultIntent.putStringArrayListExtra(EXTRA_USER_APPLIANCE_IDS, ArrayList(userAppliancesIds))
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun finishForResultWithApplianceSelection(appliances: List<ApplianceSelectionV3Contract.View.Appliance>) {
        val resultIntent = Intent()
        // Each contract appliance becomes a nested Parcelable Appliance that keeps its id and
        // capacity. An empty selection yields an empty list extra.
        resultIntent.putParcelableArrayListExtra(EXTRA_APPLIANCES, ArrayList(appliances.map {
            Appliance(it.id, it.capacity)
        }))
        // The caller gets RESULT_OK with the list, and the activity closes.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

}
