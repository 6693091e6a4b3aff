/*
 * Maps each resolution type to the size name the image server uses and finds the smallest type
 * that covers a wanted width and height.
 */
package com.zensavo.modimageloader.bean;

/**
 * The size names ("widthxheight") an image server offers for each resolution type, the low one
 * being the name of its thumbnail.
 */
public class Resolution {

    public enum ResolutionType {
        LOW,
        QUARTER,
        THIRD,
        HALF,
        FULL
    }

    /**
     * LOW is left out, so getFittingType never picks the thumbnail size; the order from small to
     * large makes the first match the smallest.
     */
    private static final ResolutionType[] SIZED_TYPES = {
            ResolutionType.QUARTER, ResolutionType.THIRD, ResolutionType.HALF, ResolutionType.FULL
    };

    private final String low;
    private final String quarter;
    private final String third;
    private final String half;
    private final String full;

    public Resolution(String low, String quarter, String third, String half, String full) {
        this.low = low;
        this.quarter = quarter;
        this.third = third;
        this.half = half;
        this.full = full;
    }

    public String getSize(ResolutionType type) {
        switch (type) {
            case LOW:
                return low;
            case QUARTER:
                return quarter;
            case THIRD:
                return third;
            case HALF:
                return half;
            // FULL lands here; a null type throws NullPointerException from the switch.
            default:
                return full;
        }
    }

    /**
     * @param width  Width in pixels the image is shown at, or null when only the height counts.
     * @param height Height in pixels, or null when only the width counts.
     * @return The smallest type whose size covers the given width and height; FULL when none does.
     */
    public ResolutionType getFittingType(Integer width, Integer height) {
        for (ResolutionType type : SIZED_TYPES) {
            // A size name not of the form "AxB" is skipped, and one with non-numeric parts throws
            // NumberFormatException; e.g. with quarter "320x180" and third "480x270", width 400
            // and height 200 skip QUARTER and return THIRD.
            String[] size = getSize(type).split("x");
            if (size.length == 2
                    && (width == null || width <= Integer.parseInt(size[0].trim()))
                    && (height == null || height <= Integer.parseInt(size[1].trim()))) {
                return type;
            }
        }
        return ResolutionType.FULL;
    }
}
