/*
 * Treats legal content as current while the library's stored sync has not expired.
 */
package com.zensavo.cookeat.settings.legal

import com.zensavo.mod_android_legal.Utils.PrefHelper

class LegalPrefHelperWrapper {

    fun isLegalContentUpToDate(): Boolean {
        return !PrefHelper.isSyncExpired()
    }
}
