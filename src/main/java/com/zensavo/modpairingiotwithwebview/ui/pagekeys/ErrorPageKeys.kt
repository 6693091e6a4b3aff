/*
 * Its one key is what the pairing code page reports when the token refresh fails.
 */
package com.zensavo.modpairingiotwithwebview.ui.pagekeys

/**
 * Keys of the error pages of the with-web-view flow.
 */
enum class ErrorPageKeys(val key: String) {
    PAIRING_ERROR("with_webview_pairing_error")
}
