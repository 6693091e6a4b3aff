/*
 * Loads the food-cooking recipes for a set of appliances and turns them into list cells for the
 * view. loadList asks the repository for a Single, subscribes on the io scheduler and receives on
 * the main thread. It then sends the view results, a no-result state or an error. Each callback
 * first checks isActive, so a response that arrives after the fragment is detached never touches
 * its views. Every recipe becomes one ImageCellItem, and the order is kept.
 */
package com.zensavo.modrecipes.ui.foodcooking.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesGateway;
import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.api.core.Preconditions;
import com.zensavo.modrecipes.api.search.foodscooking.SearchFoodsCookingRepository;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class FoodCookingListPresenter implements ImageCellListContract.Presenter {

    private final ImageCellListContract.View mView;

    private SearchFoodsCookingRepository mSearchFoodsCookingRepository;

    /**
     * Nullable by the constructor contract, and handed to the repository unchanged.
     */
    private Set<Appliance> mRecipesAppliances;

    private RecipesGateway mRecipesGateway;

    public FoodCookingListPresenter(@NonNull ImageCellListContract.View view,
                                    @NonNull SearchFoodsCookingRepository searchFoodsCookingRepository,
                                    @Nullable Set<Appliance> recipesAppliances,
                                    @NonNull RecipesGateway recipesGateway) {

        // Only the view is null-checked. The other arguments are stored as given.
        mView = Preconditions.checkNotNull(view, "View cannot be null!");
        mSearchFoodsCookingRepository = searchFoodsCookingRepository;
        mRecipesAppliances = recipesAppliances;
        mRecipesGateway = recipesGateway;
    }

    @Override
    public void start() {
        // Starting is just a reload. The fragment calls it on every resume and on retry, so each
        // call issues a new request.
        loadList();
    }

    @Override
    public void loadList() {
        // subscribeOn puts the repository work on an io thread wherever it sits in the chain,
        // while observeOn moves the callbacks below onto the main thread, which the view calls
        // require.
        mSearchFoodsCookingRepository.searchFoodsCooking(mRecipesAppliances, mRecipesGateway)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<RecipesRecipe>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<RecipesRecipe> recipesRecipeList) {
                        // A result that arrives after the fragment has left its activity is
                        // dropped without changing the UI.
                        if (!mView.isActive()) {
                            return;
                        }
                        // An empty list is a success, not an error: it goes to showNoResult, which
                        // renders an empty but visible list.
                        if (recipesRecipeList.isEmpty()) {
                            mView.showNoResult();
                        } else {
                            mView.showResults(transformFoodCookingToAdapterBean(recipesRecipeList));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is always logged, but the view is updated only while it is
                        // still attached.
                        Timber.w(e, "cannot retrieve Foods Cooking");
                        if (mView.isActive()) {
                            mView.showResultError();
                        }
                    }
                });

    }

    /**
     * Maps each recipe to one cell of image URL, title and marketing-food value, in input order.
     * For example, three recipes give three cells.
     */
    private List<ImageCellItem> transformFoodCookingToAdapterBean(@NonNull List<RecipesRecipe> apiFoodsCooking) {

        List<ImageCellItem> adapterFoodsCooking = new ArrayList<>();

        for (RecipesRecipe foodCooking : apiFoodsCooking) {

            // Only the first media's original URL is used. With a null or empty media list the
            // image URL stays null. A recipe with two medias takes the first one's URL.
            String imageUrl = null;
            List<RecipesResourceMedia> resourceMediaList = foodCooking.getResourceMedias();
            if (resourceMediaList != null && !resourceMediaList.isEmpty()) imageUrl = foodCooking.getResourceMedias().get(0).getMedia().getOriginal();

            adapterFoodsCooking.add(new ImageCellItem(imageUrl, foodCooking.getTitle(), foodCooking.getMarketingFood()));

        }

        return adapterFoodsCooking;
    }
}
