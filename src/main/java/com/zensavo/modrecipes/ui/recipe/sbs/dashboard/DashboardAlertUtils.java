/*
 * Identifies the two custom alert types, which AbsDashboardContainer fills from stored message
 * data, and picks CUSTOM_STICKY_ALERT or CUSTOM_ALERT from a stickiness flag.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

public class DashboardAlertUtils {

    private DashboardAlertUtils() {
    }

    public static boolean isCustomAlert(DashboardAlertWidget.AlertType alertType) {
        return alertType == DashboardAlertWidget.AlertType.CUSTOM_ALERT
                || alertType == DashboardAlertWidget.AlertType.CUSTOM_STICKY_ALERT;
    }

    public static DashboardAlertWidget.AlertType getCustomAlertType(boolean isSticky) {
        return isSticky
                ? DashboardAlertWidget.AlertType.CUSTOM_STICKY_ALERT
                : DashboardAlertWidget.AlertType.CUSTOM_ALERT;
    }
}
