/*
 * Pairs an appliance's current firmware version text with the latest available one.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean

data class ApplianceDetailFirmware(
  val version: String, val lastVersion: String
)
