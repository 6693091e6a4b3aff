/*
 * Shows a centered progress bar and a retry button, and setState keeps exactly one of them
 * visible, or hides the widget entirely once the content is valid. The state starts as LOADING,
 * and the retry listener is forwarded to the button.
 */
package com.zensavo.modrecipes.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zensavo.modrecipes.ui.R;

/**
 * Shows the loading state of a screen's content: a progress while loading, a retry button after an
 * error, nothing once the content is valid.
 */
public class LoadingWidget extends FrameLayout {

    public enum STATE { LOADING, VALID, ERROR }

    private final ProgressBar mProgress;
    private final Button mRetryButton;
    private STATE mState = STATE.LOADING;

    public LoadingWidget(Context context) {
        this(context, null);
    }

    public LoadingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        mRetryButton = new Button(context);
        mRetryButton.setText(R.string.recipes_loading_retry);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mRetryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Applies the starting state, so both children's visibility matches LOADING from the
        // start.
        setState(STATE.LOADING);
    }

    public STATE getState() {
        return mState;
    }

    public void setState(STATE state) {
        mState = state;
        // VALID hides the whole widget, LOADING shows only the progress, and ERROR shows only the
        // retry button.
        setVisibility(state == STATE.VALID ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(state == STATE.LOADING ? View.VISIBLE : View.GONE);
        mRetryButton.setVisibility(state == STATE.ERROR ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is called when the user asks to load again after an error.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        // The button is visible only in ERROR, so the listener can fire only then.
        mRetryButton.setOnClickListener(listener);
    }
}
