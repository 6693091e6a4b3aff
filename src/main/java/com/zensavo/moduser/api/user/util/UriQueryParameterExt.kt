/*
 * Returns the query parameter stored under key, or defaultValue when the URI's query parameter
 * names do not include key.
 */
package com.zensavo.moduser.api.user.util

import android.net.Uri
import timber.log.Timber

fun Uri.getStringQueryParameter(key: String, defaultValue: String): String {
    var result = defaultValue
    if (queryParameterNames.contains(key)) {
        try {
            result =
                    getQueryParameter(key)!!
        } catch (e: NumberFormatException) {
            Timber.w("getStringQueryParameter $e")
        }

    }
    return result
}
