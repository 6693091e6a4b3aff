/*
 * Holds the appliance detail path segment as a file-private constant.
 */
package com.zensavo.modapplianceselection.ui.utils

private const val APPLIANCE_DETAIL_PATH = "appliance/detail"
