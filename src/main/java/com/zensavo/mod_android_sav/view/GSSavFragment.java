package com.zensavo.mod_android_sav.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zensavo.mod_android_sav.R;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.mod_android_sav.api.beans.SavObjects;
import com.zensavo.mod_android_sav.sync_manager.SyncManager;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;

import io.realm.RealmResults;

import timber.log.Timber;

/**
 * Fragment displaying SAV Page
 */
public class GSSavFragment extends Fragment {

    private static final String KEY_HTML_CONTENT = "HTML_CONTENT";

    private WebView mWebView;
    private ProgressBar mProgressBarFetching;
    private TextView mTextViewFailed;
    private String mHtmlContent;

    /**
     * Method creating a new instance of this fragment.
     *
     * @return new instance of GSSavFragment
     */
    public static GSSavFragment newInstance() {
        return new GSSavFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Define fragment view
        final View view = inflater.inflate(R.layout.fragment_sav, container, false);

        // Bind views
        mProgressBarFetching = (ProgressBar) view.findViewById(R.id.pb_fetching);
        mTextViewFailed = (TextView) view.findViewById(R.id.tv_failed_fetching);
        mWebView = (WebView) view.findViewById(R.id.webview_main);
        // Text autosizing makes the WebView reflow text to fit the screen width.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // Sync SAV data if a sync is needed
        String savedHtml = savedInstanceState != null ? savedInstanceState.getString(KEY_HTML_CONTENT) : null;
        if (savedHtml == null) {
            // A sync runs when no saved HTML is available; after a configuration change the saved
            // HTML is shown again without going to the network.
            syncDataIfNeeded();
        }

        // Display HTML content
        if (savedHtml != null) {
            // The saved string is the content without the version footer and wrapper;
            // displayContent() adds them again.
            displayContent(savedHtml);
        } else if (getArguments() != null) {
            displayContent(getArguments().getString(KEY_HTML_CONTENT));
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_HTML_CONTENT, mHtmlContent);
    }

    /**
     * Display HTML content into a WebView.
     *
     * @param htmlContent HTML string to display
     */
    public void displayContent(String htmlContent) {
        dismissProgressBar();

        if (htmlContent == null) {
            return;
        } else {
            String htmlString = htmlContent + "<br>" + getApplicationVersion();
            // The document is wrapped only when the text lacks a <body> tag or a </body> tag.
            // matches() must match the whole string and "." skips newlines, so a tag on any line
            // after the first is not found and the content gets wrapped anyway.
            if (!htmlString.matches(".*<body>.*") || !htmlString.matches(".*</body>.*")) {
                htmlString = "<!doctype html><html><head>"
                    + "<meta name=\"viewport\" content=\"width=device-width\">"
                    + "<style>img{max-width: 100%; width:auto; height: auto;}</style>"
                    + "</head><body>" + htmlString + "</body></html>";
            }
            // What is kept for onSaveInstanceState is the content as given, without footer and
            // wrapper.
            mHtmlContent = htmlContent;
            // loadDataWithBaseURL() takes the data as is, with UTF-8 as the encoding.
            mWebView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
        }

    }

    /**
     * Dismiss ProgressBar after content is loaded.
     */
    private void dismissProgressBar() {
        if (!isAdded() || mProgressBarFetching == null || mTextViewFailed == null) {
            return;
        }
        mProgressBarFetching.setVisibility(View.GONE);
        mTextViewFailed.setVisibility(View.GONE);
    }

    /**
     * Fetch application version and built it as a String.
     *
     * @return String like "[version label]1.0.0 (100) - optional content"
     */
    private String getApplicationVersion() {
        String applicationVersion = null;

        try {
            // getActivity() is null once the fragment is detached; that would throw here, and only
            // NameNotFoundException is caught.
            final PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // Example: versionName "1.0.0" with versionCode 100 gives "1.0.0 (100)", which is then
            // put after the version label, plus " - " and the optional footer when one is set.
            applicationVersion = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
            String optional = SavApi.getInstance().getOptionalPageFooter();

            if (optional != null && !optional.isEmpty()) {
                applicationVersion = String.format("%s%s - %s", getText(R.string.sav_application_version), applicationVersion, optional);
            } else {
                applicationVersion = String.format("%s%s", getText(R.string.sav_application_version), applicationVersion);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e("Could not retrieve application versionName");
        }

        // Null when the package lookup fails, and the concatenation in displayContent then appends
        // the text "null".
        return applicationVersion;
    }

    /**
     * Sync SAV data with remote API if needed.
     * Whether the sync succeeds or fails, the UI is then refreshed from local data.
     */
    private void syncDataIfNeeded() {
        if (SyncManager.isSyncNeeded()) {
            mProgressBarFetching.setVisibility(View.VISIBLE);
            mTextViewFailed.setVisibility(View.GONE);

            SavApi.getInstance().sync(new GSSyncCallback() {
                @Override
                public void onSyncFinish() {
                    // The sync time is saved only after a successful sync, so a failed one leaves
                    // SyncManager still reporting that a sync is needed.
                    SyncManager.saveCurrentSyncTime();
                    refreshUi();
                }

                @Override
                public void onSyncFail() {
                    refreshUi();
                }
            });
        } else {
            refreshUi();
        }
    }

    /**
     * Query SAV data from Realm database and display it.
     */
    private void refreshUi() {
        querySav();
    }

    /**
     * Fetch SAV data.
     * The callback used is {@link GSQueryCallback}.
     * The content is then displayed.
     */
    private void querySav() {
        SavApi.getInstance().getSav(new GSQueryCallback<SavObjects>() {

            @Override
            public void onQuerySuccess(RealmResults<SavObjects> data) {
                String content = "";

                // Only the first stored SavObjects is shown; the rest are ignored.
                if (!data.isEmpty()) {
                    SavObjects sav = data.first();
                    content = sav.getBody();

                    GSPageLoadEvent event = new GSPageLoadEvent(
                        "HELP",
                        "Help_After_Sales",
                        sav.getId(),
                        sav.getTitle()
                    );
                    SavApi.getInstance().getModuleConfiguration().getEventCollector().collectPageLoad(event);
                } else if (isAdded()) {
                    content = getString(R.string.sav_no_content);
                }

                // The callback can arrive after the fragment has been detached; skipping the
                // display avoids touching a view that is gone.
                if (isAdded()) {
                    displayContent(content);
                }
            }

            @Override
            public void onQueryFail(GSQueryException exception) {
                onQueryFailed(exception);
            }
        });

    }

    /**
     * Method called when a query fail.
     */
    private void onQueryFailed(GSQueryException exception) {
        Timber.e(exception, "onQueryFailed() called !");

        // Allow to retry
        SyncManager.resetSyncTime();

        if (!isAdded()) {
            return;
        }

        displayErrorMessage();
    }

    /**
     * Dismiss ProgressBar and display an error message
     * when data fetching fail.
     */
    private void displayErrorMessage() {
        if (mProgressBarFetching == null || mTextViewFailed == null) {
            return;
        }

        mProgressBarFetching.setVisibility(View.GONE);
        mTextViewFailed.setVisibility(View.VISIBLE);
    }
}
