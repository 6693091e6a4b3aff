/*
 * Shows the details of one recipe pack: a header image and name, a description with the recipe
 * count, a list of recipe titles, and buttons to open the recipe list or send the pack to an
 * appliance. It is the passive view of a presenter. That presenter must be injected through
 * setPresenter before the view is created, because onViewCreated, onResume and onPause call it
 * directly. Each resume resets visibility and restarts the presenter's load, and each pause stops
 * it. Results come back through the contract callbacks.
 */
package com.zensavo.modrecipes.ui.pack.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.loading.LoadingWidget;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PackDetailFragment extends GSTrackablePageLoadFragment implements PackDetailContract.View, View.OnClickListener {

	public static final String TAG = "PackDetailFragment";
	/**
	 * Extra key set to true on the result intent when the host activity finishes because a pack
	 * transfer has started.
	 */
	public static final String BINARY_TRANSFER_IN_PROGRESS = "BINARY_TRANSFER_IN_PROGRESS";
	private static final String EXTRA_PACK_IMAGE_URL = "EXTRA_PACK_IMAGE_URL";
	private ImageView mIvPack;
	private TextView mTvPackDescription;
	private TextView mTvPackName;
	private Button mBtDownloadPack;
	private Button mBtSeeRecipes;
	private LoadingWidget mLoadingView;
	private PackRecipesAdapter mAdapter;
	private PackDetailContract.Presenter mPresenter;
	/**
	 * Resolved lazily through Koin, so the collector is only looked up on the first
	 * getEventCollector call.
	 */
	private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);


	/**
	 * Puts the pack image URL into the fragment's arguments. A null or empty URL only skips the
	 * early header image load in onCreateView.
	 */
	public static PackDetailFragment newInstance(String imageUrl) {
		PackDetailFragment fragment = new PackDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_PACK_IMAGE_URL, imageUrl);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recipe_pack_detail, container, false);
		ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_pack_detail_header_close);
		mIvPack = (ImageView) rootView.findViewById(R.id.iv_pack_detail_header);
		mTvPackDescription = (TextView) rootView.findViewById(R.id.tv_fragment_pack_detail_description);
		mTvPackName = (TextView) rootView.findViewById(R.id.tv_pack_detail_header_pack_name);
		mBtDownloadPack = (Button) rootView.findViewById(R.id.bt_fragment_pack_detail_download);
		mBtSeeRecipes = (Button) rootView.findViewById(R.id.bt_fragment_pack_detail_see_recipes);
		mLoadingView = (LoadingWidget) rootView.findViewById(R.id.lw_fragment_pack_detail);

		mBtDownloadPack.setOnClickListener(this);
		mBtSeeRecipes.setOnClickListener(this);
		// The close icon delegates to the activity's back handling. The null check covers a
		// fragment that has already been detached.
		ivClose.setOnClickListener(view -> {
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
		});
		RecyclerView rvRecipes = (RecyclerView) rootView.findViewById(R.id.rv_fragment_pack_detail_recipes);
		rvRecipes.setLayoutManager(new LinearLayoutManager(getContext()));
		rvRecipes.setAdapter(mAdapter = new PackRecipesAdapter());
		// Disabled so the list scrolls with the surrounding layout instead of on its own.
		rvRecipes.setNestedScrollingEnabled(false);

		Bundle arguments = getArguments();
		if (arguments != null) {
			String imageUrl = arguments.getString(EXTRA_PACK_IMAGE_URL);
			if (!TextUtils.isEmpty(imageUrl)) {
				// Defers the image load until the header view has been laid out. The listener
				// removes itself first, so the load runs only once.
				mIvPack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mIvPack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						// Every "thumb" in the URL becomes "{size}" before the loader gets it,
						// with resolution type THIRD. showImage applies the same rewrite to URLs
						// that come from the presenter.
						String sizedImageUrl = imageUrl.replace("thumb", "{size}");
						GSImageLoaderManager.getInstance().loadImage(getActivity(), mIvPack, sizedImageUrl, Resolution.ResolutionType.THIRD);
					}
				});
			}
		}

		// Stays hidden until the presenter has downloaded a pack binary and calls
		// enableTransferPack.
		mBtDownloadPack.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting before start hides the description and the see-recipes button, so content from
		// a previous resume is not shown while the presenter reloads.
		setDefaultState();
		mPresenter.start();
	}

	@Override
	public void onPause() {
		mPresenter.stop();
		super.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Shows the name the presenter was constructed with. showName may replace it later with
		// the name found by the pack search.
		mTvPackName.setText(mPresenter.getPackName());
	}

	/**
	 * Fills the list and the description from the accumulated titles. The see-recipes button
	 * becomes visible only for a non-empty list. Its label is singular for exactly one title and
	 * otherwise carries the count, so 3 titles give the x-recipes text with 3. An empty list still
	 * gets the plural label, but the button stays hidden.
	 */
	@Override
	public void showRecipesInPack(List<String> recipeTitles) {

		mAdapter.setRecipes(recipeTitles);
		mTvPackDescription.setText(getString(R.string.recipes_pack_detail_description, recipeTitles.size()));
		mTvPackDescription.setVisibility(View.VISIBLE);
		if (!recipeTitles.isEmpty()) {
			mBtSeeRecipes.setVisibility(View.VISIBLE);

		}

		if (recipeTitles.size() == 1) {
			mBtSeeRecipes.setText(getString(R.string.recipes_pack_detail_see_recipes_one_recipe));
		} else {
			mBtSeeRecipes.setText(getString(R.string.recipes_pack_detail_see_recipes_x_recipes, recipeTitles.size()));
		}
	}

	@Override
	public void showImage(String imageUrl) {
		if (imageUrl != null) {
			imageUrl = imageUrl.replace("thumb", "{size}");
			GSImageLoaderManager.getInstance().loadImage(getActivity(), mIvPack, imageUrl, Resolution.ResolutionType.THIRD);
		}
	}

	@Override
	public void showName(String packName) {
		mTvPackName.setText(packName);
	}

	/**
	 * Shows a dialog whose only button dismisses it. Nothing is shown when the fragment has no
	 * context.
	 */
	@Override
	public void showLoadPackDetailError() {

		if (getContext() != null) {
			AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
			alertDialog.setTitle(R.string.recipes_detail_pack_load_error_title_android);
			alertDialog.setMessage(getString(R.string.recipes_detail_pack_load_error_message_android));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
					getString(R.string.recipes_detail_pack_load_error_dismiss_button_android),
					(dialog, which) -> dialog.dismiss());
			alertDialog.show();
		}
	}

	@Override
	public void enableTransferPack() {
		mBtDownloadPack.setVisibility(View.VISIBLE);
	}

	/**
	 * Reports RESULT_OK with BINARY_TRANSFER_IN_PROGRESS set to the host activity and then
	 * finishes it, which closes this screen.
	 */
	@Override
	public void backForBinaryTransfer() {
		if (getActivity() != null) {
			Intent intent = new Intent();
			intent.putExtra(BINARY_TRANSFER_IN_PROGRESS, true);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}

	@Override
	public void setPresenter(PackDetailContract.Presenter presenter) {
		this.mPresenter = presenter;
	}

	/**
	 * Presenter callbacks check this before touching views, because responses can arrive after the
	 * fragment is detached.
	 */
	@Override
	public boolean isActive() {
		return getActivity() != null && isAdded();
	}

	@Override
	public void onClick(View view) {
		if (view == mBtDownloadPack) {
			// A transfer starts only once a downloaded binary exists. The button is normally
			// hidden until then, and this check covers a click without data.
			if (mPresenter.getPackBinary() != null) {
				mPresenter.transferPackToAppliance();
			}
		} else if (view == mBtSeeRecipes) {
			mPresenter.goToRecipesList(getActivity());
		}
	}

	@Override
	public void showLoadingPackDetailState(LoadingWidget.STATE state) {
		mLoadingView.setState(state);
	}

	/**
	 * Page-load tracking event keyed by the presenter's pack key and pack name.
	 */
	@Override
	public GSPageLoadEvent createPageLoadEvent() {
		return new GSPageLoadEvent("PACK", "Pack_Display", mPresenter.getPackId(), mPresenter.getPackName());
	}

	@Override
	public GSEventCollector getEventCollector() {
		return mEventCollector.getValue();
	}

	/**
	 * Hidden here and shown again by showRecipesInPack once recipes arrive.
	 */
	private void setDefaultState() {
		mBtSeeRecipes.setVisibility(View.GONE);
		mTvPackDescription.setVisibility(View.GONE);
	}
}
