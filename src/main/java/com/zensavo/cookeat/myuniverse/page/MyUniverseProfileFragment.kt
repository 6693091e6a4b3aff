package com.zensavo.cookeat.myuniverse.page

/**
 * Request code for the sign-in screen result.
 */
private const val SIGN_IN_REQUEST_CODE = 1
