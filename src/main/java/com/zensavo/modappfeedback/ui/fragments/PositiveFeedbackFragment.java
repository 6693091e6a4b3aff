/*
 * Invites the user to rate the app and opens its store page for this package when they accept. The
 * store app URI is tried first, with a web URL as fallback when no activity resolves it. Close,
 * back and the redirect each call FeedbackManager's dismissRatingThumb, then
 * notifyFeedBackDismissed, then leave through the inherited exit listener or by dismissing. Close
 * and redirect also log an analytics event to FeedbackManager's collector when one is set.
 */
package com.zensavo.modappfeedback.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zensavo.modappfeedback.R;
import com.zensavo.modappfeedback.analytics.FeedbackButtonEvent;
import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modeventcollector.GSEventCollector;

import java.util.List;

public class PositiveFeedbackFragment extends BaseFeedbackFragment implements View.OnClickListener {

    ///////////////////////////////////////////////////////////////////////////
    // 1 - view components
    ///////////////////////////////////////////////////////////////////////////

    /** First view : Validation button. */
    private Button mValidationButton;

    ///////////////////////////////////////////////////////////////////////////
    // 2 - constructor
    ///////////////////////////////////////////////////////////////////////////

    public static PositiveFeedbackFragment newInstance() {
        return new PositiveFeedbackFragment();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 3 - override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // Shares the question layout with the improve-app step; only the title, message and button
        // texts differ.
        View v = pInflater.inflate(R.layout.standard_question_fragment, pContainer, false);
        TextView lTitle = (TextView) v.findViewById(R.id.tv_first_title);
        lTitle.setText(getString(R.string.appfeedback_share_title));
        mValidationButton = (Button) v.findViewById(R.id.bt_validation);
        mValidationButton.setOnClickListener(this);
        mValidationButton.setText(getString(R.string.appfeedback_share_yes));
        //initialize all views from layout
        mCloseButton = (AppCompatImageView) v.findViewById(R.id.iv_close);
        //set event
        mCloseButton.setOnClickListener(this);
        mCloseButton.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.btn_close, R.attr.gs_primary_color_main));
        TextView lMessage = (TextView) v.findViewById(R.id.tv_second_title);
        lMessage.setText(getString(R.string.appfeedback_share_message));
        return v;
    }

    @Override
    public void onClick(View pView) {
        if (pView == mCloseButton) {
            // Same order as back and the redirect: clear the rating state, notify the dismissal,
            // then exit.
            FeedbackManager.getInstance().dismissRatingThumb();
            FeedbackManager.getInstance().notifyFeedBackDismissed();
            if (mOnExitFeedbackListener == null) {
                this.dismissAllowingStateLoss();
            }
            else {
                mOnExitFeedbackListener.onExitFeedbackEvent();
            }
            analyticsCloseClicked();
        }
        else if (pView == mValidationButton) {
            Intent lIntentSend = new Intent(Intent.ACTION_VIEW);
            // The open_playstore format string receives this app's package name, so the URI
            // targets this app's own listing.
            lIntentSend.setData(Uri.parse(String.format(getString(R.string.open_playstore), pView.getContext().getPackageName())));
            // (test) Check whether there is an application that could handle the intent (playstore is installed)
            PackageManager lPackageManager = getContext().getPackageManager();
            // Flags of 0 apply no default-category filter. Any matching activity counts as a store
            // app being present.
            List<ResolveInfo> lResolveInfos = lPackageManager.queryIntentActivities(lIntentSend, 0);
            // Only the data URI is swapped for the web URL. The ACTION_VIEW action stays, so a
            // browser can open it, and startActivity follows without a second resolution check.
            if (lResolveInfos.size() == 0) {
                // If there is no Playstore application installed on the device we use the webstore
                lIntentSend.setData(Uri.parse(String.format(getString(R.string.playstore_url), pView.getContext().getPackageName())));
            }
            startActivity(lIntentSend);
            // The exit runs right after launching the store, so the prompt is gone when the user
            // comes back.
            FeedbackManager.getInstance().dismissRatingThumb();
            FeedbackManager.getInstance().notifyFeedBackDismissed();
            if (mOnExitFeedbackListener == null) {
                this.dismissAllowingStateLoss();
            }
            else {
                mOnExitFeedbackListener.onExitFeedbackEvent();
            }
            // The redirect is logged after the exit, whichever URI was used.
            analyticsRedirectToStoreClicked();
        }
    }

    @Override
    protected void backBehavior() {
        // Back exits the same way as close, without logging an analytics event.
        FeedbackManager.getInstance().dismissRatingThumb();
        FeedbackManager.getInstance().notifyFeedBackDismissed();
        if (mOnExitFeedbackListener == null) {
            this.dismissAllowingStateLoss();
        }
        else {
            mOnExitFeedbackListener.onExitFeedbackEvent();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 4 - private method
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Call when a feedback close button clicked.
     */
    private void analyticsCloseClicked() {
        final GSEventCollector lCollector = FeedbackManager.getInstance().getEventCollector();
        if (lCollector != null) {
            // Close logs FEEDBACK_CANCELED when a collector exists.
            lCollector.collectEvent(new FeedbackButtonEvent(FeedbackButtonEvent.FeedbackActions.FEEDBACK_CANCELED));
        }
    }

    /**
     * Call when a feedback playstore redirection occurs.
     */
    private void analyticsRedirectToStoreClicked() {
        final GSEventCollector lCollector = FeedbackManager.getInstance().getEventCollector();
        if (lCollector != null) {
            // Logs REDIRECTED_TO_STORE whether the store app or the web URL was opened.
            lCollector.collectEvent(new FeedbackButtonEvent(FeedbackButtonEvent.FeedbackActions.REDIRECTED_TO_STORE));
        }
    }
}
