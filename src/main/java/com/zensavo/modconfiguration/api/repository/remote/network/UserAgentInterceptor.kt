package com.zensavo.modconfiguration.api.repository.remote.network

/**
 * Standard HTTP header name that the user agent value is written under.
 */
private const val USER_AGENT_HEADER_NAME = "User-Agent"
