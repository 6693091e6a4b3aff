/*
 * Substitutes every "{size}" token with the resolution, so "img_{size}.jpg" with "540x960" becomes
 * "img_540x960.jpg"; URLs without the token pass through unchanged.
 */
package com.zensavo.modnews.ui.imageloader

import com.zensavo.modimageloader.contract.GSImageLoaderUrlFormatter

/**
 * Size placeholder to DCP one
 */
class ImageLoaderDCPSizeFormatter : GSImageLoaderUrlFormatter {
    override fun formatUrl(url: String, resolution: String): String {
        return url.replace(SIZE_PLACEHOLDER, resolution)
    }
}
