/*
 * Returns the thumbs of an appliance's first media, or null if there is none.
 */
package com.zensavo.modapplianceselection.ui.extension

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance

fun Appliance.getThumbs() = medias?.firstOrNull()?.thumbs
