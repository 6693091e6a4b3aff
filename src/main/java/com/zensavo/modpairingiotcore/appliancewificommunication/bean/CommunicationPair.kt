package com.zensavo.modpairingiotcore.appliancewificommunication.bean

import com.google.gson.annotations.SerializedName

/**
 * Bean mapped to answer from appliance for pairing initialization
 */
data class CommunicationPair(@SerializedName("device_code") val deviceCode: String,
                             @SerializedName("status") val status: Int)
