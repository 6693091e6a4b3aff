package com.zensavo.modapplianceselection.ui.screens.ownedappliance

/**
 * Lower bounds used by the presenter; both equal 1, meaning at least one item.
 */
private const val MIN_APPLIANCE_NUMBER = 1
private const val MIN_DOMAIN_NUMBER = 1
