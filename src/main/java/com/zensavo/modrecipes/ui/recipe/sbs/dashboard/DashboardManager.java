/*
 * A process-wide singleton that owns the one DashboardFragment and shows or closes it as a dialog.
 * init must run before getInstance. init stores a context and registers activity lifecycle
 * callbacks that track the currently resumed FragmentActivity, so showDashboard(long) can work
 * without an activity argument. Each show builds a fresh fragment carrying the requested add-on
 * id, but only when the current one is not added. The instance methods are synchronized on the
 * singleton.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class DashboardManager {

    private static final String TAG_DASHBOARD = "dashboard";

    private static DashboardManager sInstance;

    private static Context sContext;

    private DashboardFragment mDashboardFragment;

    /**
     * Set when a FragmentActivity resumes and cleared when any FragmentActivity pauses, so it is
     * null between activities and while the app is in the background.
     */
    private static FragmentActivity sLastResumedActivity;

    private DashboardManager() {
        // This first fragment is never shown; it only lets the isAdded checks work before the
        // first showDashboard call.
        mDashboardFragment = DashboardFragment.newInstance();
        mDashboardFragment.setCancelable(true);
    }

    /**
     * The context is replaced on every call, but the instance and lifecycle callbacks are created
     * only on the first call.
     */
    public static synchronized void init(Context context, Application app) {
        sContext = context;
        if (sInstance == null) {
            sInstance = new DashboardManager();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity instanceof FragmentActivity) {
                        sLastResumedActivity = (FragmentActivity) activity;
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity instanceof FragmentActivity) {
                        sLastResumedActivity = null;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    public static synchronized DashboardManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("You must call init() before retrieving the instance !");
        }

        return sInstance;
    }

    /**
     * Display the Dashboard as a Dialog
     *
     * @param activity use to display the dialog
     * @param addonId  the dashboard container of Addon to display at start. -1 means first by default
     */
    public synchronized void showDashboard(FragmentActivity activity, long addonId) {
        // Executing pending transactions right away makes isAdded true before returning, so an
        // immediate second call does not show a duplicate dialog.
        if (!mDashboardFragment.isAdded()) {
            mDashboardFragment = DashboardFragment.newInstance(addonId);
            mDashboardFragment.show(activity.getSupportFragmentManager(), TAG_DASHBOARD);
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Display the Dashboard as a Dialog
     *
     * @param addonId the dashboard container of Addon to display at start. -1 means first by default
     */
    public synchronized void showDashboard(long addonId) {
        // Does nothing when no FragmentActivity is currently resumed.
        if (!mDashboardFragment.isAdded() && sLastResumedActivity != null) {
            mDashboardFragment = DashboardFragment.newInstance(addonId);
            mDashboardFragment.show(sLastResumedActivity.getSupportFragmentManager(), TAG_DASHBOARD);
            sLastResumedActivity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Closes the Dashboard if it is shown
     */
    public synchronized void closeDashBoard() {
        if (mDashboardFragment != null && mDashboardFragment.isAdded()) {
            // Allowing state loss lets the dialog close even after the host activity has saved its
            // state.
            mDashboardFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * @return true if Dashboard is visible, false otherwise
     */
    public synchronized boolean isDashboardOpened() {
        // Requires the fragment to be both added and visible; an added fragment whose view is not
        // shown counts as closed.
        return mDashboardFragment != null && mDashboardFragment.isAdded()  && mDashboardFragment.isVisible();
    }

    public Context getDashboardContext() {
        return sContext;
    }

}
