/*
 * Brings up the app's feature modules at startup and reconfigures them when the locale changes.
 * initMods first sets up each module singleton in a fixed order (BLE, timers, tracking, comments,
 * content, legal and others), starts the post-init coordinator, then returns a Completable chain
 * that finishes recipe setup, rebuilds one addon per owned appliance, recovers their connections
 * and finally reports debug context to Crashlytics. createOrReplaceAddon picks the addon type and
 * its timer-notification style from the appliance domain, and wires BLE addons to the pairing
 * tutorial. Cookie-consent callbacks from the legal module are routed to data tracking, Firebase
 * and Batch. mContext is cast to Application and CookeatApplication, so it must be the application
 * object.
 */
package com.zensavo.cookeat.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.facebook.FacebookSdk;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zensavo.cookeat.CktTimerBroadcastReceiver;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.AddonApplianceInfo;
import com.zensavo.cookeat.addons.AddonFactory;
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.ble.parsers.ActifryFrameParser;
import com.zensavo.cookeat.addons.actifry.dashboard.ActifryAddon;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.parsers.OptiGrillFrameParser;
import com.zensavo.cookeat.addons.optigrill.dashboard.OptiGrillAddon;
import com.zensavo.cookeat.addons.optigrill.program.api.ProgramsApi;
import com.zensavo.cookeat.appconfig.AppConfigurationApi;
import com.zensavo.cookeat.appconfig.local.model.json.feature.FeedbackFeature;
import com.zensavo.cookeat.appliance.AppliancePrefHelper;
import com.zensavo.cookeat.appliance.CktApplianceExtensionsKt;
import com.zensavo.cookeat.appliance.UserAppliancesAndKitchenwareService;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.comments.CookeatCommentUserInformationListener;
import com.zensavo.cookeat.debug.DebugApi;
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi;
import com.zensavo.cookeat.error.ErrorActivity;
import com.zensavo.cookeat.firebase.FirebaseCrashlyticsHelper;
import com.zensavo.cookeat.firebase.FirebaseHelperKt;
import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource;
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.notifications.ManualTimerNotificationInterface;
import com.zensavo.cookeat.notifications.TimerNotificationInterfaceImpl;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.splashscreen.ApplianceSelectionInitHelper;
import com.zensavo.cookeat.ugc.GetUgcFeatureUseCase;
import com.zensavo.cookeat.utils.CookeatPrefHelper;
import com.zensavo.cookeat.utils.CrashlyticsTree;
import com.zensavo.cookeat.utils.NotificationChannelsUtils;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.mod_android_sav.view.GSSavActivity;
import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modappfeedback.service.FeedbackModuleConfig;
import com.zensavo.modappfeedback.utils.FeedbackConstants;
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi;
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance;
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener;
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modcore.extension.ContextKtKt;
import com.zensavo.modcore.service.core.locale.GSLocaleService;
import com.zensavo.modcore.service.feature.FeatureFlagService;
import com.zensavo.moddatatracking.api.DataTrackingApi;
import com.zensavo.moddatatracking.api.utils.DataTrackingPrefHelper;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modimageloader.ImageLoaderUtils;
import com.zensavo.modimageloader.api.GSImageLoaderConfiguration;
import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modimageloader.contract.GSImageLoaderUrlFormatter;
import com.zensavo.modnavigation.bean.NavigationPath;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modnews.ui.imageloader.ImageLoaderDCPOriginalFormatter;
import com.zensavo.modnews.ui.imageloader.ImageLoaderDCPSizeFormatter;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.api.eventbus.BleEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.ui.vocal.slideshow.utils.RecipeVocalPrefHelper;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.moduser.api.user.UserApi;
import com.zensavo.modvocal.managers.VocalManager;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import zensavo.com.shoppinglist.api.ShoppingListApi;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Holds the collaborators that startup needs; public init methods are called separately by the
 * application, while initMods drives the module chain once the remote configuration has been
 * parsed.
 */
public class InitHelper {

    /**
     * Keys of the cookie-state map delivered by the legal module. changeCookiesStates switches on
     * them, and AUDIENCE_FLAG is also queried directly to decide whether Firebase tools start
     * enabled.
     */
    private static final String ADVERTISING_FLAG = "advertising";
    private static final String AUDIENCE_FLAG = "audience";
    private static final String CUSTOM_FLAG = "custom";

    /**
     * Divisors applied to the device pixel size to build image size suffixes; a larger factor
     * gives a smaller image, e.g. 1080 px wide gives 270, 360 and 540 for SD, HD and 4K.
     */
    private static final int RES_SD_FACTOR = 4;
    private static final int RES_HD_FACTOR = 3;
    private static final int RES_4K_FACTOR = 2;

    private final GSModulesHelper mModulesHelper;
    private final GSLocaleService mLocaleService;
    private final AppConfigurationApi mAppConfigurationApi;
    private final GSEventCollector mEventCollector;
    private final DataTrackingApi mDataTrackingApi;
    private final DataTrackingPrefHelper mDataTrackingPrefHelper;
    private final AddonManager mAddonManager;
    private final Lazy<DebugApi> mDebugApi;
    private final PostModulesInitializationCoordinator mPostModulesInitializationCoordinator;
    private final GetUgcFeatureUseCase mGetUgcFeatureUseCase;
    private final FeatureFlagService mFeatureFlagService;

    private final Context mContext;

    /**
     * Koin lazy injections: nothing is resolved until getValue() is first called, so these only
     * need Koin to be started by the time an init method uses them, not when InitHelper is built.
     */
    private Lazy<ApplianceSelectionApi> mApplianceSelectionApi = KoinJavaComponent.inject(ApplianceSelectionApi.class);
    private Lazy<ApplianceSelectionInitHelper> mApplianceSelectionInitHelper = KoinJavaComponent.inject(ApplianceSelectionInitHelper.class);
    private Lazy<UserApi> mUserApi = KoinJavaComponent.inject(UserApi.class);
    /**
     * Resolved under the user-module qualifier, which differs from the recipe-module kitchenware
     * listener that initModRecipes looks up under its own name.
     */
    private Lazy<UserKitchenwareChangeListener> userKitchenwareChangeListener = KoinJavaComponent.inject(UserKitchenwareChangeListener.class, QualifierKt.named("MODUSER_USER_KITCHENWARE_CHANGE_LISTENER_KOIN_NAME"));

    public InitHelper(Context context, AppConfigurationApi appConfigurationApi, GSModulesHelper modulesHelper, GSLocaleService localeService,
                      GSEventCollector eventCollector, DataTrackingApi dataTrackingApi, DataTrackingPrefHelper dataTrackingPrefHelper, AddonManager addonManager,
                      FeatureFlagService featureFlagService, Lazy<DebugApi> debugApi, GetUgcFeatureUseCase getUgcFeatureUseCase, PostModulesInitializationCoordinator postModulesInitializationCoordinator) {
        // Only stores the dependencies; no module is touched until one of the init methods runs.
        mContext = context;
        mAppConfigurationApi = appConfigurationApi;
        mModulesHelper = modulesHelper;
        mLocaleService = localeService;
        mEventCollector = eventCollector;
        mDataTrackingApi = dataTrackingApi;
        mDataTrackingPrefHelper = dataTrackingPrefHelper;
        mAddonManager = addonManager;
        mFeatureFlagService = featureFlagService;
        mDebugApi = debugApi;
        mGetUgcFeatureUseCase = getUgcFeatureUseCase;
        mPostModulesInitializationCoordinator = postModulesInitializationCoordinator;
    }

    /*================================================
    *Refresh configs (when locale changed for example)
    ====================================================*/
    public void refreshModsConfig() {
        // Each module reloads its config for the current locale; the locale service must already
        // hold the new language and market, since the configs and the Batch update below read it
        // at call time.
        mModulesHelper.refreshSebAnaApiConfig();
        mModulesHelper.refreshNotebookApiConfig();
        refreshApplianceApiConfig();
        mModulesHelper.refreshContentApiConfig();
        mModulesHelper.refreshLegalApiConfig();
        mModulesHelper.refreshCommentApiConfig();
        mModulesHelper.refreshSavApiConfig();
        mModulesHelper.refreshPairingApiConfig();
        mModulesHelper.refreshDynamicLinkApiConfig();
        // Timer clients and running timers are reset here as part of the refresh, not kept across
        // a locale change.
        mModulesHelper.resetModTimerClientsAndTimers();
        mModulesHelper.refreshProgramApiConfig();

        // Stored module data is wiped after all configs have been refreshed, then Batch receives
        // the current language and market.
        deleteAllModData();

        BatchHelper.updateUserLangAndMarket(mContext, mLocaleService.getLang(), mLocaleService.getMarket());
    }

    public void deleteAllModData() {
        mModulesHelper.deleteAllModData();
    }

    private void refreshApplianceApiConfig() {
        // Appliance selection is not reconfigured; its cache duration and data are cleared so the
        // next read refetches.
        mApplianceSelectionInitHelper.getValue().clearCacheDuration();
        mApplianceSelectionInitHelper.getValue().clearAllData();
    }

    public void initDebugTools() {
        initDebugLibraries();
        initDebugMenu();
        initCrashCatcher();
    }

    private void initDebugLibraries() {
        // Removing every planted tree first means repeated calls leave a single CrashlyticsTree
        // and never duplicate log output.
        Timber.uprootAll();
        Timber.plant(new CrashlyticsTree());
        // Hawk storage becomes usable only after this call, so any Hawk read must come after
        // initDebugTools.
        Hawk.init(mContext).setEncryption(new NoEncryption()).build();
    }

    private void initDebugMenu() {
    }

    /**
     * Initialize Mods when confs are parsed
     */
    public Completable initMods(Configuration configuration) {
        // These steps run synchronously as soon as initMods is called, before the returned
        // Completable is subscribed; later modules may rely on earlier ones, so keep the order
        // when inserting new modules.
        initBle();
        initModTimer();
        initDataTrackingApi();
        initDashboardManager();
        initModUser();
        initAppliancesAndKitchenwareHelper();
        initCommentApi();
        initModContent();
        initModShoppingList();
        initModLegal();
        initModAppFeedback();
        initModPairing();
        initModSAV();
        initModVocal();
        initDynamicLink();
        initProgramApi();
        initModIot(configuration);
        initModImageLoader();

        // Started after every synchronous module init, but before the recipe, addon and Firebase
        // chain below has completed.
        mPostModulesInitializationCoordinator.start();
        // initModRecipes runs its synchronous steps right away and returns only the weighing
        // Completable. Addon recovery runs only after it completes, on subscription. Firebase
        // information is reported only if the whole chain completes, so an error from weighing
        // skips both later steps.
        return
        initModRecipes()
                .andThen(recoverAddons())
                .doOnComplete(this::initFirebaseInformation)
                ;
    }

    private void initFirebaseInformation() {
        // Records the app's chosen language and market next to the device default locale, both
        // launch flags and whether the user is signed in, so crash reports carry that context.
        FirebaseCrashlyticsHelper.reportDebugInformation(
                mLocaleService.getLang(), mLocaleService.getMarket(),
                Locale.getDefault().getLanguage(), Locale.getDefault().getCountry(),
                CookeatPrefHelper.Companion.isFirstLaunch(), CookeatPrefHelper.Companion.isFirstLaunchAfterUpdate(),
                mUserApi.getValue().isUserAuthenticated()
        );
    }

    private Completable recoverAddons() {
        // Failure to fetch owned appliances becomes an empty list, so the chain still completes.
        // In that case no addon is rebuilt, but startup addons already held by the addon manager
        // still get recoverConnection.
        return mApplianceSelectionApi.getValue()
                .getUserOwnedAppliances()
                .onErrorReturn(error -> new ArrayList<>())
                .flatMapCompletable(applianceList -> {
                    for (Appliance appliance : applianceList) {
                        // Each owned appliance becomes an addon keyed by its id and first domain
                        // id. createOrReplaceAddon removes any addon already registered for the
                        // same id and domain first, so repeated recovery does not stack
                        // duplicates.
                        createOrReplaceAddon(new AddonApplianceInfo(appliance.getName(), appliance.getFirstDomainId(), appliance.getId(), appliance.getApplianceGroup().getId(), CktApplianceExtensionsKt.getConnectionType(appliance)));
                    }
                    for (AbsAddon addon : mAddonManager.getStartUpAddons()) {
                        // Runs only after every appliance has been turned into an addon, so the
                        // startup list includes the addons just created.
                        addon.getConnectionHolder().recoverConnection();
                    }
                    return Completable.complete();
                });
    }

    public void initDataTrackingApi() {
        // Tracking is initialized from the analytics config, and any error it reports is forwarded
        // to Crashlytics as a recorded non-fatal exception.
        mDataTrackingApi.initialize(mModulesHelper.getAnalyticsConfig());
        mDataTrackingApi.addOnErrorListener(FirebaseCrashlytics.getInstance()::recordException);
    }

    public void initAppliancePrefHelper() {
        AppliancePrefHelper.init(mContext);
    }

    public void initFacebookSdk() {
        // Both the Facebook app name and id come from the app configuration, so this must run
        // after that configuration is available.
        FacebookSdk.setApplicationName(mAppConfigurationApi.getFacebookFeature().getAppName());
        FacebookSdk.setApplicationId(mAppConfigurationApi.getFacebookFeature().getAppId());
    }

    public void initNavigation() {
        // The manager is initialized with the scheme and host from resources before the app
        // dictionary is added; initModContent and initModRecipes later reach
        // NavigationManager.getInstance(), so this setup is expected to run before initMods.
        CookeatNavigationDictionary cookeatNavigationDictionary = new CookeatNavigationDictionary(mContext);
        NavigationManager.init(mContext.getString(R.string.app_scheme), mContext.getString(R.string.app_host));
        NavigationManager.getInstance().addNavigationDictionary(cookeatNavigationDictionary);
    }

    void initAppliancesAndKitchenwareHelper() {
        // Fetched eagerly from Koin on each call rather than held in a field.
        UserAppliancesAndKitchenwareService service = KoinJavaComponent.get(UserAppliancesAndKitchenwareService.class);
        //restart the user connection listener
        service.stopUserConnectionListener();
        // Stopping before starting means a repeated call ends with a single active listener.
        service.startUserConnectionListener();
    }

    /**
     * After this, an uncaught crash opens ErrorActivity.
     */
    private void initCrashCatcher() {
        //add error handling when crash
        CaocConfig.Builder.create()
                .errorActivity(ErrorActivity.class)
                .apply();
    }

    public void initDashboardManager() {
        // The dashboard gets a context forced to the app's language and region and styled with the
        // brand theme; the application object is passed separately via a cast that fails if
        // mContext is not the Application.
        Context context = ContextKtKt.wrap(mContext, mLocaleService.getLang(), mLocaleService.getRegion());
        context.setTheme(mAppConfigurationApi.getBrand().getThemeId());
        DashboardManager.init(context, (Application) mContext);
    }

    private void initModUser() {
        // Hooks the user-module kitchenware listener into appliance selection, so kitchenware
        // changes made there reach it.
        mApplianceSelectionApi
                .getValue()
                .registerUserKitchenwareChangeListener(userKitchenwareChangeListener.getValue());
    }

    private void initCommentApi() {
        // The comments module must be initialized before getInstance() below is used.
        CommentsApi.initialize(mContext, mModulesHelper.getCommentsApiConfig());

        CommentsApi instance = CommentsApi.getInstance();
        // A rating click is logged as a feedback action with the rating rounded to an int, e.g.
        // 3.5 becomes 4. FeedbackManager is initialized later in initMods, which is in time
        // because this only fires on user clicks.
        instance.setOnCommentsClickListener((rating) -> FeedbackManager.getInstance().logAction(FeedbackConstants.Scenario.USER_RATED_RECIPE, Math.round(rating)));
        // The comments module obtains user details through the shared UserApi instance.
        instance.setOnUserInformationListener(new CookeatCommentUserInformationListener(mUserApi.getValue()));
    }

    /**
     * Builds the startup addon for one appliance. Domains using the manual timer interface are
     * Companion, Cookeo, Actifry and OptiGrill; the others use TimerNotificationInterfaceImpl.
     * Every domain is compared ignoring case except COOKING_CONNECT_DOMAIN, which needs an exact
     * match.
     */
    public void createOrReplaceAddon(AddonAppliance addonAppliance) {
        AbsAddon addonToReplace = getAddonForAddonAppliance(addonAppliance);
        if (addonToReplace != null) {
            // The old addon is removed before the domain is checked. An appliance whose domain
            // matches none of the branches ends with its previous addon removed and nothing
            // registered in its place.
            mAddonManager.removeAddon(addonToReplace.getId());
        }
        AbsAddon addon = null;
        if (AddonFactory.AddonDomain.COMPANION_ADDON_DOMAIN.getDomain().equalsIgnoreCase(addonAppliance.getApplianceDomain())) {
            addon = AddonFactory.createStartupAddon(
                    mContext,
                    AddonFactory.AddonDomain.COMPANION_ADDON_DOMAIN,
                    addonAppliance,
                    mAddonManager
            );
            addon.getRecipeHolder().setTimerNotificationInterface(new ManualTimerNotificationInterface(mContext, mAddonManager, addon.getId()));
        }

        if (AddonFactory.AddonDomain.COOKEO_ADDON_DOMAIN.getDomain().equalsIgnoreCase(addonAppliance.getApplianceDomain())) {
            addon = AddonFactory.createStartupAddon(
                    mContext,
                    AddonFactory.AddonDomain.COOKEO_ADDON_DOMAIN,
                    addonAppliance,
                    mAddonManager
            );
            addon.getRecipeHolder().setTimerNotificationInterface(new ManualTimerNotificationInterface(mContext, mAddonManager, addon.getId()));
        }

        if (AddonFactory.AddonDomain.COOKING_CONNECT_DOMAIN.getDomain().equals(addonAppliance.getApplianceDomain())) {
            addon = AddonFactory.createStartupAddon(
                    mContext,
                    AddonFactory.AddonDomain.COOKING_CONNECT_DOMAIN,
                    addonAppliance,
                    mAddonManager
            );
            addon.getRecipeHolder().setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
        }

        if (AddonFactory.AddonDomain.ACTIFRY_ADDON_DOMAIN.getDomain().equalsIgnoreCase(addonAppliance.getApplianceDomain())) {
            // Actifry and OptiGrill set a shared static frame parser before their addon is
            // created, so each new addon of those types replaces the parser for all of them.
            ActifryAddon.setFrameParser(new ActifryFrameParser(mContext, Actifry.class));
            addon = AddonFactory.createStartupAddon(
                    mContext,
                    AddonFactory.AddonDomain.ACTIFRY_ADDON_DOMAIN,
                    addonAppliance,
                    mAddonManager
            );
            addon.getRecipeHolder().setTimerNotificationInterface(new ManualTimerNotificationInterface(mContext, mAddonManager, addon.getId()));
        }

        if (AddonFactory.AddonDomain.SNT_ADDON_DOMAIN.getDomain().equalsIgnoreCase(addonAppliance.getApplianceDomain())) {
            addon = AddonFactory.createStartupAddon(
                    mContext,
                    AddonFactory.AddonDomain.SNT_ADDON_DOMAIN,
                    addonAppliance,
                    mAddonManager
            );
            addon.getRecipeHolder().setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
        }

        if (AddonFactory.AddonDomain.CAKE_FACTORY_ADDON_DOMAIN.getDomain().equalsIgnoreCase(addonAppliance.getApplianceDomain())) {
            addon = AddonFactory.createStartupAddon(
                    mContext,
                    AddonFactory.AddonDomain.CAKE_FACTORY_ADDON_DOMAIN,
                    addonAppliance,
                    mAddonManager
            );
            addon.getRecipeHolder().setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
        }

        if (AddonFactory.AddonDomain.OPTIGRILL_ADDON_DOMAIN.getDomain().equalsIgnoreCase(addonAppliance.getApplianceDomain())) {
            OptiGrillAddon.setFrameParser(new OptiGrillFrameParser(mContext, OptiGrill.class));
            addon = AddonFactory.createStartupAddon(
                    mContext,
                    AddonFactory.AddonDomain.OPTIGRILL_ADDON_DOMAIN,
                    addonAppliance,
                    mAddonManager
            );
            addon.getRecipeHolder().setTimerNotificationInterface(new ManualTimerNotificationInterface(mContext, mAddonManager, addon.getId()));
        }

        if (AddonFactory.AddonDomain.STEAM_UP_ADDON_DOMAIN.getDomain().equalsIgnoreCase(addonAppliance.getApplianceDomain())) {
            addon = AddonFactory.createStartupAddon(
                    mContext,
                    AddonFactory.AddonDomain.STEAM_UP_ADDON_DOMAIN,
                    addonAppliance,
                    mAddonManager
            );
            addon.getRecipeHolder().setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
        }

        if (AddonFactory.AddonDomain.DIGITAL_CONTROL_ADDON_DOMAIN.getDomain().equalsIgnoreCase(addonAppliance.getApplianceDomain())) {
            addon = AddonFactory.createStartupAddon(
                    mContext,
                    AddonFactory.AddonDomain.DIGITAL_CONTROL_ADDON_DOMAIN,
                    addonAppliance,
                    mAddonManager
            );
            addon.getRecipeHolder().setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
        }

        if (addon != null) {
            // Registering makes the addon reachable by id; adding it as a startup addon puts it in
            // the list that recoverAddons iterates for recoverConnection.
            mAddonManager.registerAddon(addon);
            mAddonManager.addStartupAddon(addon);
        }

        //Need to post Sticky Initial event in order to allow the View to catch event as soon as it created
        if (addon != null && addonAppliance.getConnectionType() == ConnectionType.BLE) {
            // The first BLE state posted for the addon is DISCONNECTED, keyed by its id; as a
            // sticky event it is delivered to subscribers that register later.
            BleEvent intitialBleConnectedEvent = new BleEvent(BleEvent.BleState.DISCONNECTED, addon.getId());
            EventBus.getDefault().postSticky(intitialBleConnectedEvent);

            // Only BLE holders of the AbsBleConnectionHolder type can launch the pairing tutorial;
            // any other holder type is only logged.
            if (addon.getConnectionHolder() instanceof AbsBleConnectionHolder)
                ((AbsBleConnectionHolder) addon.getConnectionHolder()).setStartPairingActivityListener(createStartPairingActivityListener());
            else
                Timber.e("Appliance connectible but ConnectionHolder is not AbsBleConnectionHolder. Error in Appliance dataref ?");

        }

        // Set again on every call. For later startup addons it applies the same domain-to-timer
        // mapping as the branches above: manual timers for Companion, Cookeo, OptiGrill and
        // Actifry, TimerNotificationInterfaceImpl for any other domain.
        mAddonManager.setAddonCreationListener((newAddon, recipe) -> {
            //Do not reconfigure recipeHolder for non-startup addons
            if (!newAddon.isStartupAddon()) return;

            // The domain is taken from the recipe's domain key, not from an appliance, so a recipe
            // domain decides how this addon's timers notify.
            switch (AddonFactory.AddonDomain.fromString(recipe.getDomain().getKey())) {
                case COMPANION_ADDON_DOMAIN:
                case COOKEO_ADDON_DOMAIN:
                case OPTIGRILL_ADDON_DOMAIN:
                case ACTIFRY_ADDON_DOMAIN:
                    newAddon.getRecipeHolder().setTimerNotificationInterface(new ManualTimerNotificationInterface(mContext, mAddonManager, newAddon.getId()));
                    break;
                default:
                    newAddon.getRecipeHolder().setTimerNotificationInterface(new TimerNotificationInterfaceImpl(mContext));
                    break;
            }
        });
    }

    private AbsAddon getAddonForAddonAppliance(AddonAppliance addonAppliance) {
        // Lookup uses both the appliance id and its domain, so the same id under another domain is
        // treated as a different addon.
        return mAddonManager.getAddonFromApplianceId(addonAppliance.getApplianceId(), addonAppliance.getApplianceDomain());
    }

    /**
     * Creates the callback a BLE connection holder uses to show the pairing tutorial. Each launch
     * loads a fresh pairing configuration and registers a listener that cleans it up on exit.
     */
    private AbsBleConnectionHolder.StartPairingActivityListener createStartPairingActivityListener() {
        return new AbsBleConnectionHolder.StartPairingActivityListener() {
            // Unregisters the given exit listener and unloads the pairing configuration, undoing
            // what startPairingActivity set up.
            private void exitTutorialListener(GSPairingExitTutorialListener tutorialListener) {
                GSPairingApi.getInstance().removeExitTutorialListener(tutorialListener);
                GSPairingApi.getInstance().unloadConfiguration();
            }

            @Override
            public void startPairingActivity(GSPairingConfig.Builder gsPairingConfigBuilder, GSPairingExitTutorialListener tutorialListener) {
                // Requests made before the application reports itself started are dropped
                // silently; the cast requires mContext to be the CookeatApplication.
                if (!((CookeatApplication) mContext).isApplicationStarted()) return;

                //Unload previous configuration
                GSPairingApi.getInstance().unloadConfiguration();
                // Unloading first guarantees only the configuration from this request is active,
                // even if an earlier tutorial never exited.
                GSPairingApi.getInstance().loadConfiguration(gsPairingConfigBuilder.build());

                // The caller's own exit listener is optional; the cleanup listener below is always
                // added.
                if (tutorialListener != null)
                    GSPairingApi.getInstance().addExitTutorialListener(tutorialListener);

                // Added on every launch; it cleans up on success, cancel and failure alike, so the
                // configuration never outlives the tutorial.
                GSPairingApi.getInstance().addExitTutorialListener(new GSPairingExitTutorialListener() {
                    @Override
                    public void onExitSuccess() {
                        // Here this is the anonymous exit listener, so it removes itself; without
                        // that, listeners would pile up across launches.
                        exitTutorialListener(this);
                    }

                    @Override
                    public void onExitCancel() {
                        exitTutorialListener(this);
                    }

                    @Override
                    public void onExitFail(boolean isSavLaunched) {
                        exitTutorialListener(this);

                        // On failure the SAV screen opens only when the pairing module says it
                        // should; NEW_TASK is needed because the start comes from a non-Activity
                        // context.
                        if (isSavLaunched) {
                            Intent gsSavActivity = new Intent(mContext, GSSavActivity.class);
                            gsSavActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(gsSavActivity);
                        }
                    }
                });

                // NEW_TASK is required to start an activity from the application context;
                // CLEAR_TOP removes any activities above an existing tutorial instance so it is
                // not stacked twice.
                Intent gsPairingTutorialActivity = new Intent(mContext, GSPairingTutorialActivity.class);
                gsPairingTutorialActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                gsPairingTutorialActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(gsPairingTutorialActivity);
            }
        };
    }

    private void initModLegal() {

        // The legal module must be initialized before getInstance() is queried below.
        GSModuleConfig gsModuleConfig = mModulesHelper.getLegalApiConfig();
        LegalApi.initialize(mContext, gsModuleConfig);

        // Firebase tools start enabled or disabled from the stored audience consent before the
        // user sees any dialog.
        boolean hasUserAcceptedToBeTracked = LegalApi.getInstance().isCookiesAllowed(AUDIENCE_FLAG);
        FirebaseHelperKt.enableFirebaseTools(mContext, hasUserAcceptedToBeTracked);

        // Routes consent dialog outcomes to tracking, Firebase and Batch.
        LegalApi.getInstance().setLegalDialogCallback(new LegalDialogCallback() {
            @Override
            public void onUserNeedsToReadMore() {

            }

            @Override
            public void onUserAccept(Activity activity) {
                // A plain accept grants every flag via onUserAcceptCookies.
                onUserAcceptCookies(activity);
            }

            @Override
            public void onUserChangeCookiesStates(Activity activity, Map<String, Boolean> cookieStateHashMap) {
                DataTrackingApi dataTrackingApi = mDataTrackingApi;
                // Without a tracking module config, or with per-flag consent disabled, only one
                // global policy is set: true only when the map is non-empty and the first value in
                // its iteration order is true, e.g. an empty map counts as refusal.
                if (dataTrackingApi.getModuleConfig() == null || !dataTrackingApi.getModuleConfig().isFlagsEnabled()) {
                    if (!cookieStateHashMap.isEmpty() && cookieStateHashMap.values().toArray()[0].equals(true)) {
                        dataTrackingApi.userDidAcceptTrackingPolicy(true);
                    } else {
                        dataTrackingApi.userDidAcceptTrackingPolicy(false);
                    }
                } else {
                    // With per-flag consent enabled, each flag is applied individually, then Batch
                    // gets the anonymous tracking id as its custom user id.
                    changeCookiesStates(activity, cookieStateHashMap);
                    BatchHelper.updateCustomUserID(mContext.getApplicationContext(), mDataTrackingPrefHelper.getAnonymousId());
                }
            }
        });
    }

    /**
     * Applies each consent entry; keys other than the three flags are ignored. The tracking API is
     * notified only when the stored flag differs from the new state, but Firebase and Batch are
     * switched on every call.
     */
    private void changeCookiesStates(Activity activity, Map<String, Boolean> cookieStateHashMap) {
        DataTrackingApi dataTrackingApi = mDataTrackingApi;

        for (Map.Entry<String, Boolean> cookie : cookieStateHashMap.entrySet()) {
            Boolean state = cookie.getValue();
            switch (cookie.getKey()) {

                case AUDIENCE_FLAG:
                    if (mDataTrackingPrefHelper.getUserFlagAudience() != state)
                        dataTrackingApi.userDidAcceptFlagAudience(state);
                    // Audience consent also controls Firebase tools, in step with the initial
                    // check in initModLegal.
                    FirebaseHelperKt.enableFirebaseTools(mContext, state);
                    break;
                case CUSTOM_FLAG:
                    if (mDataTrackingPrefHelper.getUserFlagCustom() != state)
                        dataTrackingApi.userDidAcceptFlagCustom(state);
                    // Custom consent also switches Batch, passing the anonymous tracking id.
                    BatchHelper.enableBatch(activity, mContext.getApplicationContext(),
                            state, mDataTrackingPrefHelper.getAnonymousId());
                    break;
                case ADVERTISING_FLAG:
                    if (mDataTrackingPrefHelper.getUserFlagAdvertising() != state)
                    dataTrackingApi.userDidAcceptFlagAdvertising(state);
                    break;
            }
        }
    }

    private void onUserAcceptCookies(Activity activity) {
        DataTrackingApi dataTrackingApi = mDataTrackingApi;

        // Unlike changeCookiesStates, every flag is set to true regardless of its stored value,
        // and Batch and Firebase are both enabled.
        dataTrackingApi.userDidAcceptFlagAudience(true);
        dataTrackingApi.userDidAcceptFlagCustom(true);
        dataTrackingApi.userDidAcceptFlagAdvertising(true);
        BatchHelper.enableBatch(activity, mContext.getApplicationContext(), true, mDataTrackingPrefHelper.getAnonymousId());
        FirebaseHelperKt.enableFirebaseTools(mContext, true);
    }

    private Completable initModRecipes() {
        // Recipe-module listeners are looked up under recipe-specific qualifiers and resolved
        // immediately, while the scale declaration source is handed over lazily.
        RecipesInitHelper recipesInitHelper = new RecipesInitHelper(
                mContext, mApplianceSelectionApi.getValue(), mAppConfigurationApi,
                NavigationManager.getInstance(), mFeatureFlagService,
                KoinJavaComponent.inject(ScaleDeclarationDataSource.class),
                KoinJavaComponent.get(
                        UserAppliancesChangeListener.class,
                        new StringQualifier("RECIPE_USER_APPLIANCE_CHANGE_LISTENER_KOIN_NAME")
                ),
                KoinJavaComponent.get(
                        UserKitchenwareChangeListener.class,
                        new StringQualifier("RECIPE_USER_KITCHENWARE_CHANGE_LISTENER_KOIN_NAME")
                ),
                mGetUgcFeatureUseCase
        );
        // Synchronous recipe setup runs first, in this order; only weighing initialization is
        // asynchronous, and its Completable gates addon recovery in initMods.
        recipesInitHelper.initialize();
        recipesInitHelper.initFeatures();
        recipesInitHelper.listenModAppliance();
        recipesInitHelper.listenNavigation();
        recipesInitHelper.initNavigationTags();
        return recipesInitHelper.initWeighing();
    }

    private void initModAppFeedback() {
        // Every feedback trigger threshold comes from the remote app configuration rather than
        // being fixed here.
        FeedbackFeature feedbackFeature = mAppConfigurationApi.getFeedbackFeature();

        FeedbackModuleConfig feedbackModuleConfig = new FeedbackModuleConfig.Builder()
                .setMinLaunches(feedbackFeature.getMinLaunches())
                .setMinLaunchesInterval(feedbackFeature.getMinLaunchesInterval())
                .setMinTimeWatching(feedbackFeature.getMinTimeWatching())
                .setMinRating(feedbackFeature.getMinRating())
                .setMinRecipesWatched(feedbackFeature.getMinRecipesWatched())
                .setMinRecipeLaunches(feedbackFeature.getMinRecipeLaunches())
                .setMinShoppingListCreated(feedbackFeature.getMinShoppingListCreated())
                .setMinCollectionSize(feedbackFeature.getMinCollectionSize())
                .setFeedbackPositionList(feedbackFeature.getFeedbackPositionList())
                .setEventCollector(mEventCollector)
                .build();

        // FeedbackManager.getInstance() elsewhere, such as the comments rating listener, depends
        // on this init having run.
        FeedbackManager.init(mContext, feedbackModuleConfig);
    }

    private void initModContent() {
        // The content module must be initialized before its navigation paths are replaced below.
        ContentApi.initialize(mContext, mModulesHelper.getContentApiConfig());

        // Replace the content module paths with the app's own paths
        NavigationPath replaceContentsPath = new NavigationPath.Builder(
                CookeatNavigationDictionary.CktContentsPath.TAG,
                mContext.getString(R.string.ckt_contents_path))
                .build();
        // Each replacement pairs a content-module tag with an app tag and path string from
        // resources, so the path swap takes effect by changing the resource.
        NavigationManager.getInstance().replaceNavigationPath(ContentNavigationDictionary.ContentsPath.TAG, replaceContentsPath);

        NavigationPath replaceContentDetailPath = new NavigationPath.Builder(
                CookeatNavigationDictionary.CktContentDetailPath.TAG,
                mContext.getString(R.string.ckt_content_detail_path))
                .build();
        NavigationManager.getInstance().replaceNavigationPath(ContentNavigationDictionary.ContentDetailPath.TAG, replaceContentDetailPath);
    }

    /*====================================================
    *                   Modules features init
    * =====================================================*/

    private void initModShoppingList() {
        // Configured from the shopping-list config held by the modules helper.
        ShoppingListApi.initialize(mContext, mModulesHelper.getShoppingListApiConfig());
    }

    private void initModPairing() {
        // Pairing needs only the context here; its configuration is loaded per launch in
        // startPairingActivity.
        GSPairingApi.initialize(mContext);
    }

    private void initModSAV() {
        // The SAV activity opened after a failed pairing depends on this module being initialized.
        SavApi.initialize(mContext, mModulesHelper.getSavApiConfig(), "");
    }

    private void initModVocal() {
        // Vocal preferences are set up before the manager; whether vocal is enabled comes from the
        // app configuration.
        RecipeVocalPrefHelper.init(mContext);
        VocalManager.initialize(mContext);
        VocalManager.getInstance().setEventCollector(mEventCollector);
        VocalManager.getInstance().setVocalEnabled(mAppConfigurationApi.isVocalEnabled());
    }

    private void initBle() {
        // The BLE configuration is built from the context by the modules helper, before any addon
        // connection is recovered.
        GSBleManager.initialize(mModulesHelper.getBleConfig(mContext));
    }

    public void initNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26), so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelsUtils.createNotificationChannels(mContext);
        }
    }

    private void initDynamicLink() {
        DynamicLinkApi.initialize(mModulesHelper.getDynamicLinkApiConfig());
    }

    private void initModImageLoader() {
        //Prepare Suffix for low resolution (API Like) based on device width and height
        int deviceWidthPx = ImageLoaderUtils.getDeviceWidthPx(mContext);
        // Suffixes are built from the device width and its large-format height; e.g. 1080 by 2400
        // gives 270x600, 360x800, 540x1200 and 1080x2400.
        int deviceHeightPxLastFormat = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(mContext);

        String smallImageSuffix = (deviceWidthPx / RES_SD_FACTOR) + "x" + (deviceHeightPxLastFormat / RES_SD_FACTOR);
        String mediumImageSuffix = (deviceWidthPx / RES_HD_FACTOR) + "x" + (deviceHeightPxLastFormat / RES_HD_FACTOR);
        String largeImageSuffix = (deviceWidthPx / RES_4K_FACTOR) + "x" + (deviceHeightPxLastFormat / RES_4K_FACTOR);
        String originalImageSuffix = deviceWidthPx + "x" + deviceHeightPxLastFormat;
        // One resolution set labelled thumb carries all four suffixes and is passed for both
        // low-resolution slots in the configuration below.
        Resolution lowResolution = new Resolution("thumb", smallImageSuffix, mediumImageSuffix, largeImageSuffix, originalImageSuffix);

        //The list of url formatters.
        List<GSImageLoaderUrlFormatter> urlFormatters = new ArrayList<>();
        // Formatters are added in a fixed order, the size formatter first and the original-size
        // formatter second.
        urlFormatters.add(new ImageLoaderDCPSizeFormatter());
        urlFormatters.add(new ImageLoaderDCPOriginalFormatter());


        //Set low resolution images for placeHolders and empty images.
        GSImageLoaderConfiguration imageLoaderConfiguration = new GSImageLoaderConfiguration.Builder()
                .useDefaultImpl()
                .logLevel(GSImageLoaderConfiguration.LogLevel.NONE)
                .withSizeManagement(CompatibilityUtil.isTablet(mContext), urlFormatters, lowResolution, lowResolution, Resolution.ResolutionType.LOW)
                .build();

        // Logging is turned off, and size selection differs between tablets and phones through the
        // isTablet flag.
        GSImageLoaderManager.init(mContext, imageLoaderConfiguration);

    }

    private void initModTimer() {
        // The timer manager gets the Application from getApplicationContext(), and timer
        // broadcasts are routed to the app's own receiver class.
        GSTimerManager.initialize((Application) mContext.getApplicationContext());
        GSTimerManager.getInstance().setBroadcastReceiverClass(CktTimerBroadcastReceiver.class);
    }

    private void initProgramApi() {
        // The program module receives its config and a localized label for manual mode.
        ProgramsApi.Companion.initialize(
                mModulesHelper.getProgramModuleConfig(),
                mContext.getString(R.string.common_remote_manual_mode_label)
        );
    }

    private void initModIot(Configuration configuration) {
        // A new helper is created for each call and passed the configuration that initMods
        // received.
        new ModIotInitHelper().initMod(configuration);
    }

}
