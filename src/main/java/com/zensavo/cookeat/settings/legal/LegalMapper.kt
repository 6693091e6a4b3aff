/*
 * Maps a library LegalObject to a LegalItem: externalLink becomes url and body becomes data.
 */
package com.zensavo.cookeat.settings.legal

import com.zensavo.mod_android_legal.api.beans.LegalObject

fun LegalObject.toLegalItem() = LegalItem(id, title, externalLink, body)
