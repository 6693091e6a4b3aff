/*
 * Copies a pairing configuration into a Koin pairing scope and then starts the matching pairing
 * activity. startFlow registers the help interface and result listener, writes environment,
 * Salesforce, appliance and event-collector values into scope-resolved objects, and packs the
 * theme id and navigation into an Intent. The configuration's runtime type picks the branch. The
 * over-Wi-Fi branch adds hotspot credentials, a dcpUrl, a Wi-Fi data source and a connection
 * service. The web-view branch adds the RCU fields and a functional id. LaunchActivityWay decides
 * whether the activity is started plainly or for a result.
 */
package com.zensavo.modpairingiot

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modpairingiot.configuration.PairingConfigurationOverWifi
import com.zensavo.modpairingiot.configuration.PairingConfigurationShared
import com.zensavo.modpairingiot.configuration.PairingConfigurationWithWebView
import com.zensavo.modpairingiotcore.appliance.ApplianceInterface
import com.zensavo.modpairingiotcore.appliancewificommunication.repository.ApplianceWifiCommunicationDataSource
import com.zensavo.modpairingiotcore.environment.EnvironmentInterface
import com.zensavo.modpairingiotcore.event.service.PairingIotEventCollectorInterface
import com.zensavo.modpairingiotcore.extension.getOrCreateIotPairingScope
import com.zensavo.modpairingiotcore.help.HelpInterface
import com.zensavo.modpairingiotcore.overriddenresource.OverriddenResources
import com.zensavo.modpairingiotcore.pairingresult.IotPairingResultListener
import com.zensavo.modpairingiotcore.salesforce.SalesforceInterface
import com.zensavo.modpairingiotcore.ui.PairingIotActivity
import com.zensavo.modpairingiotoverwifi.PairingIotOverWifiActivity
import com.zensavo.modpairingiotoverwifi.applianceconnection.ApplianceConnectionContract
import com.zensavo.modpairingiotoverwifi.applianceconnection.ApplianceConnectionSebService
import com.zensavo.modpairingiotoverwifi.hotspot.HotspotInterface

import org.koin.core.KoinApplication
import org.koin.core.KoinComponent
import org.koin.core.scope.Scope
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.ext.getFullName

/**
 * Implements KoinComponent so the scope helpers and get() can resolve objects from the Koin
 * context.
 */
class PairingSwitcher : KoinComponent {

    /**
     * Every shared value is written into the scope before either activity is started. By default
     * the activity is started from the given context without waiting for a result.
     */
    fun startFlow(
        context: Context,
        pairingConfiguration: PairingConfigurationShared,
        eventCollector: GSEventCollector,
        helpInterface: HelpInterface,
        launchActivityWay: LaunchActivityWay = LaunchActivityWay.LaunchActivity(context),
        iotPairingResultListener: IotPairingResultListener? = null
    ) {

        getOrCreateIotPairingScope().apply {
            // override = true lets a repeated call replace the earlier help interface and listener
            // definitions instead of failing on a duplicate definition.
            loadKoinModules(module(override = true) {
                single { helpInterface }
                single { iotPairingResultListener }
            })

            get<EnvironmentInterface>().apply {
                val environment = pairingConfiguration.environment

                apiKey = environment.apiKey
                market = environment.market
                language = environment.language
                brand = environment.brand
                applicationName = environment.applicationName
                overriddenResources =
                        OverriddenResources(pairingConfiguration.overriddenResources.resources)

                // In the over-Wi-Fi branch this value is overwritten by the one from
                // environmentConfiguration.
                dcpUrl = environment.dcpUrl
            }

            with(pairingConfiguration.salesforce) {
                get<SalesforceInterface>().apply {
                    // this@with is needed because inside apply a bare accountId would resolve to
                    // the SalesforceInterface receiver rather than the configuration.
                    accountId = this@with.accountId
                    userServiceInterface = this@with.userServiceInterface
                }
            }

            // The configured ApplianceInterface is kept so the web-view branch can set its
            // functionalId later.
            val applianceInterface = with(pairingConfiguration.appliance) {
                get<ApplianceInterface>().apply {
                    applianceName = name
                    applianceKey = key
                    thingType = this@with.thingType
                }
            }

            get<PairingIotEventCollectorInterface>().apply {
                this.eventCollector = eventCollector
            }
            // This Intent only carries extras. launchIotPairingActivity copies them onto the real
            // launch Intent.
            val bundle = Intent().apply {
                putExtra("theme_id", pairingConfiguration.themeId)
                putExtra("navigation_configuration", pairingConfiguration.navigation)
            }

            // If the configuration is of neither subtype, the scope is still filled but no
            // activity is started.
            when (pairingConfiguration) {
                is PairingConfigurationOverWifi -> {
                    with(pairingConfiguration.hotspotConfiguration) {
                        get<HotspotInterface>().apply {
                            ssid = this@with.ssid
                            password = this@with.password
                        }
                    }

                    with(pairingConfiguration.environmentConfiguration) {
                        get<EnvironmentInterface>().apply {
                            dcpUrl = this@with.dcpUrl
                        }
                    }

                    // The caller's data source replaces any earlier definition, so each flow uses
                    // the instance from its own configuration.
                    loadKoinModules(module(override = true) {
                        single<ApplianceWifiCommunicationDataSource> {
                            pairingConfiguration.applianceWifiCommunication
                        }
                    })

                    // This runs after the data source is loaded, so any get() made while building
                    // the service can already see the new definition.
                    this.injectApplianceConnectionService(pairingConfiguration)

                    launchIotPairingActivity<PairingIotOverWifiActivity>(
                        launchActivityWay,
                        bundle
                    )
                }
                is PairingConfigurationWithWebView -> {
                    with(pairingConfiguration.pairingWebViewConfiguration) {
                        get<SalesforceInterface>().apply {
                            rcuBaseUrl = this@with.rcuBaseUrl
                            rcuBrand = this@with.rcuBrand
                            rcuMarket = this@with.rcuMarket
                            rcuLanguage = this@with.rcuLanguage
                        }

                        applianceInterface.functionalId = functionalId
                    }

                    launchIotPairingActivity<PairingIotActivity>(launchActivityWay, bundle)
                }
            }

        }
    }

    // Declares a connection service in the scope only when none can be resolved yet
    private fun Scope.injectApplianceConnectionService(pairingConfiguration: PairingConfigurationOverWifi) {
        // Any resolution failure is logged and treated as "no instance", so the flow goes on and
        // declares one.
        val instance: ApplianceConnectionContract.Service? = try {
            this.get<ApplianceConnectionContract.Service>()
        } catch (e: Exception) {
            KoinApplication.logger.error("Can't get instance for ${ApplianceConnectionContract.Service::class.getFullName()}")
            null
        }
        // An instance already in the scope is kept. In that case a service passed in
        // pairingConfiguration is ignored for as long as the scope holds the earlier one.
        instance ?: run {
            // A caller-supplied service wins. Otherwise the default service is built from nine
            // dependencies resolved from this scope, with their types inferred from its
            // constructor.
            val service: ApplianceConnectionContract.Service = pairingConfiguration.applianceConnectionService
                ?: ApplianceConnectionSebService(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            declare<ApplianceConnectionContract.Service>(service)
        }
    }

    /**
     * The function is reified and inline so that T::class.java can name the activity class at each
     * call site.
     */
    private inline fun <reified T : Any> launchIotPairingActivity(
        way: LaunchActivityWay,
        bundle: Intent
    ) {
        when (way) {
            is LaunchActivityWay.LaunchActivity -> {
                val intent = Intent(way.context, T::class.java).apply { putExtras(bundle) }
                way.context.startActivity(intent, null)
            }
            is LaunchActivityWay.LaunchActivityForResult -> {
                val intent = Intent(way.activity, T::class.java).apply { putExtras(bundle) }
                // The activity gets requestCode back in its result callback and can use it to tell
                // this flow's result apart.
                way.activity.startActivityForResult(intent, way.requestCode, null)
            }
        }
    }

    /**
     * The class is sealed, so the when in launchIotPairingActivity covers both launch modes
     * without an else branch.
     */
    sealed class LaunchActivityWay {
        class LaunchActivity(val context: Context) : LaunchActivityWay()
        class LaunchActivityForResult(val activity: Activity, val requestCode: Int) :
            LaunchActivityWay()
    }
}
