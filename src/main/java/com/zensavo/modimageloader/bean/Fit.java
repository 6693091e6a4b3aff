/*
 * loadImageWithFit maps FILL to centerCrop and any other value to centerInside.
 */
package com.zensavo.modimageloader.bean;

/**
 * How an image is fitted into a given width and height: FILL crops it to cover the whole box, SCALE
 * shows all of it inside the box.
 */
public enum Fit {
    FILL,
    SCALE
}
