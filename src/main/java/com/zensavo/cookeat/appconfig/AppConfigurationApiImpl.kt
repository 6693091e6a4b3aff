/*
 * Implements the configuration API by forwarding local and remote repository members to the
 * injected instances and deriving endpoint values from the local domain tree. `loadConfiguration`
 * drives the flow: it reads the JSON files, publishes the locally derived packets on the bus, then
 * fetches the remote configuration and publishes the packets built from it. API key, environment
 * URL and IoT settings are looked up in `domainRoot` by the current domain and environment names
 * on every read. The Chuck notification flag is the only state held here.
 */
package com.zensavo.cookeat.appconfig

import android.content.Context

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.autobus.packet.IotEnvPacket
import com.zensavo.autobus.packet.NetworkPacket
import com.zensavo.autobus.packet.ProfilePacket
import com.zensavo.autobus.packet.SebEnvPacket
import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapper
import com.zensavo.cookeat.appconfig.local.LocalConfigurationRepository
import com.zensavo.cookeat.appconfig.local.model.json.domain.DomainRoot
import com.zensavo.cookeat.appconfig.local.model.json.domain.IotConfiguration
import com.zensavo.cookeat.appconfig.local.model.json.feature.BatchFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.FacebookFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.FeedbackFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.RemoteFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.WeighingFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.YoutubeFeature
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigDataSource
import com.zensavo.cookeat.module.mapper.MODApplianceMapper
import com.zensavo.modapplianceselection.integration.autobus.ApplianceSelectionPacket
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.BestMarket
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration
import com.zensavo.modnews.integration.autobus.NewsPacket
import com.readystatesoftware.chuck.ChuckInterceptor

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * Members of both repository interfaces that are not overridden below are forwarded through `by`
 * to the constructor arguments, so both instances must be ready before use.
 */
class AppConfigurationApiImpl(private val context: Context,
                              private val localConfigurationRepository: LocalConfigurationRepository,
                              private val dcpRemoteConfigurationWrapper: DcpRemoteConfigurationWrapper,
                              private val firebaseRemoteConfig: RemoteConfigDataSource,
                              private val autoBus: IAutoBus<BusPacket>,
                              private var httpClient: OkHttpClient,
                              private var chuckInterceptor: ChuckInterceptor? = null)
    : AppConfigurationApi,
      LocalConfigurationRepository by localConfigurationRepository,
      DcpRemoteConfigurationWrapper by dcpRemoteConfigurationWrapper {

    /**
     * Starts false and changes only in `toggleChuckNotification`.
     */
    private var chuckEnabled = false

    override val isChuckEnabled: Boolean
        get() = chuckEnabled

    /**
     * `andThen` makes each step wait for the previous one, so local packets are published before
     * the remote request starts. A failure in any step ends the chain with that error. No remote
     * result within 60 seconds gives a `TimeoutException`. The `map` publishes the remote packets
     * and returns the configuration unchanged.
     */
    override fun loadConfiguration(): Single<Configuration> =
        loadJsonFiles(context)
                .andThen(publishLocalConfigurationToAutoBusRx())
                .andThen(getConfigurationForAppLocale()
                        .timeout(60, TimeUnit.SECONDS)
                        .map { configuration ->
                            publishToAutoBusPacketsDependingOnRemoteValues(configuration)
                            configuration
                        })

    override val isLocalConfigurationLoaded: Boolean
        get() = localConfigurationRepository.isPopulated

    /**
     * Each feature getter reads the forwarded `features` value on every access and keeps no copy.
     */
    override val batchFeature: BatchFeature
        get() = features.batch

    override val facebookFeature: FacebookFeature
        get() = features.facebook

    override val feedbackFeature: FeedbackFeature
        get() = features.feedback

    override val youtubeFeature: YoutubeFeature
        get() = features.youtube

    override val remoteFeature: RemoteFeature
        get() = features.remote

    override val weighingFeature: WeighingFeature
        get() = features.weighing

    /**
     * Finds the first domain whose name matches the current domain, then that domain's first key
     * for the current environment. If either is missing, the result is an empty string.
     */
    override val currentApiKey: String
        get() {
            val root: DomainRoot = localConfigurationRepository.domainRoot
            val domainName = currentDomainName
            val environmentName = currentEnvironmentName
            val domain = root.domains.find { it.name == domainName }
            val apiKey = domain?.apiKeys?.find { it.environment == environmentName }
            return apiKey?.value ?: ""
        }

    /**
     * Returns an empty string when no environment matches. With CDN off and environment "PROD",
     * "a.b.c" becomes "a-direct.b.c", since only the text before the first dot changes.
     */
    override val currentEnvironmentUrl: String
        get() {
            val root: DomainRoot = localConfigurationRepository.domainRoot
            val environmentName = currentEnvironmentName
            val url = root.environments.find { it.name == environmentName }?.url

            // Without CDN, PROD and PREPROD hosts get the "-direct" suffix on their first label
            @Suppress("RedundantElseInWhen")
            return when {
                url == null -> ""
                !isCdnEnabled && (environmentName == PROD_KEY || environmentName == PREPROD_KEY) -> {
                    val parts = url.split(".").toMutableList()
                    parts[0] = parts[0] + DIRECT_URL
                    parts.joinToString(".")
                }
                else -> url
            }
        }

    /**
     * Null when no environment matches or when the matching one has no IoT block.
     */
    override val currentIotConfiguration: IotConfiguration?
        get() = localConfigurationRepository.domainRoot
                .environments.find { it.name == currentEnvironmentName }?.iot

    override val allEnvironmentNames: List<String>
        get() = localConfigurationRepository.allEnvironmentNames

    override val allDomainNames: List<String>
        get() = localConfigurationRepository.allDomainNames

    /**
     * The values are read when this runs, so it must come after the local files are loaded. The
     * IoT packet is published only when both the configuration and its endpoint are non-null.
     */
    override fun publishToAutoBusPacketsDependingOnLocaleValues() {
        val tag = AppConfigurationApi::class.java.simpleName

        autoBus.publish(
                SebEnvPacket(currentApiKey, currentDomainName, currentEnvironmentUrl, "PRO", tag)
        )

        currentIotConfiguration?.let {
            it.attachPoliciesEndpoint?.let { endpoint ->
                autoBus.publish(
                        IotEnvPacket(endpoint, tag)
                )
            }
        }

        autoBus.publish(
                NetworkPacket(httpClient, tag)
        )

        autoBus.publish(
                NewsPacket(youtubeFeature.apiKey, tag)
        )
    }

    override fun publishToAutoBusPacketsDependingOnRemoteValues(configuration: Configuration) {
        publishApplianceSelectionPacket()
        publishProfilePacket(configuration)
    }

    /**
     * With no interceptor, only the flag changes.
     */
    override fun toggleChuckNotification() {
        chuckEnabled = !chuckEnabled
        chuckInterceptor?.showNotification(chuckEnabled)
    }

    /**
     * `fromAction` runs nothing until subscription, which places the publishing after
     * `loadJsonFiles` completes. A thrown exception becomes the Completable's error.
     */
    private fun publishLocalConfigurationToAutoBusRx(): Completable {
        return Completable.fromAction { publishToAutoBusPacketsDependingOnLocaleValues() }
    }

    /**
     * Combines the remote draft appliance flag with the market's default appliances, mapped to the
     * module model.
     */
    private fun publishApplianceSelectionPacket() {
        val tag = AppConfigurationApi::class.java.simpleName
        autoBus.publish(
                ApplianceSelectionPacket(firebaseRemoteConfig.isDraftApplianceAvailable(),
                        MODApplianceMapper.applianceLocalToModule(marketDefaultAppliances),
                        false, emptyList(), tag)
        )
    }

    /**
     * The profile packet is skipped when the market, language or brand is null. No error is raised
     * in that case.
     */
    private fun publishProfilePacket(data: Configuration) {
        val bestMatchMarket: BestMarket = data.bestMatchMarket

        val rcuMarket = bestMatchMarket.rcuMarket
        val rcuLang = bestMatchMarket.bestLocale.rcuLang
        val rcuBrand = bestMatchMarket.rcuBrand

        if (rcuMarket != null && rcuLang != null && rcuBrand != null) {
            val tag = AppConfigurationApi::class.java.simpleName
            autoBus.publish(
                    ProfilePacket(bestMatchMarket.rcuBaseUrl, rcuMarket,
                            rcuLang, data.rcuClientId, rcuBrand,
                            bestMatchMarket.profilePerimeter, tag)
            )
        }
    }
}
