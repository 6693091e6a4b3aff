package com.zensavo.modiot.api.entity

/**
 * The pairing page to open, and the pages it ends on when the user approves or cancels.
 */
data class IotPairingUrls(val redirectUrl: String, val approvedRedirectUrl: String, val canceledRedirectUrl: String)
