/*
 * The button pairing an alert uses; required by RxAlertConfiguration.Builder.
 */
package com.zensavo.modcore.ui.alert

enum class RxAlertType {
    YES_NO, OK_CANCEL
}
