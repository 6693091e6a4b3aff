/*
 * Wraps one dashboard container for a page, and createAndInitView must run first. It places the
 * container's panel in the page's card, wires the three clicks to the host interface and finds the
 * alert and state views. The show methods then only update those views, and do nothing before it
 * has run.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.eventbus.BleEvent;
import com.zensavo.modrecipes.api.eventbus.IotEvent;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.analytics.events.AlertEvent;

/**
 * One page of the dashboard dialog: the container's panel in a card, with the state of its
 * appliance above it when the add-on drives one.
 */
public class DashboardView {

    private final Context mContext;
    private final AbsDashboardContainer mDashboardContainer;
    private final Appliance mAppliance;
    private final DashboardContainersClickInterface mClickInterface;
    /**
     * Found in createAndInitView and null before it, which the update methods check.
     */
    private TextView mApplianceStateView;
    private View mAlertView;

    public DashboardView(Context context, AbsDashboardContainer dashboardContainer, Appliance appliance,
                         DashboardContainersClickInterface clickInterface) {
        mContext = context;
        mDashboardContainer = dashboardContainer;
        mAppliance = appliance;
        mClickInterface = clickInterface;
    }

    public AbsDashboardContainer getDashboardContainer() {
        return mDashboardContainer;
    }

    /**
     * Lays the container's panel, created on first use, into the page.
     */
    public void createAndInitView(ViewGroup page) {
        // Read once so each click listener reports the page's add-on id.
        long addonId = mDashboardContainer.getAddonId();
        View panel = mDashboardContainer.mView != null ? mDashboardContainer.mView : mDashboardContainer.onCreateView(mContext);
        // A view can only have one parent, so a panel reused from an earlier page is first
        // detached; adding it while still attached would throw.
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        ViewGroup card = page.findViewById(R.id.fl_dashboard_container);
        // Clears any panel left from a previous bind of this page.
        card.removeAllViews();
        card.addView(panel);
        card.setOnClickListener(v -> mClickInterface.onClickOnCardView(addonId));
        page.setOnClickListener(v -> mClickInterface.onClickOnRootView());

        mAlertView = page.findViewById(R.id.iv_dashboard_alert);
        mApplianceStateView = page.findViewById(R.id.tv_dashboard_appliance_state);
        // Without an appliance the state line is collapsed, and setApplianceState leaves its text
        // unset.
        mApplianceStateView.setVisibility(mAppliance != null ? View.VISIBLE : View.GONE);
        mApplianceStateView.setOnClickListener(v -> mClickInterface.onClickOnStateApplianceView(addonId));
        // Called last, once the panel sits in the card.
        mDashboardContainer.refreshView();
    }

    public void showApplianceState(BleEvent bleEvent) {
        // Maps the BLE state to three labels. READY reads as connected; SCANNING, CONNECTING and
        // BONDING as connecting; every other state as disconnected.
        switch (bleEvent.bleState) {
            case READY:
                setApplianceState(R.string.recipes_dashboard_appliance_connected);
                break;
            case SCANNING:
            case CONNECTING:
            case BONDING:
                setApplianceState(R.string.recipes_dashboard_appliance_connecting);
                break;
            default:
                setApplianceState(R.string.recipes_dashboard_appliance_disconnected);
                break;
        }
    }

    public void showApplianceState(IotEvent iotEvent) {
        switch (iotEvent.getIotState()) {
            // The IoT side has only CONNECTED and CONNECTING as named cases; any other state reads
            // as disconnected.
            case CONNECTED:
                setApplianceState(R.string.recipes_dashboard_appliance_connected);
                break;
            case CONNECTING:
                setApplianceState(R.string.recipes_dashboard_appliance_connecting);
                break;
            default:
                setApplianceState(R.string.recipes_dashboard_appliance_disconnected);
                break;
        }
    }

    public void showAlertState(AlertEvent.AlertState alertState) {
        if (mAlertView != null) {
            // Only ERROR shows the alert icon; every other state hides it.
            mAlertView.setVisibility(alertState == AlertEvent.AlertState.ERROR ? View.VISIBLE : View.GONE);
        }
    }

    private void setApplianceState(int stateResId) {
        if (mApplianceStateView != null && mAppliance != null) {
            // The label string takes the appliance name as its format argument.
            mApplianceStateView.setText(mContext.getString(stateResId, mAppliance.getName()));
        }
    }
}
