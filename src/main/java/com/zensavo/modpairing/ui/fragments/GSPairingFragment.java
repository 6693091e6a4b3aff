package com.zensavo.modpairing.ui.fragments;

import android.view.View;
import android.widget.Button;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;

/**
 * A step of the pairing tutorial: it reports its page load and tells its activity, an
 * {@link OnPairingStepListener}, when it succeeds or fails and where the cancel arrow points.
 */
public abstract class GSPairingFragment extends GSTrackablePageLoadFragment implements View.OnClickListener {

    public interface OnPairingStepListener {
        void onStepSuccess(GSPairingFragment step);

        void onStepFail(GSPairingFragment step);

        void onShowArrow(int x, int y);

        void onHideArrow();
    }

    protected Button mOkButton;

    protected GSPairingUiParams getPairingUiParams() {
        return GSPairingApi.getInstance().getConfiguration().getUiParams();
    }

    /** False once the configuration is unloaded: a step restored then has no UI params to read. */
    protected boolean hasPairingConfiguration() {
        return GSPairingApi.getInstance() != null && GSPairingApi.getInstance().getConfiguration() != null;
    }

    /**
     * Finds the OK button, which ends the step; it starts disabled.
     */
    protected void initViews(View view) {
        mOkButton = (Button) view.findViewById(R.id.pairing_ok);
        mOkButton.setOnClickListener(this);
        mOkButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        if (view == mOkButton) {
            notifyStepSuccess();
        }
    }

    /**
     * @return true when the step handled the back press itself
     */
    public boolean dispatchOnBackPressed() {
        return false;
    }

    @Override
    public GSEventCollector getEventCollector() {
        return GSPairingApi.getInstance().getConfiguration().getEventCollector();
    }

    protected void notifyStepSuccess() {
        if (getActivity() instanceof OnPairingStepListener) {
            ((OnPairingStepListener) getActivity()).onStepSuccess(this);
        }
    }

    protected void notifyStepFail() {
        if (getActivity() instanceof OnPairingStepListener) {
            ((OnPairingStepListener) getActivity()).onStepFail(this);
        }
    }

    protected void notifyShowArrow(int x, int y) {
        if (getActivity() instanceof OnPairingStepListener) {
            ((OnPairingStepListener) getActivity()).onShowArrow(x, y);
        }
    }

    protected void notifyHideArrow() {
        if (getActivity() instanceof OnPairingStepListener) {
            ((OnPairingStepListener) getActivity()).onHideArrow();
        }
    }
}
