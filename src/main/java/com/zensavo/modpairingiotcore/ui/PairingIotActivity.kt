/*
 * Runs the IoT pairing flow as a single host activity whose navigation is driven by its view
 * model. Creation binds the pairing dependency scope, applies an optional theme and a fixed
 * orientation, and reads a NavigationConfiguration extra. That configuration gives the view model
 * its FlowOrchestrator before loadStartPageConfiguration is called. Two observed streams then act
 * on the screen: startDestination rebuilds the navigation graph around the first page, and
 * newDestination navigates by action id. Both stamp step_number and steps_count into the page
 * arguments, and the fragment callbacks and the back button are forwarded to the view model.
 */
package com.zensavo.modpairingiotcore.ui

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.zensavo.modcore.component.ContextWrapper
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modpairingiotcore.R
import com.zensavo.modpairingiotcore.extension.getOrCreateIotPairingScope
import com.zensavo.modpairingiotcore.extension.isTablet
import com.zensavo.modpairingiotcore.extension.nonNullObserve
import com.zensavo.modpairingiotcore.navigation.FlowOrchestrator
import com.zensavo.modpairingiotcore.navigation.bean.NavigationConfiguration
import com.zensavo.modpairingiotcore.navigation.bean.PageConfiguration
import com.zensavo.modpairingiotcore.stub.StubDataManager
import com.zensavo.modpairingiotcore.ui.listener.OnFragmentActionsListener
import com.zensavo.modpairingiotcore.ui.viewmodel.PairingIotActivityViewModel

import org.koin.android.ext.android.inject
import org.koin.android.scope.bindScope
import org.koin.androidx.viewmodel.ext.android.viewModel

open class PairingIotActivity : AppCompatActivity(), OnFragmentActionsListener {

    internal open val viewModel: PairingIotActivityViewModel by viewModel()

    private val localeService: GSLocaleService by inject()

    internal val stubDataManager: StubDataManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ties the pairing scope to this activity's lifecycle, so objects resolved from it live no
        // longer than the activity.
        bindScope(getOrCreateIotPairingScope())

        // Theme and orientation are applied before setContentView, so the inflated layout uses the
        // chosen theme.
        setThemeIfNeeded()
        setOrientation()

        setContentView(R.layout.activity_pairing_iot)

        setUpToolbar()

        // Must run before loadStartPageConfiguration so the view model already holds the
        // FlowOrchestrator; the returned configuration is captured by the start-destination
        // observer below.
        val navigationConfiguration: NavigationConfiguration? = navigationConfigurationComputing()
        viewModel.newDestination.nonNullObserve(this) { pageConfiguration ->
            goToFragment(pageConfiguration)
        }
        viewModel.startDestination.nonNullObserve(this) { startDestinationPageConfiguration ->
            workaroundBundleToStartDestination(startDestinationPageConfiguration, navigationConfiguration)
        }

        // The result comes back through the startDestination observer, which builds the navigation
        // graph.
        viewModel.loadStartPageConfiguration()
    }

    /**
     * This runs before onCreate, so localeService is first read here, before the pairing scope is
     * bound; the wrapped context makes resources resolve in that language and region.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            ContextWrapper.wrap(
                newBase,
                localeService.lang,
                localeService.region
            )
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = this.currentFocus
            // Only a press that starts outside the focused EditText's on-screen bounds drops focus
            // and hides the soft keyboard; raw coordinates match the screen coordinates that
            // isPointInsideView reads.
            if (currentFocus is EditText && !isPointInsideView(
                    ev.rawX,
                    ev.rawY,
                    currentFocus
                )
            ) {
                currentFocus.clearFocus()
                val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputManager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }
        // The event is always passed on, so the tapped view still gets the touch.
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // The view model decides what back means, in place of the default finish.
        onBack()
    }

    /**
     * Uses strict comparisons, so the edges count as outside: a 50x40 view at screen (100, 200)
     * contains (120, 220) but not (150, 220).
     */
    private fun isPointInsideView(x: Float, y: Float, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]

        return x > viewX && x < viewX + view.width && y > viewY && y < viewY + view.height
    }

    fun exitPairing() {
        viewModel.exitPairing(this)
    }

    override fun onPairingStepFinish() {
        viewModel.onPairingStepFinish(this)
    }

    override fun onBack() {
        viewModel.onBack()
    }

    override fun onError(errorKey: String) {
        viewModel.onError(errorKey)
    }

    override fun onErrorFinish() {
        viewModel.onErrorNext()
    }

    override fun onHelpLinkClick(fromError: Boolean) {
        viewModel.onHelpLinkClick(this, fromError)
    }

    override fun getErrorsCountInARow() = viewModel.errorsCountInARow

    private fun setThemeIfNeeded() {
        val idTheme = themeId
        // A themeId of 0 means the extra was absent, and the manifest theme is kept.
        if (idTheme != 0) setTheme(idTheme)
    }

    /**
     * Set the orientation based on device type (Tablet | Mobile) and current API
     */
    private fun setOrientation() {
        // Only API level 26 exactly leaves the orientation unspecified; every other level locks
        // tablets to landscape and phones to portrait.
        val isApi26 = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
        val orientationValue = when {
            isApi26 -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            applicationContext.isTablet() -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        requestedOrientation = orientationValue
    }

    private fun setUpToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private val themeId: Int
        get() = intent.getIntExtra("theme_id", 0)

    /**
     * Returns null when the extra is missing. A configuration with no startPageKey is still
     * returned, but no orchestrator is set.
     */
    private fun navigationConfigurationComputing(): NavigationConfiguration? {
        return (intent.getParcelableExtra<NavigationConfiguration>("navigation_configuration"))?.let { navigationConfiguration ->
            navigationConfiguration.startPageKey?.let { startPageKey ->
                viewModel.flowOrchestrator = FlowOrchestrator(startPageKey, navigationConfiguration.pages)
            }
            navigationConfiguration
        }
    }

    private fun goToFragment(pageConfiguration: PageConfiguration) {
        val navigationController = this.navController

        val actionId = pageConfiguration.navigationActionId
        val bundle = pageConfiguration.arguments

        // A missing index or step count is sent as -1; the page's own arguments bundle is changed
        // in place.
        putStepInfo(bundle, (viewModel.currentIndex ?: -1), viewModel.stepsCount ?: -1)

        navigationController.navigate(actionId, bundle)
    }

    private val navController: NavController
        get() = findNavController(R.id.fragment)

    private fun workaroundBundleToStartDestination(
        startDestinationPageConfiguration: PageConfiguration,
        navigationConfiguration: NavigationConfiguration?
    ) {
        // Without a configuration, the graph declared in the layout is left as it is.
        if (navigationConfiguration == null)
            return

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        val navigationController = navHostFragment.navController
        val navInflater = navigationController.navInflater
        val mainNavGraph: NavGraph = navInflater.inflate(navigationConfiguration.navigationGraphResourceId)
        val additionalNavigationGraphResourceId = navigationConfiguration.additionalNavigationGraphResourceId

        // A resource id of 0 means there is no additional graph; otherwise its nodes are merged
        // into the main graph.
        if (additionalNavigationGraphResourceId != 0) {
            val additionalNavGraph = navInflater.inflate(additionalNavigationGraphResourceId)
            mainNavGraph.addAll(additionalNavGraph)
        }

        val startDestinationActionId = startDestinationPageConfiguration.navigationActionId
        val action = mainNavGraph.getAction(startDestinationActionId)

        // The start action is looked up on the main graph first and, failing that, on a fresh
        // inflation of the additional graph, whose action is copied over. If neither has it, the
        // graph's own start destination is kept.
        if (action != null) {
            //We don't need to set action
            mainNavGraph.startDestination = action.destinationId
        } else if (additionalNavigationGraphResourceId != 0) {
            val additionalNavGraph = navInflater.inflate(additionalNavigationGraphResourceId)
            val additionalNavGraphAction = additionalNavGraph.getAction(startDestinationActionId)
            if (additionalNavGraphAction != null) {
                mainNavGraph.putAction(startDestinationActionId, additionalNavGraphAction)
                mainNavGraph.startDestination = additionalNavGraphAction.destinationId
            }
        }
        // findNode can return null, and then no default arguments are attached.
        val newStartDestination = mainNavGraph.findNode(mainNavGraph.startDestination)
        val bundle = startDestinationPageConfiguration.arguments

        // The start page is always numbered 1, whatever the view model's current index is.
        putStepInfo(bundle, 1, viewModel.stepsCount ?: -1)

        // Each argument becomes a default value on the start node, because the start destination
        // receives no navigate bundle; its fragment then reads these values from its arguments.
        val configurationKeys = bundle.keySet()
        for (key in configurationKeys) {
            if (newStartDestination != null) {
                val navArgumentBuilder = NavArgument.Builder()
                navArgumentBuilder.setDefaultValue(bundle.get(key))
                newStartDestination.addArgument(key, navArgumentBuilder.build())
            }
        }

        // Setting the graph shows its start destination with the defaults attached above.
        navigationController.graph = mainNavGraph
    }

    private fun putStepInfo(bundle: Bundle, stepNumber: Int, stepsCount: Int) {
        bundle.putInt("step_number", stepNumber)
        bundle.putInt("steps_count", stepsCount)
    }
}
