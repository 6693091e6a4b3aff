package com.zensavo.cookeat.dislikedfood.ui.declaration.view

/**
 * Time limit, in seconds, for a data fetch.
 */
private const val GET_DATA_CALL_TIMEOUT_S = 30L
