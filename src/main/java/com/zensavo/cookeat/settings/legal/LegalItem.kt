/*
 * Holds one legal entry; url and data may each be null.
 */
package com.zensavo.cookeat.settings.legal

data class LegalItem(val id: String, val title: String, val url: String? = null, val data: String? = null)
