/*
 * Wraps the IoT Rx manager and the pairing flow behind one Koin-injected helper. config must run
 * first: it stores the Salesforce base URL, brand, market and language, and configures the manager
 * with the app's current IoT platform settings and a token-refresh callback. startPairing then
 * reads those stored values, reloads the user profile, builds a web-view pairing configuration and
 * hands it to PairingSwitcher, passing this object as both help handler and pairing-result
 * listener. When pairing finishes successfully, the addon manager is asked to recover its
 * connection, and a request for pairing-code help navigates to a dedicated screen.
 */
package com.zensavo.cookeat.utils

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.zensavo.cookeat.R
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.iot.services.IotUserService
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.service.core.brand.getThemeOrDialogTheme
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modiot.api.config.AuthenticationTokens
import com.zensavo.modiot.api.config.IotConfig
import com.zensavo.modiot.api.config.IotTooling
import com.zensavo.modiot.api.config.RefreshTokensService
import com.zensavo.modiot.api.config.environment
import com.zensavo.modiot.api.rx.IotRxManager
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modpairingiot.PairingSwitcher
import com.zensavo.modpairingiot.configuration.PairingConfigurationWithWebView
import com.zensavo.modpairingiot.configuration.bean.PairingApplianceConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingEnvironmentConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingSalesforceConfiguration
import com.zensavo.modpairingiot.configuration.bean.PairingWebViewConfiguration
import com.zensavo.modpairingiot.configuration.helper.PairingConfigurationHelper
import com.zensavo.modpairingiotcore.help.HelpInterface
import com.zensavo.modpairingiotcore.help.HelpTypeContent
import com.zensavo.modpairingiotcore.pairingresult.IotPairingResultListener
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.user.UserApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.OkHttpClient
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * A wrapper to give access to all the capabilities of the IoT Module manager easily.
 */
class IotHelper : KoinComponent,
    HelpInterface,
    IotPairingResultListener {

    private val manager: IotRxManager by inject()
    /**
     * Unlike the lazily injected fields, this one is resolved from the root scope when the helper
     * is constructed, so the brand service must already be registered at that point.
     */
    private val brandService: GSBrandService = this.getKoin().rootScope.get()
    private val okHttpClient: OkHttpClient by inject()
    private val userApi: UserApi by inject()
    private val eventCollector: GSEventCollector by inject()
    private val localeService: GSLocaleService by inject()
    private val appConfigurationApi: AppConfigurationApi by inject()
    private val navigationManager: NavigationManager by inject()
    private val addonManager: AddonManager by inject()

    /**
     * These four values are written only by config, and only when a current IoT configuration
     * exists; startPairing throws while any of them is still null.
     */
    private var sfBaseUrl: String? = null
    private var sfBrand: String? = null
    private var sfMarket: String? = null
    private var sfLanguage: String? = null

    fun config(
        context: Context,
        sfBaseUrl: String,
        sfClientId: String,
        sfBrand: String?,
        sfMarket: String?,
        sfLanguage: String?
    ) {
        // When there is no current IoT configuration the call does nothing at all: neither the
        // stored values nor the manager are set, so a later startPairing fails its checks.
        appConfigurationApi.currentIotConfiguration?.let { iotConfiguration ->
            this.sfBaseUrl = sfBaseUrl
            this.sfBrand = sfBrand
            this.sfMarket = sfMarket
            this.sfLanguage = sfLanguage

            // The refresh callback only invokes onTokensRefreshed on success; a failed refresh is
            // logged, and the manager is never called back for that attempt.
            manager.configure(
                IotConfig(
                    context = context,
                    environment = environment {
                        iotPlatform {
                            region = iotConfiguration.region
                            cognitoPoolId = iotConfiguration.cognitoPoolId
                            mqttEndpoint = iotConfiguration.mqttEndpoint
                            attachPoliciesEndpoint = iotConfiguration.attachPoliciesEndpoint
                        }
                        salesForce {
                            clientId = sfClientId
                            baseUrl = sfBaseUrl
                                .removePrefix("https://")
                                .removeSuffix("/")
                        }
                    },
                    tooling = IotTooling(gson = Gson(), okHttpClient = okHttpClient),
                    refreshTokensService = RefreshTokensService { onTokensRefreshed ->
                        getRefreshedUserTokens()
                            .subscribeBy(
                                onError = { e -> Timber.e(e) },
                                onSuccess = { tokens -> onTokensRefreshed.refreshTokens(tokens) }
                            )
                            .ignoreDisposable()
                    }
                )
            )
        }
    }

    /**
     * Launch a casual pairing process using Salesforce features
     */
    fun startPairing(context: Context, appliance: Appliance, applianceCategoryName: String, onPairingStart: () -> Unit = {}) {
        // These checks throw IllegalStateException synchronously, before any Rx work starts, if
        // config has not stored the values.
        val baseUrl = checkNotNull(sfBaseUrl) { "This class must be initialized first" }
        val rcuBrand = checkNotNull(sfBrand) { "This class must be initialized first" }
        val rcuMarket = checkNotNull(sfMarket) { "This class must be initialized first" }
        val rcuLanguage = checkNotNull(sfLanguage) { "This class must be initialized first" }

        // The cache is invalidated before reading the profile so the household products are
        // fetched fresh. The product linked to appliance.id is looked up twice: once for its
        // functional id, which is an empty string when there is no match, and once to pass the
        // product itself for the thing type. Any error in the chain is only logged, and
        // onPairingStart is then not called.
        userApi.invalidateCache()
            .andThen(userApi.getProfile())
            .flatMap { profile ->
                getPairingConfiguration(
                    baseUrl,
                    rcuBrand,
                    rcuMarket,
                    rcuLanguage,
                    profile.household?.products?.firstOrNull { it.appliance == appliance.id }?.identifier?.functionalId
                        ?: "",
                    context, applianceCategoryName, appliance, profile.household?.products?.firstOrNull { it.appliance == appliance.id }
                )
            }
            .flatMap {
                // The cache is cleared again after the configuration is built, and the
                // configuration itself is passed on unchanged to the subscriber.
                userApi.invalidateCache().toSingleDefault(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("Can't get user profile when trying to start pairing IoT process")
                },
                onSuccess = {
                    PairingSwitcher().startFlow(
                        context,
                        it,
                        eventCollector,
                        this@IotHelper,
                        iotPairingResultListener = this@IotHelper
                    )
                    onPairingStart()
                }
            )
            .ignoreDisposable()
    }

    fun unpairAppliance(
        thingType: String,
        assetId: String
    ): Completable {
        // Delegates directly to the IoT manager; the returned Completable does nothing until it is
        // subscribed.
        return manager.unpairAppliance(
            thingType,
            assetId
        )
    }

    fun getRefreshedUserTokens(): Single<AuthenticationTokens> {
        // Tokens are refreshed first, then the access token, the OpenID token and the account id
        // are combined. firstOrError takes the first combination once all three sources have
        // emitted, and errors if any source completes before that. A null account id becomes an
        // empty string. The value passed through the final flatMap is the token object, despite
        // its parameter name, and it is emitted after the cache is invalidated.
        return userApi.refreshTokens()
            .andThen(
                Observable.combineLatest(
                    userApi.gateway.accessToken,
                    userApi.gateway.openIdToken,
                    userApi.getProfile().map { it.accountId }.toObservable(),
                    Function3 { accessToken: String, openIdToken: String, accountId: String? ->
                        AuthenticationTokens(
                            accessToken = accessToken,
                            openIdToken = openIdToken,
                            accountId = accountId ?: ""
                        )
                    }
                )
            )
            .firstOrError()
            .flatMap { userProfile ->
                userApi.invalidateCache().toSingleDefault(userProfile)
            }
    }

    /**
     * The appliance's own thing type wins; otherwise the product's IoT thing type is used, and ""
     * when both are null, e.g. appliance null and product "X" gives "X".
     */
    private fun buildThingType(appliance: Appliance, product: Product?): String =
        appliance.thingType ?: product?.iot?.thingType ?: ""

    private fun getPairingConfiguration(
        baseUrl: String,
        rcuBrand: String,
        rcuMarket: String,
        rcuLanguage: String,
        functionalId: String,
        context: Context,
        applianceCategoryName: String,
        appliance: Appliance,
        product: Product?
    ): Single<PairingConfigurationWithWebView> {
        // The profile is read again here only to take its account id. The appliance id string
        // becomes the configuration name and the category name its key. If brandService.brand is
        // null, the non-null assertion throws inside map, which fails the Single and is logged by
        // startPairing.
        return userApi.getProfile()
            .map { it.accountId }
            .map { accountId ->
                PairingConfigurationHelper()
                    .withWebView(
                        PairingWebViewConfiguration(
                            rcuBaseUrl = baseUrl,
                            functionalId = functionalId,
                            rcuBrand = rcuBrand,
                            rcuMarket = rcuMarket,
                            rcuLanguage = rcuLanguage
                        )
                    )
                    .environment(
                        PairingEnvironmentConfiguration(
                            apiKey = appConfigurationApi.currentApiKey,
                            market = localeService.getMarket(),
                            language = localeService.getLang(),
                            brand = brandService.brand!!.label,
                            appName = context.getString(R.string.appName)
                        )
                    )
                    .salesforce(
                        PairingSalesforceConfiguration(
                            accountId = accountId,
                            userServiceInterface = IotUserService()
                        )
                    )
                    .appliance(
                        PairingApplianceConfiguration(
                            name = appliance.id.toString(),
                            key = applianceCategoryName,
                            thingType = buildThingType(appliance, product)
                        )
                    )
                    .themeId(appConfigurationApi.brand.getThemeOrDialogTheme(context))
                    .build()
            }
    }

    /**
     * Only the pairing-code help type is handled; every other HelpTypeContent is ignored.
     */
    override fun showHelpContent(activity: Activity, typeContent: HelpTypeContent) {
        if (typeContent == HelpTypeContent.FIND_PAIRING_CODE) {
            navigationManager.goTo(activity, CookeatNavigationDictionary.IotPairingFindCodePath.TAG)
        }
    }

    /**
     * A failed pairing triggers nothing; only success asks the addon manager to recover its
     * connection.
     */
    override fun onIotPairingFinish(isSuccessful: Boolean) {
        if (isSuccessful) {
            addonManager.recoverConnection()
        }
    }
}
