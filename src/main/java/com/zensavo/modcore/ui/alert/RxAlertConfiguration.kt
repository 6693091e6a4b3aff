/*
 * Describes an alert by its type, message, optional title, cancelability, and which buttons appear
 * with optional custom labels. Callers create a Builder, which requires the type and message,
 * chain its setters, then call build(). The private constructor copies every builder field at that
 * moment, so later builder changes do not alter a built configuration.
 */
package com.zensavo.modcore.ui.alert

import com.zensavo.modcore.ui.Message

class RxAlertConfiguration private constructor(builder: Builder) {

    val type = builder.type
    val message = builder.message
    val title = builder.title
    val isCancelable = builder.isCancelable
    val withPositiveButton = builder.withPositiveButton
    val withNegativeButton = builder.withNegativeButton
    val positiveButtonMessage = builder.positiveButtonMessage
    val negativeButtonMessage = builder.negativeButtonMessage

    class Builder(val type: RxAlertType, val message: Message) {
        internal var title: Message? = null
        /**
         * Defaults are not cancelable, no buttons and no title until a setter is called.
         */
        internal var isCancelable: Boolean = false
        internal var withPositiveButton: Boolean = false
        internal var withNegativeButton: Boolean = false
        internal var positiveButtonMessage: Message? = null
        internal var negativeButtonMessage: Message? = null

        fun withTitle(titleMessage: Message): Builder {
            this.title = titleMessage
            return this
        }

        /**
         * Showing the button and setting its label are separate: with no argument the button is on
         * and positiveButtonMessage stays null.
         */
        fun withPositiveButton(customMessage: Message? = null): Builder {
            withPositiveButton = true
            positiveButtonMessage = customMessage
            return this
        }

        fun withNegativeButton(customMessage: Message? = null): Builder {
            withNegativeButton = true
            negativeButtonMessage = customMessage
            return this
        }

        fun isCancelable(isCancelable: Boolean): Builder {
            this.isCancelable = isCancelable
            return this
        }

        fun build() = RxAlertConfiguration(this)
    }
}
