/*
 * Loads one kitchenware by its key and finds a buy-online URL for it, then passes both to the view
 * and handles the three button actions. start fetches only what is not cached yet, so resuming
 * again after stop does not reload data that has already arrived. The URL is first looked up by
 * kitchenware key, then by appliance id, and the button is hidden when neither lookup returns one.
 * Adding runs a Completable from the injected button listener; success goes to the events listener
 * and failure goes to the view. Every call to the view is guarded by isActive.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration;

import android.view.View;

import androidx.annotation.NonNull;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.api.core.Preconditions;
import com.zensavo.modrecipes.ui.analytics.events.KitchenwareDeclarationButtonEvent;
import com.zensavo.modrecipes.ui.service.AddKitchenwareButtonListener;
import com.zensavo.modrecipes.ui.service.RecipeContentApplianceShopCallback;
import com.zensavo.modrecipes.ui.service.RecipeContentService;

import io.reactivex.Completable;
import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class KitchenwareDeclarationPresenter implements KitchenwareDeclarationContract.Presenter {

    private KitchenwareDeclarationContract.View mView;
    private GetKitchenwareUseCase mGetKitchenwareUseCase;

    private String mKitchenwareKey;
    private String mApplianceId;
    private String mApplianceGroup;
    /**
     * Null means no URL is known, which keeps the buy-online button hidden and makes the next
     * start retry the lookup.
     */
    String mBuyOnlineUrl;
    private OnKitchenwareDeclarationEventsListener mOnKitchenwareDeclarationEventsListener;

    /**
     * Holds only the add-kitchenware subscription; clearing it in stop disposes a pending add so
     * that its callbacks no longer run.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Once set by a successful fetch, start skips fetching the kitchenware again.
     */
    private RecipesKitchenware mRecipesKitchenware;

    private GSEventCollector mEventCollector;
    private RecipeContentService mRecipeContentService;
    private AddKitchenwareButtonListener mAddKitchenWareButtonListener;

    /**
     * Default constructor.
     *
     * @param view                             view interface to interact with.
     * @param onKitchenwareDeclarationListener listener to notify user events to.
     * @param getKitchenwareUseCase            use case to query kitchenware.
     * @param kitchenwareKey                   kitchenware key to retrieve.
     * @param applianceId                      applianceId linked to the kitchenware.
     */
    public KitchenwareDeclarationPresenter(@NonNull KitchenwareDeclarationContract.View view,
                                           @NonNull GetKitchenwareUseCase getKitchenwareUseCase,
                                           @NonNull OnKitchenwareDeclarationEventsListener onKitchenwareDeclarationListener,
                                           @NonNull String kitchenwareKey,
                                           @NonNull String applianceId,
                                           @NonNull String applianceGroup,
                                           GSEventCollector eventCollector,
                                           AddKitchenwareButtonListener addKitchenwareButtonListener,
                                           RecipeContentService recipeContentService) {

        // Only the first six arguments are checked with Preconditions.checkNotNull. The event
        // collector, button listener and content service may be null, and each place that uses
        // them tests for that.
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mGetKitchenwareUseCase = Preconditions.checkNotNull(getKitchenwareUseCase, "RecipesApi cannot be null!");
        mOnKitchenwareDeclarationEventsListener = Preconditions.checkNotNull(
                onKitchenwareDeclarationListener, "OnKitchenwareDeclarationEventsListener cannot be null!");
        mKitchenwareKey = Preconditions.checkNotNull(kitchenwareKey, "kitchenwareKey cannot be null!");
        mApplianceId = Preconditions.checkNotNull(applianceId, "applianceId cannot be null!");
        mApplianceGroup = Preconditions.checkNotNull(applianceGroup, "applianceGroup cannot be null!");
        mEventCollector = eventCollector;
        mRecipeContentService = recipeContentService;
        mAddKitchenWareButtonListener = addKitchenwareButtonListener;
    }

    @Override
    public void start() {

        if (mRecipesKitchenware == null) {
            // Retrieve kitchenware from its key
            fetchRecipesKitchenware();
        }

        if (mBuyOnlineUrl == null) {
            // Fetch Buy Online url if needed
            fetchBuyOnlineUrl();
        }
    }

    @Override
    public void stop() {
        mDisposable.clear();
    }

    private void fetchRecipesKitchenware() {
        // The use case runs on the io scheduler, and its result is delivered on the main thread so
        // that the view can be updated.
        mGetKitchenwareUseCase.invoke(mKitchenwareKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<RecipesKitchenware>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Not implemented
                    }

                    @Override
                    public void onSuccess(RecipesKitchenware result) {
                        // Cached even when the view is inactive.
                        mRecipesKitchenware = result;

                        if (mView.isActive()) {
                            mView.displayKitchenware(mRecipesKitchenware);
                        }
                    }

                    // An error closes the screen, because there is nothing to declare.
                    @Override
                    public void onError(Throwable e) {
                        if (mView.isActive()) {
                            mView.finish();
                        }
                    }

                    // Completing without a value means no kitchenware exists for the key, and it
                    // is handled like an error.
                    @Override
                    public void onComplete() {
                        if (mView.isActive()) {
                            mView.finish();
                        }
                    }
                });
    }

    /**
     * The first lookup uses the kitchenware key; on failure it falls back to the appliance lookup,
     * and without a service the button state is set straight away from the current URL.
     */
    void fetchBuyOnlineUrl() {
        if (mRecipeContentService != null) {
            mRecipeContentService.getKitchenwareBuyOnlineUrl(mKitchenwareKey, new RecipeContentApplianceShopCallback() {
                @Override
                public void onSuccess(String buyOnlineUrl) {
                    mBuyOnlineUrl = buyOnlineUrl;
                    setBuyOnlineButtonState();
                }

                @Override
                public void onFailure() {
                    fetchBuyOnlineUrlFromContent();
                }
            });
        } else {
            setBuyOnlineButtonState();
        }
    }

    /**
     * This fallback is keyed by appliance id; its failure clears the URL so the button ends up
     * hidden.
     */
    void fetchBuyOnlineUrlFromContent() {
        if (mRecipeContentService != null) {
            mRecipeContentService.getContentApplianceShopByApplianceId(mApplianceId, new RecipeContentApplianceShopCallback() {
                @Override
                public void onSuccess(String buyOnlineUrl) {
                    mBuyOnlineUrl = buyOnlineUrl;
                    setBuyOnlineButtonState();
                }

                @Override
                public void onFailure() {
                    mBuyOnlineUrl = null;
                    setBuyOnlineButtonState();
                }
            });
        } else {
            setBuyOnlineButtonState();
        }
    }

    private void setBuyOnlineButtonState() {
        if (mView.isActive()) {
            mView.setBuyOnlineButtonState(mBuyOnlineUrl != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void buyOnlineClicked() {

        if (mView.isActive() && mBuyOnlineUrl != null) {
            mView.launchBrowser(mBuyOnlineUrl);
        }

        // The click is recorded even when no URL was opened.
        if (mEventCollector != null) {
            mEventCollector.collectEvent(new KitchenwareDeclarationButtonEvent());
        }
    }

    @Override
    public void addKitchenwareClicked() {
        // Without a button listener the click does nothing.
        if (mAddKitchenWareButtonListener != null) {
            Completable completable = mAddKitchenWareButtonListener
                    .onButtonClicked(mKitchenwareKey, mApplianceId, mApplianceGroup);

            // Results are observed on the main thread. Success notifies the events listener
            // without checking the view; an error is logged, then shown by the view if it is still
            // active.
            mDisposable.add(completable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> mOnKitchenwareDeclarationEventsListener.onAddKitchenwareSuccess(),
                            (throwable) -> {
                                Timber.e(throwable);
                                if (mView.isActive()) {
                                    mView.addKitchenwareFailure(throwable);
                                }
                            }));
        }
    }

    /**
     * Forwarded directly, with no state change and no check of the view.
     */
    @Override
    public void addKitchenwareLaterClicked() {

        // Notify listener
        mOnKitchenwareDeclarationEventsListener.onLaterClicked();
    }

    /**
     * Listener used to notify user events.
     */
    public interface OnKitchenwareDeclarationEventsListener {

        // Called when the kitchenware has been added successfully
        void onAddKitchenwareSuccess();

        // Called when "Add kitchenware later" button is clicked
        void onLaterClicked();
    }
}
