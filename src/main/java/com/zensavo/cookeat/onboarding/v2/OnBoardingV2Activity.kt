/*
 * Hosts the onboarding flow. It applies the brand theme and makes the window draw edge to edge. It
 * also starts an image animation that can be seeded with a screenshot passed in by the caller. The
 * injected presenter makes the navigation decisions: it is started in onResume, stopped in
 * onPause, and calls back into the View methods here. Most of those methods move the fragment
 * NavController, while sign-in and splash launch other activities. Tapping outside a focused text
 * field dismisses the keyboard.
 */
package com.zensavo.cookeat.onboarding.v2

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.navigation.NavController
import androidx.navigation.findNavController

import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.NavGraphDirections
import com.zensavo.cookeat.R
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.onboarding.v2.view.OnBoardingV2AutoScrollingImagesView
import com.zensavo.cookeat.onboarding.v2.welcome.OnBoardingV2WelcomeFragmentDirections
import com.zensavo.modapplianceselection.ui.extension.isPointInsideView
import com.zensavo.modapplianceselection.ui.extension.setStatusBarTextColor
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.moduser.api.network.availability.NetworkAvailabilityListener
import com.zensavo.moduser.ui.incitement.LogIncitementActivity
import com.zensavo.moduser.ui.navigation.UserNavigator
import com.zensavo.moduser.ui.view.rcu.widget.ErrorDialogFragment

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Request code sent with the sign-in launch in goToSignIn.
 */
private const val SIGN_IN_REQUEST_CODE = 1

class OnBoardingV2Activity : CookeatThemeActivity(), OnBoardingV2Contract.View {

    /**
     * Koin builds the presenter with this activity passed as its construction parameter.
     */
    private val presenter: OnBoardingV2Contract.Presenter by inject { parametersOf(this) }
    private val brandService: GSBrandService by inject()
    private val userNavigator: UserNavigator by inject()
    private val navigationManager: NavigationManager by inject()

    /* region override methods */
    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tablets get the brand's dialog theme and phones get the regular one. setTheme runs
        // before setContentView so the layout inflates with the chosen theme's attributes.
        if (applicationContext.isTablet()) {
            setTheme(brandService.themeForDialog)
        } else {
            setTheme(brandService.theme)
        }
        // updateWindow reads a color attribute from the current theme, so it must run after
        // setTheme.
        updateWindow()

        setContentView(R.layout.activity_onboarding_v2)

        // The view is configured with its brand and screenshot before its animation is started.
        configureAutoScrollingImagesView()
        startAutoScrollingImagesAnimation()
    }

    override
    fun onResume() {
        super.onResume()

        // Starting here and stopping in onPause means presenter work runs only while the activity
        // is in the foreground.
        presenter.start()
    }

    override
    fun onPause() {
        super.onPause()

        presenter.stop()
    }

    override
    fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A press that starts outside the focused EditText clears its focus and hides the soft
        // keyboard. The event is still passed to super afterwards, so the touched view receives it
        // as usual.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText && !view.isPointInsideView(event.rawX, event.rawY)) {
                view.clearFocus()
                // The cast is nullable, so a missing input service skips the hide call instead of
                // throwing.
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(event)
    }
    /* endregion override methods */

    /* region OnBoardingV2Contract.View methods */
    override
    fun goToApplianceSelection(userNickname: String?) {
        val action = NavGraphDirections.actionGlobalApplianceSelectionFragment(userNickname)
        navController.navigate(action)
    }

    override
    fun goToFeatures() {
        val action = OnBoardingV2WelcomeFragmentDirections.actionGlobalFeaturesFragment()
        navController.navigate(action)
    }

    override
    fun goToProfileEdition() {
        val action = OnBoardingV2WelcomeFragmentDirections.actionGlobalProfileEditionFragment()
        navController.navigate(action)
    }

    override
    fun goToSignIn(singleObserver: SingleObserver<GoToActivityResult>) {
        // Sign-in is started for a result that is exposed as an observable. Results are switched
        // to the main thread before reaching the caller's observer, so it may touch the UI. When
        // no network is available, the listener shows the no-connection dialog.
        userNavigator.startRcuSignInActivityForResultObservable(this,
                true,
                getString(R.string.user_identification_title),
                SIGN_IN_REQUEST_CODE,
                NetworkAvailabilityListener { showErrorNoNetworkAvailable(this) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(singleObserver)
    }

    override
    fun goToLoading() {
        val action = OnBoardingV2WelcomeFragmentDirections.actionGlobalLoadingFragment()
        navController.navigate(action)
    }

    override
    fun goToSplash() {
        navigationManager.goTo(this, CookeatNavigationDictionary.SplashScreenPath.TAG)
        // Finishing after launching the splash screen removes onboarding from the back stack.
        finish()
    }
    /* endregion OnBoardingV2Contract.View methods */

    /* region private methods */

    private fun updateWindow() {
        // Clearing the translucent status flag, drawing the system bar backgrounds, and using
        // layout-fullscreen flags with transparent bar colors lets the content extend behind the
        // status and navigation bars.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
        // The color is resolved from the theme attribute, so it follows whichever brand theme
        // onCreate applied.
        setStatusBarTextColor(CharteUtils.getColor(this, R.attr.gs_background_color_main))
    }

    private fun startAutoScrollingImagesAnimation() {
        findViewById<OnBoardingV2AutoScrollingImagesView>(R.id.vAutoScrollingImages).startAnimation()
    }

    private fun configureAutoScrollingImagesView() {
        // A missing extra yields null, and decodeByteArray also returns null for bytes it cannot
        // decode, so the view may receive a null bitmap. The brand is asserted non-null and throws
        // if absent.
        val previousScreenshotByteArray: ByteArray? = intent.getByteArrayExtra(EXTRA_SCREENSHOT_PREVIOUS_SCREEN)
        val previousScreenshotBitmap = previousScreenshotByteArray
                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        findViewById<OnBoardingV2AutoScrollingImagesView>(R.id.vAutoScrollingImages)
                .configure(brandService.brand!!, previousScreenshotBitmap)
    }

    /**
     * Looked up on every access, so it is usable only after setContentView has inflated the view
     * with this id.
     */
    private val navController: NavController
        get() = findNavController(R.id.graph)

    private fun showErrorNoNetworkAvailable(context: Context) {
        // All three texts are read from the given context, and the dialog is shown through this
        // activity's fragment manager.
        ErrorDialogFragment.newInstance(context.getString(R.string.user_network_no_connection_alert_title),
                context.getString(R.string.user_network_no_connection_alert_message),
                context.getString(R.string.user_network_no_connection_alert_button))
                .show(supportFragmentManager, LogIncitementActivity.TAG)
    }
    /* endregion private methods */

    /* region companion object */
    companion object {

        /** Extra representing the screenshot taken on the previous screen as a [ByteArray]. */
        const val EXTRA_SCREENSHOT_PREVIOUS_SCREEN: String = "EXTRA_SCREENSHOT_PREVIOUS_SCREEN"
    }
    /* endregion companion object */

}
