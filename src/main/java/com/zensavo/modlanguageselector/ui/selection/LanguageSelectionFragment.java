/*
 * Shows a list of regions and passes user actions and lifecycle events to a presenter, which must
 * be set through setPresenter before the fragment resumes. While the fragment is resumed, it
 * listens for locale changes and asks the presenter to refresh the region list when a change is
 * reported. The presenter sends data back through updateRegionsList and asks for dialogs, which
 * are skipped when the fragment is not attached. onCreateView must run before updateRegionsList,
 * because the adapter is attached to the list view created there.
 */
package com.zensavo.modlanguageselector.ui.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.zensavo.modcore.service.core.locale.GSLocaleService;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modlanguageselector.ui.R;
import com.zensavo.modlanguageselector.ui.dialog.LanguageDialogNoConnectivity;
import com.zensavo.modlanguageselector.ui.selection.beans.Region;
import com.zensavo.modlanguageselector.ui.utils.ConnectivityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Fragment for the region selection feature.
 * <p>
 * It is delegating all the real function of his lifecycle events to the
 * {@link LanguageSelectionContract.Presenter} instance set with
 * {@link LanguageSelectionContract.View#setPresenter(LanguageSelectionContract.Presenter)}
 * <p>
 * It is also responsible of handling user interaction and modify the UI accordingly.
 * </p>
 */
public class LanguageSelectionFragment extends GSTrackablePageLoadFragment
        implements AdapterView.OnItemClickListener, LanguageSelectionContract.View {

    /**
     * Stays null until setPresenter is called; onResume, onPause, onItemClick and the dialog
     * button all use it without a null check.
     */
    private LanguageSelectionContract.Presenter mPresenter;

    private ListView mListView;

    /**
     * Created on the first updateRegionsList call and reused afterwards, so the list view keeps a
     * single adapter.
     */
    private LanguageSelectionAdapter mLanguageAdapter;

    /**
     * Holds the subscription only between onResume and onPause; each resume replaces it with a new
     * one.
     */
    private Disposable mLocaleSubscription;

    /**
     * Looked up from Koin when the fragment object is constructed, not when it is attached.
     */
    private GSEventCollector mEventCollector = KoinJavaComponent.get(GSEventCollector.class);

    private GSLocaleService mLocaleService = KoinJavaComponent.get(GSLocaleService.class);

    /**
     * Creates a new instance of this Fragment.
     * @return the new instance
     */
    public static LanguageSelectionFragment newInstance() {
        LanguageSelectionFragment fragment = new LanguageSelectionFragment();
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_language_selection, container, false);

        mListView = (ListView) view.findViewById(R.id.modlang_selection_activity_listview);

        mListView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results are delivered on the main thread so that the presenter's refresh, which feeds
        // updateRegionsList, runs where views may be changed.
        mLocaleSubscription = mLocaleService.observeChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            // Events that report no change are ignored, so only an actual locale
                            // switch triggers a refresh.
                            if (!event.getChanged()) {
                                return;
                            }
                            mPresenter.refreshRegionsList();
                        },
                        error -> Timber.e(error, "An error occured when observing locale changes")
                );

        // start is called after the subscription exists, so a locale change that happens during
        // start still triggers a refresh.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
        // Disposing here pairs with the subscribe in onResume, so no locale callback reaches the
        // presenter while the fragment is paused.
        mLocaleSubscription.dispose();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {

        // The adapter is set here, because the list has no rows to click until updateRegionsList
        // has attached it.
        final Region region = mLanguageAdapter.getItem(position);

        // Connectivity is read at the moment of the click and passed to the presenter along with
        // the chosen region.
        mPresenter.onRegionItemClick(region, ConnectivityUtil.isConnected(getActivity()));
    }

    /**
     * Interface Implementation for LanguageSelectionContract.View
     **/

    @Override
    public void displayDialogFragmentNoConnectivity() {
        // A dialog needs an attached fragment; when the fragment is detached, the request is
        // dropped without notice.
        if (!isActive()) {
            return;
        }

        final LanguageDialogNoConnectivity dialog =
                LanguageDialogNoConnectivity.newInstance();

        dialog.show(getFragmentManager(), "LANGUAGE_DIALOG_NO_CONNECTIVITY");
    }

    @Override
    public void updateRegionsList(final List<Region> regions) {
        // The first call creates and attaches the adapter; later calls only swap the data in the
        // existing adapter.
        if (mLanguageAdapter == null) {
            mLanguageAdapter = new LanguageSelectionAdapter(getContext(), regions);
            mListView.setAdapter(mLanguageAdapter);
        } else {
            mLanguageAdapter.updateLanguageData(regions);
        }
    }

    @Override
    public void displayDialogNoDataAvailable() {
        if (!isActive()) {
            return;
        }

        // The dialog cannot be cancelled, so the OK button is the only way to close it, and
        // closing it always notifies the presenter.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.languageselector_not_data_available_title_android)
                .setMessage(R.string.languageselector_not_data_available_msg_android)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) ->
                           mPresenter.onUserDismissNoDataDialog()
                )
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void setPresenter(final LanguageSelectionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active means the fragment is currently added to an activity; both dialog methods use
        // this as their guard.
        return isAdded();
    }

    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Each page load of this screen is reported with these two fixed strings.
        return new GSPageLoadEvent("SETTINGS", "Lang_Market_Select");
    }

    @Override
    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }
}
