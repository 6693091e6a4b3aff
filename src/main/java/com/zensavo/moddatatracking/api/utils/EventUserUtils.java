/*
 * Creates a random UUID string as a new anonymous id, stores it through the given helper, then
 * returns it.
 */
package com.zensavo.moddatatracking.api.utils;

import java.util.UUID;

/**
 * Util class for managing User stuffs
 */

public class EventUserUtils {

    public static String buildNewAnonymousId(DataTrackingPrefHelper prefHelper) {

        String anonymousId = UUID.randomUUID().toString();
        prefHelper.setAnonymousId(anonymousId);
        return anonymousId;
    }
}
