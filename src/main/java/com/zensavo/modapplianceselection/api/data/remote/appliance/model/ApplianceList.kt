/*
 * Holds one Gson-parsed appliance response: paging meta plus the appliances read from "objects".
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.model

import com.google.gson.annotations.SerializedName

data class ApplianceList(@SerializedName("meta") var meta: ApplianceMeta,
                    @SerializedName("objects") var appliances: List<Appliance>)
