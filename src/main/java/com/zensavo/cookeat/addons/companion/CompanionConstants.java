/*
 * String constants for the companion add-on, an appliance group id and step-type names, in a class
 * that cannot be instantiated.
 */
package com.zensavo.cookeat.addons.companion;

public class CompanionConstants {

    public static final String COMPANION_XL_GROUP_ID = "APPLIANCE_GROUP_1009";
    public static final String PREPARATION = "PREPARATION";
    public static final String COOKING = "COOKING";
    public static final String UNKNOWN = "UNKNOWN";

    private CompanionConstants() {
    }
}
