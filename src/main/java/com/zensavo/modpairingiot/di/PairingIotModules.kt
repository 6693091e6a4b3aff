/*
 * Declares the Koin definitions of IoT pairing in three private modules joined into one public
 * list. App-wide objects are singletons. Per-pairing objects live in the scope named by
 * IOT_PAIRING_SCOPE_QUALIFIER, so the pages of one pairing share them and they are dropped with
 * the scope. View models reach those scoped objects in two ways: the core and over-Wi-Fi
 * definitions receive the scope id as a parameter, and the web-view view models look the scope up
 * by id through pairingScope. The scope with IOT_PAIRING_SCOPE_ID must therefore be open before
 * any of these view models or PairingService is resolved.
 */
package com.zensavo.modpairingiot.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zensavo.modpairingiotcore.di.ActivityViewModelDefinition
import com.zensavo.modpairingiotcore.di.ServiceDefinitions
import com.zensavo.modpairingiotcore.di.WifiDataSourceDefinition
import com.zensavo.modpairingiotcore.extension.IOT_PAIRING_SCOPE_ID
import com.zensavo.modpairingiotcore.extension.IOT_PAIRING_SCOPE_QUALIFIER
import com.zensavo.modpairingiotcore.location.PairingIotLocationUtils
import com.zensavo.modpairingiotcore.stub.StubDataManager
import com.zensavo.modpairingiotcore.wifi.broadcastreceiver.WifiConnectivityReceiver
import com.zensavo.modpairingiotcore.wifi.datasource.PairingIotWifiDataSource
import com.zensavo.modpairingiotoverwifi.di.ApplianceConnectionModule
import com.zensavo.modpairingiotoverwifi.di.CheckConnectivityViewModelDefinition
import com.zensavo.modpairingiotoverwifi.di.CheckLocationRefusalViewModelDefinition
import com.zensavo.modpairingiotoverwifi.di.ChooseNameViewModelDefinition
import com.zensavo.modpairingiotoverwifi.di.CongratulationsViewModelDefinition
import com.zensavo.modpairingiotoverwifi.di.HotspotActivationViewModelDefinition
import com.zensavo.modpairingiotoverwifi.di.HotspotConnectionModuleBlock
import com.zensavo.modpairingiotoverwifi.di.PairingIotServiceModuleDefinitions
import com.zensavo.modpairingiotoverwifi.di.PlaceProductHelpViewModelDefinition
import com.zensavo.modpairingiotoverwifi.di.PlaceProductViewModelDefinition
import com.zensavo.modpairingiotoverwifi.di.SelectWifiListViewModelDefinition
import com.zensavo.modpairingiotoverwifi.di.SelectWifiViewModelDefinition
import com.zensavo.modpairingiotoverwifi.di.gsonBuilderDefinition
import com.zensavo.modpairingiotoverwifi.di.gsonDefinition
import com.zensavo.modpairingiotwithwebview.pairing.service.PairingService
import com.zensavo.modpairingiotwithwebview.ui.askpairingcode.AskPairingCodeViewModel
import com.zensavo.modpairingiotwithwebview.ui.findpairingcode.FindPairingCodeViewModel
import com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance.PairAccountWithApplianceViewModel
import com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance.error.PairAccountWithApplianceErrorViewModel
import com.zensavo.modpairingiotwithwebview.ui.pairaccountwithappliance.success.PairAccountWithApplianceSuccessViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The pages' view models take their pairing objects from the pairing scope, whose id is their
 * first parameter.
 */
private val pairingScopeParameters = parametersOf(IOT_PAIRING_SCOPE_ID)

/**
 * Looks the pairing scope up by id on every access. Koin's getScope throws when no scope with that
 * id is open.
 */
private val Scope.pairingScope: Scope
    get() = getScope(IOT_PAIRING_SCOPE_ID)

private val pairingIotCoreModule = module {
    single { StubDataManager() }
    // Taken from the application context so that the manager is not tied to an activity. It is
    // declared nullable because getSystemService may return null.
    single { androidContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager? }
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? }
    // Builds a new receiver on each request. getOrNull hands null instead of throwing when Koin
    // cannot provide the requested type.
    factory { WifiConnectivityReceiver(getOrNull()) }
    // The activity's view model is built by a shared definition function that receives the pairing
    // scope id.
    viewModel { ActivityViewModelDefinition(this, pairingScopeParameters) }
    // Each definition in this block exists once per open pairing scope, not once per app.
    scope(IOT_PAIRING_SCOPE_QUALIFIER) {
        ServiceDefinitions(this)
        // it passes the resolution's parameters on to the definition function.
        scoped<PairingIotWifiDataSource> { WifiDataSourceDefinition(this, it) }
        // Location helper, one per pairing scope, built on the Android context given to Koin.
        scoped { PairingIotLocationUtils(androidContext()) }
    }
}

private val pairingIotOverWifiModule = module {
    // These blocks add their definitions straight into this module, which they receive as an
    // argument.
    ApplianceConnectionModule(this)
    HotspotConnectionModuleBlock(this)
    PairingIotServiceModuleDefinitions(this)
    // Both Gson definitions pass the resolution's parameters on to their definition functions.
    single<GsonBuilder> { gsonBuilderDefinition(this, it) }
    single<Gson> { gsonDefinition(this, it) }
    // Each page's view model is built by its own definition function with the pairing scope id, as
    // a new instance for each view model owner.
    viewModel { PlaceProductViewModelDefinition(this, pairingScopeParameters) }
    viewModel { PlaceProductHelpViewModelDefinition(this, pairingScopeParameters) }
    viewModel { CheckConnectivityViewModelDefinition(this, pairingScopeParameters) }
    viewModel { CheckLocationRefusalViewModelDefinition(this, pairingScopeParameters) }
    viewModel { HotspotActivationViewModelDefinition(this, pairingScopeParameters) }
    viewModel { SelectWifiViewModelDefinition(this, pairingScopeParameters) }
    viewModel { SelectWifiListViewModelDefinition(this, pairingScopeParameters) }
    viewModel { ChooseNameViewModelDefinition(this, pairingScopeParameters) }
    viewModel { CongratulationsViewModelDefinition(this, pairingScopeParameters) }
}

private val pairingIotWithWebViewModule = module {
    // Factory, so a new service is built on every request. It mixes app-wide objects from get()
    // with pairing-scope objects, and each get() resolves the type of the constructor parameter it
    // fills.
    factory { PairingService(get(), pairingScope.get(), pairingScope.get(), get()) }
    // The web-view view models take the Application first and their pairing objects from the scope
    // looked up by id, not from parameters.
    viewModel { FindPairingCodeViewModel(androidApplication(), pairingScope.get(), pairingScope.get(), pairingScope.get()) }
    // Mixes pairing-scope objects with one app-wide object, each resolved by the type of its
    // parameter.
    viewModel { AskPairingCodeViewModel(androidApplication(), pairingScope.get(), pairingScope.get(), pairingScope.get(), get(), pairingScope.get()) }
    viewModel {
        PairAccountWithApplianceViewModel(androidApplication(), pairingScope.get(), pairingScope.get(), pairingScope.get(), get(), pairingScope.get())
    }
    viewModel { PairAccountWithApplianceErrorViewModel(androidApplication(), pairingScope.get(), pairingScope.get(), pairingScope.get()) }
    viewModel { PairAccountWithApplianceSuccessViewModel(androidApplication(), pairingScope.get(), pairingScope.get(), pairingScope.get()) }
}

/**
 * The Koin modules of IoT pairing: the shared shell, the over-Wi-Fi flow and the web-view flow.
 */
val pairingIotModules: List<Module> = listOf(pairingIotCoreModule, pairingIotOverWifiModule, pairingIotWithWebViewModule)
