/*
 * Carries an appliance id plus two flags: IoT capability and paired state.
 */
package com.zensavo.cookeat.iot

data class JustCreatedAppliance(val applianceId: String, val isIot: Boolean, val isPaired: Boolean)
