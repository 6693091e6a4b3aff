package com.zensavo.modiot.api.config

/**
 * Simple data class that contains the user's method to refresh its API tokens. The callback
 * takes a [OnTokensRefreshed] object as parameter, whose method
 * [OnTokensRefreshed.refreshTokens] is called with the refreshed tokens.
 */
data class RefreshTokensService(val refreshTokensMethod: (OnTokensRefreshed) -> Unit)
