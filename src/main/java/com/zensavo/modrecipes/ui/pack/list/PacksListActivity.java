/*
 * Shows the packs of one domain taken from the launching URI, as a list in an
 * ImageCellListFragment driven by a PacksListPresenter. The fragment and the page-load event are
 * created only when the fragment manager has no fragment in the container. A new presenter is
 * built and attached on every onCreate. Tapping an item opens the pack detail screen for a result.
 * If that screen reports a binary transfer in progress, this screen closes as well.
 */
package com.zensavo.modrecipes.ui.pack.list;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zensavo.modcore.extension.ContextKtKt;
import com.zensavo.modcore.service.core.brand.GSBrandService;
import com.zensavo.modcore.service.core.domain.GSDomainService;
import com.zensavo.modcore.service.core.locale.GSLocaleService;
import com.zensavo.modcore.service.feature.FeatureFlagService;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.RecipesGateway;
import com.zensavo.modrecipes.ui.BaseActivity;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.foodcooking.list.ImageCellItem;
import com.zensavo.modrecipes.ui.foodcooking.list.ImageCellListFragment;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.ui.pack.usecase.SearchPackFacetsUseCase;

import java.util.ArrayList;
import java.util.List;

import static org.koin.java.KoinJavaComponent.get;

public class PacksListActivity extends BaseActivity implements ImageCellListFragment.OnGoToDetailActivity {
    public static final int PACK_DETAIL = 1;
    private String mSelectedDomain;

    /**
     * Koin resolves all of these when the instance is constructed, so they are ready before
     * onCreate runs.
     */
    private GetSelectedApplianceUseCase mGetSelectedApplianceUseCase = get(GetSelectedApplianceUseCase.class);
    private FeatureFlagService mFeatureFlagService = get(FeatureFlagService.class);
    private GSLocaleService mLocaleService = get(GSLocaleService.class);
    private GSEventCollector mEventCollector = get(GSEventCollector.class);
    private GSBrandService mBrandService = get(GSBrandService.class);
    private GSDomainService mDomainService = get(GSDomainService.class);
    private SearchPackFacetsUseCase mSearchPackFacetsUseCase = get(SearchPackFacetsUseCase.class);
    private RecipesGateway mRecipesGateway = get(RecipesGateway.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the layout inflates with the brand's
        // styles. Tablets get the dialog variant. When the brand service is not configured, the
        // activity keeps its default theme.
        if (mBrandService.isConfigured()) {
            if (ContextKtKt.isTablet(this)) {
                setTheme(mBrandService.getThemeForDialog());
            } else {
                setTheme(mBrandService.getTheme());
            }
        }
        setContentView(R.layout.activity_packs_list);

        // The domain comes from the "EXTRA_DOMAIN" query parameter. Without a data URI or without
        // that parameter it stays null, which the presenter turns into the no-result state.
        if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            mSelectedDomain = UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_DOMAIN", null);
        }

        // After a configuration change the fragment manager restores the fragment, so this lookup
        // finds it and no second fragment or page-load event is added.
        ImageCellListFragment packsListFragment = (ImageCellListFragment) getSupportFragmentManager().findFragmentById(R.id
                .fl_fragment_container);

        if (packsListFragment == null) {
            // The domain's display name is inserted into the list title's format string.
            String title = mDomainService.getDomainByKey(mSelectedDomain).getName();
            // Create the fragment
            packsListFragment = ImageCellListFragment.newInstance(getString(R.string.recipes_packs_list_title, title));
            getSupportFragmentManager().beginTransaction().add(R.id
                    .fl_fragment_container, packsListFragment, ImageCellListFragment.TAG).commit();

            mEventCollector.collectPageLoad(new GSPageLoadEvent("PACK", "Packs_List"));
        }

        // Create a Presenter for the Fragment
        PacksListPresenter presenter = new PacksListPresenter(packsListFragment, mSelectedDomain, mGetSelectedApplianceUseCase,
                mLocaleService, mFeatureFlagService, mSearchPackFacetsUseCase, mRecipesGateway);
        // The presenter is not retained across recreation, so the fragment, whether new or
        // restored, is given a fresh one each time.
        packsListFragment.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // Only results coming back from the pack detail request with RESULT_OK are examined.
        if ((requestCode == PACK_DETAIL) && (resultCode == Activity.RESULT_OK)) {
            Bundle bundle = returnedIntent.getExtras();
            if (bundle != null) {
                // Close this screen when a binary transfer is in progress
                boolean performTransfer = bundle.getBoolean("BINARY_TRANSFER_IN_PROGRESS");
                if (performTransfer) {
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back and returns to the previous screen. Returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void goToDetailActivity(ImageCellItem item) {
        // The detail screen receives the title, image URL, key and domain as named parameters. The
        // domain may be null if the URI carried none.
        List<NavigationParameter> parameters = new ArrayList<>();
        parameters.add(new NavigationParameter("name", item.getTitle()));
        parameters.add(new NavigationParameter("imageUrl", item.getImageUrl()));
        parameters.add(new NavigationParameter("id", item.getKey()));
        parameters.add(new NavigationParameter("domain", mSelectedDomain));

        // Using PACK_DETAIL as the request code routes the detail screen's result back to
        // onActivityResult.
        NavigationManager.getInstance().goToForResult(this, RecipeNavigationDictionary.PackDetailPath.TAG, PACK_DETAIL, parameters.toArray(new
                NavigationParameter[parameters.size()]));
    }
}
