package com.zensavo.cookeat.iot

import com.zensavo.cookeat.R

/**
 * Resource id of the container that hosts this screen's fragments; top-level private, so visible
 * only inside this file.
 */
private const val FRAGMENT_CONTAINER_ID: Int = R.id.settings_fragment_container
