/*
 * A full-screen, transparent, bottom-aligned dialog showing a ViewPager2 with one DashboardView
 * page per dashboard container held by AddonManager. onViewCreated builds the pages and pairs each
 * container's add-on with a matching selected appliance. It can also jump to the page of an add-on
 * id passed in the arguments. Between onResume and onPause it forwards lifecycle calls to the
 * containers and stays registered on EventBus. While registered, it routes sticky BLE, IoT and
 * alert events to the page whose add-on id matches. Page click callbacks open or scroll to the
 * running recipe, start an appliance connection, or dismiss the dialog.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modimageloader.ImageLoaderUtils;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.eventbus.BleEvent;
import com.zensavo.modrecipes.api.eventbus.IotEvent;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.analytics.events.AlertEvent;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailActivity;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;

import me.relex.circleindicator.CircleIndicator3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

public class DashboardFragment extends DialogFragment implements DashboardContainersClickInterface, OnWidgetRequestListener {

    private static final String EXTRA_DASHBOARD_ADDON_ID_TO_DISPLAY = "DASHBOARD_ADDON_ID_TO_DISPLAY";

    /**
     * Filled in onViewCreated; onResume, onPause and the event handlers rely on it and on
     * mPagerAdapter already existing.
     */
    private List<DashboardView> mDashboardViews;

    private DashboardPagerAdapter mPagerAdapter;

    private ViewPager2 mViewPager;

    /**
     * Starts as DISCONNECTED so getBleEvent has a value before any BleEvent arrives.
     */
    private BleEvent mLastBleEvent = new BleEvent(BleEvent.BleState.DISCONNECTED);

    /**
     * Each Lazy is resolved through Koin on its first getValue call, not when the fragment is
     * built.
     */
    private Lazy<RecipesApi> mRecipesApi = KoinJavaComponent.inject(RecipesApi.class);

    private Lazy<GetSelectedApplianceUseCase> mGetSelectedApplianceUseCase = KoinJavaComponent.inject(GetSelectedApplianceUseCase.class);

    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);

    private AddonManager mAddonManager;

    public DashboardFragment() {
        // Unlike the Lazy fields, this is resolved eagerly, so Koin must be able to supply
        // AddonManager whenever the fragment is instantiated.
        mAddonManager = KoinJavaComponent.get(AddonManager.class);

    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    /**
     * As in onViewCreated, -1 means no preferred page, and the pager stays on its first item.
     */
    public static DashboardFragment newInstance(long addonId) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_DASHBOARD_ADDON_ID_TO_DISPLAY, addonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_viewpager, container, false);

        // getDialog() is only non-null when the fragment is shown as a dialog, which is how
        // DashboardManager uses it.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        long addonIdToDisplay = -1;

        Bundle args = getArguments();
        if (args != null) {
            addonIdToDisplay = args.getLong(EXTRA_DASHBOARD_ADDON_ID_TO_DISPLAY, -1);
        }

        mViewPager = view.findViewById(R.id.vp_dashboard_widget);

        mDashboardViews = new ArrayList<>();
        // One page is created per container, in the order AddonManager returns them.
        for (AbsDashboardContainer dashboardContainer : mAddonManager.getAllDashboardContainers()) {

            // Get the associated appliance if possible
            Appliance foundAppliance = null;
            // Each container's add-on id must resolve to an add-on here, because the result is
            // used without a check.
            AbsAddon addon = mAddonManager.getAddonForId(dashboardContainer.getAddonId());
            AddonAppliance addonAppliance = addon.getAppliance();
            if (addonAppliance != null) {
                String addonApplianceDomain = addonAppliance.getApplianceDomain();
                String addonApplianceId = addonAppliance.getApplianceId();
                Set<Appliance> mAppliances = mGetSelectedApplianceUseCase.getValue().invoke();
                for (Appliance appliance : mAppliances) {
                    // Domain and id are both compared case-insensitively. The loop does not break,
                    // so if several appliances match, the last one seen wins; if none match, the
                    // page gets null.
                    if (addonApplianceDomain.equalsIgnoreCase(appliance.getDomain()) &&
                            addonApplianceId.equalsIgnoreCase(appliance.getId())) {
                        foundAppliance = appliance;
                    }
                }
            }

            mDashboardViews.add(new DashboardView(getActivity(), dashboardContainer,
                    foundAppliance, this));
            addon.getConnectionHolder().refresh();
        }

        mPagerAdapter = new DashboardPagerAdapter(getActivity(), mDashboardViews, this);
        mViewPager.setAdapter(mPagerAdapter);
        // Leaves a 10dp gap between adjacent pages while swiping.
        mViewPager.setPageTransformer(new MarginPageTransformer(
                ImageLoaderUtils.dpToPx(10f)));

        // The dot indicator is bound only when there are at least two pages; with one page it is
        // left unbound.
        if (mDashboardViews.size() > 1) {
            CircleIndicator3 indicator = view.findViewById(R.id.indicator);
            indicator.setViewPager(mViewPager);
            mPagerAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());
        }

        // Tapping the backdrop layout closes the dialog.
        view.findViewById(R.id.rl_dashboard_widget).setOnClickListener(v -> dismiss());

        // Example: pages for add-ons 7 and 12 with addonIdToDisplay 12 select item 1. An id with
        // no page leaves the pager on item 0.
        if (addonIdToDisplay != -1) {
            for (int i = 0; i < mDashboardViews.size(); i++) {
                if (mDashboardViews.get(i).getDashboardContainer().getAddonId() == addonIdToDisplay) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Called before any content is set on the window, as Window.requestFeature requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        for (DashboardView dashboardView : mDashboardViews) {
            AbsDashboardContainer dashboardContainer = dashboardView.getDashboardContainer();
            if (dashboardContainer != null) {
                dashboardContainer.onResume(getActivity());
            }
        }

        // Because the handlers are sticky, registering immediately replays the latest BleEvent,
        // IotEvent and AlertEvent posted before the dialog opened.
        EventBus.getDefault().register(this);

        sendOnAirPageLoadEvent();
    }

    @Override
    public void onPause() {
        super.onPause();

        for (DashboardView dashboardView : mDashboardViews) {
            AbsDashboardContainer dashboardContainer = dashboardView.getDashboardContainer();
            if (dashboardContainer != null) {
                dashboardContainer.onPause();
            }
        }

        // Posted as sticky, so it replaces the stored alert that sticky subscribers, including
        // this fragment on its next onResume, receive when they register.
        EventBus.getDefault().postSticky(new AlertEvent(AlertEvent.AlertState.NONE));
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBleEvent(BleEvent bleEvent) {
        // Events for an add-on without a page are not drawn, but they are still recorded below.
        DashboardView dashboardView = mPagerAdapter.getDashboardViewFromAddonId(bleEvent.mAddonId);
        if (dashboardView != null) {
            dashboardView.showApplianceState(bleEvent);
            dashboardView.getDashboardContainer().onBleEvent(bleEvent);
        }
        // Remembered for getBleEvent()
        mLastBleEvent = bleEvent;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onIotEvent(IotEvent iotEvent) {
        DashboardView dashboardView = mPagerAdapter.getDashboardViewFromAddonId(iotEvent.getAddonId());
        if (dashboardView != null) {
            // Posted to the UI queue so the view is ready before being updated
            mViewPager.post(() -> dashboardView.showApplianceState(iotEvent));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAlertEvent(AlertEvent alertEvent) {
        // An add-on id of -1 applies the alert state to every page; any other id targets only the
        // matching page.
        if (alertEvent.mAddonId != -1) {
            DashboardView dashboardView = mPagerAdapter.getDashboardViewFromAddonId(alertEvent.mAddonId);
            if (dashboardView != null) {
                dashboardView.showAlertState(alertEvent.state);
            }
        } else {
            for (DashboardView dashboardView : mPagerAdapter.getDashboardViews()) {
                dashboardView.showAlertState(alertEvent.state);
            }
        }
    }

    @Override
    public void onClickOnCardView(long addonId) {
        // Navigation happens only when the add-on exists, its recipe has started and is non-null,
        // and the fragment is attached to an activity. If the current activity is a
        // RecipeDetailActivity already showing that recipe (variant id matched
        // case-insensitively), it scrolls to the current step instead of opening the screen again.
        AbsAddon addon = mAddonManager.getAddonForId(addonId);
        AbsRecipeHolder recipeHolder = null;
        if (addon != null) {
            recipeHolder = addon.getRecipeHolder();
        }
        if (recipeHolder != null &&
                recipeHolder.isRecipeStarted() &&
                recipeHolder.getRecipe() != null &&
                getActivity() != null) {
            if (getActivity() instanceof RecipeDetailActivity) {
                String currentVariantId = ((RecipeDetailActivity)getActivity()).getCurrentRecipeVariantId();
                if (!TextUtils.isEmpty(currentVariantId) &&
                        currentVariantId
                                .equalsIgnoreCase(recipeHolder.getRecipe().getFunctionalId())) {
                    ((RecipeDetailActivity)getActivity()).scrollToCurrentStep();
                    dismiss();
                    // dismiss has already run, so returning here avoids dismissing a second time.
                    return;
                }
            }

            // SINGLE_TOP reuses a RecipeDetailActivity already on top of the stack instead of
            // stacking another copy.
            NavigationManager.getInstance().goTo(getActivity(),
                    RecipeNavigationDictionary.RecipeDetailPath.TAG,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    new NavigationParameter[]{
                            new NavigationParameter("variantId",
                                    recipeHolder.getRecipe().getFid().getFunctionalId()),
                            new NavigationParameter("EXTRA_DOMAIN",
                                    recipeHolder.getRecipe().getDomain().getKey())});
        }
        // Reached on every path except the scroll case, including when no recipe is running.
        dismiss();
    }

    @Override
    public void onClickOnRootView() {
        dismiss();
    }

    @Override
    public void onClickOnStateApplianceView(long addonId) {
        AbsAddon addon = getAddon(addonId);
        if (addon != null) {
            // A connection is requested only when the appliance is not already connected;
            // otherwise the tap does nothing.
            if (!addon.getConnectionHolder().isApplianceConnected()) {
                addon.getConnectionHolder().connect(false);
            }
        }
    }

    @Override
    public BleEvent getBleEvent() {
        return mLastBleEvent;
    }

    private AbsAddon getAddon(long addonId) {
        return mAddonManager.getAddonForId(addonId);
    }

    private void sendOnAirPageLoadEvent() {
        GSPageLoadEvent event = new GSPageLoadEvent("ONAIR", "On_Air");
        mEventCollector.getValue().collectPageLoad(event);
    }
}
