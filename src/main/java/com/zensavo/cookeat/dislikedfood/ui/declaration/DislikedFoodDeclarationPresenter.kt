package com.zensavo.cookeat.dislikedfood.ui.declaration

/**
 * Upper bound in seconds for a data fetch before it fails.
 */
private const val GET_DATA_CALL_TIMEOUT_S: Long = 30
