// Stand-in for Anko's alert dialog DSL (org.jetbrains.anko, not served by Maven Central): only the
// members the app calls, building a real dialog through the factory it is given.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.view.View

interface AlertBuilder<out D : DialogInterface> {
    var title: CharSequence
    var titleResource: Int
    var message: CharSequence
    var messageResource: Int
    var isCancelable: Boolean
    var customView: View

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)

    fun build(): D
    fun show(): D
}

typealias AlertBuilderFactory<D> = (Context) -> AlertBuilder<D>

fun <D : DialogInterface> Context.alert(
        factory: AlertBuilderFactory<D>,
        init: AlertBuilder<D>.() -> Unit
): AlertBuilder<D> = factory(this).apply(init)

/**
 * This stub builds on the AppCompat dialog builder and takes no title resource, whereas Anko's own
 * alert uses the platform AlertDialog builder.
 */
fun Context.alert(
        messageResource: Int,
        init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> = org.jetbrains.anko.appcompat.v7.Appcompat(this).apply {
    this.messageResource = messageResource
    init?.invoke(this)
}
