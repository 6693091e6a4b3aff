/*
 * Holds format templates and query keys for the sign-in, token redirect and account web pages.
 */
package com.zensavo.moduser.api.user

object UserUrlConstant {
    /**
     * Takes three %s values in order: the API key, the redirect URI and the isUserName flag.
     */
    const val SIGN_IN_URL = "ContinuationForExpId?apikey=%s&redirect_uri=%s&state=STATE&response_type=token+id_token+refresh_token&nonce=NONCE&isUserName=%s"

    const val SIGN_IN_REDIRECT_URI = "gsmoduser://tokens"

    const val ID_TOKEN_QUERY_PARAMETER_KEY = "id_token"
    const val ACCESS_TOKEN_QUERY_PARAMETER_KEY = "access_token"
    const val REFRESH_TOKEN_QUERY_PARAMETER_KEY = "refresh_token"

    /**
     * These templates use indexed placeholders %1$s to %5$s, so arguments must follow that order.
     */
    const val NEWSLETTERS_URL = "secur/frontdoor.jsp?sid=%1\$s&retURL=%2\$sMyNewsletters?expid=%3\$s000%4\$s000%5\$s"
    const val CONNECTION_IDENTIFIERS_URL = "secur/frontdoor.jsp?sid=%1\$s&retURL=%2\$sMyAccount?expid=%3\$s000%4\$s000%5\$s"
    const val PERSONAL_INFORMATION_URL = "secur/frontdoor.jsp?sid=%1\$s&retURL=%2\$sMyInformation?expid=%3\$s000%4\$s000%5\$s"
    const val LEGAL_URL_CORE = "http://legal.company.example/Core"
}
