/*
 * Lets each feedback screen define its own back handling: when the screen is shown as a dialog,
 * the key listener turns the back key into a call to backBehavior. Subclasses supply backBehavior
 * and may use mCloseButton and mOnExitFeedbackListener.
 */
package com.zensavo.modappfeedback.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A feedback screen, shown as a dialog or placed in a container; the back key runs
 * {@link #backBehavior()}.
 */
public abstract class BaseFeedbackFragment extends AppCompatDialogFragment {

    protected AppCompatImageView mCloseButton;
    /**
     * When set, it ends the flow in place of the screen dismissing itself.
     */
    protected OnExitFeedbackListener mOnExitFeedbackListener;

    protected abstract void backBehavior();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // Acting only on ACTION_UP runs backBehavior once per press, and returning true keeps
            // the dialog from cancelling itself, which leaves closing to backBehavior; other keys
            // fall through to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                backBehavior();
                return true;
            }
            return false;
        });
        return dialog;
    }

    public interface OnExitFeedbackListener {

        void onExitFeedbackEvent();
    }
}
