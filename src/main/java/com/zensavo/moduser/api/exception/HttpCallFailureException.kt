package com.zensavo.moduser.api.exception

import com.zensavo.moduser.api.error.GSNetworkError

/**
 * When the server answers with an HTTP error response.
 *
 * @property error the wrapped network error
 */
class HttpCallFailureException(val error: GSNetworkError) : GSNetworkException(error.error)
