/*
 * Groups the raw type strings stored on ContentObject into content categories and converts in both
 * directions: fromType maps a stored type value to its category, and asContentType maps a category
 * name.
 */
package com.zensavo.mod.content.data.model;

import com.zensavo.mod.content.data.exceptions.NotUniqueTypeException;
import com.zensavo.mod.content.util.StringUtil;

import java.util.Arrays;
import java.util.List;

public enum ContentType {

    FAQ(ContentObject.TYPE_FAQ_SECTION_1,
            ContentObject.TYPE_FAQ_SECTION_2,
            ContentObject.TYPE_FAQ_SECTION_3,
            ContentObject.TYPE_FAQ_DOCUMENT),

    WEBVIEW_FAQ(ContentObject.WEBVIEW_FAQ),

    MANUAL(ContentObject.TYPE_MANUAL),
    EXTERNAL_URL(ContentObject.TYPE_EXTERNAL_URL),
    RECIPE_REPORT_EMAIL(ContentObject.TYPE_RECIPE_REPORT_EMAIL),
    RECIPE_CREATION_URL(ContentObject.TYPE_RECIPE_CREATION_URL),
    APPLIANCESHOP(ContentObject.TYPE_APPLIANCESHOP),
    PNNS_DETAILS(ContentObject.TYPE_PNNS_DETAILS),
    EXPLANATION(ContentObject.TYPE_EXPLANATION),
    TROUBLESHOOTING(ContentObject.TYPE_TROUBLESHOOTING);

    private List<String> mAvailableTypes;

    /**
     * Arrays.asList returns a fixed-size list backed by the varargs array; types() hands out this
     * same list.
     */
    ContentType(String... types) {
        mAvailableTypes = Arrays.asList(types);
    }

    /**
     * Scans every constant; for example "SECTION_2" returns FAQ. A value listed under two
     * constants throws NotUniqueTypeException, and an unknown value returns null.
     */
    public static ContentType fromType(String type) {
        ContentType res = null;

        for (ContentType ct : ContentType.values()) {
            for (String t : ct.mAvailableTypes) {
                if (StringUtil.equals(t, type)) {
                    if (res != null) {
                        throw new NotUniqueTypeException("Type \"" + type + "\" corresponds to more than one ContentType.");
                    } else {
                        res = ct;
                        // break leaves only this constant's list, so the outer loop keeps checking
                        // later constants for duplicates.
                        break;
                    }
                }
            }
        }
        return res;
    }

    public static ContentType asContentType(String type) {
        ContentType[] values = ContentType.values();
        for (ContentType value : values) {
            // Case-insensitive name match, so "manual" gives MANUAL; a null argument matches
            // nothing and returns null.
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return null;
    }

    public List<String> types() {
        return this.mAvailableTypes;
    }
}
