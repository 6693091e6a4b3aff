/*
 * Groups the access token, the OpenID token and the account id in one value.
 */
package com.zensavo.modiot.api.config

data class AuthenticationTokens(val accessToken: String, val openIdToken: String, val accountId: String)
