/*
 * GSImageLoaderConfiguration applies these in list order, each one receiving the URL the previous
 * one returned.
 */
package com.zensavo.modimageloader.contract;

/**
 * Puts a size name ("widthxheight") into an image URL where the image server expects it.
 */
public interface GSImageLoaderUrlFormatter {

    String formatUrl(String url, String resolution);
}
