package com.zensavo.modpairingiotoverwifi

import com.zensavo.modpairingiotcore.ui.PairingIotActivity

/**
 * The pairing host of the over-Wi-Fi flow, started by PairingSwitcher for an appliance paired
 * through its hotspot.
 */
class PairingIotOverWifiActivity : PairingIotActivity()
