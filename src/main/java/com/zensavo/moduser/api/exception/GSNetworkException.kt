package com.zensavo.moduser.api.exception

/**
 * The main network [RuntimeException].
 */
open class GSNetworkException(error: Throwable) : RuntimeException(error)
