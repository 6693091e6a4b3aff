/*
 * Shows a recipe's nutritional information as a two-column grid, with a loading widget, an
 * unavailable-content panel and an optional knowing-more area, as the view side of
 * NutritionalInformationContract. The presenter arrives through setPresenter. It is started in
 * onViewCreated, after onCreateView has looked up every widget, so presenter callbacks can use
 * them. The listener and the event collector are lazy Koin injections, resolved on their first
 * getValue. Retry calls loadNutritionalInformation directly, not start.
 */
package com.zensavo.modrecipes.ui.healthy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.healthy.adapter.NutritionalInformationListAdapter;
import com.zensavo.modrecipes.ui.healthy.adapter.NutritionalInformationListItem;
import com.zensavo.modrecipes.ui.healthy.view.NutritionalInformationUnavailableContentView;
import com.zensavo.modrecipes.ui.loading.LoadingWidget;
import com.zensavo.modrecipes.ui.service.NutritionalInformationListener;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class NutritionalInformationFragment extends Fragment implements
        NutritionalInformationContract.View {

    public static final String TAG = NutritionalInformationFragment.class.getSimpleName();
    /**
     * The number of grid columns. The adapter's getItemSpan decides per position whether an item
     * takes one column or the full row.
     */
    public static final int RECYCLER_VIEW_COLUMNS_COUNT = 2;
    private NutritionalInformationContract.Presenter mPresenter;

    private LoadingWidget mLoadingWidget;
    private NutritionalInformationUnavailableContentView mUnavailableContentView;
    private View mKnowingMoreView;
    private NutritionalInformationListAdapter mNutritionalInformationListAdapter;
    private Toolbar mToolbar;
    /**
     * Saved in onAttach and used by setUpToolbar to tint the navigation icon from the theme.
     */
    private Context mContext;

    /**
     * Lazy, so the listener is resolved on the first knowing-more click, not when the fragment is
     * built.
     */
    private Lazy<NutritionalInformationListener> mNutritionalInformationListener =
            KoinJavaComponent.inject(NutritionalInformationListener.class);

    /**
     * Resolved the first time getEventCollector is called.
     */
    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public NutritionalInformationFragment() {
    }

    public static NutritionalInformationFragment newInstance() {
        return new NutritionalInformationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nutritional_information, container, false);
        mToolbar = view.findViewById(R.id.tb_nutritional_information);
        setUpToolbar();
        mLoadingWidget = view.findViewById(R.id.v_loading);
        // Retry reloads the data directly rather than running start again.
        mLoadingWidget.setOnRetryClickListener(v -> mPresenter.loadNutritionalInformation());
        mUnavailableContentView = view.findViewById(R.id.v_unavailable_content);
        mKnowingMoreView = view.findViewById(R.id.cl_nutritional_info_knowing_more_container);
        initRecyclerView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mPresenter is dereferenced directly, so it must already be set when the view is created.
        mPresenter.start();
    }

    @Override
    public void setPresenter(NutritionalInformationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showUnavailableContent(@DrawableRes final int iconRes, @StringRes final int messageRes) {
        // Loading ended with nothing to show: the widget is marked VALID and the unavailable panel
        // is shown with the given icon and message.
        mLoadingWidget.setState(LoadingWidget.STATE.VALID);
        mUnavailableContentView.show(iconRes, messageRes);
    }

    @Override
    public void showNutritionalInformation(final List<NutritionalInformationListItem> items) {
        mLoadingWidget.setState(LoadingWidget.STATE.VALID);
        // Hides an unavailable panel left from an earlier state before the items are shown.
        mUnavailableContentView.hide();
        mNutritionalInformationListAdapter.setItems(items);
    }

    @Override
    public void showLoadingContentError() {
        // Only the loading widget changes. The retry listener set in onCreateView triggers the
        // reload.
        mLoadingWidget.setState(LoadingWidget.STATE.ERROR);
    }

    @Override
    public void showLoadingContentInProgress() {
        mLoadingWidget.setState(LoadingWidget.STATE.LOADING);
    }

    @Override
    public void showKnowingMore(final String generatedPdfUrl,
                                final String recipeBoxExternalId,
                                final String erlId) {

        // Made visible only when the presenter calls this. The three ids are captured for the
        // click handler.
        mKnowingMoreView.setVisibility(View.VISIBLE);
        mKnowingMoreView.setOnClickListener(
                v -> mNutritionalInformationListener.getValue().onKnowingMoreClicked(getActivity(),
                        generatedPdfUrl,
                        recipeBoxExternalId,
                        erlId));
    }

    @Override
    public GSEventCollector getEventCollector() {
        return mEventCollector.getValue();
    }

    private void setUpToolbar() {
        // Needs mContext, which onAttach sets before onCreateView calls this method.
        Drawable backDrawable = CharteUtils.getTintedDrawable(mContext, R.drawable.ic_close_black, R.attr.gs_content_color_reverse);
        mToolbar.setNavigationIcon(backDrawable);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // Shows the home affordance, and the next line gives it a back-button
                // accessibility label.
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android);
            }
        }
    }

    private void initRecyclerView(View view) {

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), RECYCLER_VIEW_COLUMNS_COUNT);
        // Asked for each position during layout. If getItemSpan returns 2, the item fills the row.
        // If it returns 1, two items share a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is assigned below, before the RecyclerView lays out, so it is set
                // before this lookup is first asked.
                return mNutritionalInformationListAdapter.getItemSpan(position);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.rv_nutritional_information);
        recyclerView.setLayoutManager(layoutManager);
        mNutritionalInformationListAdapter = new NutritionalInformationListAdapter();
        recyclerView.setAdapter(mNutritionalInformationListAdapter);
    }
}
