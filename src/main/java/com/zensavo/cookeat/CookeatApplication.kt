/*
 * Boots the application process: the init block sets process-wide vector and RxJava error
 * handling, then onCreate starts Koin and only afterwards touches the lazily injected services to
 * publish bus packets, initialise modules and features, and configure domains. Lifecycle observers
 * are then attached. A listener on the dependency loader reconfigures locale and brand as load
 * states arrive, and starts a locale-change subscription and Batch once the locale is ready.
 * Locale and brand are configured once directly at startup, again on each handled loader state,
 * and again on each later locale change.
 */
package com.zensavo.cookeat

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.batch.android.BatchActivityLifecycleHelper
import com.google.firebase.FirebaseApp
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.AppInfoPacket
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.LocalePacket
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.batch.BatchHelper
import com.zensavo.cookeat.dependencyloader.AbsLoaderService
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.cookeat.dependencyloader.DependencyLoaderStateListener
import com.zensavo.cookeat.di.cookeatModules
import com.zensavo.cookeat.module.initFeatures
import com.zensavo.cookeat.module.initMods
import com.zensavo.cookeat.rx.CktRxExceptionHandler
import com.zensavo.cookeat.utils.CookeatActivityLifecycle
import com.zensavo.cookeat.utils.CookeatApplicationLifecycle
import com.zensavo.cookeat.utils.getDomainList
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modcore.extension.versionCode
import com.zensavo.modcore.extension.versionName
import com.zensavo.modcore.service.core.domain.GSMutableDomainService
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modcore.service.feature.FeatureFlagService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class CookeatApplication : MultiDexApplication() {

    /**
     * Runs at construction, before onCreate, so the RxJava error handler is in place before any
     * Koin-provided service creates a stream.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        RxJavaPlugins.setErrorHandler(CktRxExceptionHandler())
    }

    /**
     * These delegates resolve from Koin on first access, so none of them may be read before
     * startKoin runs in onCreate.
     */
    private val applicationLifecycle: CookeatApplicationLifecycle by inject()
    private val appDependencyLoader: AppDependencyLoader by inject()
    private val appConfigurationApi: AppConfigurationApi by inject()
    private val domainService: GSMutableDomainService by inject()
    private val localeService: GSLocaleService by inject()
    private val autoBus: IAutoBus<BusPacket> by inject()
    /**
     * Assigned in onCreate; reading isApplicationStarted before then throws because the property
     * is lateinit.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    private val featureFlagService: FeatureFlagService by inject()
    private var localeChangeSubscription: Disposable? = null

    /**
     * Whether application started or not.
     */
    val isApplicationStarted: Boolean
        get() = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        // Must come before every injected property read below, since each lazy inject resolves
        // against this Koin context.
        startKoin {
            // use Koin Android Logger
            androidLogger()
            // use the Android context given there
            androidContext(applicationContext)
            // module list
            modules(cookeatModules)
        }

        publishAppInfoPacket()

        initMods(applicationContext)
        // Both the appliance selection API and its listener are looked up directly from the Koin
        // container rather than through fields.
        getKoin().get<ApplianceSelectionApi>().registerUserAppliancesChangeListener(getKoin().get<UserAppliancesChangeListener>())
        publishBasicPackets()
        initFeatures(featureFlagService)

        // The domain list is spread into the vararg configure call; an empty list passes no
        // domains.
        domainService.configure(*getDomainList(this).toTypedArray())

        registerActivityLifecycleCallbacks(CookeatActivityLifecycle())
        // ProcessLifecycleOwner follows the whole app's foreground state, and isApplicationStarted
        // reads it through this reference.
        lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(applicationLifecycle)
        setupDependencyLoaderListener()

        // Runs once right away so locale and brand have a configuration before the loader reports
        // any state.
        configureLocaleAndBrand()
    }

    private fun publishAppInfoPacket() {
        autoBus.publish(AppInfoPacket(this.versionName, applicationContext.packageName, this.versionCode, CookeatApplication::class.java.simpleName))
    }

    /**
     * Setup listener on AppDependencyLoader.
     */
    private fun setupDependencyLoaderListener() {
        appDependencyLoader.addLoadStateListener(object : DependencyLoaderStateListener {
            override fun onDependenciesLoaded(loaderState: AbsLoaderService.LoadState) {
                // Other load states are ignored. INIT_READY and LOCALE_READY both reconfigure and
                // resubscribe, and only LOCALE_READY also starts Batch with the configured API key
                // and registers its activity lifecycle helper.
                when {
                    loaderState === AbsLoaderService.LoadState.INIT_READY -> {
                        configureLocaleAndBrand()
                        observeLocaleChanges()
                    }
                    loaderState === AbsLoaderService.LoadState.LOCALE_READY -> {
                        configureLocaleAndBrand()
                        observeLocaleChanges()
                        BatchHelper.initialize(this@CookeatApplication, appConfigurationApi.batchFeature.apiKey)
                        registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
                    }
                }
            }
        })
    }

    /**
     * Configure locale service and brand service.
     */
    private fun configureLocaleAndBrand() {
        appDependencyLoader.configureLocaleService()
        appDependencyLoader.configureBrandService()
    }

    /**
     * Subscribe on the locale change in order to update, if needed, the selected brand.
     */
    private fun observeLocaleChanges() {
        // Disposing first keeps a single live subscription even though both load states call this
        // method.
        localeChangeSubscription?.dispose()
        localeChangeSubscription = localeService.observeChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { }, onNext = { configureLocaleAndBrand() })
    }

    private fun publishBasicPackets() {
        autoBus.publish(AppInfoPacket("17.0.3", applicationContext.packageName, 17000303, CookeatApplication::class.java.simpleName))

        // Each value comes from a fresh Koin lookup of the locale service, and the three are
        // combined into one locale packet tagged with this class name.
        val lang = getKoin().get<GSLocaleService>().lang
        val region = getKoin().get<GSLocaleService>().region
        val market = getKoin().get<GSLocaleService>().market

        autoBus.publish(LocalePacket(lang, region, market, CookeatApplication::class.java.simpleName))
    }
}
