/*
 * Four alert result values, named after the YES_NO and OK_CANCEL button pairs.
 */
package com.zensavo.modcore.ui.alert

enum class RxAlertState {
    YES, NO, OK, CANCEL
}
