/*
 * Loads a recipe pack's details and recipe titles for the pack detail view, and prepares the
 * pack's binary for transfer to a BLE appliance. start checks the domain and pack key. It then
 * either searches the pack's recipes directly, or first looks the pack up in a facet search
 * filtered by domain to get its full key, image and name. Recipe pages are fetched one after
 * another into mRecipeTitles until the page index reaches the total page count, and then the
 * titles go to the view. When a selected appliance uses BLE, the pack's binaries are fetched, the
 * one for the domain's appliance group is downloaded into mPackBinaryData, and the view is told it
 * can transfer. stop clears the subscriptions held in disposables.
 */
package com.zensavo.modrecipes.ui.pack.detail;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavo.modcore.service.core.locale.GSLocaleService;
import com.zensavo.modcore.service.feature.FeatureFlagService;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.PacksHelper;
import com.zensavo.modrecipes.api.RecipesGateway;
import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.api.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyBuilder;
import com.zensavo.modrecipes.api.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.api.connectionholder.BleConnectionHolder;
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.TransferPackBinaryApplianceMessage;
import com.zensavo.modrecipes.api.core.Preconditions;
import com.zensavo.modrecipes.api.downloadbinary.BinaryRepository;
import com.zensavo.modrecipes.api.feature.UgcFeatureKt;
import com.zensavo.modrecipes.api.packs.PackRepository;
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi;
import com.zensavo.modrecipes.api.search.body.model.FilterType;
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType;
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository;
import com.zensavo.modrecipes.api.utils.RecipesUtils;
import com.zensavo.modrecipes.ui.loading.LoadingWidget;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.ui.pack.usecase.SearchPackFacetsUseCase;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PackDetailPresenter implements PackDetailContract.Presenter {

    /**
     * Pack keys containing this text skip the facet lookup in loadPackDetail and go to the recipe
     * search as they are.
     */
    private static final String DCP_PUBLISHED_MARKETING_KEY = "PUBLISHED¤¤MARKETING";

    /**
     * Recipes requested per page, so a pack with 250 recipes needs pages 0, 1 and 2.
     */
    private final int DEFAULT_PAGE_SIZE = 100;
    private final int FIRST_PAGE = 0;

    private final PackDetailContract.View mRecipeView;
    private GetSelectedApplianceUseCase mGetSelectedApplianceUseCase;
    private AddonManager mAddonManager;
    private RecipesSearchApi mRecipesSearchApi;
    private BinaryRepository mBinaryRepository;
    private PackRepository mPackRepository;
    private SearchRecipesRepository mSearchRecipesRepository;
    private SearchPackFacetsUseCase mSearchPackFacetsUseCase;
    private GSLocaleService mLocaleService;
    private FeatureFlagService mFeatureFlagService;

    /**
     * Titles gathered across all recipe pages. start replaces the list each time, so a reload
     * after resume does not append to earlier results.
     */
    private List<String> mRecipeTitles;
    /**
     * Binary entries per appliance group for this pack. The field is null until the fetch
     * succeeds, and set back to null if it fails.
     */
    private List<RecipesPackBinary> mRecipesBinaries;
    private String mDomain;
    private String mPackKey;
    private String mPackName;
    /**
     * Downloaded binary for the current appliance group. The view's download button starts a
     * transfer only when this is non-null.
     */
    private byte[] mPackBinaryData;
    private RecipesGateway mRecipesGatway;

    /**
     * Holds the facet and recipe search subscriptions so that stop can cancel them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only the view, the appliance use case, the addon manager and the search API are
     * null-checked. The other dependencies and the three strings are stored as given. The
     * presenter registers itself with the view at the end, so the view can use it right after
     * construction.
     */
    public PackDetailPresenter(PackDetailContract.View recipesDetailView,
                               GetSelectedApplianceUseCase getSelectedApplianceUseCase,
                               GSLocaleService localeService,
                               FeatureFlagService featureFlagService,
                               AddonManager addonManager,
                               RecipesSearchApi recipesSearchApi,
                               BinaryRepository binaryRepository,
                               PackRepository packRepository,
                               SearchRecipesRepository searchRecipesRepository,
                               SearchPackFacetsUseCase searchPackFacetsUseCase,
                               RecipesGateway recipesGateway,
                               String domain,
                               String packName,
                               String packKey) {
        mRecipeView = Preconditions.checkNotNull(recipesDetailView, "View cannot be null!");
        mGetSelectedApplianceUseCase = Preconditions.checkNotNull(getSelectedApplianceUseCase, "RecipesApi cannot be null!");
        mAddonManager = Preconditions.checkNotNull(addonManager, "AddonManager cannot be null!");
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "recipesSearchApi cannot be null!");
        mPackRepository = packRepository;
        mBinaryRepository = binaryRepository;
        mSearchRecipesRepository = searchRecipesRepository;
        mSearchPackFacetsUseCase = searchPackFacetsUseCase;
        mLocaleService = localeService;
        mFeatureFlagService = featureFlagService;
        mRecipesGatway = recipesGateway;

        mDomain = domain;
        mPackKey = packKey;
        mPackName = packName;
        mRecipesBinaries = null;

        mRecipeView.setPresenter(this);
    }

    @Override
    public void start() {
        // With either value missing, no request is made. The view only ends its loading state and
        // shows the error dialog.
        if (mDomain == null || mPackKey == null) {
            notifyLoadingError();
        } else {
            mRecipeTitles = new ArrayList<>();
            loadPackDetail(mPackKey, mDomain);
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    /**
     * Contact BE for recipes of the current pack.
     */
    private void loadPackDetail(String packKey, String domain) {
        if (mRecipeView.isActive()) {
            mRecipeView.showLoadingPackDetailState(LoadingWidget.STATE.LOADING);
        }

        // Special case: for a mock DCP pack key, search the recipes inside the pack directly.
        if (packKey.contains(DCP_PUBLISHED_MARKETING_KEY)) {
            loadRecipeForPack(packKey, FIRST_PAGE);
        } else {
            // Getting the pack infos
            RecipesSearchBody recipesSearchBody = SearchBodyBuilder.searchRecipesPublishedWithoutFoodCooking(mLocaleService.getLang(),
                    mLocaleService.getMarket(),
                    RecipesSearchSortType.ALPHABETICALLY,
                    UgcFeatureKt.isUgcFeatureEnabled(mFeatureFlagService),
                    mGetSelectedApplianceUseCase.invoke(),
                    mRecipesGatway)
                    .addFilterValue(FilterType.DOMAIN, domain)
                    .build();

            // Receives the facet entries for the domain. An empty list is treated as a load error.
            SingleObserver<List<RecipesEntry>> packsObserver = new SingleObserver<List<RecipesEntry>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onSuccess(List<RecipesEntry> orphanPacksList) {
                    if (orphanPacksList.isEmpty()) {
                        if (!mRecipeView.isActive()) {
                            return;
                        }
                        notifyLoadingError();
                    } else {
                        for (RecipesEntry orphanPack : orphanPacksList) {
                            // This is a substring match. The recipe search then filters on the
                            // entry's full key, and each entry whose key contains packKey starts
                            // its own recipe load.
                            if (orphanPack.getKey().contains(packKey)) {
                                if (mRecipeView.isActive()) {
                                    // Image and name are pushed only while the view is attached,
                                    // but the recipe load goes ahead either way.
                                    mRecipeView.showImage(orphanPack.getMediaUrl());
                                    mRecipeView.showName(orphanPack.getValue());
                                }
                                loadRecipeForPack(orphanPack.getKey(), FIRST_PAGE);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    notifyLoadingError();
                }
            };
            // This subscription is added to disposables, so stop cancels it and start loads again.
            mSearchPackFacetsUseCase.invoke(recipesSearchBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(packsObserver);
        }

    }

    /**
     * Sets the loading widget back to VALID before showing the dialog, so the spinner does not
     * stay over it. Does nothing when the view is detached.
     */
    private void notifyLoadingError() {
        if (!mRecipeView.isActive()) {
            return;
        }

        mRecipeView.showLoadingPackDetailState(LoadingWidget.STATE.VALID);
        mRecipeView.showLoadPackDetailError();
    }

    /**
     * Pages through the results recursively. The observer for page n adds that page's titles and
     * requests page n+1, until n reaches the reported total. With 2 total pages, pages 0 and 1 add
     * titles, and the response for page 2 shows the list. Each call also starts getBinaries first.
     */
    private void loadRecipeForPack(String packKey, int pageIndex) {

        getBinaries();
        RecipesSearchBody recipesSearchBody = SearchBodyBuilder.searchRecipesPublishedWithoutFoodCooking(mLocaleService.getLang(),
                mLocaleService.getMarket(),
                RecipesSearchSortType.ALPHABETICALLY,
                UgcFeatureKt.isUgcFeatureEnabled(mFeatureFlagService),
                mGetSelectedApplianceUseCase.invoke(),
                mRecipesGatway)
                .addFilterValue(FilterType.PACKS, packKey)
                .build();

        // The pack-filtered body is registered as the RECIPES search body on the search API before
        // the request goes out.
        mRecipesSearchApi.setSearchBody(RecipesSearchApi.SearchBodyType.RECIPES, recipesSearchBody);

        SingleObserver<RecipesSearchRecipes> packsObserver = new SingleObserver<RecipesSearchRecipes>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(RecipesSearchRecipes orphanPacksList) {

                // totalPages comes from each response. A search with 0 pages goes straight to
                // showing the empty list.
                if (pageIndex < orphanPacksList.getPage().getTotalPages()) {

                    for (RecipesRecipe recipe : RecipesUtils.transformToRecipes(orphanPacksList.getRecipes())) {
                        mRecipeTitles.add(recipe.getTitle());
                    }
                    loadRecipeForPack(packKey, pageIndex + 1);
                } else {
                    if (!mRecipeView.isActive()) {
                        return;
                    }
                    mRecipeView.showLoadingPackDetailState(LoadingWidget.STATE.VALID);
                    mRecipeView.showRecipesInPack(mRecipeTitles);
                }
            }

            @Override
            public void onError(Throwable e) {
                notifyLoadingError();
            }
        };

        // subscribeOn puts the request on the io scheduler, and observeOn delivers the observer
        // callbacks on the main thread.
        mSearchRecipesRepository.searchRecipes(pageIndex, DEFAULT_PAGE_SIZE, "", false, recipesSearchBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(packsObserver);
    }

    /**
     * Runs only when a BLE appliance is selected, and fetches by the constructor's mPackKey, not
     * by the full key from the facet search. Success chains into downloadBinary. Failure leaves
     * mRecipesBinaries null, so a transfer finds no matching index.
     */
    private void getBinaries() {
        if (!hasAtLeastOneBleAppliance()) {
            return;
        }

        SingleObserver<List<RecipesPackBinary>> binariesObserver = new SingleObserver<List<RecipesPackBinary>>() {
            @Override
            public void onSubscribe(Disposable d) {
                //Nothing to do here.
            }

            @Override
            public void onSuccess(List<RecipesPackBinary> recipesPackBinaries) {
                mRecipesBinaries = recipesPackBinaries;
                downloadBinary();
            }

            @Override
            public void onError(Throwable e) {
                mRecipesBinaries = null;
            }
        };

        mPackRepository.getPackBinaries(mPackKey).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(binariesObserver);
    }

    /**
     * Scans the selected appliances and stops at the first one with the BLE connection type. An
     * empty selection returns false.
     */
    private boolean hasAtLeastOneBleAppliance() {
        boolean hasAtLeastOneBleAppliance = false;

        for (Appliance appliance : mGetSelectedApplianceUseCase.invoke()) {
            if (appliance.getConnectionType() == ConnectionType.BLE) {
                hasAtLeastOneBleAppliance = true;
                break;
            }
        }

        return hasAtLeastOneBleAppliance;
    }


    /**
     * Picks the download URL for the domain's appliance group from the fetched binaries. With no
     * binaries, or a null or empty URL, nothing is downloaded and the transfer button stays
     * hidden.
     */
    private void downloadBinary() {
        if (mRecipesBinaries == null) {
            return;
        }

        final String currentApplianceGroup = getApplianceGroup();
        final String binaryUrl = PacksHelper.getBinaryUrl(mRecipesBinaries, currentApplianceGroup);

        if (TextUtils.isEmpty(binaryUrl)) {
            return;
        }

        SingleObserver<byte[]> binaryObserver = new SingleObserver<byte[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                //Nothing to do here.
            }

            @Override
            public void onSuccess(byte[] bytes) {
                // Null bytes are ignored, which leaves any earlier mPackBinaryData as it was.
                if (bytes == null) {
                    return;
                }
                processDownloadedBinary(bytes, currentApplianceGroup);
            }

            @Override
            public void onError(Throwable e) {
                mPackBinaryData = null;
            }
        };
        mBinaryRepository.downloadBinary(binaryUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(binaryObserver);
    }

    /**
     * Stores the bytes only when binary entries exist, attaches them to the first entry whose
     * appliance group matches exactly (case-sensitive), then reveals the transfer button. With an
     * empty list, mPackBinaryData stays null.
     */
    private void processDownloadedBinary(byte[] bytes, String applianceGroup) {
        mPackBinaryData = null;
        if (!mRecipesBinaries.isEmpty()) {
            mPackBinaryData = bytes;
            for (RecipesPackBinary recipesPackBinary : mRecipesBinaries) {
                if (TextUtils.equals(recipesPackBinary.getApplianceGroup(), applianceGroup)) {
                    recipesPackBinary.setData(mPackBinaryData);
                    break;
                }
            }

            if (mRecipeView.isActive()) {
                mRecipeView.enableTransferPack();
            }
        }
    }

    /**
     * Takes the group from the startup addon registered for the pack's domain. The same group
     * chooses both the binary to download and the binary to transfer.
     */
    private String getApplianceGroup() {
        return mAddonManager.getStartupAddonForDomain(mDomain).getApplianceGroupId();
    }

    @Override
    public byte[] getPackBinary() {
        return mPackBinaryData;
    }

    @Override
    public String getPackId() {
        return mPackKey;
    }

    @Override
    public String getPackName() {
        return mPackName;
    }

    /**
     * Navigates to the recipes list path. The call itself passes no pack data.
     */
    @Override
    public void goToRecipesList(Activity activity) {
        NavigationManager.getInstance().goTo(activity, RecipeNavigationDictionary.RecipesPath.TAG);
    }

    /**
     * Sends the matching binary entry through the domain addon's connection holder, which is cast
     * to BleConnectionHolder here. The entry is converted by PacksHelper and sent with the pack
     * key, language and name. If no entry matches the appliance group, nothing is sent and the
     * view stays open; otherwise the view finishes with the transfer flag set.
     */
    @Override
    public void transferPackToAppliance() {

        final String currentApplianceGroup = getApplianceGroup();
        final int recipeBinaryForApplianceGroup = getRecipeBinaryIndexForApplianceGroup(currentApplianceGroup);

        if (recipeBinaryForApplianceGroup == -1) {
            return;
        }

        ((BleConnectionHolder) mAddonManager.getStartupAddonForDomain(mDomain).getConnectionHolder())
                .uploadRecipeToProduct(new TransferPackBinaryApplianceMessage(PacksHelper.getRecipesBinaryFromRecipesPackBinaries(mRecipesBinaries.get(recipeBinaryForApplianceGroup)), mPackKey, mLocaleService.getLang(), mPackName, null));
        if (mRecipeView.isActive()) {
            mRecipeView.backForBinaryTransfer();
        }
    }

    /**
     * Returns the index of the recipe binary for the given appliance group, or -1 if there is none.
     */
    private int getRecipeBinaryIndexForApplianceGroup(String applianceGroup) {

        // A null group cannot match any entry.
        if (applianceGroup == null) {
            return -1;
        }

        List<RecipesPackBinary> recipesPackBinaries = mRecipesBinaries;

        if (recipesPackBinaries != null && !recipesPackBinaries.isEmpty()) {
            // The comparison ignores case. With binaries for groups "A1" and "b2", the group "B2"
            // returns 1, while a null or empty list falls through to -1.
            for (int i = 0; i < mRecipesBinaries.size(); i++) {
                if (applianceGroup.equalsIgnoreCase(mRecipesBinaries.get(i).getApplianceGroup())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
