/*
 * Wraps a lazily built AlertDialog with an eight-second listening timer driven by a main-thread
 * Handler. show builds the dialog on first use and enters the listening step, and setDialogStep
 * restarts or stops the timer. The timer runnable advances the bar and, when time is up, tells the
 * listeners and dismisses the dialog. State listeners are kept in a list, while a single
 * recipe-state listener supplies the recipe and whether it has started, which decides the hint
 * text.
 */
package com.zensavo.modrecipes.ui.vocal.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.vocal.slideshow.utils.RecipeVocalPrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog shown while a voice command is listened to on the recipe detail: it tells the
 * commands the recipe's state allows, times the listening out, shows a word it did not understand
 * and lets the user turn voice commands off.
 */
public class RecipeVocalWidgetDialog {

    /**
     * Total listening time before the dialog times out on its own.
     */
    private static final long LISTENING_DURATION_MS = 8000;
    /**
     * Bar maximum; the runnable also ticks about this many times over the listening time, every
     * 8000 / 100 = 80 ms.
     */
    private static final int PROGRESS_STEPS = 100;

    private final Context mContext;
    private final AddonManager mAddonManager;
    /**
     * Bound to the main looper, so the timer runs on the UI thread, where the views may be
     * touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Duplicates are refused on registration, so each listener hears a state once.
     */
    private final List<OnVocalWidgetStateChangeListener> mStateChangeListeners = new ArrayList<>();
    /**
     * Only one recipe listener at a time; a later set replaces the earlier one.
     */
    private VocalWidgetRecipeStateListener mRecipeStateListener;

    private AlertDialog mDialog;
    private TextView mTvMessage;
    private ProgressBar mProgressBar;
    /**
     * The bar is computed from this start time, not from a tick count, so late ticks do not slow
     * it down.
     */
    private long mListeningStart;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - mListeningStart;
            if (elapsed >= LISTENING_DURATION_MS) {
                // Listeners hear the timeout before the dialog closes.
                notifyStateChange(VocalWidgetState.PROGRESS_BAR_FINISH);
                dismiss();
            } else {
                // At 4000 ms elapsed the bar shows 4000 * 100 / 8000 = 50; multiplying before
                // dividing in long keeps it from truncating to zero.
                mProgressBar.setProgress((int) (elapsed * PROGRESS_STEPS / LISTENING_DURATION_MS));
                mHandler.postDelayed(this, LISTENING_DURATION_MS / PROGRESS_STEPS);
            }
        }
    };

    public RecipeVocalWidgetDialog(Context context, AddonManager addonManager) {
        mContext = context;
        mAddonManager = addonManager;
    }

    public void registerVocalWidgetStateChangeListener(OnVocalWidgetStateChangeListener listener) {
        if (!mStateChangeListeners.contains(listener)) {
            mStateChangeListeners.add(listener);
        }
    }

    public void unregisterVocalWidgetStateChangeListener(OnVocalWidgetStateChangeListener listener) {
        mStateChangeListeners.remove(listener);
    }

    public void setVocalWidgetRecipeStateListener(VocalWidgetRecipeStateListener listener) {
        mRecipeStateListener = listener;
    }

    public void unsetVocalWidgetRecipeStateListener(VocalWidgetRecipeStateListener listener) {
        // Clears only if the same listener is still set, so a replaced listener cannot unset its
        // successor.
        if (mRecipeStateListener == listener) {
            mRecipeStateListener = null;
        }
    }

    /**
     * Shows the dialog listening, with the commands the recipe's state allows.
     */
    public void show() {
        // Built once and reused; later calls only reset it to listening.
        if (mDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recipe_vocal_widget, null);
            mTvMessage = view.findViewById(R.id.tv_vocal_widget_message);
            mProgressBar = view.findViewById(R.id.pb_vocal_widget);
            mProgressBar.setMax(PROGRESS_STEPS);
            mDialog = new AlertDialog.Builder(mContext)
                    .setView(view)
                    .setNegativeButton(R.string.recipes_vocal_widget_disable, (dialog, which) -> {
                        // The preference is saved before listeners are told, so they already read
                        // voice commands as off.
                        RecipeVocalPrefHelper.setVocalActivated(false);
                        notifyStateChange(VocalWidgetState.ASK_FOR_UNACTIVATE);
                    })
                    .create();
            // The negative button and dismiss() do not cancel, so DIALOG_DISMISS comes only from a
            // cancel such as back.
            mDialog.setOnCancelListener(dialog -> notifyStateChange(VocalWidgetState.DIALOG_DISMISS));
        }
        // Set before showing, so the dialog opens with its hint and a fresh timer; calling show
        // while it is showing just restarts listening.
        setDialogStep(VocalWidgetStep.LISTENING, null);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        // Stops the timer first, so no pending tick runs after the dialog closes.
        mHandler.removeCallbacks(mProgressRunnable);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Listening restarts the time out; an unknown word stops it and shows the word heard.
     */
    public void setDialogStep(VocalWidgetStep step, String word) {
        // Before the first show there are no views, so a step set early is dropped.
        if (mDialog == null) {
            return;
        }
        // Any running timer is stopped first, so two timers never run together.
        mHandler.removeCallbacks(mProgressRunnable);
        if (step == VocalWidgetStep.LISTENING) {
            mTvMessage.setText(getListeningHint());
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(0);
            mListeningStart = System.currentTimeMillis();
            // post, not a delay: the first tick runs at once with about 0 elapsed.
            mHandler.post(mProgressRunnable);
        } else {
            // The unrecognised word fills the message, the bar is hidden and no timer runs, so the
            // dialog stays up until a new step or dismiss.
            mTvMessage.setText(mContext.getString(R.string.recipes_vocal_widget_word_not_recognized, word));
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private String getListeningHint() {
        RecipesRecipe recipe = mRecipeStateListener == null ? null : mRecipeStateListener.getRecipe();
        // No listener, no recipe or a recipe not started all give the start hint.
        if (recipe == null || !mRecipeStateListener.isRecipeStarted()) {
            return mContext.getString(R.string.recipes_vocal_widget_hint_start);
        }
        AbsAddon addon = mAddonManager.getAddonForRecipe(recipe);
        // Steps are shown counting from 1: step index 2 reads as step 3, and with no addon the
        // hint says step 1.
        int stepIndex = addon == null ? 0 : addon.getStepIndex();
        return mContext.getString(R.string.recipes_vocal_widget_hint_step, stepIndex + 1);
    }

    private void notifyStateChange(VocalWidgetState state) {
        // Iterates over a copy, so a listener may unregister itself while being notified.
        for (OnVocalWidgetStateChangeListener listener : new ArrayList<>(mStateChangeListeners)) {
            listener.onVocalWidgetStateChange(state);
        }
    }

    public enum VocalWidgetState {
        PROGRESS_BAR_FINISH, DIALOG_DISMISS, ASK_FOR_UNACTIVATE
    }

    public enum VocalWidgetStep {
        LISTENING, ERROR_WORD_NOT_RECOGNIZED
    }

    public interface OnVocalWidgetStateChangeListener {
        void onVocalWidgetStateChange(VocalWidgetState vocalWidgetState);
    }

    public interface VocalWidgetRecipeStateListener {
        RecipesRecipe getRecipe();

        boolean isRecipeStarted();
    }
}
