/*
 * Callback through which refreshed authentication tokens are handed back.
 */
package com.zensavo.modiot.api.config

interface OnTokensRefreshed {
    fun refreshTokens(authenticationTokens: AuthenticationTokens)
}
