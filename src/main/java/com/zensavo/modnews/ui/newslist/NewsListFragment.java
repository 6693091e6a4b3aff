/*
 * Fetches news from the injected NewsApi and shows it either in an auto-scrolling ViewPager with
 * tabs or in a two-column staggered RecyclerView, depending on which of the two views the inflated
 * layout contains. onResume registers a connectivity receiver, restarts auto-scrolling and calls
 * refreshNews; the Rx chain moves the progress bar to 33 on subscribe, then updateUI moves it to
 * 66 and the tablet or phone path moves it to 100. An error shows the no-news message instead. The
 * flags isSyncing, isSynced and mWasConnected decide whether a connectivity broadcast starts
 * another fetch. onPause unregisters the receiver and onStop drops any in-flight fetch.
 */
package com.zensavo.modnews.ui.newslist;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modnews.api.repository.model.sharedmodel.News;
import com.zensavo.modnews.ui.OnNewsEventListener;
import com.zensavo.modnews.ui.R;
import com.zensavo.modnews.ui.newspager.NewsViewPagerAdapter;
import com.zensavo.modnews.ui.newspager.view.AutoScrollingViewPager;
import com.zensavo.modnews.ui.utils.NewsUtils;
import com.zensavo.modnews.ui.youtube.YoutubeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * {@link NewsListFragment} is either showing news in a {@link RecyclerView} for phone or a {@link ViewPager} for tablet.
 * A progress bar shows the progress of the news sync.
 *
 * If there is no news to display, then {@link NewsListFragment} replaces the {@link ViewPager} (resp. {@link RecyclerView})
 * by a {@link TextView} telling that there is no news.
 */
public class NewsListFragment extends GSTrackablePageLoadFragment implements View.OnClickListener,
        NewsRecyclerViewAdapter.OnItemClickListener, ViewPager.OnPageChangeListener {

    /**
     * Bundle key under which onSaveInstanceState writes mWasConnected.
     */
    protected final static String KEY_WAS_CONNECTED = "WAS_CONNECTED";
    /**
     * Evaluates to the simple class name, "NewsListFragment".
     */
    public static final String NEWS_FRAGMENT_TAG = NewsListFragment.class.getSimpleName();
    /**
     * Argument key for the toolbar title; createNewsListArgs only writes it when the title is
     * non-empty.
     */
    protected static final String KEY_NEWS_TITLE = "KEY_NEWS_TITLE";

    protected AutoScrollingViewPager mNewsViewPager;
    protected RecyclerView mNewsRecyclerView;
    protected TextView mTextviewNoNews;
    protected ProgressBar mProgressBarNoNews;
    protected ProgressBar mProgressBar;
    protected Handler mProgressBarHandler;
    protected ObjectAnimator mProgressBarAnimation;
    /**
     * Last connectivity state seen by onConnectivityChanged; it starts false, so the first
     * connected broadcast can trigger a fetch if nothing has synced yet.
     */
    protected boolean mWasConnected;
    /**
     * Set true by updateUI after a successful fetch; while it is true, connectivity changes do not
     * refetch.
     */
    protected boolean isSynced;
    /**
     * True from subscription until the fetch succeeds (updateUI) or fails (error callback).
     */
    protected boolean isSyncing;
    protected NewsViewPagerAdapter mViewPagerAdapter;
    protected NewsRecyclerViewAdapter mRecyclerViewAdapter;
    protected TabLayout mTabLayout;
    /**
     * Title of the selected pager page, used to reselect the same page after the adapter is
     * rebuilt.
     */
    protected CharSequence mCurrentViewPagerTitle;
    /**
     * Koin lazy injection; the instance is resolved on the first getValue call.
     */
    private Lazy<NewsApi> newsApi = KoinJavaComponent.inject(NewsApi.class);
    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);
    private Lazy<OnNewsEventListener> onNewsEventListener = KoinJavaComponent.inject(OnNewsEventListener.class);

    /**
     * Holds fetch subscriptions so onStop can drop them before a late result touches the views.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Posted 1000 ms after setProgress reaches 0 or 100, and removed by any later setProgress
     * call; it fades the bar out over 200 ms.
     */
    protected final Runnable mProgressBarHideRunnable = () -> {
        if (mProgressBar != null) {
            mProgressBar.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(() -> {
                        // Reset only after the fade, so the next sync animates up from an empty
                        // bar.
                        mProgressBar.setProgress(0);
                        mProgressBar.setVisibility(View.INVISIBLE);
                    });
        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the fragment is
     * resumed.
     */
    protected final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent action is compared ignoring case; other actions are ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
                onConnectivityChanged(context);
            }
        }
    };

    /**
     * Create a {@link NewsListFragment}.
     *
     * @return a fragment that can be bind with this library
     */
    public static NewsListFragment newInstance(String newslistTitle) {
        NewsListFragment newsListFragment = new NewsListFragment();
        newsListFragment.setArguments(createNewsListArgs(newslistTitle));
        return newsListFragment;
    }

    public static Bundle createNewsListArgs(String newslistTitle){
        Bundle args = new Bundle();
        // A null or empty title leaves the key absent, so onCreateView reads null for the toolbar
        // title.
        if(!TextUtils.isEmpty(newslistTitle)) {
            args.putString(KEY_NEWS_TITLE,newslistTitle);
        }
        return args;
    }


    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load event with category "NEWS" and name "News_List".
        return new GSPageLoadEvent("NEWS", "News_List");
    }

    // region Overriding parent fragment
    @Override
    public GSEventCollector getEventCollector() {
        return mEventCollector.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        Toolbar newsToolbar = rootView.findViewById(R.id.news_toolbar);
        Bundle args = getArguments();
        // The toolbar is optional in the layout, and the title is applied only when arguments
        // exist.
        if(newsToolbar != null && args != null) {
            newsToolbar.setTitle(args.getString(KEY_NEWS_TITLE));
        }

        // The layout variant picks the mode: if vp_news is present, updateUI takes the tablet path
        // even when rv_news also exists.
        mNewsViewPager = rootView.findViewById(R.id.vp_news);
        mTabLayout = rootView.findViewById(R.id.tl_pager_tab_news);
        if (mNewsViewPager != null) {
            mNewsViewPager.setOnClickListener(this);
            mNewsViewPager.addOnPageChangeListener(this);
            // Keeps up to five pages on each side of the current one alive.
            mNewsViewPager.setOffscreenPageLimit(5);
            // Activate TabLayout Text View
            mTabLayout.setupWithViewPager(mNewsViewPager);
        }

        mNewsRecyclerView = rootView.findViewById(R.id.rv_news);
        if (mNewsRecyclerView != null) {
            // Two vertical columns; the adapter makes some items span both columns.
            mNewsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }

        mProgressBar = rootView.findViewById(R.id.pb_sliding_tabs_news);
        mTextviewNoNews = rootView.findViewById(R.id.tv_no_news);
        mProgressBarNoNews = rootView.findViewById(R.id.pb_no_news);
        // Created on the main thread during onCreateView; it runs the delayed progress-bar hide.
        mProgressBarHandler = new Handler();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the last known connectivity state into the saved-state bundle.
        outState.putBoolean(KEY_WAS_CONNECTED, mWasConnected);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNewsViewPager != null) {
            // Auto-scrolling stops while the fragment is not resumed; onResume restarts it.
            mNewsViewPager.pauseAutoScrolling();
        }
        if(getActivity() != null) {
            // Must pair with the registerReceiver call in onResume, because unregistering a
            // receiver that is not registered throws.
            getActivity().unregisterReceiver(mConnectivityReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes the current subscriptions but keeps the container usable for the next
        // refreshNews call.
        compositeDisposable.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listen for connectivity changes
        IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityFilter.addCategory(Intent.CATEGORY_DEFAULT);
        if(getActivity() != null) {
            getActivity().registerReceiver(mConnectivityReceiver, connectivityFilter);
        }

        if (mNewsViewPager != null) {
            // The scroll interval comes from the news_autoscroll_duration resource.
            mNewsViewPager.startAutoScrolling(getResources().getInteger(R.integer.news_autoscroll_duration));
        }
        // Refetches on every resume, regardless of isSynced.
        refreshNews();
    }
    // endregion overriding parent fragment

    //region News sync

    /**
     * Reload the {@link News} when the connection comes back and no sync has been done yet.
     *
     * @param context The Application's (or Activity's) context.
     */
    protected void onConnectivityChanged(Context context) {
        // Broadcasts that arrive while the fragment is detached are ignored.
        if (getActivity() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) Objects.requireNonNull(context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // With no active network, mWasConnected keeps its previous value.
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    // Refetches only on a disconnected-to-connected transition when no sync has
                    // succeeded and none is running. For example, a fetch fails offline (isSyncing
                    // false), mWasConnected is false, then the connected broadcast calls
                    // refreshNews.
                    if (!mWasConnected && !isSynced && !isSyncing) {
                        refreshNews();
                    }
                    // Set after the check, so repeated connected broadcasts do not refetch.
                    mWasConnected = true;
                } else {
                    mWasConnected = false;
                }
            }
        }
    }

    /**
     * Retrieve {@link News}s from the News API. Once News are fetched, update the UI
     */
    protected void refreshNews() {
        // After 30 seconds without a result, timeout raises an error that takes the error branch.
        // observeOn makes both callbacks run on the main thread, where they touch views.
        compositeDisposable.add(newsApi.getValue().getAllNews().timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    isSyncing = true;
                    // First of three progress stages: 33 here, 66 in updateUI, and 100 once the
                    // list is shown.
                    setProgress(33);
                }).subscribe(news -> updateUI(news, true), error -> {
                    Timber.e(error);
                    // The toast appears only when the device is offline; other errors are only
                    // logged.
                    if (getActivity() != null && !NewsUtils.isConnected(getActivity())) {
                        Toast.makeText(getActivity(), getString(R.string.news_alert_no_internet_connexion_for_news), Toast.LENGTH_LONG).show();
                    }
                    // isSyncing is reset on this path, so a later connectivity change can start a
                    // new refresh by itself.
                    isSyncing = false;
                    // Hides both lists, shows the no-news text and sends the bar to 0, which
                    // schedules its hide.
                    displayNoContentMessage();
                }));
    }


    /**
     * <p>Called when all news are retrieved.</p>
     *
     * <ul>
     * <li>update the Progress Bar to 66%</li>
     * <li>update the UI with News List</li>
     * <li>update if {@code updateUI} is true the Progress Bar to 100%</li>
     * </ul>
     *
     * @param newsList All news to display
     * @param updateUI {@code true} to update the progressBar, {@code false} otherwise
     */
    private void updateUI(List<News> newsList, boolean updateUI) {
        // Clearing isSyncing before updateTabletUI or updatePhoneUI makes their empty-list check
        // show the no-news message.
        isSyncing = false;
        isSynced = true;
        setProgress(66);

        // Item cap passed to the adapter; in NewsRecyclerViewAdapter, 0 means no cap.
        int maximumSize = getResources().getInteger(R.integer.news_list_maximum_size);
        // When enabled, the RecyclerView adapter lets the last item span both columns if the count
        // is even.
        boolean biggerOddLastNews = getResources().getBoolean(R.bool.bigger_odd_last_news);


        if (mNewsViewPager != null) {
            updateTabletUI(newsList, updateUI, maximumSize);
        } else if (mNewsRecyclerView != null) {
            updatePhoneUI(newsList, updateUI, maximumSize, biggerOddLastNews);
        }
    }

    private void updatePhoneUI(List<News> newsList, boolean updateUI, int maximumSize, boolean biggerOddLastNews) {
        // The adapter is created once; later fetches only swap its list.
        if (mRecyclerViewAdapter == null) {
            mRecyclerViewAdapter = new NewsRecyclerViewAdapter(newsList, maximumSize, biggerOddLastNews);
            mRecyclerViewAdapter.setOnMenuItemClickListener(this);
            mNewsRecyclerView.setAdapter(mRecyclerViewAdapter);
        } else {
            // setNewsList only replaces the reference, and updateRecyclerView then calls
            // notifyDataSetChanged.
            mRecyclerViewAdapter.setNewsList(newsList);
        }
        updateRecyclerView();
        if (updateUI) {
            setProgress(100);
        }
    }

    private void updateTabletUI(List<News> newsList, boolean updateUI, int maximumSize) {
        // The RTL flag is handed to the pager adapter.
        int direction = getResources().getConfiguration().getLayoutDirection();
        boolean isRtlDirection = direction == View.LAYOUT_DIRECTION_RTL;
        // Unlike the phone path, each fetch builds a new adapter; updateViewPager then reselects
        // the previous page by title.
        mViewPagerAdapter = new NewsViewPagerAdapter(getChildFragmentManager(), newsList, maximumSize, isRtlDirection);
        // Auto-scrolling is restarted alongside the new adapter.
        mNewsViewPager.startAutoScrolling(getResources().getInteger(R.integer.news_autoscroll_duration));
        mNewsViewPager.setAdapter(mViewPagerAdapter);

        updateViewPager();

        if (updateUI) {
            setProgress(100);
        }
    }
    // endregion news sync

    // region UI Update

    /**
     * Update the UI of {@link NewsViewPagerAdapter}.
     */
    protected void updateViewPager() {
        if (getActivity() != null) {
            // With no pages, the no-news message shows unless a sync is still running and none has
            // succeeded. From updateUI, isSyncing is already false, so the message always shows
            // there.
            if (mViewPagerAdapter.getCount() == 0) {
                if (!isSyncing || isSynced) {
                    displayNoContentMessage();
                }
            } else {
                mProgressBarNoNews.setVisibility(View.GONE);
                mNewsViewPager.setVisibility(View.VISIBLE);
                mTextviewNoNews.setVisibility(View.GONE);
            }

            mViewPagerAdapter.notifyDataSetChanged();
            // Reselects the first page whose title matches the remembered one, ignoring case,
            // without animating.
            if (mCurrentViewPagerTitle != null && mCurrentViewPagerTitle.length() > 0) {
                String currentViewPagerLabel = mCurrentViewPagerTitle.toString();
                for (int i = 0; i < mViewPagerAdapter.getCount(); i++) {
                    CharSequence pageTitle = mViewPagerAdapter.getPageTitle(i);
                    if (pageTitle != null) {
                        if (currentViewPagerLabel.equalsIgnoreCase(pageTitle.toString())) {
                            // Switch to this ViewPager to your current view pager item
                            mNewsViewPager.setCurrentItem(i, false);
                            break;
                        }
                    }
                }
            }

            // Runs after the pending layout; when no page has been selected yet, it remembers page
            // 0's title, so the next rebuild reselects that page.
            mNewsViewPager.post(() -> {
                // If you haven't interact with ViewPager, then in case of press on the center of the ViewPager,
                // get the Article at position 0
                if (mCurrentViewPagerTitle == null) {
                    mCurrentViewPagerTitle = mViewPagerAdapter.getPageTitle(0);
                }
            });
        }
    }

    /**
     * Update the UI of {@link NewsRecyclerViewAdapter}.
     */
    protected void updateRecyclerView() {
        if (getActivity() != null) {
            // Same empty-list rule as updateViewPager: the no-news message is suppressed only
            // while a first sync is still running.
            if (mRecyclerViewAdapter.getItemCount() == 0) {
                if (!isSyncing || isSynced) {
                    displayNoContentMessage();
                }
            } else {
                mProgressBarNoNews.setVisibility(View.GONE);
                mNewsRecyclerView.setVisibility(View.VISIBLE);
                mTextviewNoNews.setVisibility(View.GONE);
            }
            // The view is refreshed even when the list is empty.
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Display the {@link #mTextviewNoNews} because there is no news to display &
     * set the {@link #mProgressBar} to 0%.
     */
    protected void displayNoContentMessage() {
        // 0 sends the bar back to empty and schedules its hide.
        setProgress(0);
        // Only mTextviewNoNews is null-checked; mProgressBarNoNews is assumed to exist whenever it
        // does.
        if (mTextviewNoNews != null) {
            mProgressBarNoNews.setVisibility(View.GONE);
            mTextviewNoNews.setVisibility(View.VISIBLE);
            if (mNewsViewPager != null) {
                mNewsViewPager.setVisibility(View.GONE);
            }
            if (mNewsRecyclerView != null) {
                mNewsRecyclerView.setVisibility(View.GONE);
            }
        }
    }
    //endregion UI Update

    // region ProgressBar Methods

    /**
     * <p>Set the percentage of the {@link #mProgressBar}.</p>
     *
     * <p>If {@code percent} is negative or zero, then hide the {@link #mProgressBar}
     * after 1000 ms (see {@link #mProgressBarHideRunnable}).</p>
     *
     * <p>If {@code percent} is greater or equal than 100, then hide the {@link #mProgressBar}
     * after 1000 ms (see {@link #mProgressBarHideRunnable})</p>
     *
     * <p>If {@code percent} is between 0 and 100, display the {@link #mProgressBar}</p>
     *
     * @param percent between 0 and 100
     */
    protected void setProgress(int percent) {
        // Layouts without the bar skip all progress updates.
        if (mProgressBar != null) {
            int progressBarProgress;

            // Cancelling the previous animation and the pending hide lets the newest call win; for
            // example, 66 arriving during the 33 animation restarts from the current value toward
            // 66.
            if (mProgressBarAnimation != null) {
                mProgressBarAnimation.cancel();
            }
            mProgressBarHandler.removeCallbacks(mProgressBarHideRunnable);

            if (percent <= 0) {
                progressBarProgress = 0;
                // The hide runs 1000 ms later, matching the animation length, so the fade starts
                // once the bar reaches its target.
                mProgressBarHandler.postDelayed(mProgressBarHideRunnable, 1000);
            } else if (percent >= 100) {
                progressBarProgress = 100;
                mProgressBarHandler.postDelayed(mProgressBarHideRunnable, 1000);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setAlpha(1);
                // Scales the percentage to the bar's maximum, multiplying before dividing so
                // integer division loses little: with a max of 1000, 66 gives 660.
                progressBarProgress = (percent * mProgressBar.getMax()) / 100;
            }

            // Animates through the bar's "progress" property setter, from the current value to the
            // target.
            mProgressBarAnimation = ObjectAnimator.ofInt(mProgressBar, "progress", progressBarProgress);
            mProgressBarAnimation.setDuration(1000);
            mProgressBarAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            mProgressBarAnimation.start();
        }
    }
    //endregion ProgessBar Methods

    // region Interaction on News
    @Override
    public void onClick(View view) {
        // A click anywhere on the pager opens the news at the current page; a null item is
        // skipped.
        News news = mViewPagerAdapter.getNewsItem(mNewsViewPager.getCurrentItem());
        if (news != null) {
            sendNewsClickedAnalytics(news);
            onNewsClicked(news);
        }
    }

    @Override
    public void onItemClick(News news, int position) {
        // Clicks on phone list items take the same analytics-then-open path as pager clicks.
        sendNewsClickedAnalytics(news);
        onNewsClicked(news);
    }

    private void onNewsClicked(News news) {
        // YouTube links open a player only when online and show a toast otherwise; other news goes
        // to the injected listener.
        if (YoutubeUtils.isYoutubeVideo(news.getExternalLink())) {
            if (!NewsUtils.isConnected(getActivity())) {
                Toast.makeText(getActivity(), R.string.news_alert_no_internet_connexion_for_youtube_message, Toast.LENGTH_LONG).show();
            } else {
                YoutubeUtils.launchYoutubeActivity(getActivity(), news.getExternalLink());
            }
        } else {
            onNewsEventListener.getValue().onNewsSelected(news);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mNewsViewPager != null) {
            if (mViewPagerAdapter != null) {
                // Keeps the title of the selected page so updateViewPager can reselect it after a
                // refetch.
                mCurrentViewPagerTitle = mViewPagerAdapter.getPageTitle(position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    // endregion interaction on News

    protected void sendNewsClickedAnalytics(News news) {
        // getEventCollector returns the injected collector.
        if (getEventCollector() != null) {
            // Reports a "HOME"/"Home_News" page-load event carrying the news id and title.
            GSPageLoadEvent searchPageLoadEvent = new GSPageLoadEvent("HOME", "Home_News", news.getId(), news.getTitle());
            getEventCollector().collectPageLoad(searchPageLoadEvent);
        }
    }
}
