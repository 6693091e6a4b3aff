/*
 * Shows dialogs built with Anko's appcompat alert builder, turning Message values into text
 * through getMessageFromResource. showOkAlert shows a message with a single button and returns
 * nothing. showRxAlert wraps a configurable dialog in a Single that emits which button was
 * pressed. The dialog is created only when the Single is subscribed, and each subscription shows a
 * new dialog.
 */
package com.zensavo.modcore.ui.extension

import android.content.Context
import com.zensavo.modcore.ui.Message
import com.zensavo.modcore.ui.alert.RxAlertConfiguration
import com.zensavo.modcore.ui.alert.RxAlertState
import com.zensavo.modcore.ui.alert.RxAlertType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.appcompat

/**
 * The single button uses the platform yes label, and its empty handler only lets the dialog close.
 */
fun Context.showOkAlert(messageResource: Message) {
    alert(appcompat) {
        message = this@showOkAlert.getMessageFromResource(messageResource = messageResource)
        positiveButton(android.R.string.yes) { }
    }.show()
}

@CheckReturnValue
fun Context.showRxAlert(configuration: RxAlertConfiguration): Single<RxAlertState> {
    // Only button handlers call onSuccess, so the Single emits only after a configured button is
    // pressed.
    return Single.create<RxAlertState> { emitter ->

        alert(appcompat) {
            configuration.title?.let { title = this@showRxAlert.getMessageFromResource(messageResource = it) }
            message = this@showRxAlert.getMessageFromResource(messageResource = configuration.message)
            isCancelable = configuration.isCancelable
            val alertType = configuration.type
            val positiveButtonMessage = configuration.positiveButtonMessage
            if (configuration.withPositiveButton) {
                // Without a custom label, the type picks the platform label and result; for
                // example, OK_CANCEL gives an ok button that emits OK.
                if (positiveButtonMessage == null) {
                    when (alertType) {
                        RxAlertType.YES_NO -> positiveButton(android.R.string.yes) { emitter.onSuccess(RxAlertState.YES) }
                        RxAlertType.OK_CANCEL -> positiveButton(android.R.string.ok) { emitter.onSuccess(RxAlertState.OK) }
                    }
                } else {
                    // A custom label changes only the text; the emitted state still follows the
                    // type, so YES_NO still emits YES.
                    positiveButton(this@showRxAlert.getMessageFromResource(messageResource = positiveButtonMessage)) {
                        val alertState = when (alertType) {
                            RxAlertType.YES_NO -> RxAlertState.YES
                            RxAlertType.OK_CANCEL -> RxAlertState.OK
                        }
                        emitter.onSuccess(alertState)
                    }
                }
            }
            val negativeButtonMessage = configuration.negativeButtonMessage
            if (configuration.withNegativeButton) {
                // The negative side mirrors the positive one: YES_NO emits NO and OK_CANCEL emits
                // CANCEL, whatever the label.
                if (negativeButtonMessage == null) {
                    when (alertType) {
                        RxAlertType.YES_NO -> negativeButton(android.R.string.no) { emitter.onSuccess(RxAlertState.NO) }
                        RxAlertType.OK_CANCEL -> negativeButton(android.R.string.cancel) { emitter.onSuccess(RxAlertState.CANCEL) }
                    }
                } else {
                    negativeButton(this@showRxAlert.getMessageFromResource(messageResource = negativeButtonMessage)) {
                        val alertState = when (alertType) {
                            RxAlertType.YES_NO -> RxAlertState.NO
                            RxAlertType.OK_CANCEL -> RxAlertState.CANCEL
                        }
                        emitter.onSuccess(alertState)
                    }
                }
            }
        }.show()
    }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * A ResourceId is looked up through getString in this context, while a ResourceString is used as
 * it is.
 */
private fun Context.getMessageFromResource(messageResource: Message) =
        when (messageResource) {
            is Message.ResourceId -> getString(messageResource.resourceId)
            is Message.ResourceString -> messageResource.message
        }
