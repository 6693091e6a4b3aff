package com.zensavo.modapplianceselection.ui.screens.appliancedetail

/**
 * The request code used when the screen starts a new appliance selection.
 */
private const val NEW_APPLIANCE_SELECTION_REQUEST_CODE = 1
