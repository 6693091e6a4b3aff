/*
 * Maps catalog appliances and user appliances into detail screen data, then enriches that data
 * with remote extra entries and parsed firmware versions. A user appliance starts from its catalog
 * appliance's data and then overrides the title, capacity and nickname. Afterwards,
 * feedWithMoreInformation mutates that same instance.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.mapper

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean.ApplianceDetailData
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean.ApplianceDetailRemoteData
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean.FirmwareVersion
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.ApplianceDetailInformationView

fun UserAppliance.toApplianceDetailData(appliance: Appliance): ApplianceDetailData {
  return appliance.toApplianceDetailData().apply {
    // The user's nickname wins over the catalog name whenever it is set.
    title = this@toApplianceDetailData.nickname ?: appliance.name
    informationData.capacity = selectedCapacity
    nickname = this@toApplianceDetailData.nickname
  }
}

fun Appliance.toApplianceDetailData(): ApplianceDetailData =
  ApplianceDetailData(toApplianceDetailInformationData(), imageUrl = getThumbs())


fun Appliance.toApplianceDetailInformationData(): ApplianceDetailInformationView.ApplianceDetailInformationData =
  ApplianceDetailInformationView.ApplianceDetailInformationData(name ?: "???")

fun ApplianceDetailData.feedWithMoreInformation(remoteData: ApplianceDetailRemoteData): ApplianceDetailData {
  informationData.additionalData = remoteData.additionalData
  // When the remote data has no firmware, both versions become null.
  informationData.firmwareVersion = remoteData.firmware?.version?.toFirmwareVersion()
  informationData.lastFirmwareVersion = remoteData.firmware?.lastVersion?.toFirmwareVersion()

  // Returns the same mutated instance, so calls can chain.
  return this
}

private fun String.toFirmwareVersion(): FirmwareVersion? {
  // Non-numeric parts are dropped, so "1.2.beta" yields 1.2 and "beta" yields null.
  val parts = split(".").mapNotNull { it.toIntOrNull() }

  return if (parts.isEmpty()) {
    null
  }
  else {
    FirmwareVersion(*parts.toIntArray())
  }
}
