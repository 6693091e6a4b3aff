package com.zensavo.cookeat.myuniverse.block.profile.appliance

/**
 * Retry count and delay in seconds used when the user appliance list comes back empty.
 */
private const val RETRY_IF_USER_APPLIANCES_EMPTY_RETRIES: Int = 3
private const val RETRY_IF_USER_APPLIANCES_EMPTY_RETRY_DELAY_S: Long = 2
