package com.zensavo.modiot.api.config

import android.content.Context
import com.zensavo.modiot.api.debug.Debugger

/**
 * Everything the IoT module needs: the environment to reach, the tools to reach it with and the
 * way to get fresh user tokens.
 */
data class IotConfig(
    val context: Context,
    val environment: IotEnvironment,
    val tooling: IotTooling,
    val refreshTokensService: RefreshTokensService,
    val debugger: Debugger? = null
)
