/*
 * Shows a cancel-step message, an OK button and a connection-status view set to disconnected.
 * onCreate resolves the text and picks the subview: the one configured for the progress step, or a
 * default progress subview. initViews binds all views, and the global-layout callback then asks
 * for a cancel arrow pointing at the connection view. Pressing back counts as completing the step.
 */
package com.zensavo.modpairing.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.subview.GSPairingProgressSubview;
import com.zensavo.modpairing.api.beans.subview.GSPairingSubview;
import com.zensavo.modpairing.tools.GSPairingUtils;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

public class GSPairingCancelFragment extends GSPairingFragment {

    private static final String TAG = GSPairingCancelFragment.class.getSimpleName();
    public static final String FRAGMENT_TAG = GSPairingCancelFragment.class.getSimpleName();

    /**
     * Typed to produce a GSConnectionView, so the view that getView returns can be stored and
     * updated directly.
     */
    private GSPairingSubview<GSConnectionView> mSubview;
    private GSConnectionView mConnectionView;
    private String mDescription;


    /**
     * Create a new instance of {@link GSPairingCancelFragment}.
     */
    public static GSPairingCancelFragment newInstance() {
        Bundle bundle = new Bundle();
        GSPairingCancelFragment fragment = new GSPairingCancelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored without its configuration, the tutorial finishes in its activity's onCreate.
        if (!hasPairingConfiguration()) {
            return;
        }

        // Texts
        if (getPairingUiParams().getCancelStepMessageResId() != 0) {
            mDescription = getString(getPairingUiParams().getCancelStepMessageResId());
        } else {
            mDescription = getPairingUiParams().getCancelStepMessage();
        }

        // Custom
        mSubview = getPairingUiParams().getProgressStepSubview();
        if (mSubview == null) {
            mSubview = new GSPairingProgressSubview();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pairing_cancel, container, false);
        initViews(view);

        // Cancel arrow
        GSPairingUtils.getOnGlobalLayoutRectRelative(mConnectionView, rect -> {
            if (GSPairingUtils.isRightToLeftMode(getContext())) {
                notifyShowArrow(rect.left, rect.centerY());
            } else {
                notifyShowArrow(rect.right, rect.centerY());
            }
        });
        return view;
    }

    /**
     * Updates the connectionViews icon.
     *
     * @param state connectionViews state
     */
    protected void updateConnectionIcon(GSConnectionView.STATE state) {
        // Protected so subclasses can push states; the guard covers calls made before initViews
        // has bound the connection view.
        if (mConnectionView != null) {
            mConnectionView.setState(state);
        }
    }

    @Override
    public boolean dispatchOnBackPressed() {
        // Back reports the step as successful and returns true, so the press counts as handled.
        notifyStepSuccess();
        return true;
    }

    /**
     * Overridden without calling super, so this method binds the OK button itself and registers
     * this fragment as the button's click listener.
     */
    @Override
    protected void initViews(View view) {
        // Buttons
        mOkButton = (Button) view.findViewById(R.id.pairing_ok);
        mOkButton.setOnClickListener(this);
        mOkButton.setEnabled(true);

        // ConnectionView
        FrameLayout progressContainer = (FrameLayout) view.findViewById(R.id.fl_connection_view_container);
        mConnectionView = mSubview.getView(LayoutInflater.from(getActivity()), progressContainer);
        // There is no parent check here, so getView must return a detached view, because addView
        // rejects a view that already has a parent.
        progressContainer.addView(mConnectionView);
        // The view always starts as disconnected; only updateConnectionIcon changes it later.
        updateConnectionIcon(GSConnectionView.STATE.DISCONNECTED);

        // Texts
        if (mDescription != null) {
            TextView errorDescription = (TextView) view.findViewById(R.id.pairing_cancel_text);
            errorDescription.setText(mDescription);
        }
    }

    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Uses the same category as the other pairing pages with its own page name, and reads the
        // appliance id and name at the moment the event is built.
        return new GSPageLoadEvent(
                "PAIRING",
                "Pairing_cancel",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }
}
