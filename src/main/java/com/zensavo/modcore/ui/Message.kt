/*
 * Holds user-facing text either as an Android string resource id or as a literal string, and turns
 * it into text only when a Context is supplied.
 */
package com.zensavo.modcore.ui

import android.content.Context

sealed class Message {
    class ResourceId(val resourceId: Int) : Message()
    class ResourceString(val message: String) : Message()

    fun toString(context: Context): String = when (this) {
        is ResourceId -> context.getString(resourceId)
        is ResourceString -> message
    }

    companion object {
        /**
         * Wraps a non-null id as ResourceId, else returns defaultMessage unchanged;
         * parseStringValue below does the same for strings.
         */
        fun parseStringResourceId(stringResourceId: Int?, defaultMessage: Message): Message =
                if (stringResourceId != null)
                    ResourceId(stringResourceId)
                else
                    defaultMessage

        fun parseStringValue(stringValue: String?, defaultMessage: Message): Message =
                if (stringValue != null)
                    ResourceString(stringValue)
                else
                    defaultMessage
    }
}
