/*
 * Resolves a domain's drawable, substituting the unknown-domain icon when image is -1.
 */
@file:JvmName("GSDomainKt")

package com.zensavo.modrecipes.ui.extension

import com.zensavo.modcore.service.core.domain.GSDomain
import com.zensavo.modrecipes.ui.R

fun GSDomain.getImageOrDefault(): Int {
    return if (image == -1) R.drawable.ic_unknown_domain else image
}
