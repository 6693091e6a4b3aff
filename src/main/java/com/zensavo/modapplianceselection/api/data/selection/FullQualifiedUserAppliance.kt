package com.zensavo.modapplianceselection.api.data.selection

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance

/**
 * Class to retrieve an Appliance with its UserAppliance, avoiding null on any of them
 */
class FullQualifiedUserAppliance (
  val userAppliance: UserAppliance,
  val appliance: Appliance
)
