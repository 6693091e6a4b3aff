package com.zensavo.modpairingiotcore.appliancewificommunication.bean

import com.google.gson.annotations.SerializedName

/**
 * Bean mapped to answer from appliance for connection
 */
data class CommunicationConnect(@SerializedName("status") val status: Int)
