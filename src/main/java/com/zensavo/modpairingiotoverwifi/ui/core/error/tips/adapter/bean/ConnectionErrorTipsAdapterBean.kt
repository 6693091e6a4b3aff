package com.zensavo.modpairingiotoverwifi.ui.core.error.tips.adapter.bean

/**
 * This data class holds value object mapped to a displayable vue holder
 */
data class ConnectionErrorTipsAdapterBean(
        val imageResId: Int,
        val instruction: String)
