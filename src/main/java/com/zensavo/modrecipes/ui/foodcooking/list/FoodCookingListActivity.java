/*
 * Hosts the food-cooking list screen. On first creation it adds an ImageCellListFragment to the
 * layout's container and logs a page load. On every creation it attaches a new
 * FoodCookingListPresenter built from collaborators resolved through Koin. The fragment reports
 * item taps back through OnGoToDetailActivity, and the activity turns each tap into a navigation
 * call carrying the item's title, image URL and key.
 */
package com.zensavo.modrecipes.ui.foodcooking.list;

import android.os.Bundle;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.RecipesGateway;
import com.zensavo.modrecipes.api.search.foodscooking.SearchFoodsCookingRepository;
import com.zensavo.modrecipes.ui.BaseActivity;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class FoodCookingListActivity extends BaseActivity implements ImageCellListFragment.OnGoToDetailActivity {
    /**
     * Field initializers run when the activity object is constructed, so these Koin lookups happen
     * before onCreate and need the container already started.
     */
    private GetSelectedApplianceUseCase mGetSelectedApplianceUseCase = KoinJavaComponent.get(GetSelectedApplianceUseCase.class);

    private GSEventCollector mEventCollector = KoinJavaComponent.get(GSEventCollector.class);

    private SearchFoodsCookingRepository mSearchFoodsCookingRepository = KoinJavaComponent.get(SearchFoodsCookingRepository.class);

    private RecipesGateway mRecipesGateway = KoinJavaComponent.get(RecipesGateway.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodcooking_list);

        // After a configuration change the fragment manager restores the fragment into this
        // container, so looking it up by id reuses it instead of adding a second copy.
        ImageCellListFragment imageCellListFragment = (ImageCellListFragment)
                getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);

        if (imageCellListFragment == null) {
            imageCellListFragment = ImageCellListFragment.newInstance(getString(R.string.recipes_foodcooking_header_title));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container,
                            imageCellListFragment, ImageCellListFragment.TAG).commit();
            // Logged only inside the null branch, so a recreation with a restored fragment, such
            // as a rotation, does not record a second page load.
            mEventCollector.collectPageLoad(new GSPageLoadEvent("FOOD_COOKING", "Food_Cooking_FoodCooking_List"));
        }

        // Presenters are not retained, so a fresh one is attached on each onCreate, restored
        // fragment or not. This must happen before the fragment's onResume, which starts the
        // presenter. The selected appliances are read once here and stay fixed for this presenter.
        imageCellListFragment.setPresenter(new FoodCookingListPresenter(imageCellListFragment,
                mSearchFoodsCookingRepository,
                mGetSelectedApplianceUseCase.invoke(),
                mRecipesGateway));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void goToDetailActivity(ImageCellItem recipeItem) {
        // The three values are passed by name to the destination registered under
        // FoodCookingPath.TAG.
        List<NavigationParameter> navigationParameters = new ArrayList<>();
        navigationParameters.add(new NavigationParameter("EXTRA_RECIPE_NAME", recipeItem.getTitle()));
        navigationParameters.add(new NavigationParameter("EXTRA_RECIPE_IMAGE_URL", recipeItem.getImageUrl()));
        navigationParameters.add(new NavigationParameter("EXTRA_MARKETING_FOOD", recipeItem.getKey()));

        // The list is converted to an array to fill the varargs of goTo.
        NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.FoodCookingPath.TAG,
                navigationParameters.toArray(new NavigationParameter[navigationParameters.size()]));
    }
}
