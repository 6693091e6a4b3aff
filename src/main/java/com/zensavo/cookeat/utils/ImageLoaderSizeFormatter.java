package com.zensavo.cookeat.utils;

import com.zensavo.modimageloader.contract.GSImageLoaderUrlFormatter;

/**
 * Puts the size ("widthxheight") in place of the "{size}" token of the media URLs.
 */
public class ImageLoaderSizeFormatter implements GSImageLoaderUrlFormatter {

    private static final String SIZE_PLACEHOLDER = "{size}";

    @Override
    public String formatUrl(String url, String resolution) {
        return url == null ? null : url.replace(SIZE_PLACEHOLDER, resolution);
    }
}
