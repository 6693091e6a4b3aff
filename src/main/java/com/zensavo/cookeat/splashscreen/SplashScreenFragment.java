/*
 * Shows the splash UI and carries out what the presenter decides: dialogs, screens opened for a
 * result, theme and logo, and the final navigation. onResume starts the presenter, or finishes the
 * activity when none was set. onPause forwards to the presenter, and the dialog callbacks route
 * the user's choice back to it. The link to open after loading comes from the fragment's
 * arguments, or else from SplashScreenActivity.takePendingLink. displayOnBoarding stores that link
 * in SplashScreenActivity.sPendingLink before leaving.
 */
package com.zensavo.cookeat.splashscreen;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.module.mapper.NavigationHelper;
import com.zensavo.cookeat.onboarding.v2.OnBoardingV2Activity;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.modapplianceselection.ui.navigation.ApplianceSelectionNavigationDictionary;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Localization;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.moddatatracking.api.utils.DataTrackingPrefHelper;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modlanguageselector.ui.dialog.LanguageDialogLanguageCountryNotSupported;
import com.zensavo.modlanguageselector.ui.interfaces.OnLanguageDialogNotSupportedNavigation;
import com.zensavo.modlanguageselector.ui.navigation.LanguagesNavigationDictionary;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Display of the {@link SplashScreenActivity}
 */
public class SplashScreenFragment extends Fragment implements SplashScreenContract.View,
        OnLanguageDialogNotSupportedNavigation {
    /**
     * Argument key for the link to open after loading; its value is null when newInstance receives
     * null.
     */
    private static final String KEY_NEXT_ACTIVITY_URI = "NEXT_ACTIVITY_URI";

    public static final String ONBOARDING_DISPLAYED = "ONBOARDING_DISPLAYED";
    /**
     * Matched in handleActivityResults; the result reaches this fragment through the activity's
     * onActivityResult because goToForResult is given the activity.
     */
    private static final int REQUEST_CODE_APPLIANCE_SELECTION = 666;

    private RelativeLayout mRlLogoLayer;
    private ImageView mIvLogo;
    private ImageView mIvOverlay;
    private TextView mTvVersion;

    private SplashScreenContract.Presenter mPresenter;
    private ContentLoadingProgressBar mLoader;

    private Uri mNextActivityUri;

    /**
     * Kept so that repeated presenter calls reuse one dialog and show it again only when it is not
     * already added.
     */
    private LanguageDialogLanguageCountryNotSupported mMarketNotSupportedDialog;
    private LegalCookieDialogFragment mLegalCookieDialogFragment;
    /**
     * Lazy Koin injections, resolved at the first getValue call.
     */
    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);
    private Lazy<DataTrackingPrefHelper> mDataTrackingPrefHelper = KoinJavaComponent.inject(DataTrackingPrefHelper.class);

    // region Constructor

    static public SplashScreenFragment newInstance(Uri nextActivityUri) {
        Bundle args = new Bundle();
        // Storing the URI in the arguments lets it survive fragment recreation.
        args.putParcelable(KEY_NEXT_ACTIVITY_URI, nextActivityUri);

        SplashScreenFragment fragment = new SplashScreenFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            mNextActivityUri = args.getParcelable(KEY_NEXT_ACTIVITY_URI);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_screen, container, false);

        mRlLogoLayer = view.findViewById(R.id.ll_splashscreen_logo);
        mIvLogo = view.findViewById(R.id.iv_splashscreen_logo);
        mLoader = view.findViewById(R.id.pb_loader);
        mTvVersion = view.findViewById(R.id.tv_version);
        mIvOverlay = view.findViewById(R.id.iv_overlay);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a presenter the splash can never move on, so the activity is closed instead of
        // hanging.
        if (mPresenter != null) {
            mPresenter.start();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // Updates the base context's resources so later string lookups use the new
            // configuration; updateLanguage also calls this directly to switch locale.
            Resources res = fragmentActivity.getBaseContext().getResources();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // A fragment resumed without a presenter has already called finish, so there is nothing
        // to pause.
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    // region SplashScreeenContract.View interface

    @Override
    public void setPresenter(SplashScreenContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        FragmentManager fragmentManager = getFragmentManager();
        // Returns false when detached or after the state is saved, when fragment transactions such
        // as showing a dialog would throw.
        return isAdded() && fragmentManager != null && !fragmentManager.isStateSaved();
    }

    @Override
    public void displayVersion() {
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), 0);
            long versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;

            // For example, versionName "2.3" with versionCode 41 is shown as "2.3 - 41".
            mTvVersion.setText(String.format(Locale.getDefault(), "%s - %d", versionName, versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMustUpgradeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

        // The dialog cannot be dismissed; its only button opens the store page and then finishes
        // the activity, so the app goes no further.
        alertDialogBuilder.setTitle(getString(R.string.common_mustupgrade_alert_title))
                .setMessage(getString(R.string.common_mustupgrade_alert_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_mustupgrade_alert_button_android),
                        (dialogInterface, i) -> {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            // The store URI is built by formatting the open_playstore string with
                            // this package name; without a context the intent carries no data.
                            if (getContext() != null) {
                                marketIntent.setData(Uri.parse(String.format(getString(R.string.open_playstore),
                                        getContext().getPackageName())));
                            }
                            startActivity(marketIntent);

                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void showLocaleLanguageNotAvailableDialog(Localization defaultLocalization) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // Each call either creates the dialog once or shows the existing one again when it is not
        // on screen.
        if (mMarketNotSupportedDialog == null) {
            mMarketNotSupportedDialog
                    = LanguageDialogLanguageCountryNotSupported.newInstance(defaultLocalization);
            mMarketNotSupportedDialog.setCallback(this);
            mMarketNotSupportedDialog
                    .show(fragmentManager, "LanguageCountryNotSupportedDialog");
        } else if (!mMarketNotSupportedDialog.isAdded()) {
            mMarketNotSupportedDialog
                    .show(fragmentManager, "LanguageCountryNotSupportedDialog");
        }
    }

    @Override
    public void showCookiesValidationDialog() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Showing a dialog after the state is saved would throw, so the call is only logged and
        // the dialog waits for a later call.
        if (!fragmentManager.isStateSaved()) {
            if (mLegalCookieDialogFragment == null) {
                // Display mode: 0 on tablets, 1 on phones
                mLegalCookieDialogFragment = LegalCookieDialogFragment
                        .newInstanceDefaultBehavior(
                                CompatibilityUtil.isTablet(activity) ? 0 : 1
                        );
                mLegalCookieDialogFragment.show(fragmentManager, LegalCookieDialogFragment.TAG);
            } else if (!mLegalCookieDialogFragment.isAdded()) {
                mLegalCookieDialogFragment.show(fragmentManager, LegalCookieDialogFragment.TAG);
            }
        } else {
            Timber.w("LegalCookieDialogFragment cannot be shown as app is in background. Weird behavior when resuming app.");
        }

    }

    @Override
    public void displayApplianceSelection() {
        NavigationParameter navigationParameter =
                new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Opens appliance selection with EXTRA_WITH_DATABASE_SAVE set to true; the outcome
            // comes back under REQUEST_CODE_APPLIANCE_SELECTION.
            NavigationManager.getInstance().goToForResult(activity,
                    ApplianceSelectionNavigationDictionary.ApplianceSelectionV3Path.TAG,
                    REQUEST_CODE_APPLIANCE_SELECTION, new NavigationParameter("EXTRA_WITH_DATABASE_SAVE", true));
        }
    }

    @Override
    public void handleActivityResults(int requestCode, int resultCode, Intent data) {
        // Canceled results and unknown request codes are ignored; a successful appliance selection
        // goes to the presenter.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_APPLIANCE_SELECTION:
                    mPresenter.onApplianceSelectionResultReceived(data);
                    break;
                default:
                    // Do nothing
            }
        }
    }

    /**
     * Displays onBoarding.
     */
    @Override
    public void displayOnBoarding() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The intent is built first because it hides the loader and captures the current
            // screen. The zero custom animations make the on-boarding appear with no transition.
            startActivityForResult(generateOnBoardingIntent(activity), 300, ActivityOptions.makeCustomAnimation(getContext(), 0, 0).toBundle());
            // The link to open outlives this splash: the on-boarding's own splash opens it.
            if (mNextActivityUri != null) {
                // Overwrites any link already pending, so only the latest one is opened.
                SplashScreenActivity.sPendingLink = mNextActivityUri;
            }
            finish();
        }
    }

    @Override
    public void finish() {
        // Activity-scoped, so calling it closes the whole splash screen, not just this fragment.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showError() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

        // A non-cancelable dialog whose only button closes the activity.
        alertDialogBuilder.setTitle(getString(R.string.common_splashscreen_firstlaunch_alert_title))
                .setMessage(getString(R.string.common_splashscreen_firstlaunch_alert_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_splashscreen_firstlaunch_alert_button),
                        (dialogInterface, i) -> {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Displays Language Selector.
     */
    @Override
    public void displayLanguageSelection() {
        NavigationParameter navigationParameter =
                new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Opens the language selector for a result under request code 7000, with
            // EXTRA_IS_FIRST_SELECTION set to true.
            NavigationManager.getInstance().goToForResult(activity, LanguagesNavigationDictionary.LanguagesPath.TAG,
                    7000, navigationParameter);
        }
    }

    @Override
    public void displayBrandLogo(int logoResId) {
        // The logo layer replaces the overlay, and the version text switches to the light content
        // color.
        mRlLogoLayer.setVisibility(View.VISIBLE);
        mIvLogo.setImageResource(logoResId);
        mIvOverlay.setVisibility(View.GONE);
        mTvVersion.setTextColor(CharteUtils.getColor(mTvVersion.getContext(), R.attr.gs_content_color_light));
    }

    @Override
    public void goToNextActivity() {
        FragmentActivity activity = getActivity();
        // The argument link wins. For example, a fragment created by openLink with a recipe link
        // navigates there even if sPendingLink is also set, and that pending link stays stored.
        Uri next = mNextActivityUri != null ? mNextActivityUri : SplashScreenActivity.takePendingLink();
        if (next != null) {
            NavigationManager.getInstance().goToUri(activity, next);
        } else {
            NavigationManager.getInstance().goTo(activity, NavigationHelper.provideFirstActivityTag());
        }

        // The activity finishes after navigating, so Back does not return to the splash.
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage(String language, String country) {
        // For example, "fr" and "FR" build a configuration holding only the fr_FR locale, which
        // onConfigurationChanged applies to the base resources.
        Configuration configuration = new Configuration();

        configuration.setLocale(new Locale(language, country));

        onConfigurationChanged(configuration);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enableBatch() {
        // The user's consent flag and anonymous ID from the tracking preferences decide how
        // BatchHelper sets up Batch.
        boolean isBatchServiceAllowed = mDataTrackingPrefHelper.getValue().getUserFlagCustom();
        String batchAnalyticsId = mDataTrackingPrefHelper.getValue().getAnonymousId();
        BatchHelper.enableBatch(getActivity(), getContext().getApplicationContext(), isBatchServiceAllowed, batchAnalyticsId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTheme(int brandTheme) {
        // The loader is tinted after the theme change so that it picks up the new theme's accent
        // color.
        getActivity().setTheme(brandTheme);

        // Set loader color with accent color of positioned theme
        mLoader.getIndeterminateDrawable().setColorFilter(
                CharteUtils.getAccentColor(mLoader.getContext()),
                PorterDuff.Mode.SRC_IN);
    }


    @Override
    public void dispatchPageLoadEvent() {
        // Reported under page "HOME" with name "Home_Splash".
        GSPageLoadEvent pageLoadEvent = new GSPageLoadEvent("HOME", "Home_Splash");

        mEventCollector.getValue().collectPageLoad(pageLoadEvent);
    }

    @Override
    public void toggleLoading(boolean active) {
        // ContentLoadingProgressBar may delay showing or hiding so that the loader does not flash
        // briefly.
        if (active) {
            mLoader.show();
        } else {
            mLoader.hide();
        }
    }

    // endregion

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDialogNotSupportedNavigationDefaultChoiceClicked(Localization defaultLocalization) {
        // Choosing the default localization in the unsupported-market dialog is passed to the
        // presenter.
        mPresenter.onDefaultLanguageSelected(defaultLocalization);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDialogNotSupportedNavigationUserChoiceClicked() {
        // Asking to choose a language in the dialog is passed to the presenter.
        mPresenter.onChooseLanguageSelected();
    }

    // region Helpers

    /**
     * Generate the intent for on boarding and pass current screen capture as JPEG bytes.
     *
     * @param activity used for Intent and screenshot generation
     * @return the intent to go to the on boarding
     */
    private Intent generateOnBoardingIntent(Activity activity) {
        // The loader is hidden first so the screenshot passed to the on-boarding does not include
        // it.
        toggleLoading(false);
        Bitmap bitmap = getScreenShot(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 50;
        // JPEG at quality 50 out of 100 keeps the byte array small, since Intent extras travel
        // through a size-limited Binder transaction.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        byte[] imageBytes = stream.toByteArray();
        Intent intent = new Intent(activity, OnBoardingV2Activity.class);
        intent.putExtra("EXTRA_SCREENSHOT_PREVIOUS_SCREEN", imageBytes);

        return intent;
    }

    private static Bitmap getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        // createBitmap copies the cached bitmap so the screenshot stays valid after the drawing
        // cache is disabled on the next line.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    // endregion

}
