/*
 * Base dialog fragment for pairing screens whose toolbar carries a connection-status icon.
 * Subclasses supply the layout id. onCreateView installs the layout's pairing_toolbar as the
 * host's action bar and finds the connection view inside it. While resumed, the fragment is
 * registered with the pairing API as a status listener and maps each reported status to an icon
 * state. Registration ends in onPause, so no updates arrive while paused.
 */
package com.zensavo.modpairing.ui.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;
import com.zensavo.modpairing.interfaces.GSPairingConnectionStatusListener;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

public abstract class AbsGSPairingToolbarFragment extends DialogFragment implements GSPairingConnectionStatusListener {

    protected GSConnectionView mConnectionView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain a Toolbar with id pairing_toolbar that holds a connection_view,
        // since both lookups use these ids.
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.pairing_toolbar);

        // The action-bar setup and the 5 dp elevation apply only when the host is an
        // AppCompatActivity; otherwise the toolbar is just part of the layout.
        if (getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        }
        mConnectionView = (GSConnectionView) toolbar.findViewById(R.id.connection_view);

        return view;
    }

    protected abstract int getFragmentLayoutId();

    @Override
    public void onResume() {
        super.onResume();
        // Add listener for connectionViews icon publication
        GSPairingApi.getInstance().addConnectionStateListener(this);
        // The refresh is requested only after registering, so any status published in response
        // reaches this fragment.
        GSPairingApi.getInstance().refreshBleConnectionStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remove listener for connectionViews icon publication
        GSPairingApi.getInstance().removeConnectionStateListener(this);
    }

    /**
     * Update the connectionViews icon.
     *
     * @param state connectionViews state
     */
    private void updateConnectionIcon(GSConnectionView.STATE state) {
        // The guard covers callbacks that arrive before onCreateView has run, or a layout whose
        // toolbar has no connection view.
        if (mConnectionView != null) {
            mConnectionView.setState(state);
        }
    }

    @Override
    public void onConnectionStatusChanged(GSPairingConnectionStatus status) {
        switch (status) {
            // OFF and DISCONNECTED share one icon, and any status not listed leaves the icon as it
            // was.
            case OFF:
            case DISCONNECTED:
                updateConnectionIcon(GSConnectionView.STATE.DISCONNECTED);
                break;
            case CONNECTING:
                updateConnectionIcon(GSConnectionView.STATE.CONNECTING);
                break;
            case READY:
                updateConnectionIcon(GSConnectionView.STATE.READY);
                break;
            default:
                break;
        }
    }
}
