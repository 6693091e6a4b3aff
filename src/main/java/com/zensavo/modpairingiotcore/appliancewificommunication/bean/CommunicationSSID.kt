package com.zensavo.modpairingiotcore.appliancewificommunication.bean

import com.google.gson.annotations.SerializedName

/**
 * Bean mapped to answer from appliance for ssid list
 */
data class CommunicationSSID(val ssid: String,
                             val channel: String,
                             val rssi: Int,
                             @SerializedName("security_mode") val securityMode: String)
