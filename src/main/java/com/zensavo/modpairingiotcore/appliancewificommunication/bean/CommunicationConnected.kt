package com.zensavo.modpairingiotcore.appliancewificommunication.bean

import com.google.gson.annotations.SerializedName

/**
 * Bean mapped to answer from appliance for connection state in AP mode
 */
data class CommunicationConnected(@SerializedName("status") val status: Int)
