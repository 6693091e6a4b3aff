/*
 * GSImageLoaderManager adapts Picasso's success and error callbacks to this interface.
 */
package com.zensavo.modimageloader.contract;

/**
 * Told when a requested image is shown or could not be loaded.
 */
public interface GSImageLoaderCallback {

    void onResourceReady();

    void onFailed();
}
