/*
 * Asks the user to help improve the app and, on acceptance, opens a mail composer with a prefilled
 * subject, body and recipient. The body and subject are built from the arguments bundle (user
 * name, feedback address, market and user locales), device build values and the app's version
 * name. Close, back and a successful hand-off all do the same exit: FeedbackManager's
 * dismissRatingThumb, then notifyFeedBackDismissed, then the inherited exit listener or a
 * self-dismiss. When no app can handle the mail intent, a toast is shown and the fragment stays
 * open.
 */
package com.zensavo.modappfeedback.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.zensavo.modappfeedback.R;
import com.zensavo.modappfeedback.analytics.FeedbackButtonEvent;
import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modeventcollector.GSEventCollector;

import java.util.List;

public class ImproveAppFragment extends BaseFeedbackFragment implements View.OnClickListener {

    ///////////////////////////////////////////////////////////////////////////
    // 1 - view components
    ///////////////////////////////////////////////////////////////////////////

    /** First view : Validation button. */
    private Button mValidationButton;

    ///////////////////////////////////////////////////////////////////////////
    // 2 - constructor
    ///////////////////////////////////////////////////////////////////////////

    public static ImproveAppFragment newInstance() {
        return new ImproveAppFragment();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 3 - override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // Uses the same question layout as the share step, so every text on it is set here.
        View v = pInflater.inflate(R.layout.standard_question_fragment, pContainer, false);
        TextView lTitle = (TextView) v.findViewById(R.id.tv_first_title);
        lTitle.setText(getString(R.string.appfeedback_helpus_title));
        mValidationButton = (Button) v.findViewById(R.id.bt_validation);
        mValidationButton.setOnClickListener(this);
        mValidationButton.setText(getString(R.string.appfeedback_helpus_yes));
        TextView lMessage = (TextView) v.findViewById(R.id.tv_second_title);
        lMessage.setText(getString(R.string.appfeedback_helpus_message));
        //initialize all views from layout
        mCloseButton = (AppCompatImageView) v.findViewById(R.id.iv_close);
        //set event
        mCloseButton.setOnClickListener(this);
        mCloseButton.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.btn_close, R.attr.gs_primary_color_main));
        return v;
    }

    @Override
    public void onClick(View pView) {
        if (pView == mCloseButton) {
            // These two FeedbackManager calls come first on close, and in the same order on back
            // and after a successful send.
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
            // Defaults for when there are no arguments. A null user name becomes an empty string
            // in the body, and a null address falls back to the feedback_email resource.
            String lUsername = null;
            String lFeedbackEmail = null;
            String lMarketLocale = "";
            String lUserLocale = "";
            Bundle lBundle = getArguments();
            if (lBundle != null) {
                lUsername = lBundle.getString("UserName");
                lFeedbackEmail = lBundle.getString("FeedbackEmail");
                lMarketLocale = lBundle.getString("marketLocale");
                lUserLocale = lBundle.getString("userLocale");
            }
            Intent lIntentSend = new Intent(Intent.ACTION_SEND);
            // Sets the MIME type that decides which apps resolve ACTION_SEND.
            lIntentSend.setType("text/html");// This is the mime type for html content
            final String lOSVersion = Build.VERSION.RELEASE;
            // Manufacturer and model are joined with a single space for the body.
            String lDeviceModel = Build.MANUFACTURER + " " + Build.MODEL;
            final Context lContext = pView.getContext();
            String lAppVersion = "";
            // Reads this app's own versionName. If the package lookup fails, the version stays an
            // empty string.
            try {
                PackageManager localPackageManager = lContext.getPackageManager();
                PackageInfo localPackageInfo = localPackageManager.getPackageInfo(lContext.getPackageName(), 0);
                lAppVersion = localPackageInfo.versionName;
            } catch (PackageManager.NameNotFoundException modelException) {
                modelException.printStackTrace();
            }
            // The body format takes, in order, the user name, device model, OS release and app
            // version. The subject format takes the market locale, the user locale and the app
            // name.
            String lInitialBody = String.format(getString(R.string.appfeedback_helpus_email_body), lUsername != null ? lUsername : "", lDeviceModel, lOSVersion, lAppVersion);
            String lInitialSubject = String.format(getString(R.string.appfeedback_helpus_email_subject), lMarketLocale, lUserLocale, getString(R.string.appName));
            lIntentSend.putExtra(Intent.EXTRA_SUBJECT, lInitialSubject);
            lIntentSend.putExtra(Intent.EXTRA_TEXT, lInitialBody);
            // EXTRA_EMAIL requires a String array, here holding one address.
            lIntentSend.putExtra(Intent.EXTRA_EMAIL, new String[]{lFeedbackEmail == null ? getString(R.string.feedback_email) : lFeedbackEmail});
            PackageManager lPackageManager = lContext.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which an
            // implicit startActivity requires. A non-empty list therefore means the intent has a
            // receiver.
            List<ResolveInfo> lResolveInfos = lPackageManager.queryIntentActivities(lIntentSend, PackageManager.MATCH_DEFAULT_ONLY);
            if (!lResolveInfos.isEmpty()) {
                // start Intent if it is safe
                startActivity(lIntentSend);
                FeedbackManager.getInstance().dismissRatingThumb();
                FeedbackManager.getInstance().notifyFeedBackDismissed();
                if (mOnExitFeedbackListener == null) {
                    this.dismissAllowingStateLoss();
                }
                else {
                    mOnExitFeedbackListener.onExitFeedbackEvent();
                }
            }
            else {
                // With no mail app the toast is the only feedback, and the fragment stays up for
                // another try or close.
                Toast toast = Toast.makeText(lContext, getString(R.string.appfeedback_helpus_email_error_android), Toast.LENGTH_LONG);
                toast.show();
            }
            // Logged on both branches, including when no mail app was found.
            analyticsSendByMailClicked();
        }
    }

    @Override
    protected void backBehavior() {
        // Back runs the same exit sequence as close, but logs no analytics event.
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
            // Close here logs FEEDBACK_CANCELED.
            lCollector.collectEvent(new FeedbackButtonEvent(FeedbackButtonEvent.FeedbackActions.FEEDBACK_CANCELED));
        }
    }

    /**
     * Call when a feedback "send by mail" button clicked.
     */
    private void analyticsSendByMailClicked() {
        final GSEventCollector lCollector = FeedbackManager.getInstance().getEventCollector();
        if (lCollector != null) {
            lCollector.collectEvent(new FeedbackButtonEvent(FeedbackButtonEvent.FeedbackActions.FEEDBACK_SEND_BY_MAIL));
        }
    }
}
