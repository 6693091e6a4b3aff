/*
 * Runs app startup as a chain of steps, where each step, once finished, calls onStateChanged with
 * the next state. Startup dependencies load first, then Batch is enabled and a locale is chosen,
 * then localized dependencies load. After that come analytics and Batch setup, brand and theme,
 * cookie consent, onboarding, appliance selection and IoT pairing, and finally navigation onward.
 * Results arrive asynchronously through the dependency loader listener, Rx singles, the legal
 * dialog dismiss callback and view callbacks. The shared mPaused flag drops every transition after
 * onPause until start() begins again from STARTED, and view calls other than setPresenter happen
 * only while isActive() is true.
 */
package com.zensavo.cookeat.splashscreen;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zensavo.cookeat.addons.iot.service.IotPairingService;
import com.zensavo.cookeat.addons.iot.usecase.GetNotPairedAppliancesFromApplianceIdsUseCase;
import com.zensavo.cookeat.appconfig.AppConfigurationApi;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.dependencyloader.AbsLoaderService;
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader;
import com.zensavo.cookeat.dependencyloader.DependencyLoaderStateListener;
import com.zensavo.cookeat.firebase.FirebaseAnalyticsHelper;
import com.zensavo.cookeat.iot.services.userpreferences.IotUserPreferencesRepository;
import com.zensavo.cookeat.onboarding.v2.usecase.ShouldDisplayOnBoardingV2UseCase;
import com.zensavo.cookeat.utils.Preconditions;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance;
import com.zensavo.modapplianceselection.ui.screens.selectionv3.ApplianceSelectionV3ActivityForResultHelper;
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Localization;
import com.zensavo.modcore.extension.MarketLangKtKt;
import com.zensavo.modcore.service.core.brand.GSBrand;
import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration;
import com.zensavo.modcore.service.core.locale.GSLocaleService;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Handle all initialization tasks during startup.
 */
class SplashScreenPresenter implements SplashScreenContract.Presenter {
    /**
     * Prefixes every Crashlytics breadcrumb written by logTrace.
     */
    private static final String TAG = SplashScreenPresenter.class.getSimpleName();

    /**
     * Steps of the startup flow. MUST_UPGRADE_PASSED and ERROR are handled together in
     * onStateChanged and show the error view.
     */
    private enum SplashScreenState {
        STARTED,
        LOADING,
        INIT_DEPENDENCIES_LOADED,
        MUST_UPGRADE_PASSED,
        LANGUAGE_SELECTED,
        LOCALISED_DEPENDENCIES_LOADED,
        BRAND_DISPLAYED,
        COOKIES_ACCEPTED,
        BOARDING_SHOWN,
        APPLIANCE_SELECTED,
        SPLASHSCREEN_OVER_WITH_SUCCESS,
        ERROR
    }

    private SplashScreenContract.View mView;

    /**
     * Resolved from Koin eagerly, when the presenter is constructed.
     */
    private AppConfigurationApi mAppConfigurationApi = KoinJavaComponent.get(AppConfigurationApi.class);

    private LocaleAutomaticSelector mLocaleAutomaticSelector = KoinJavaComponent.get(LocaleAutomaticSelector.class);

    private GSLocaleService mLocaleService = KoinJavaComponent.get(GSLocaleService.class);

    private AppDependencyLoader mAppDependencyLoader;

    /**
     * Lazy Koin injections are resolved on the first getValue(), so these objects are only looked
     * up once the onboarding, appliance or IoT steps reach them.
     */
    private Lazy<ApplianceSelectionApi> mApplianceSelectionApi = KoinJavaComponent.inject(ApplianceSelectionApi.class);
    private Lazy<IotPairingService> mIotPairingService = KoinJavaComponent.inject(IotPairingService.class);
    private Lazy<ApplianceSelectionInitHelper> mApplianceSelectionInitHelper = KoinJavaComponent.inject(ApplianceSelectionInitHelper.class);
    private Lazy<IotUserPreferencesRepository> mIotUserPreferencesRepository =
            KoinJavaComponent.inject(IotUserPreferencesRepository.class);

    private Lazy<GetNotPairedAppliancesFromApplianceIdsUseCase> mGetNotPairedAppliancesFromApplianceIdsUseCase =
            KoinJavaComponent.inject(GetNotPairedAppliancesFromApplianceIdsUseCase.class);

    private Lazy<ShouldDisplayOnBoardingV2UseCase> mShouldDisplayOnBoardingV2UseCase =
            KoinJavaComponent.inject(ShouldDisplayOnBoardingV2UseCase.class);

    /**
     * When true, onStateChanged ignores every transition, so async results that arrive after
     * onPause cannot drive the UI.
     */
    private boolean mPaused = false;
    /**
     * Set once pairing has been started. A later startIotPairingIfNeeded then finishes the splash
     * screen instead of pairing again.
     */
    private boolean mIsIotPairingAlreadyLaunchedOnce = false;

    /**
     * The presenter registers itself on the view. The loader is stored without a null check.
     */
    SplashScreenPresenter(SplashScreenContract.View view, AppDependencyLoader appDependencyLoader) {
        mView = Preconditions.checkNotNull(view, "configurationView cannot be null!");
        mView.setPresenter(this);
        mAppDependencyLoader = appDependencyLoader;
    }

    /**
     * Sends the message both to the Timber debug log and to Crashlytics as a breadcrumb, prefixed
     * with TAG.
     */
    private void logTrace(String message) {
        Timber.d(message);
        FirebaseCrashlytics.getInstance().log(TAG + " - " + message);
    }

    @Override
    public void start() {
        // Clears the pause flag first, because onStateChanged would otherwise ignore STARTED. Each
        // start() reruns the whole flow from the beginning.
        mPaused = false;
        onStateChanged(SplashScreenState.STARTED);
    }

    @Override
    public void onPause() {
        // Detaches the loader listener so that no loader result advances the flow while paused.
        // loadInitDependencies attaches it again on the next start().
        mPaused = true;
        mAppDependencyLoader.removeLoadStateListener(mDependencyLoaderStateListener);
    }

    @Override
    public void onDefaultLanguageSelected(Localization defaultLocalization) {
        logTrace("==> onDefaultLanguageSelected()");
        processLanguageChange(defaultLocalization);
        onStateChanged(SplashScreenState.LANGUAGE_SELECTED);
        logTrace("<== onDefaultLanguageSelected()");
    }

    @Override
    public void onChooseLanguageSelected() {
        logTrace("==> onChooseLanguageSelected");
        if (mView.isActive()) {
            mView.displayLanguageSelection();
        }
        logTrace("<== onChooseLanguageSelected()");
    }

    private void onStateChanged(SplashScreenState state) {
        if (mPaused) {
            return;
        }

        logTrace("onStateChanged " + state);

        switch (state) {
            case STARTED:
                loadInitDependencies();
                break;

            // Shows the loader and does not advance the flow; the next step comes from a later
            // callback.
            case LOADING:
                showLoader();
                break;

            case INIT_DEPENDENCIES_LOADED:
                enableBatch();
                startLanguageSelection();
                break;

            case LANGUAGE_SELECTED:
                // The view's locale is refreshed before localized dependencies load, so the view
                // uses the selected language and market.
                refreshViewLocale();

                loadLocalisedDependencies();
                break;

            case LOCALISED_DEPENDENCIES_LOADED:
                configureTools();

                showBrandAndTheme(getBrand());
                break;

            case BRAND_DISPLAYED:
                startCookiesValidation();
                break;

            case COOKIES_ACCEPTED:
                dispatchPageLoad();

                displayOnBoarding();
                break;

            case BOARDING_SHOWN:
                startApplianceSelection();
                break;

            case APPLIANCE_SELECTED:
                // Manage Iot steps
                startIotPairingIfNeeded();
                break;

            case SPLASHSCREEN_OVER_WITH_SUCCESS:
                goToNextActivity();
                break;

            // MUST_UPGRADE_PASSED falls through to the error handling, the same as ERROR. Every
            // other enum value has its own case above.
            case MUST_UPGRADE_PASSED:
            case ERROR:
            default:
                hideLoader();

                logTrace("==> SplashScreenPresenter(): ERROR");
                if (mView.isActive()) {
                    mView.showError();
                }
                break;
        }
    }

    @Override
    public void onApplianceSelectionResultReceived(Intent intentResult) {
        if (intentResult != null) {
            ApplianceSelectionV3ActivityForResultHelper.ForResultDataType forResultDataType =
                    ApplianceSelectionV3ActivityForResultHelper.getResultDataFromIntent(intentResult);

            if (forResultDataType instanceof ApplianceSelectionV3ActivityForResultHelper.ForResultDataType.ResultNewUserAppliances) {
                List<String> userApplianceIds =
                        ((ApplianceSelectionV3ActivityForResultHelper.ForResultDataType.ResultNewUserAppliances) forResultDataType)
                                .getSelectedUserAppliancesIds();

                // Get full appliances list from user
                mApplianceSelectionApi.getValue()
                        .getAppliancesByUserApplianceIds(userApplianceIds)
                        .observeOn(Schedulers.io())
                        .flatMap(list -> mGetNotPairedAppliancesFromApplianceIdsUseCase.getValue().invoke(list))
                        .subscribe(this::startPairingFromNotPairedAppliancesList, Timber::e);
            }
        }
    }

    private void refreshViewLocale() {
        if (mView.isActive()) {
            // The market is converted to country format before it is passed to the view.
            mView.updateLanguage(mLocaleService.getLang(), MarketLangKtKt.toCountryFormat(mLocaleService.getMarket()));
        }
    }

    /**
     * Reuses the same listener as the startup load; LOCALE_READY from the loader moves the flow to
     * LOCALISED_DEPENDENCIES_LOADED.
     */
    private void loadLocalisedDependencies() {
        mAppDependencyLoader.loadLocalizedDependencies(mDependencyLoaderStateListener);
    }

    private void showLoader() {
        if (mView.isActive()) {
            mView.toggleLoading(true);
        }
    }

    private void hideLoader() {
        if (mView.isActive()) {
            mView.toggleLoading(false);
        }
    }

    private void dispatchPageLoad() {
        if (mView.isActive()) {
            mView.dispatchPageLoadEvent();
        }
    }

    private void enableBatch() {
        if (mView.isActive()) {
            mView.enableBatch();
        }
    }

    private void displayMustUpgrade() {
        if (mView.isActive()) {
            mView.showMustUpgradeDialog();
        }
    }

    private void loadInitDependencies() {
        if (mView.isActive()) {
            mView.displayVersion();
        }

        // The listener is removed before it is registered, so a repeated start() does not leave it
        // registered twice.
        mAppDependencyLoader.removeLoadStateListener(mDependencyLoaderStateListener);
        mAppDependencyLoader.loadStartupDependencies(mDependencyLoaderStateListener);
    }

    private boolean isOnBoardingEnabled() {
        // The market flag is checked first, so the onboarding use case is resolved and invoked
        // only when the market enables onboarding.
        return mAppConfigurationApi.isOnBoardingEnabledForMarket() && mShouldDisplayOnBoardingV2UseCase.getValue().invoke();
    }

    /**
     * Loads the saved cookie state. If consent is needed, it resets the trackers and shows the
     * consent dialog. A one-shot dismiss callback then clears itself and advances to
     * COOKIES_ACCEPTED. If the view is inactive, neither the dialog nor the callback is set, and
     * the flow stops here.
     */
    void startCookiesValidation() {
        LegalApi.getInstance().loadCookies();

        if (shouldRequestCookiesValidation()) {

            // Reset all cookies while the consent dialog is shown
            resetCookies();
            if (mView.isActive()) {
                LegalApi.getInstance().setLegalDialogDismissCallback(() -> {
                    LegalApi.getInstance().setLegalDialogDismissCallback(null);
                    onStateChanged(SplashScreenState.COOKIES_ACCEPTED);
                });

                mView.showCookiesValidationDialog();
            }
        } else {
            onStateChanged(SplashScreenState.COOKIES_ACCEPTED);
        }
    }

    private boolean shouldRequestCookiesValidation() {
        // Consent is requested only when cookies are available and none are saved yet. Available
        // with nothing saved asks; available with cookies saved skips; not available skips.
        return LegalApi.getInstance().isCookiesAvailable() && !LegalApi.getInstance().isSavedCookies();
    }

    private void resetCookies() {
        LegalApi.getInstance().resetAllCookiesTrackers();
    }

    private void processLanguageChange(Localization localization) {
        logTrace("==> processLanguageChange()");
        // The country is passed both converted to market format and unchanged.
        mLocaleService.configure(new GSLocaleConfiguration(localization.getLang(), MarketLangKtKt.toMarketFormat(localization.getCountry()), localization.getCountry()));

        refreshViewLocale();
        logTrace("<== processLanguageChange()");
    }

    private void displayApplianceSelection() {
        logTrace("==> displayApplianceSelection()");
        if (mView.isActive()) {
            mView.displayApplianceSelection();
        }
        logTrace("<== displayApplianceSelection()");
    }

    /**
     * When onboarding is enabled, this shows it and waits without advancing the state; otherwise
     * it goes straight to BOARDING_SHOWN.
     */
    private void displayOnBoarding() {
        if (isOnBoardingEnabled()) {
            logTrace("==> displayOnBoarding()");
            if (mView.isActive()) {
                mView.displayOnBoarding();
            }
            logTrace("<== displayOnBoarding()");
        } else {
            onStateChanged(SplashScreenState.BOARDING_SHOWN);
        }
    }

    private GSBrand getBrand() {
        return mAppConfigurationApi.getBrand();
    }

    private void startLanguageSelection() {
        // The result is delivered on the main thread. SELECTED advances the flow. Any other state
        // shows a dialog with the best matching locale, and the flow then waits for
        // onDefaultLanguageSelected or onChooseLanguageSelected. A failure becomes ERROR.
        mLocaleAutomaticSelector
                .tryToSelectLocale()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<LocaleSelectionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(LocaleSelectionResult result) {
                        if (result.getState() == LocaleSelectionState.SELECTED) {
                            onStateChanged(SplashScreenState.LANGUAGE_SELECTED);
                        } else if (mView.isActive()) {
                            mView.showLocaleLanguageNotAvailableDialog(result.getBestMatch());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to retrieve configuration");
                        logTrace("startLanguageSelection onSyncFail" + e);
                        onStateChanged(SplashScreenState.ERROR);
                    }
                });
    }

    private void startApplianceSelection() {
        // Maps the helper's states onto the flow. NOT_INIT only logs, and USER_SELECTION_NEEDED
        // opens the selection screen and waits, while any state not listed becomes ERROR.
        mApplianceSelectionInitHelper.getValue().start(applianceSelectionState -> {
            switch (applianceSelectionState) {
                case NOT_INIT:
                    logTrace("ApplianceSelectionState NOT_INIT");
                    break;
                case LOADING:
                    onStateChanged(SplashScreenState.LOADING);
                    break;
                case SUCCESS:
                    onStateChanged(SplashScreenState.APPLIANCE_SELECTED);
                    break;
                case USER_SELECTION_NEEDED:
                    displayApplianceSelection();
                    break;
                default:
                    onStateChanged(SplashScreenState.ERROR);
                    break;
            }
        });
    }

    private void startIotPairingIfNeeded() {

        // If the user asked not to see the associate flow, the splash screen finishes at once
        // without querying appliances.
        if (mIotUserPreferencesRepository.getValue().getDidUserAskNotToShowAssociateFlow()) {
            onStateChanged(SplashScreenState.SPLASHSCREEN_OVER_WITH_SUCCESS);
        } else {
            // Get user's owned appliances
            mApplianceSelectionApi.getValue()
                    .getUserOwnedAppliances()
                    .flatMap(list -> mGetNotPairedAppliancesFromApplianceIdsUseCase.getValue().invoke(list))
                    .subscribe(list -> {
                        // Finishes when no appliance needs pairing or pairing was already
                        // launched. Otherwise it starts pairing and does not advance the flow from
                        // here.
                        if (list.isEmpty() || mIsIotPairingAlreadyLaunchedOnce) {
                            onStateChanged(SplashScreenState.SPLASHSCREEN_OVER_WITH_SUCCESS);
                        } else {
                            startPairingFromNotPairedAppliancesList(list);
                        }
                    }, throwable -> {
                        Timber.e(throwable);
                        onStateChanged(SplashScreenState.ERROR);
                    });
        }
    }

    /**
     * Pairs only the first non-null appliance that has a non-null id. For example, [null,
     * appliance with id null, A with id "x", B] starts pairing for "x" only. If no appliance has
     * an id, nothing starts and the flag stays false.
     */
    private void startPairingFromNotPairedAppliancesList(final List<Appliance> notPairedAppliances) {
        // Start pairing for the first appliance that has an id
        for (Appliance applianceNotPaired : notPairedAppliances) {
            if (applianceNotPaired != null) {
                final String applianceNotPairedId = applianceNotPaired.getId();
                if (applianceNotPairedId != null) {
                    mIotPairingService.getValue().handleIotPairingProcess(applianceNotPairedId);
                    mIsIotPairingAlreadyLaunchedOnce = true;
                    break;
                }
            }
        }
    }

    private void showBrandAndTheme(GSBrand brand) {
        if (mView.isActive()) {
            mView.displayBrandLogo(brand.getImageResId());
            mView.setTheme(brand.getThemeId());
        }

        // Advances to BRAND_DISPLAYED even when the view is inactive and nothing was drawn.
        onStateChanged(SplashScreenState.BRAND_DISPLAYED);
    }

    private void configureTools() {
        // Runs after localized dependencies have loaded, so analytics and Batch receive the
        // selected language and market. The application Context comes from Koin.
        Context context = KoinJavaComponent.get(Context.class);
        FirebaseAnalyticsHelper.updateMarketAndLang(context);
        FirebaseAnalyticsHelper.updateIsLoggedIn(context);
        BatchHelper.updateUserLangAndMarket(context, mLocaleService.getLang(), mLocaleService.getMarket());
    }

    private void goToNextActivity() {
        logTrace("==> goToNextActivity()");
        if (mView.isActive()) {
            mView.goToNextActivity();
        }
        logTrace("<== goToNextActivity()");
    }

    /**
     * Shared by the startup load and the localized load. Every result other than NOT_INIT and
     * LOADING unregisters the listener before acting, so later loader emissions cannot re-enter
     * the flow. MUST_UPGRADE shows the upgrade dialog and leaves the state unchanged, and any
     * unlisted load state becomes ERROR.
     */
    private DependencyLoaderStateListener mDependencyLoaderStateListener = new DependencyLoaderStateListener() {
        @Override
        public void onDependenciesLoaded(AbsLoaderService.LoadState loadState) {
            switch (loadState) {
                case NOT_INIT:
                    break;
                // Keeps the listener registered, because a ready or failure state is still
                // expected.
                case LOADING:
                    onStateChanged(SplashScreenState.LOADING);
                    break;
                case INIT_READY:
                    mAppDependencyLoader.removeLoadStateListener(this);
                    onStateChanged(SplashScreenState.INIT_DEPENDENCIES_LOADED);
                    break;
                case LOCALE_READY:
                    mAppDependencyLoader.removeLoadStateListener(this);
                    onStateChanged(SplashScreenState.LOCALISED_DEPENDENCIES_LOADED);
                    break;
                case MUST_UPGRADE:
                    mAppDependencyLoader.removeLoadStateListener(this);
                    displayMustUpgrade();
                    break;
                default:
                    mAppDependencyLoader.removeLoadStateListener(this);
                    onStateChanged(SplashScreenState.ERROR);
                    break;
            }
        }
    };
}
