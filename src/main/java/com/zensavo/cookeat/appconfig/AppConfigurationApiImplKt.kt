/*
 * Environment keys and host suffix used to derive the environment URL.
 */
@file:JvmName("AppConfigurationApiImplKt")

package com.zensavo.cookeat.appconfig

internal const val PROD_KEY = "PROD"

internal const val PREPROD_KEY = "PREPROD"

internal const val DIRECT_URL = "-direct"
