/*
 * Shows a toolbar, a loading or error widget and a vertical list of image cells, as the view side
 * of ImageCellListContract. The host must implement OnGoToDetailActivity, which is checked in
 * onAttach. It must also supply a presenter before onResume, because both onResume and the retry
 * button call startPresenter, which hides the list, shows loading and starts the presenter. The
 * presenter answers with showResults, showNoResult or showResultError. Each of these sets the
 * list's visibility and the loading widget's state together. Taps from the adapter are forwarded
 * to the host.
 */
package com.zensavo.modrecipes.ui.foodcooking.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.loading.LoadingWidget;

import java.util.ArrayList;
import java.util.List;

public class ImageCellListFragment extends Fragment implements
        ImageCellListContract.View, ImageCellListAdapter.OnItemClickListener {

    /**
     * The host adds the fragment under this tag.
     */
    public static final String TAG = ImageCellListFragment.class.getCanonicalName();

    private ImageCellListContract.Presenter mPresenter;

    private LoadingWidget mLoadingView;

    private RecyclerView mRecyclerView;
    private ImageCellListAdapter mListAdapter;

    /**
     * Set in onAttach from the host context. Every item tap goes through it.
     */
    private OnGoToDetailActivity mOnGoToDetailActivity;

    @NonNull
    private static final String EXTRA_TOOLBAR_TITLE = "EXTRA_TOOLBAR_TITLE";
    /**
     * Stored in onAttach, which runs before onCreateView, so toolbarConfiguration can use it to
     * tint the icon.
     */
    private Context mContext;

    public interface OnGoToDetailActivity {
        void goToDetailActivity(@NonNull ImageCellItem item);
    }

    /**
     * The title goes into the arguments bundle so the framework restores it when it recreates the
     * fragment.
     */
    public static ImageCellListFragment newInstance(@NonNull String title) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TOOLBAR_TITLE, title);
        ImageCellListFragment fragment = new ImageCellListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_image_cell_list, container, false);

        toolbarConfiguration(view);

        mLoadingView = view.findViewById(R.id.v_image_cell_list_loading_error);
        // Retry takes the same path as onResume: hide the list, show loading, reload.
        mLoadingView.setOnRetryClickListener(l -> startPresenter());
        setupRecyclerView(view);
        return view;
    }

    private void toolbarConfiguration(View v) {
        Toolbar mToolbar = v.findViewById(R.id.tb_image_cell_list);

        // The close icon is tinted from a theme attribute, so it needs the themed context saved in
        // onAttach.
        Drawable backDrawable = CharteUtils.getTintedDrawable(mContext, R.drawable.ic_close, R.attr.gs_content_color_reverse);
        mToolbar.setNavigationIcon(backDrawable);
        mToolbar.setNavigationContentDescription(R.string.recipes_generic_close_button_accessibility);

        // The cast requires an AppCompatActivity host. Any other activity type throws
        // ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // Shows the navigation arrow. FoodCookingListActivity maps the resulting up action
                // to back.
                actionBar.setDisplayHomeAsUpEnabled(true);

                Bundle arguments = getArguments();
                if (arguments != null) {
                    // If the argument is absent, getString returns null and the bar shows no title
                    // text.
                    String title = getArguments().getString(EXTRA_TOOLBAR_TITLE);
                    actionBar.setTitle(title);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen reloads the list.
        startPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Fails at attach time, so a host without the callback is caught at once, not on the first
        // tap.
        if (context instanceof OnGoToDetailActivity) {
            mOnGoToDetailActivity = (OnGoToDetailActivity) context;
        } else {
            throw new ClassCastException("ImageCellListFragment must be used in a activity or fragment that implements OnGoToDetailActivity");
        }
    }

    private void startPresenter() {
        // The list stays hidden until showResults or showNoResult makes it visible again. It stays
        // hidden on error.
        mRecyclerView.setVisibility(View.GONE);
        mLoadingView.setState(LoadingWidget.STATE.LOADING);
        mPresenter.start();
    }

    private void setupRecyclerView(View fragmentView) {
        mRecyclerView = fragmentView.findViewById(R.id.rv_image_cell_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that adapter changes don't alter its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mListAdapter = new ImageCellListAdapter(this);
        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void setPresenter(ImageCellListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Becomes false once the fragment is detached. The presenter uses it to drop late
        // responses.
        return isAdded();
    }

    @Override
    public void showResults(List<ImageCellItem> list) {
        mListAdapter.setItems(list);
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingWidget.STATE.VALID);
    }

    @Override
    public void showNoResult() {
        // Clears any earlier items but keeps the list visible. There is no separate empty-state
        // view.
        mListAdapter.setItems(new ArrayList<>());
        mRecyclerView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingWidget.STATE.VALID);
    }

    @Override
    public void showResultError() {
        mRecyclerView.setVisibility(View.GONE);
        // The ERROR state belongs to the same widget whose retry listener is set in onCreateView.
        mLoadingView.setState(LoadingWidget.STATE.ERROR);
    }

    @Override
    public void onItemClickListener(@NonNull ImageCellItem recipesRecipe) {
        mOnGoToDetailActivity.goToDetailActivity(recipesRecipe);
    }
}
