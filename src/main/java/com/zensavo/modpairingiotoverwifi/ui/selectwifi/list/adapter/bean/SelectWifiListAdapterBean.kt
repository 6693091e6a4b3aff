package com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.adapter.bean

import com.zensavo.modpairingiotoverwifi.ui.selectwifi.list.adapter.SelectWifiListAdapter

/**
 * A row of the network list: a network seen by the appliance, or the empty or manual entry row.
 */
data class SelectWifiListAdapterBean(
        val type: SelectWifiListAdapter.Type,
        val ssid: String? = null,
        val rssi: Int? = null,
        val securityMode: String? = null
)
