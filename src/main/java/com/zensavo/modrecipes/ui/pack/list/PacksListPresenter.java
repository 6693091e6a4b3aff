/*
 * Loads the packs of one domain for the list view. It runs a search restricted to published
 * recipes, sorted alphabetically and filtered by the domain. The search is scoped by the user's
 * language, market, the UGC flag and the selected appliance. SearchPackFacetsUseCase runs off the
 * main thread, and the resulting facet entries are sorted by value and mapped to ImageCellItem
 * rows. start simply triggers the same load.
 */
package com.zensavo.modrecipes.ui.pack.list;

import com.zensavo.modcore.service.core.locale.GSLocaleService;
import com.zensavo.modcore.service.feature.FeatureFlagService;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.RecipesGateway;
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder;
import com.zensavo.modrecipes.api.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.api.core.Preconditions;
import com.zensavo.modrecipes.api.feature.UgcFeatureKt;
import com.zensavo.modrecipes.api.search.body.model.FilterType;
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType;
import com.zensavo.modrecipes.ui.foodcooking.list.ImageCellItem;
import com.zensavo.modrecipes.ui.foodcooking.list.ImageCellListContract;
import com.zensavo.modrecipes.ui.pack.usecase.SearchPackFacetsUseCase;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PacksListPresenter implements ImageCellListContract.Presenter {

    private final ImageCellListContract.View mView;

    private GetSelectedApplianceUseCase mGetSelectedApplianceUseCase;
    private GSLocaleService mLocaleService;
    private FeatureFlagService mFeatureService;
    private String mSelectedDomain;
    private SearchPackFacetsUseCase mSearchPackFacetsUseCase;
    private RecipesGateway mRecipesGatway;

    public PacksListPresenter(ImageCellListContract.View view, String domain, GetSelectedApplianceUseCase
            getSelectedApplianceUseCase, GSLocaleService localeService, FeatureFlagService featureService,
                              SearchPackFacetsUseCase searchPackFacetsUseCase, RecipesGateway recipesGateway) {
        // Only the view, the appliance use case and the locale service are checked for null. The
        // remaining collaborators and the domain are stored as given.
        mView = Preconditions.checkNotNull(view, "View cannot be null!");
        mGetSelectedApplianceUseCase = Preconditions.checkNotNull(getSelectedApplianceUseCase, "RecipesApi cannot be null!");
        mLocaleService = Preconditions.checkNotNull(localeService, "localeService cannot be null!");
        mFeatureService = featureService;
        mSelectedDomain = domain;
        mSearchPackFacetsUseCase = searchPackFacetsUseCase;
        mRecipesGatway = recipesGateway;
    }

    @Override
    public void start() {
        loadList();
    }

    @Override
    public void loadList() {
        // Without a domain no request is made at all, and the view goes straight to the no-result
        // state if it is active.
        if (mSelectedDomain == null) {
            if (mView.isActive()) {
                mView.showNoResult();
            }
            return;
        }
        // The builder receives language and market from the locale service, the UGC flag derived
        // from the feature service, and the appliance returned by the use case. The domain filter
        // is then added before build.
        RecipesSearchBody body = SearchBodyBuilder.searchRecipesPublishedWithoutFoodCooking(mLocaleService.getLang(),
                mLocaleService.getMarket(), RecipesSearchSortType.ALPHABETICALLY, UgcFeatureKt.isUgcFeatureEnabled(mFeatureService),
                mGetSelectedApplianceUseCase.invoke(), mRecipesGatway)
                .addFilterValue(FilterType.DOMAIN, mSelectedDomain).build();
        // The search runs on the IO scheduler, and its callbacks are delivered on the Android main
        // thread so they can update the view.
        mSearchPackFacetsUseCase.invoke(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<RecipesEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<RecipesEntry> facetPacks) {
                        if (facetPacks.isEmpty()) {
                            mView.showNoResult();
                        } else {
                            // The list is sorted in place by each entry's value with
                            // String.compareTo, which is case-sensitive. For example, "Zucchini"
                            // sorts before "apple" because uppercase letters have lower character
                            // codes.
                            Collections.sort(facetPacks, (packOne, packTwo) -> packOne.getValue().compareTo(packTwo
                                    .getValue()));
                            mView.showResults(transformFacetPacksToAdapterBean(facetPacks));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error state is shown only while the view is still active.
                        if (mView.isActive()) {
                            mView.showResultError();
                        }
                    }
                });
    }

    /**
     * Keeps the input order and builds one item per entry, using the media URL as the image, the
     * value as the title and the key as the item key.
     */
    private List<ImageCellItem> transformFacetPacksToAdapterBean(List<RecipesEntry> packsAsFacet) {
        List<ImageCellItem> imageCellItems = new ArrayList<>();
        for (RecipesEntry facetPack : packsAsFacet) {
            String imageUrl = facetPack.getMediaUrl();
            String title = facetPack.getValue();
            String key = facetPack.getKey();
            imageCellItems.add(new ImageCellItem(imageUrl, title, key));
        }
        return imageCellItems;
    }
}
