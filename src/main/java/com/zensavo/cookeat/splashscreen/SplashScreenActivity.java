/*
 * Decides what the splash screen opens at launch. It reads a "url" extra or the intent's data URI,
 * resolves external links through Firebase Dynamic Links, and then either shows
 * SplashScreenFragment with a SplashScreenPresenter or, when another activity lies below in the
 * task, hands the link on and finishes. The static sPendingLink is shared with
 * SplashScreenFragment: a link stored there by openLink or by the fragment's displayOnBoarding is
 * taken back once through takePendingLink. onActivityResult forwards results to the fragment so
 * the presenter learns the outcome of appliance selection.
 */
package com.zensavo.cookeat.splashscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.dependencyloader.AbsLoaderService;
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader;
import com.zensavo.modchartev2.activity.GSThemeActivity;
import com.zensavo.modcore.service.core.brand.GSBrandService;
import com.zensavo.modnavigation.service.NavigationManager;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class SplashScreenActivity extends GSThemeActivity {
    /**
     * Key of a string extra that, when present, wins over the intent's data URI in onCreate.
     */
    private static final String EXTRA_URL = "url";
    /**
     * A link that must outlive its splash (and the on-boarding), for the splash
     * that ends the start.
     */
    static Uri sPendingLink;

    /**
     * Set only by launchSplashScreenFragment, so it stays null on paths that finish without
     * showing the splash; hence the null check in onActivityResult.
     */
    private SplashScreenFragment mSplashScreenFragment;
    private GSBrandService mBrandService;
    private AppDependencyLoader mAppDependencyLoader;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mSplashScreenFragment != null) {
            mSplashScreenFragment.handleActivityResults(requestCode, resultCode, data);
        }
    }

    /**
     * Dependencies come from Koin in the constructor, so they are ready before onCreate checks the
     * brand configuration.
     */
    public SplashScreenActivity() {
        mBrandService = KoinJavaComponent.get(GSBrandService.class);
        mAppDependencyLoader = KoinJavaComponent.get(AppDependencyLoader.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The theme is applied before setContentView so the layout inflates with the brand theme;
        // an unconfigured brand keeps the manifest theme.
        if (mBrandService.isConfigured()) {
            setTheme(mBrandService.getTheme());
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.activity_splash_screen);

        Uri deepLink = getIntent() != null ? getIntent().getData() : null;
        String intentUri = getIntent() != null ? getIntent().getStringExtra(EXTRA_URL) : null;

        Uri uriToLoad = intentUri != null ? Uri.parse(intentUri) : null;

        if (uriToLoad == null) {
            if (deepLink != null) {
                // Any data URI whose text contains "splashscreen" shows the plain splash and drops
                // the link.
                if (deepLink.toString().contains("splashscreen")) {
                    launchSplashScreenFragment(null);
                    return;
                } else if (!deepLink.getAuthority().equals(getString(R.string.app_host))) {
                    // A data URI whose authority differs from the app_host string is treated as a
                    // dynamic link and resolved in getDeepLink.
                    uriToLoad = deepLink;
                } else {
                    // The app's own link (a recipe's) needs no resolving.
                    openLink(deepLink);
                    return;
                }
            }
        }

        if (uriToLoad != null) {
            getDeepLink(uriToLoad);
        } else {
            // With nothing to open, the splash is shown only when this activity starts its task;
            // otherwise it just closes and uncovers the screen below.
            if (isTaskRoot()) {
                launchSplashScreenFragment(null);
            } else {
                finish();
            }
        }
    }

    private void getDeepLink(Uri uriToLoad) {
        // Both listeners are bound to this activity, and a missing link or a failure falls back to
        // the plain splash, so loading still starts.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(uriToLoad)
                .addOnSuccessListener(this,
                        pendingDynamicLinkData -> {
                            Uri deepLinkToAnalyze = pendingDynamicLinkData != null ?
                                    pendingDynamicLinkData.getLink() : null;

                            if (deepLinkToAnalyze != null) {
                                openLink(deepLinkToAnalyze);
                            } else {
                                launchSplashScreenFragment(null);
                            }
                        })
                .addOnFailureListener(this,
                        e -> {
                            Timber.e(e);
                            launchSplashScreenFragment(null);
                        });
    }

    private void openLink(Uri deepLinkToAnalyze) {
        // As task root the link travels into the fragment's arguments and is opened by
        // goToNextActivity after loading.
        if (isTaskRoot()) {
            launchSplashScreenFragment(deepLinkToAnalyze);
        } else {
            // Unless a splash below is still at its start: the link waits for its end.
            if (mAppDependencyLoader.getCurrentState() == AbsLoaderService.LoadState.LOCALE_READY) {
                NavigationManager.getInstance().goToUri(this, deepLinkToAnalyze);
            } else {
                sPendingLink = deepLinkToAnalyze;
            }
            // Finishing in both branches leaves the existing task underneath as it was.
            finish();
        }
    }

    /** The link kept until the start is over, if any, handed over once. */
    static Uri takePendingLink() {
        Uri link = sPendingLink;
        // Clearing the field makes a stored link open at most once.
        sPendingLink = null;
        return link;
    }

    @Override
    protected void onStop() {
        super.onStop();

        Timber.v("onStop(): is stopped by user? %s", !isFinishing());
        // Stopped without finishing: the app may not have reached the next screen
        if (!isFinishing()) {
            FirebaseCrashlytics.getInstance().recordException(
                    new IllegalStateException("App might be in a blocking state and cannot go to the next screen"));
        }
    }

    private void launchSplashScreenFragment(Uri nextActivityUri) {
        // After recreation the existing fragment is reused, so its original arguments are kept and
        // nextActivityUri is ignored; the presenter is not stored here.
        mSplashScreenFragment = findOrCreateFragment(nextActivityUri);
        new SplashScreenPresenter(mSplashScreenFragment, mAppDependencyLoader);
    }

    private SplashScreenFragment findOrCreateFragment(Uri nextActivityUri) {
        SplashScreenFragment splashScreenFragment = (SplashScreenFragment) getFragmentById();
        if (splashScreenFragment == null) {
            splashScreenFragment = SplashScreenFragment.newInstance(nextActivityUri);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The container is shared, so replace leaves a single splash fragment in it.
            fragmentTransaction.replace(R.id.fl_splash_screen_container, splashScreenFragment);
            fragmentTransaction.commit();
        }

        return splashScreenFragment;
    }

    private Fragment getFragmentById() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_splash_screen_container);
    }
}
