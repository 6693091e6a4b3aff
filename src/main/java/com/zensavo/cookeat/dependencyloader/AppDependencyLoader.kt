package com.zensavo.cookeat.dependencyloader

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigDataSource
import com.zensavo.cookeat.migration.MigrationService
import com.zensavo.cookeat.module.InitHelper

/**
 * Acts as a listener of its own sub-loaders and forwards their states to its own listeners through
 * currentState.
 */
class AppDependencyLoader(private val appConfigurationApi: AppConfigurationApi,
                          private val initHelper: InitHelper,
                          private val migrationService: MigrationService,
                          private val remoteConfigRepository: RemoteConfigDataSource) : AbsLoaderService(), DependencyLoaderStateListener {

    /**
     * Loaders
     */
    private val initDependencyLoader: InitDependencyLoader = InitDependencyLoader(initHelper)
    private val localizedDependencyLoader: LocalizedDependencyLoader

    init {
        localizedDependencyLoader = LocalizedDependencyLoader(appConfigurationApi, initHelper)
    }

    /**
     * Final dependency loading logic, executes mandatory regarding app startup
     * Warning! Should be called on a background thread
     */
    fun start() {
        // Migration runs before navigation and remote config setup, so those steps read already
        // migrated data.
        initHelper.initDebugTools()

        migrationService.migrate()
        initHelper.initNavigation()
        remoteConfigRepository.fetchAndActivate()

        val hasLocalData: Boolean = appConfigurationApi.hasLocalData()
        val isLocalConfigurationLoaded: Boolean = appConfigurationApi.isLocalConfigurationLoaded

        // Both local data and a loaded local configuration are required; otherwise no module is
        // initialized and the state becomes ERROR.
        currentState =
            if (isLocalConfigurationLoaded && hasLocalData) {
                initHelper.initNotificationChannel()

                appConfigurationApi.publishToAutoBusPacketsDependingOnLocaleValues()

                // Remote-dependent packets are published only when a configuration can be read
                // synchronously; a null result skips them.
                appConfigurationApi.getSynchronousConfiguration()?.also {
                    appConfigurationApi.publishToAutoBusPacketsDependingOnRemoteValues(it)
                }

                initDependencyLoader.initMandatoryDependencies()
                // Module init errors are swallowed, so startup still reaches LOCALE_READY;
                // blockingAwait blocks this thread until the modules finish.
                localizedDependencyLoader.initRemainingModules().onErrorComplete().blockingAwait()

                LoadState.LOCALE_READY
            } else {
                LoadState.ERROR
            }
    }

    /**
     * Load local settings so we know Status and min gscf version to use
     *
     * @param dependencyLoaderStateListener Caller interested in loader result
     */
    fun loadStartupDependencies(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        addLoadStateListener(dependencyLoaderStateListener)
        // This loader registers itself, so the sub-loader's result comes back through
        // onDependenciesLoaded.
        initDependencyLoader.load(this)
    }

    /**
     * Launch dependencies loading regarding an available configuration!
     * In order to call this method, a configuration must have been stored before!
     *
     * @param dependencyLoaderStateListener Caller interested in loader result
     */
    fun loadLocalizedDependencies(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        addLoadStateListener(dependencyLoaderStateListener)
        localizedDependencyLoader.loadLocalizedDependencies(this)
    }

    fun configureLocaleService() {
        localizedDependencyLoader.configureLocaleService()
    }

    fun configureBrandService() {
        localizedDependencyLoader.configureBrandService()
    }

    /**
     * Implementation method from DependencyLoaderStateListener
     * Notified when a loader has finished its async work
     */
    override fun onDependenciesLoaded(loaderState: LoadState) {
        // Re-assigning through the setter re-dispatches the sub-loader's state to this loader's
        // listeners.
        currentState = loaderState
    }
}
