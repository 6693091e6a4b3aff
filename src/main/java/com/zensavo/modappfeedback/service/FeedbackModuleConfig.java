/*
 * Holds the feedback thresholds and can only be made through its Builder, since the constructor is
 * private. FeedbackManager reads the minimum launches, launch interval, minimum rating, collection
 * size and event collector; every int starts at zero and the collector at null, and with no
 * collector no display event is recorded.
 */
package com.zensavo.modappfeedback.service;

import com.zensavo.modeventcollector.GSEventCollector;

/**
 * Thresholds that decide when the app asks for feedback; a value of zero or less turns its rule
 * off.
 */
public class FeedbackModuleConfig {

    private int mMinLaunches;
    private int mMinLaunchesInterval;
    private int mMinTimeWatching;
    private int mMinRating;
    private int mMinRecipesWatched;
    private int mMinRecipeLaunches;
    private int mMinShoppingListCreated;
    private int mMinCollectionSize;
    private int mFeedbackPositionList;
    /**
     * Null unless setEventCollector was called.
     */
    private GSEventCollector mEventCollector;

    /**
     * Private, so Builder is the only way to make one.
     */
    private FeedbackModuleConfig() {
    }

    /** Launches before the first request. */
    public int getMinLaunches() {
        return mMinLaunches;
    }

    /** Launches between two requests once one was dismissed. */
    public int getMinLaunchesInterval() {
        return mMinLaunchesInterval;
    }

    /** Lowest recipe rating that counts as a happy user. */
    public int getMinRating() {
        return mMinRating;
    }

    /** Items a list must hold before the feedback tile is placed in it. */
    public int getMinCollectionSize() {
        return mMinCollectionSize;
    }

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    /**
     * Each setter writes straight into one config object and returns the builder for chaining.
     */
    public static class Builder {

        /**
         * Made together with the builder, so every field starts at zero or null.
         */
        private final FeedbackModuleConfig mConfig = new FeedbackModuleConfig();

        public Builder setMinLaunches(int minLaunches) {
            mConfig.mMinLaunches = minLaunches;
            return this;
        }

        public Builder setMinLaunchesInterval(int minLaunchesInterval) {
            mConfig.mMinLaunchesInterval = minLaunchesInterval;
            return this;
        }

        public Builder setMinTimeWatching(int minTimeWatching) {
            mConfig.mMinTimeWatching = minTimeWatching;
            return this;
        }

        public Builder setMinRating(int minRating) {
            mConfig.mMinRating = minRating;
            return this;
        }

        public Builder setMinRecipesWatched(int minRecipesWatched) {
            mConfig.mMinRecipesWatched = minRecipesWatched;
            return this;
        }

        public Builder setMinRecipeLaunches(int minRecipeLaunches) {
            mConfig.mMinRecipeLaunches = minRecipeLaunches;
            return this;
        }

        public Builder setMinShoppingListCreated(int minShoppingListCreated) {
            mConfig.mMinShoppingListCreated = minShoppingListCreated;
            return this;
        }

        public Builder setMinCollectionSize(int minCollectionSize) {
            mConfig.mMinCollectionSize = minCollectionSize;
            return this;
        }

        public Builder setFeedbackPositionList(int feedbackPositionList) {
            mConfig.mFeedbackPositionList = feedbackPositionList;
            return this;
        }

        public Builder setEventCollector(GSEventCollector eventCollector) {
            mConfig.mEventCollector = eventCollector;
            return this;
        }

        public FeedbackModuleConfig build() {
            // Returns the same object every time: two build calls give one instance, and a setter
            // used after build changes the config already handed out.
            return mConfig;
        }
    }
}
