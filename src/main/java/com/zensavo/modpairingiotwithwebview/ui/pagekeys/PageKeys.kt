/*
 * Gives each with-web-view page a fixed string key prefixed with_webview_; the pairing code page
 * reports ASK_PAIRING_CODE's key as its own.
 */
package com.zensavo.modpairingiotwithwebview.ui.pagekeys

/**
 * Keys of the pages of the with-web-view flow.
 */
enum class PageKeys(val key: String) {
    FIND_PAIRING_CODE("with_webview_find_pairing_code"),
    ASK_PAIRING_CODE("with_webview_ask_pairing_code"),
    PAIRING("with_webview_pairing"),
    PAIRING_SUCCESS("with_webview_pairing_success")
}
