/*
 * Holds the settings GSImageLoaderManager reads on every load, built once through Builder. The
 * constructor keeps only the phone or the tablet Resolution. The manager calls formatUrl either
 * with a resolution type or with a target width and height. The second form picks a type through
 * Resolution.getFittingType and then calls the first. The first asks the Resolution for the size
 * name and passes the URL through each formatter in order.
 */
package com.zensavo.modimageloader.api;

import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modimageloader.contract.GSImageLoaderUrlFormatter;

import java.util.Collections;
import java.util.List;

/**
 * How GSImageLoaderManager loads: the sizes of the device (phone or tablet set), the formatters
 * that put a size into an image URL, and the resolution type of the placeholder shown first.
 */
public class GSImageLoaderConfiguration {

    public enum LogLevel {
        NONE,
        DEBUG
    }

    private final LogLevel logLevel;
    private final List<GSImageLoaderUrlFormatter> urlFormatters;
    private final Resolution resolution;
    private final Resolution.ResolutionType placeholderType;

    private GSImageLoaderConfiguration(Builder builder) {
        logLevel = builder.logLevel;
        urlFormatters = builder.urlFormatters;
        // With isTablet false the tablet set is dropped; when withSizeManagement was never called
        // both are null, so every formatUrl returns the URL as given.
        resolution = builder.isTablet ? builder.tabletResolution : builder.phoneResolution;
        placeholderType = builder.placeholderType;
    }

    LogLevel getLogLevel() {
        return logLevel;
    }

    Resolution.ResolutionType getPlaceholderType() {
        return placeholderType;
    }

    /**
     * @return The URL with the size of the given type put in by each formatter in turn; unchanged
     * when there is none or no size management is set.
     */
    String formatUrl(String url, Resolution.ResolutionType type) {
        if (url == null || resolution == null || type == null) {
            return url;
        }
        // Each formatter gets the output of the previous one, so list order matters when several
        // edit the same URL.
        String size = resolution.getSize(type);
        String formatted = url;
        for (GSImageLoaderUrlFormatter formatter : urlFormatters) {
            formatted = formatter.formatUrl(formatted, size);
        }
        return formatted;
    }

    /**
     * @return The URL sized for the smallest type that covers the given width and height, or for
     * FULL when neither is known.
     */
    String formatUrl(String url, Integer width, Integer height) {
        if (resolution == null) {
            return url;
        }
        // When both width and height are null, FULL is used; otherwise the smallest fitting type
        // is, e.g. a 300 px wide view with a quarter size of "320x180" gets QUARTER.
        return formatUrl(url, width == null && height == null
                ? Resolution.ResolutionType.FULL : resolution.getFittingType(width, height));
    }

    public static class Builder {

        /**
         * Defaults are no logging, phone sizes, no formatters and no placeholder type, which
         * together leave URLs unchanged.
         */
        private LogLevel logLevel = LogLevel.NONE;
        private boolean isTablet;
        private List<GSImageLoaderUrlFormatter> urlFormatters = Collections.emptyList();
        private Resolution phoneResolution;
        private Resolution tabletResolution;
        private Resolution.ResolutionType placeholderType;

        /**
         * Loads through the bundled implementation (Picasso), the only one.
         */
        public Builder useDefaultImpl() {
            // Changes nothing in the builder; calling it or not gives the same configuration.
            return this;
        }

        public Builder logLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder withSizeManagement(boolean isTablet,
                                          List<GSImageLoaderUrlFormatter> urlFormatters,
                                          Resolution phoneResolution,
                                          Resolution tabletResolution,
                                          Resolution.ResolutionType placeholderType) {
            this.isTablet = isTablet;
            this.urlFormatters = urlFormatters;
            this.phoneResolution = phoneResolution;
            this.tabletResolution = tabletResolution;
            this.placeholderType = placeholderType;
            return this;
        }

        /**
         * @param sizePlaceholder The token of the URLs that the size replaces, e.g. "{size}".
         */
        public Builder withSizeManagement(boolean isTablet,
                                          final String sizePlaceholder,
                                          Resolution phoneResolution,
                                          Resolution tabletResolution,
                                          Resolution.ResolutionType placeholderType) {
            // Replaces every occurrence of the token with the size name, e.g. ".../{size}/a.jpg"
            // with "640x360" becomes ".../640x360/a.jpg"; a URL without the token is left as it
            // is.
            GSImageLoaderUrlFormatter formatter = (url, resolution) -> url.replace(sizePlaceholder, resolution);
            return withSizeManagement(isTablet, Collections.singletonList(formatter),
                    phoneResolution, tabletResolution, placeholderType);
        }

        public GSImageLoaderConfiguration build() {
            return new GSImageLoaderConfiguration(this);
        }
    }
}
