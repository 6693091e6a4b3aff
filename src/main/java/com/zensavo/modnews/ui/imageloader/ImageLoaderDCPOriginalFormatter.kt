/*
 * Replaces every "/original/" segment in a URL with the resolution as a path segment, so
 * "a/original/b.jpg" with "300x200" becomes "a/300x200/b.jpg".
 */
package com.zensavo.modnews.ui.imageloader

import com.zensavo.modimageloader.contract.GSImageLoaderUrlFormatter

/**
 * Original placeholder to DCP one
 */
class ImageLoaderDCPOriginalFormatter : GSImageLoaderUrlFormatter {
    override fun formatUrl(url: String, resolution: String): String {
        return url.replace(ORIGINAL_PLACEHOLDER, "/" + resolution + "/")
    }
}
