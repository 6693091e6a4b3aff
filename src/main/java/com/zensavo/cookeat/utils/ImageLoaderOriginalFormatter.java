package com.zensavo.cookeat.utils;

import com.zensavo.modimageloader.contract.GSImageLoaderUrlFormatter;

/**
 * Asks for the given size instead of the original picture of a media URL ("/original/").
 */
public class ImageLoaderOriginalFormatter implements GSImageLoaderUrlFormatter {

    private static final String ORIGINAL_SEGMENT = "/original/";

    @Override
    public String formatUrl(String url, String resolution) {
        return url == null ? null : url.replace(ORIGINAL_SEGMENT, "/" + resolution + "/");
    }
}
