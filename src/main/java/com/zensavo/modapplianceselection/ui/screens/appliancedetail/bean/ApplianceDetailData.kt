/*
 * Holds what the appliance detail screen shows: information data, an optional image URL, and
 * mutable title and nickname.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean

import com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.ApplianceDetailInformationView

data class ApplianceDetailData(
  val informationData: ApplianceDetailInformationView.ApplianceDetailInformationData,
  var title: String? = null,
  val imageUrl: String?,
  var nickname: String? = null
)
