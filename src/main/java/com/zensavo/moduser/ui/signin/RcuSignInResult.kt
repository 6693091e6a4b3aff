package com.zensavo.moduser.ui.signin

/**
 * Interface to notify the client of results of RCU Sign In
 */
interface RcuSignInResult {
    /**
     * If the authentication succeeded
     */
    fun authenticationSuccessful()

    /**
     * If the authentication failed
     * @param errorCode the error with details.
     */
    fun authenticationFailed(errorCode: String)
}
