package com.zensavo.cookeat.appconfig

import com.zensavo.cookeat.appconfig.dcp.DcpRemoteConfigurationWrapper
import com.zensavo.cookeat.appconfig.local.LocalConfigurationRepository
import com.zensavo.cookeat.appconfig.local.model.json.domain.IotConfiguration
import com.zensavo.cookeat.appconfig.local.model.json.feature.BatchFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.FacebookFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.FeedbackFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.RemoteFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.WeighingFeature
import com.zensavo.cookeat.appconfig.local.model.json.feature.YoutubeFeature
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport

/**
 * The methods exposed by this API will allow to retrieve Remote Configurations (through [DcpRemoteConfigurationWrapper])
 * as well as Local Configurations (through [LocalConfigurationRepository]).
 *
 * Those configurations are retrived thanks to [loadConfiguration], which will call [loadJsonFiles]
 * and [publishToAutoBusPacketsDependingOnLocaleValues] before retrieving the Remote Configuration in order to
 * make sure that local data is always accessible before remote data.
 *
 * Chuck notifications for network calls inspection can be toggled with [toggleChuckNotification].
 */
interface AppConfigurationApi : DcpRemoteConfigurationWrapper, LocalConfigurationRepository {

    /**
     * Feature blocks read from the local configuration, so they are only meaningful after the
     * local files have loaded.
     */
    val batchFeature: BatchFeature

    val facebookFeature: FacebookFeature

    val youtubeFeature: YoutubeFeature

    val weighingFeature: WeighingFeature

    val feedbackFeature: FeedbackFeature

    val remoteFeature: RemoteFeature

    /**
     * API key for the current domain and environment, or empty when none is configured.
     */
    val currentApiKey: String

    /**
     * Base URL of the current environment, with the direct-host suffix when CDN is off for PROD or
     * PREPROD, and empty when unknown.
     */
    val currentEnvironmentUrl: String

    /**
     * Null when the current environment is not listed or has no IoT settings.
     */
    val currentIotConfiguration: IotConfiguration?

    val isChuckEnabled: Boolean

    /**
     * True once the local JSON configuration has populated the repository.
     */
    val isLocalConfigurationLoaded: Boolean

    /**
     * Load Remote configuration (DCP)
     */
    @CheckReturnValue
    @SchedulerSupport(SchedulerSupport.IO)
    fun loadConfiguration(): Single<Configuration>

    /**
     * Publishes the bus packets that depend on local values, such as:
     *
     *  - SebEnvPacket
     *  - IotEnvPacket
     *  - NetworkPacket
     *  - NewsPacket
     */
    fun publishToAutoBusPacketsDependingOnLocaleValues()

    /**
     * This method is called once the remote configuration has been loaded.
     * In order to make sure that local data is always loaded before remote data, it is loaded in the
     * `loadConfiguration` method.
     *
     * @param configuration the remote configuration DCP package
     */
    fun publishToAutoBusPacketsDependingOnRemoteValues(configuration: Configuration)

    /**
     * Switches the Chuck network inspection notification on or off and flips isChuckEnabled, even
     * when no interceptor is present.
     */
    fun toggleChuckNotification()
}
