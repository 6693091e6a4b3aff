/*
 * Opens the nutritional information screen for a recipe named by query parameters in the launching
 * intent's data URI. It reads the variant recipe id and the appliance group id. It reuses a
 * fragment found by tag or creates a new one, builds a NutritionalInformationPresenter around it,
 * and puts the fragment into the container with replace. The new presenter is not assigned to any
 * field.
 */
package com.zensavo.modrecipes.ui.healthy;

import android.net.Uri;
import android.os.Bundle;

import com.zensavo.modnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository;
import com.zensavo.modrecipes.ui.BaseActivity;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.service.RecipeContentService;

import org.koin.java.KoinJavaComponent;

public class NutritionalInformationActivity extends BaseActivity {

    private GetRecipeRepository mGetRecipeRepository = KoinJavaComponent.get(GetRecipeRepository.class);

    private RecipeContentService mRecipeContentService = KoinJavaComponent.get(RecipeContentService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutritional_information);

        String extraRecipeErlId = null;
        String applianceGroupId = null;
        Uri uri = getIntent().getData();
        if (uri != null) {
            // The default of null means a missing parameter, like a missing URI, gives a null id
            // to the presenter.
            extraRecipeErlId = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_VARIANT_RECIPE_ID", null);
            applianceGroupId = UriQueryParameterHelper.getStringQueryParameter(uri, "EXTRA_APPLIANCE_GROUP_ID", null);
        }

        // Looking up by tag finds the fragment the framework restored after recreation, so it is
        // reused and paired with a new presenter.
        NutritionalInformationFragment nutritionalInformationFragment =
                (NutritionalInformationFragment) getSupportFragmentManager()
                        .findFragmentByTag(NutritionalInformationFragment.TAG);

        if (nutritionalInformationFragment == null) {
            nutritionalInformationFragment = NutritionalInformationFragment.newInstance();
        }

        // Created before the commit below, so before the fragment's onViewCreated, which calls
        // start on its presenter.
        new NutritionalInformationPresenter(nutritionalInformationFragment,
                mGetRecipeRepository,
                mRecipeContentService,
                extraRecipeErlId,
                applianceGroupId);

        // replace keeps a single instance in the container. If the restored fragment is already
        // there, it is kept, not stacked a second time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container,
                        nutritionalInformationFragment,
                        NutritionalInformationFragment.TAG)
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act like back.
        onBackPressed();
        return true;
    }
}
