/*
 * Collects a feedback type, an exit listener and string arguments, then builds one feedback
 * fragment from them and either shows it as a dialog or commits it into a container of the given
 * FragmentManager. Every with-call returns the builder for chaining and may come in any order.
 * show, add and replace each call build, so one builder can create several fragments, each with
 * its own copy of the arguments.
 */
package com.zensavo.modappfeedback.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zensavo.modappfeedback.utils.FeedbackConstants;

/**
 * Builds the feedback screen of a type with its arguments (contact address, user market and
 * locale, container), then shows it as a dialog or places it in a container.
 */
public class FeedbackDialogBuilder {

    /**
     * Fragment tag used only by show; add and replace take their tag from the caller.
     */
    private static final String TAG = "FeedbackDialog";
    private static final String KEY_FEEDBACK_EMAIL = "FeedbackEmail";
    private static final String KEY_MARKET_LOCALE = "marketLocale";
    private static final String KEY_USER_LOCALE = "userLocale";

    /**
     * Without withFeedbackType, build takes its default branch.
     */
    private FeedbackConstants.FeedbackType mFeedbackType = FeedbackConstants.FeedbackType.APP_FEEDBACK;
    private final Bundle mArgs = new Bundle();
    private BaseFeedbackFragment.OnExitFeedbackListener mOnExitFeedbackListener;

    public FeedbackDialogBuilder withFeedbackType(FeedbackConstants.FeedbackType feedbackType) {
        mFeedbackType = feedbackType;
        return this;
    }

    /**
     * Copies the given arguments (a null bundle adds none).
     */
    public FeedbackDialogBuilder withArgs(Bundle args) {
        if (args != null) {
            // Keys already set are overwritten, so for the same key the later of withArgs and a
            // with-setter wins.
            mArgs.putAll(args);
        }
        return this;
    }

    public FeedbackDialogBuilder withEmailAddress(String emailAddress) {
        mArgs.putString(KEY_FEEDBACK_EMAIL, emailAddress);
        return this;
    }

    public FeedbackDialogBuilder withUserMarket(String userMarket) {
        mArgs.putString(KEY_MARKET_LOCALE, userMarket);
        return this;
    }

    public FeedbackDialogBuilder withUserLocale(String userLocale) {
        mArgs.putString(KEY_USER_LOCALE, userLocale);
        return this;
    }

    public FeedbackDialogBuilder withOnCloseButtonClick(BaseFeedbackFragment.OnExitFeedbackListener listener) {
        mOnExitFeedbackListener = listener;
        return this;
    }

    public BaseFeedbackFragment show(FragmentManager fragmentManager) {
        BaseFeedbackFragment fragment = build();
        fragment.show(fragmentManager, TAG);
        return fragment;
    }

    public BaseFeedbackFragment add(FragmentManager fragmentManager, int containerId, String tag) {
        BaseFeedbackFragment fragment = build();
        // commitAllowingStateLoss lets the transaction run even after the activity saved its
        // state, at the cost of the transaction not being restored with that state.
        fragmentManager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
        return fragment;
    }

    public BaseFeedbackFragment replace(FragmentManager fragmentManager, int containerId, String tag) {
        BaseFeedbackFragment fragment = build();
        fragmentManager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
        return fragment;
    }

    private BaseFeedbackFragment build() {
        BaseFeedbackFragment fragment;
        // APP_FEEDBACK, and any type without its own case, falls to FeedbackFragment.
        switch (mFeedbackType) {
            case IMPROVE_APP:
                fragment = ImproveAppFragment.newInstance();
                break;
            case SHARE_EXP:
                fragment = PositiveFeedbackFragment.newInstance();
                break;
            default:
                fragment = FeedbackFragment.newInstance();
                break;
        }
        // A copy, so later calls on the builder do not change the arguments of a fragment already
        // built.
        fragment.setArguments(new Bundle(mArgs));
        // The listener goes into the fragment's field, not into its arguments bundle, so it is not
        // part of the saved arguments.
        fragment.mOnExitFeedbackListener = mOnExitFeedbackListener;
        return fragment;
    }
}
