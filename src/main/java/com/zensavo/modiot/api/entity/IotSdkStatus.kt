/*
 * Singleton states under a sealed class, so a when over them is exhaustive without an else branch.
 */
package com.zensavo.modiot.api.entity

/**
 * State of the connection to the IoT platform.
 */
sealed class IotSdkStatus

object SdkConnecting : IotSdkStatus()

object SdkConnected : IotSdkStatus()

object SdkDisconnected : IotSdkStatus()
