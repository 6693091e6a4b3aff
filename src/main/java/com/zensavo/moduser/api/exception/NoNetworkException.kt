package com.zensavo.moduser.api.exception

/**
 * When there is no internet.
 */
class NoNetworkException(error: Throwable) : GSNetworkException(error)
