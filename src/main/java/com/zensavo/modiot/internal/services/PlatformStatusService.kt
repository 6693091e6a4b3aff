/*
 * Relays MQTT connection status and platform errors to registered PlatformStatusCallback
 * listeners, and refreshes authentication when a token-expired error arrives. The MQTT client
 * drives connectionListener, which maps its statuses and errors onto SDK statuses and IotError
 * values, then hands them to onStatusChanged and onError. The latest status is cached, so a
 * listener registered later is told it at once. On an expired-token NotAuthorizedException, the
 * refresh service is invoked with this object as the OnTokensRefreshed target, and refreshTokens
 * later stores the new tokens and refreshes the AWS credentials.
 */
package com.zensavo.modiot.internal.services

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException
import com.zensavo.modiot.api.IotService.PlatformStatusCallback
import com.zensavo.modiot.api.config.AuthenticationTokens
import com.zensavo.modiot.api.config.OnTokensRefreshed
import com.zensavo.modiot.api.config.RefreshTokensService
import com.zensavo.modiot.api.entity.IotSdkStatus
import com.zensavo.modiot.api.entity.SdkConnected
import com.zensavo.modiot.api.entity.SdkConnecting
import com.zensavo.modiot.api.entity.SdkDisconnected
import com.zensavo.modiot.api.error.IotConnectionError
import com.zensavo.modiot.api.error.IotError
import com.zensavo.modiot.internal.aws.AwsWrapper
import com.zensavo.modiot.internal.di.IotSdkScope
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import timber.log.Timber

@IotSdkScope
internal class PlatformStatusService
@Inject
constructor() : PlatformStatusCallback, OnTokensRefreshed {

    @Inject
    internal lateinit var refreshTokensService: RefreshTokensService

    @Inject
    internal lateinit var awsWrapper: AwsWrapper

    @Inject
    internal lateinit var authenticationStore: AuthenticationStore

    private val callbacks = CopyOnWriteArrayList<PlatformStatusCallback>()
    // Null until the first status change, so a callback registered before any status arrives gets
    // no replay.
    private var lastStatus: IotSdkStatus? = null

    val connectionListener: (AWSIotMqttClientStatus, Throwable?) -> Unit = { status, err ->
        Timber.i("Status changed: %s", status)
        if (err != null) {
            Timber.d("An error occurred on MQTT connection: %s", err.message)
            // Errors that are not already IotError are wrapped, so listeners always receive an
            // IotError; the status is then forced to SdkDisconnected.
            val error = if (err is IotError) err else IotConnectionError(err)
            onError(error)
            onStatusChanged(SdkDisconnected)
        } else if (status === AWSIotMqttClientStatus.Connected) {
            Timber.v("SdkConnected")
            onStatusChanged(SdkConnected)
        } else if (status === AWSIotMqttClientStatus.ConnectionLost) {
            Timber.v("ConnectionLost")
            onStatusChanged(SdkDisconnected)
        } else if (status === AWSIotMqttClientStatus.Reconnecting) {
            Timber.v("Reconnecting")
            onStatusChanged(SdkConnecting)
        } else if (status === AWSIotMqttClientStatus.Connecting) {
            Timber.v("Connecting")
            onStatusChanged(SdkConnecting)
        }
    }

    fun register(callback: PlatformStatusCallback) {
        callbacks.add(callback)
        // Replays the cached status so a late registrant learns the current state without waiting
        // for the next change.
        lastStatus?.run {
            callback.onStatusChanged(this)
        }
    }

    fun unregister(callback: PlatformStatusCallback) = callbacks.remove(callback)

    override fun onError(error: IotError) {
        Timber.e(
            error,
            "An error occurred on platform connection: %s - %s",
            error.code,
            error.message
        )
        val cause = error.cause
        if (cause is NotAuthorizedException) {
            // Only a NotAuthorizedException cause whose message contains "Token expired" triggers
            // a token refresh; in both branches listeners still receive the error.
            if (cause.message?.contains("Token expired") == true) {
                refreshTokensService.refreshTokensMethod.invoke(this)
                processOnCallbacks { it.onError(error) }
                return
            }
        }
        processOnCallbacks { it.onError(error) }
    }

    override fun onStatusChanged(status: IotSdkStatus) {
        // Cached before dispatch so that register() can replay it.
        lastStatus = status
        processOnCallbacks { it.onStatusChanged(status) }
    }

    private fun refreshAwsCredentials() {
        try {
            awsWrapper.refreshCredentials()
        } catch (e: Exception) {
            Timber.e("Exception while trying to automatically refresh the AWS credentials.")
        }
    }

    private fun processOnCallbacks(action: (PlatformStatusCallback) -> Unit) {
        // CopyOnWriteArrayList iterates over a snapshot, so callbacks may register or unregister
        // during dispatch without a ConcurrentModificationException.
        callbacks.listIterator().forEach { action.invoke(it) }
    }

    override fun refreshTokens(authenticationTokens: AuthenticationTokens) {
        val (firstToken, secondToken, thirdToken) = authenticationTokens
        // The three tokens are stored before the credential refresh so the refresh can use the new
        // tokens.
        authenticationStore.update(firstToken, secondToken, thirdToken)
        // Automatically refresh AWS Credentials to use fresh tokens
        refreshAwsCredentials()
    }
}
