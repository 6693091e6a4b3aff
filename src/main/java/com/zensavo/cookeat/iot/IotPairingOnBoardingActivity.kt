/*
 * Shows an onboarding screen that invites the user to pair the IoT appliance named by the
 * appliance_id query parameter of the launching intent. On each resume it first asks the appliance
 * service whether that appliance is already paired and closes if so. Otherwise loadContent picks
 * one of three paths: a login prompt for anonymous users, a pairing prompt for signed-in users,
 * or, when the login fragment is still shown but the user is now authenticated, a wait for the
 * next product-creation event followed by pairing through IotHelper. Both prompts share the
 * R.id.content container and are driven by presenters built here. All subscriptions go into one
 * CompositeDisposable that is cleared on pause, so the whole check reruns on every resume.
 */
package com.zensavo.cookeat.iot

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.appliance.ProductCreatedEvent
import com.zensavo.cookeat.appliance.ProductCreationFailed
import com.zensavo.cookeat.appliance.ProductCreationService
import com.zensavo.cookeat.appliance.getConnectionType
import com.zensavo.cookeat.iot.logincitement.IotLogIncitementFragment
import com.zensavo.cookeat.iot.logincitement.IotLogIncitementPresenter
import com.zensavo.cookeat.iot.pairingincitement.IotPairingIncitementFragment
import com.zensavo.cookeat.iot.pairingincitement.IotPairingIncitementPresenter
import com.zensavo.cookeat.iot.services.userpreferences.IotUserPreferencesRepository
import com.zensavo.cookeat.utils.IotHelper
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import timber.log.Timber

class IotPairingOnBoardingActivity : CookeatThemeActivity() {

    private val brandService: GSBrandService by inject()
    internal val iotHelper: IotHelper by inject()
    private val userApi: UserApi by inject()
    internal val iotApplianceService: IotApplianceService by inject()
    private val productCreator: ProductCreationService by inject()
    private val applianceSelectionApi: ApplianceSelectionApi by inject()
    private val appConfigurationApi: AppConfigurationApi by inject()
    private val iotUserPreferencesRepository: IotUserPreferencesRepository by inject()
    /**
     * Holds every subscription started by this screen; clearing it in onPause drops a pending
     * check or product wait, and onResume starts a fresh one.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts at false and replays its latest value to new subscribers; onResume pushes true, and
     * only the two prompt paths push false again. Only the login presenter receives it.
     */
    private val loadingSubject: Subject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Read in onCreate from the intent URI, defaulting to an empty string when the parameter is
     * absent; loadContent closes the screen on that empty value.
     */
    private lateinit var applianceId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applianceId = UriQueryParameterHelper.getStringQueryParameter(intent.data, "appliance_id", "")

        // The brand theme is applied only when the brand service is configured, with the dialog
        // variant on tablets, and before setContentView so the layout inflates with it.
        if (brandService.isConfigured) {
            if (CompatibilityUtil.isTablet(applicationContext)) {
                setTheme(brandService.themeForDialog)
            } else {
                setTheme(brandService.theme)
            }
        }

        setContentView(R.layout.activity_iot_pairing_on_boarding)

        configureToolbar()
    }

    override fun onResume() {
        super.onResume()
        // Loading is raised before the check; the error, already-paired and product-wait paths
        // finish or start pairing without lowering it.
        notifyLoadingChange(true)
        // Runs on the IO scheduler and delivers on the main thread, because the result may finish
        // the activity or commit fragments.
        iotApplianceService.isApplianceMatchingWithApplianceIdPaired(applianceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            finish()
                        },
                        onSuccess = {
                            if (it) {
                                Timber.w("Abort pairing on boarding because the appliance is already paired")
                                finish()
                            } else {
                                // Authentication is read when the check succeeds, not when the
                                // screen was created, so a login finished in between is taken into
                                // account.
                                loadContent(applianceId, userApi.isUserAuthenticated())
                            }
                        }
                )
                .addTo(disposables)
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    private fun configureToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.tbIotPairingIncitement)
        // The close icon is tinted with the reverse content colour and given an accessibility
        // label, since it replaces the default up arrow.
        toolbar.navigationIcon = CharteUtils.getTintedDrawable(toolbar.context, R.drawable.ic_close,
                R.attr.gs_content_color_reverse)
        toolbar.setNavigationContentDescription(R.string.common_generic_close_button_accessibility)
        // Installing the toolbar as the action bar routes its navigation click to
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(findViewById(R.id.tbIotPairingIncitement))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.common_pairing_wifi_escort_title)
        }
    }

    private fun loadContent(applianceId: String, isUserAuthenticated: Boolean) {
        if (applianceId.isEmpty()) {
            Timber.w("Unable to start pairing on boarding with empty appliance ID")
            finish()
            return
        }
        if (!isUserAuthenticated) {
            showLoginIncitement()
            notifyLoadingChange(false)
        } else if (isLogIncitementPreviouslyDisplayed()) {
            waitForProductToBeCreated(applianceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = {
                                Timber.e(it, "Error when checking if appliance %s is already paired", applianceId)
                                finish()
                            },
                            onSuccess = {
                                if (it.isIot && !it.isPaired) {
                                    startPairing(it.applianceId)
                                } else {
                                    finish()
                                }
                            }
                    )
                    .addTo(disposables)
        } else {
            showPairingIncitement(applianceId)
            notifyLoadingChange(false)
        }
    }

    // Waits for the first product creation event and combines it with the selected appliance
    private fun waitForProductToBeCreated(applianceId: String): Single<JustCreatedAppliance> {
        return productCreator.observeProductsCreation()
                .doOnNext {
                    // Throwing inside doOnNext turns a failure event into a stream error, which
                    // reaches the onError handler in loadContent and finishes the activity.
                    if (it is ProductCreationFailed) {
                        throw RuntimeException("Production creation failed because of " +
                                "${it.error.dcpError} - ${it.error.message}")
                    }
                }
                .cast(ProductCreatedEvent::class.java)
                .firstOrError()
                .zipWith(applianceSelectionApi.getApplianceById(applianceId))
                .map { (product, appliance) ->
                    val isIot = appliance.getConnectionType() == ConnectionType.IOT
                    // The product counts as paired when its iot block exists with both thingType
                    // and functionalId non-empty; a missing iot block, or a null functionalId,
                    // gives false.
                    val isThatItHasJustBeenPaired = product.product.iot?.let {
                        !it.thingType.isNullOrEmpty() && !it.functionalId.isNullOrEmpty()
                    } ?: false
                    JustCreatedAppliance(applianceId, isIot, isThatItHasJustBeenPaired)
                }
    }

    private fun showLoginIncitement() {
        val view = findOrCreateIotLogIncitementFragment()
        // The presenter is not stored here; it receives the shared loadingSubject and a dependency
        // resolved from the Koin root scope.
        IotLogIncitementPresenter(
            view,
            getKoin().rootScope.get(),
            iotApplianceService.getApplianceCategoryName(applianceId),
            loadingSubject
        )
    }

    private fun showPairingIncitement(applianceId: String) {
        // Unlike the login presenter, this one gets no loading subject, so loading is lowered by
        // loadContent right after this call.
        IotPairingIncitementPresenter(
                findOrCreateIotPairingIncitementFragment(),
                appConfigurationApi,
                applianceSelectionApi,
                iotUserPreferencesRepository,
                applianceId,
                iotApplianceService.getApplianceCategoryName(applianceId)
        )
    }

    private fun isLogIncitementPreviouslyDisplayed(): Boolean {
        // Checks which fragment currently occupies R.id.content, the same container both
        // find-or-create helpers fill.
        return supportFragmentManager.findFragmentById(R.id.content) is IotLogIncitementFragment
    }

    private fun findOrCreateIotPairingIncitementFragment(): IotPairingIncitementFragment {
        // Reusing the fragment already in R.id.content keeps repeated resumes from stacking
        // duplicates; commit is asynchronous, so a fragment added here is only found once the
        // transaction has run.
        return supportFragmentManager.findFragmentById(R.id.content) as? IotPairingIncitementFragment
                ?: run {
                    val fragment = IotPairingIncitementFragment()
                    supportFragmentManager.beginTransaction()
                            .add(R.id.content, fragment)
                            .commit()
                    return@run fragment
                }
    }

    private fun findOrCreateIotLogIncitementFragment(): IotLogIncitementFragment {
        // Same find-or-create rule as the pairing prompt, in the same container, so the two
        // prompts replace each other only through this lookup.
        return supportFragmentManager.findFragmentById(R.id.content) as? IotLogIncitementFragment
                ?: run {
                    val fragment = IotLogIncitementFragment()
                    supportFragmentManager.beginTransaction()
                            .add(R.id.content, fragment)
                            .commit()
                    return@run fragment
                }
    }

    private fun startPairing(applianceId: String) {
        // Errors here are only logged, so the screen stays open with loading still true.
        applianceSelectionApi.getApplianceById(applianceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Timber.e("Can't retrieve appliance %s", applianceId) },
                        onSuccess = {
                            iotHelper.startPairing(this, it, iotApplianceService.getApplianceCategoryName(applianceId)) {
                                finish()
                            }
                        }
                )
                .addTo(disposables)
    }

    private fun notifyLoadingChange(isLoading: Boolean) {
        // Subscribers of the BehaviorSubject get the new value, and later subscribers receive it
        // as the latest value.
        loadingSubject.onNext(isLoading)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar close button is handled like the system back action; other items go to the
        // default handling.
        return if (item?.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}

private const val FRAGMENT_CONTAINER_ID: Int = R.id.settings_fragment_container
