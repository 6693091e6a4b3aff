/*
 * Supplies the tag of the first screen to open, the inspiration screen's tag "InspirationPath".
 */
package com.zensavo.cookeat.module.mapper;

import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;

public class NavigationHelper {

    private NavigationHelper() {
    }

    public static String provideFirstActivityTag() {
        return CookeatNavigationDictionary.InspirationPath.TAG;
    }
}
