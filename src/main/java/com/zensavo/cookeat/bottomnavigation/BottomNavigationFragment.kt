package com.zensavo.cookeat.bottomnavigation

/**
 * Five seconds, in milliseconds.
 */
private const val DOWNLOAD_SUCCESS_SHOW_TIME_MS = 5000L
