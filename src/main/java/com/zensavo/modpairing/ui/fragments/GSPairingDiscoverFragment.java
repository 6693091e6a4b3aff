/*
 * Runs the pairing step that connects to the appliance. While the fragment is resumed it listens
 * to the pairing API's connection status and asks the API to connect. It reports READY to its
 * activity as a success, and OFF, NOT_FOUND or DISCONNECTED as a failure. When a pairing
 * configuration is loaded, the configured discover subview is placed in the layout's custom
 * container and animated. The cancel arrow is hidden whenever the view is built.
 */
package com.zensavo.modpairing.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;
import com.zensavo.modpairing.api.beans.subview.AbsGSPairingAnimatedSubview;
import com.zensavo.modpairing.interfaces.GSPairingConnectionStatusListener;

/**
 * Pairing step that looks for the appliance and connects to it: it succeeds once the appliance
 * is ready, and fails when it is not found or the link drops.
 */
public class GSPairingDiscoverFragment extends GSPairingFragment implements GSPairingConnectionStatusListener {

    private AbsGSPairingAnimatedSubview mAnimatedSubview;

    public static GSPairingDiscoverFragment newInstance() {
        return new GSPairingDiscoverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The UI params can only be read with a configuration loaded. Without one,
        // mAnimatedSubview stays null and onCreateView leaves the custom container empty.
        if (hasPairingConfiguration()) {
            mAnimatedSubview = getPairingUiParams().getDiscoverStepSubview();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pairing_discover, container, false);
        if (mAnimatedSubview != null) {
            RelativeLayout customLayout = (RelativeLayout) view.findViewById(R.id.fragment_appliance_pairing_custom_layout);
            // The subview is inflated with the custom container as its parent and added to it,
            // then its animation is started against the hosting activity.
            customLayout.addView(mAnimatedSubview.getView(inflater, customLayout));
            mAnimatedSubview.startAnimation(getActivity());
        }
        notifyHideArrow();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before connectAppliance is called, so a status reported while
        // connecting still reaches this step. onPause removes the listener, so a paused step
        // reports nothing.
        GSPairingApi.getInstance().addConnectionStateListener(this);
        GSPairingApi.getInstance().connectAppliance();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSPairingApi.getInstance().removeConnectionStateListener(this);
    }

    @Override
    public void onConnectionStatusChanged(GSPairingConnectionStatus status) {
        switch (status) {
            case READY:
                notifyStepSuccess();
                break;
            case OFF:
            case NOT_FOUND:
            case DISCONNECTED:
                notifyStepFail();
                break;
            // Any other status leaves the step waiting for the next change.
            default:
                break;
        }
    }

    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // The category and page name are fixed. The appliance id and name are read from the API
        // when the event is created.
        return new GSPageLoadEvent(
                "PAIRING",
                "Pairing_Discover",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }
}
