/*
 * Shows the app feedback screen by inflating a layout that holds a fragment container, then
 * building a feedback dialog from the locale service's market and language and the configured
 * feedback email, and placing it in that container. Both services come from Koin when the activity
 * is constructed, so they must be registered before Android creates the activity.
 */
package com.zensavo.cookeat.appfeedback;

import android.os.Bundle;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.appconfig.AppConfigurationApi;
import com.zensavo.cookeat.module.mapper.FeedbackUtils;
import com.zensavo.modcore.service.core.locale.GSLocaleService;
import com.zensavo.modrecipes.ui.recipes.RecipesFragment;

import org.koin.java.KoinJavaComponent;

public class AppFeedbackActivity extends CookeatThemeActivity {
    private AppConfigurationApi mAppConfigurationApi;
    private GSLocaleService mLocaleService;

    public AppFeedbackActivity() {
        mAppConfigurationApi = KoinJavaComponent.get(AppConfigurationApi.class);
        mLocaleService = KoinJavaComponent.get(GSLocaleService.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // The extras repeat the container id and parent tag that are also passed to replace below.
        Bundle extras = new Bundle();
        extras.putInt("KEY_CONTAINER_ID", R.id.fl_fragment_container);
        extras.putString("KEY_PARENT_FLAG", RecipesFragment.TAG);

        FeedbackUtils.createFeedbackDialog(this, mLocaleService.getMarket(), mLocaleService.getLang(), mAppConfigurationApi.getFeedbackEmail(), extras, true)
                .replace(getSupportFragmentManager(), R.id.fl_fragment_container, RecipesFragment.TAG);
    }
}
