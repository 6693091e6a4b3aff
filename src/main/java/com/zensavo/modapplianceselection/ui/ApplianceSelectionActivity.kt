/*
 * Hosts the appliance selection navigation graph and reads the first-selection flag and an
 * optional deep link from the launch Uri's query parameters. Back presses go to the visible
 * fragment when it implements OnBackPressedListener, and a processing flag plus a disposable bag,
 * both reset in onStop, keep only one such request running. Touches outside a focused EditText
 * drop its focus and hide the keyboard.
 */
package com.zensavo.modapplianceselection.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.zensavo.modapplianceselection.ui.extension.isPointInsideView
import com.zensavo.modapplianceselection.ui.screens.core.OnBackPressedListener
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modcore.extension.wrap
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import timber.log.Timber

internal class ApplianceSelectionActivity : AppCompatActivity() {

    private var isFirstSelection: Boolean = false
    private var deepLinkUri: String? = null

    private val localeService: GSLocaleService by inject()
    private val brandService: GSBrandService by inject()

    private val compositeDisposable = CompositeDisposable()
    private var isProcessing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setTheme runs before setContentView so the layout inflates with the chosen theme.
        if (applicationContext.isTablet()) {
            setTheme(brandService.themeForDialog)
        } else {
            setTheme(brandService.theme)
        }

        setContentView(R.layout.activity_appliances_selection)

        // Setup NavHost graph
        intent.data?.run {
            // A missing key defaults to false, and an intent without data keeps both fields at
            // their initial values.
            isFirstSelection = UriQueryParameterHelper.getBoolQueryParameter(this, "EXTRA_IS_FIRST_SELECTION", false)
            deepLinkUri = UriQueryParameterHelper.getStringQueryParameter(this, "EXTRA_DEEP_LINK_URI", null) // first selection deeplink uri
        }

        // The existing graph is set again only to pass isFirstSelection as arguments to the start
        // destination.
        findNavController(R.id.fragment).run {
            val graph = graph
            val bundle: Bundle = Bundle().apply {
                putBoolean("isFirstSelection", isFirstSelection)
            }
            setGraph(graph, bundle)
        }

        // During first selection the bottom subview is hidden and an outside touch no longer
        // finishes the activity.
        if (CompatibilityUtil.isTablet(this)) hideBottomSubview()
        if (isFirstSelection) {
            setFinishOnTouchOutside(false)
            hideBottomSubview()
        }

        // Setup toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // The up arrow is hidden during first selection, but a toolbar navigation click still
        // calls onBackPressed.
        supportActionBar?.setDisplayHomeAsUpEnabled(!isFirstSelection)

        // Navigate to deeplink if there is one.
        if (deepLinkUri.isNullOrEmpty().not()) {
            // Pops the back stack up to and including ownedApplianceFragment before showing the
            // deep-linked screen.
            findNavController(R.id.fragment)
                .navigate(Uri.parse(deepLinkUri), navOptions { popUpTo(R.id.ownedApplianceFragment) { inclusive = true } })
        }
    }

    override fun onBackPressed() {
        // Avoid to call onBackPressed twice
        if (isProcessing) return
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment)?.childFragmentManager?.fragments?.get(0)
        if (fragment is OnBackPressedListener) {
            // doOnTerminate clears the flag on completion or error, so back presses made in the
            // meantime are ignored; only completion runs the default back handling, while an error
            // is only logged.
            isProcessing = true
            fragment.onBackPressed()
                .doOnTerminate { isProcessing = false }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {
                        super.onBackPressed()
                    },
                    onError = { Timber.e(it) }
                ).addTo(compositeDisposable)
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing does not trigger doOnTerminate, so the flag is reset here or back presses
        // would stay blocked.
        compositeDisposable.clear()
        isProcessing = false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, using raw screen coordinates, and every event still reaches
        // the normal dispatch.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText && !view.isPointInsideView(event.rawX, event.rawY)) {
                view.clearFocus()
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate, and the base context is wrapped with the locale service's
        // language and region.
        super.attachBaseContext(newBase.wrap(localeService.getLang(), localeService.getRegion()))
    }

    private fun hideBottomSubview() {
        findViewById<View>(R.id.subview_bottom).visibility = View.GONE
    }
}
