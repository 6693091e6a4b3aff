package com.zensavo.cookeat.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zensavo.cookeat.R

/**
 * Asks the user to confirm signing out; the listener gets the button pressed.
 */
class LogoutAlertDialogFragment : DialogFragment() {

    private var listener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setMessage(R.string.common_settings_logout_confirmation_message)
                    .setPositiveButton(R.string.common_settings_logout_confirmation_yes, listener)
                    .setNegativeButton(R.string.common_settings_logout_confirmation_no, listener)
                    .create()

    companion object {

        @JvmField
        val TAG: String = LogoutAlertDialogFragment::class.java.simpleName

        /**
         * The listener cannot be saved with the fragment's state, so the fragment is retained across
         * the activity's recreation (a rotation) and keeps it.
         */
        @JvmStatic
        fun create(listener: DialogInterface.OnClickListener) = LogoutAlertDialogFragment().also {
            it.listener = listener
            it.retainInstance = true
        }
    }
}
