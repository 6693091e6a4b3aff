/*
 * Shows a three-smiley rating prompt and hands the user on to the next feedback step based on the
 * smiley chosen. A happy tap builds a share-experience step, and a neutral or unhappy tap builds
 * an improve-app step. Both pass on this fragment's arguments and are shown either as a dialog or
 * added into a container. onCreate must run before a tap, because it reads the container id and
 * parent flag from the arguments, and onClick relies on them to pick dialog or container. The
 * close button and back press leave through the inherited exit listener when one is set, otherwise
 * by dismissing. Each page load and tap is reported to FeedbackManager's event collector when one
 * exists.
 */
package com.zensavo.modappfeedback.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zensavo.modappfeedback.R;
import com.zensavo.modappfeedback.analytics.FeedbackButtonEvent;
import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modappfeedback.utils.FeedbackConstants;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;

public class FeedbackFragment extends BaseFeedbackFragment implements View.OnClickListener {

    /**
     * Arguments key for the id of the container the next step is added into. onCreate reads it
     * with a default of -1.
     */
    public static final String KEY_CONTAINER_ID = "KEY_CONTAINER_ID";
    /**
     * Arguments key for a string that is only forwarded to the builder's add call, together with
     * the container id.
     */
    public static final String KEY_PARENT_FLAG = "KEY_PARENT_FLAG";

    ///////////////////////////////////////////////////////////////////////////
    // 1 - view components
    ///////////////////////////////////////////////////////////////////////////

    /** First view : happy choice. */
    private View mHappyView;
    /** First view : neutral choice. */
    private View mNeutralView;
    /** First view : unhappy choice. */
    private View mUnhappyView;

    /**
     * -1 means no container was supplied. The next step is then shown as a dialog, even on a
     * phone.
     */
    private int mFragmentContainerId = -1;
    private String mParentFlag;

    ///////////////////////////////////////////////////////////////////////////
    // 2 - constructor
    ///////////////////////////////////////////////////////////////////////////

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 3 - override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View v = pInflater.inflate(R.layout.feedback_fragment, pContainer, false);
        TextView lUsername = (TextView) v.findViewById(R.id.tv_second_title);
        // The prompt's format string gets the app name as its argument.
        lUsername.setText(String.format(getString(R.string.appfeedback_feedbackpopup_message), getString(R.string.appName)));
        //initialize all views from layout
        mCloseButton = (AppCompatImageView) v.findViewById(R.id.iv_close);
        // The three choice views are kept as fields because onClick tells them apart by reference
        // equality.
        mHappyView = v.findViewById(R.id.rl_happy_view);
        mNeutralView = v.findViewById(R.id.rl_neutral_view);
        mUnhappyView = v.findViewById(R.id.rl_unhappy_view);
        //set event
        mCloseButton.setOnClickListener(this);
        mHappyView.setOnClickListener(this);
        mNeutralView.setOnClickListener(this);
        mUnhappyView.setOnClickListener(this);
        // The close icon is replaced by a copy tinted with the theme's primary colour attribute.
        mCloseButton.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.btn_close, R.attr.gs_primary_color_main));
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment comes from newInstance with no setArguments
        // call. The fields then keep -1 and null, and every tap opens the next step as a dialog.
        Bundle args = getArguments();
        if (args != null) {
            mFragmentContainerId = args.getInt(KEY_CONTAINER_ID, -1);
            mParentFlag = args.getString(KEY_PARENT_FLAG, null);
        }
    }

    @Override
    protected void backBehavior() {
        // With no exit listener the fragment dismisses itself. With a listener, the listener alone
        // handles the exit and this fragment does not dismiss. Unlike the other feedback steps, no
        // FeedbackManager state is cleared here.
        if (mOnExitFeedbackListener == null) {
            this.dismissAllowingStateLoss();
        }
        else {
            mOnExitFeedbackListener.onExitFeedbackEvent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the prompt from the background logs another page
        // load.
        buildAnalyticsPageLoadEvent();
    }

    @Override
    public void onClick(View pView) {
        // Close uses the same exit rule as backBehavior, then logs the dismissal.
        if (pView == mCloseButton) {
            if (mOnExitFeedbackListener == null) {
                this.dismissAllowingStateLoss();
            }
            else {
                mOnExitFeedbackListener.onExitFeedbackEvent();
            }
            analyticsCloseClicked();
        }
        else if (pView == mNeutralView || pView == mUnhappyView) {
            // Neutral and unhappy lead to the same improve-app step. They are only told apart
            // later in analyticsSmileyClicked.
            final FeedbackDialogBuilder lFeedbackDialogBuilder = new FeedbackDialogBuilder()
                    .withFeedbackType(FeedbackConstants.FeedbackType.IMPROVE_APP)
                    .withArgs(getArguments());
            // The exit listener is forwarded so the next step can report its exit to the same
            // receiver.
            if (mOnExitFeedbackListener != null){
                lFeedbackDialogBuilder.withOnCloseButtonClick(mOnExitFeedbackListener);
            }
            // This prompt is dismissed before the next step appears, so the two are not on screen
            // together.
            this.dismissAllowingStateLoss();
            // Tablets always get a dialog, as does a missing container id. For example, a phone
            // whose arguments held container id 42 has the step added into view 42 with the parent
            // flag.
            if (CompatibilityUtil.isTablet(getContext()) || mFragmentContainerId == -1) {
                lFeedbackDialogBuilder.show(getActivity().getSupportFragmentManager());
            }
            else {
                lFeedbackDialogBuilder.add(getActivity().getSupportFragmentManager(), mFragmentContainerId, mParentFlag);
            }
            // The tap is logged after navigation, from the clicked view itself.
            analyticsSmileyClicked(pView);
        }
        else if (pView == mHappyView) {
            // The happy branch mirrors the one above, but with the share-experience type.
            final FeedbackDialogBuilder lFeedbackDialogBuilder = new FeedbackDialogBuilder()
                    .withFeedbackType(FeedbackConstants.FeedbackType.SHARE_EXP)
                    .withArgs(getArguments());
            if (mOnExitFeedbackListener != null){
                lFeedbackDialogBuilder.withOnCloseButtonClick(mOnExitFeedbackListener);
            }
            this.dismissAllowingStateLoss();
            if (CompatibilityUtil.isTablet(getContext()) || mFragmentContainerId == -1) {
                lFeedbackDialogBuilder.show(getActivity().getSupportFragmentManager());
            }
            else {
                lFeedbackDialogBuilder.add(getActivity().getSupportFragmentManager(), mFragmentContainerId, mParentFlag);
            }
            analyticsSmileyClicked(pView);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 4 - private method
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Call when a feedback pageload occurs.
     */
    private void buildAnalyticsPageLoadEvent() {
        // The collector may be null, in which case the event is silently skipped. The same holds
        // for every analytics helper here.
        final GSEventCollector lCollector = FeedbackManager.getInstance().getEventCollector();
        if (lCollector != null) {
            GSPageLoadEvent lPageLoadEvent =
                    new GSPageLoadEvent("APPFEEDBACK",
                            "Appfeedback_Rating");
            lCollector.collectPageLoad(lPageLoadEvent);
        }
    }

    /**
     * Call when a feedback smiley clicked.
     */
    private void analyticsSmileyClicked(@NonNull View pView) {
        final GSEventCollector lCollector = FeedbackManager.getInstance().getEventCollector();
        if (lCollector != null) {
            // The smiley is identified by matching its content description, set in the layout,
            // against the three rating strings. A view whose description matches none of them logs
            // nothing.
            if (pView.getContentDescription().toString().equals(getString(R.string.appfeedback_feedbackpopup_bad_rating))) {
                lCollector.collectEvent(new FeedbackButtonEvent(FeedbackButtonEvent.FeedbackActions.BAD));
            } else if (pView.getContentDescription().toString().equals(getString(R.string.appfeedback_feedbackpopup_medium_rating))) {
                lCollector.collectEvent(new FeedbackButtonEvent(FeedbackButtonEvent.FeedbackActions.MED));
            } else if (pView.getContentDescription().toString().equals(getString(R.string.appfeedback_feedbackpopup_good_rating))) {
                lCollector.collectEvent(new FeedbackButtonEvent(FeedbackButtonEvent.FeedbackActions.GOOD));
            }
        }
    }

    /**
     * Call when a feedback close button clicked.
     */
    private void analyticsCloseClicked() {
        final GSEventCollector lCollector = FeedbackManager.getInstance().getEventCollector();
        if (lCollector != null) {
            // The close button logs FEEDBACK_ITEM_DISMISSED here, while the later steps log
            // FEEDBACK_CANCELED for their close.
            lCollector.collectEvent(new FeedbackButtonEvent(FeedbackButtonEvent.FeedbackActions.FEEDBACK_ITEM_DISMISSED));
        }
    }
}
