/*
 * Builds a non-cancelable alert dialog whose title, message and button text come from the
 * arguments bundle that newInstance fills. Pressing the button calls the listener set through
 * setOnValidateListener, if any. The listener is kept only in a field, so it is null after the
 * system recreates the fragment.
 */
package com.zensavo.moduser.ui.view.rcu.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class ErrorDialogFragment : DialogFragment() {
    private var onValidateListener: OnValidateListener? = null

    /**
     * Back presses and outside taps cannot dismiss the dialog, so the button is the only way to
     * close it.
     */
    init {
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if called while the fragment is not attached to an activity.
        return AlertDialog.Builder(activity!!)
                .setTitle(arguments?.getString(BUNDLE_ARG_TITLE))
                .setMessage(arguments?.getString(BUNDLE_ARG_MESSAGE))
                .setPositiveButton(arguments?.getString((BUNDLE_ARG_OK_BUTTON))) { _, _ -> onValidateListener?.onValidate() }
                .create()
    }

    fun setOnValidateListener(onValidateListener: OnValidateListener) {
        this.onValidateListener = onValidateListener
    }

    interface OnValidateListener {
        fun onValidate()
    }

    companion object {
        private val BUNDLE_ARG_TITLE = "title"
        private val BUNDLE_ARG_MESSAGE = "message"
        private val BUNDLE_ARG_OK_BUTTON = "button"

        @JvmStatic
        fun newInstance(title: String?, message: String?, buttonText: String?): ErrorDialogFragment {
            val errorDialogFragment = ErrorDialogFragment()
            val args = Bundle()
            args.putString(BUNDLE_ARG_TITLE, title)
            args.putString(BUNDLE_ARG_MESSAGE, message)
            args.putString(BUNDLE_ARG_OK_BUTTON, buttonText)
            errorDialogFragment.arguments = args
            return errorDialogFragment
        }
    }
}
