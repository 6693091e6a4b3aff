/*
 * A process-wide holder for one DynamicLinkDataSource. initialize() builds the instance and sets
 * its base URL, getInstance() returns it, and resetAndConfigure() can point it at another
 * configuration later. getInstance() throws if initialize() has not been called first.
 */
package com.zensavo.cookeat.dynamiclink.api;

import com.zensavo.cookeat.dynamiclink.data.DynamicLinkDataSource;
import com.zensavo.modcore.GSModuleConfig;

/**
 * Entry point of the dynamic links: initialize it with the app's module configuration, then ask
 * getDynamicLinkDataSource() for the link that shares a content.
 */
public class DynamicLinkApi {

    /**
     * The volatile field, together with the class lock in both accessors, makes a newly
     * initialized instance visible to every thread.
     */
    private static volatile DynamicLinkApi sDynamicLinkApi;

    private final DynamicLinkDataSource mDynamicLinkDataSource = new DynamicLinkDataSource();

    private DynamicLinkApi(GSModuleConfig config) {
        resetAndConfigure(config);
    }

    public static void initialize(GSModuleConfig config) {
        synchronized (DynamicLinkApi.class) {
            // Calling initialize() again replaces the instance and its data source, so references
            // obtained earlier keep the old base URL.
            sDynamicLinkApi = new DynamicLinkApi(config);
        }
    }

    public static DynamicLinkApi getInstance() {
        synchronized (DynamicLinkApi.class) {
            if (sDynamicLinkApi == null) {
                throw new IllegalStateException("You must call initialize() method first !");
            }
            return sDynamicLinkApi;
        }
    }

    /** Points the links at the base URL of the new configuration. */
    public void resetAndConfigure(GSModuleConfig config) {
        // Only the base URL is taken from the configuration. If it is null, every later getLink()
        // reports no data.
        mDynamicLinkDataSource.setBaseUrl(config.getBaseUrl());
    }

    public DynamicLinkDataSource getDynamicLinkDataSource() {
        return mDynamicLinkDataSource;
    }
}
