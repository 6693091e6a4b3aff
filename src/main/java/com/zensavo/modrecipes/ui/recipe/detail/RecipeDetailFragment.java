/*
 * Runs the recipe detail screen as the view half of a presenter contract. It swaps detail blocks
 * into layout placeholders, then shows the loaded recipe variant, its step list, the start/stop
 * buttons and the bookmark, share and report actions. The presenter drives the screen through the
 * show* methods, and the fragment sends user clicks back to it, most of them only after
 * isReadyForInteraction passes. setPresenter must come before onCreateView, because building the
 * blocks asks the presenter for them. onResume starts the presenter and the voice listeners, and
 * onStop empties the steps, removes the voice listeners and destroys the recipe. A BehaviorSubject
 * holding the toolbar's collapsed state drives both the rate/comments button and the menu start
 * button.
 */
package com.zensavo.modrecipes.ui.recipe.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modcore.service.core.domain.GSDomainService;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modimageloader.ImageLoaderUtils;
import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.ClassificationsHelper;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.GetSelectedKitchenwareUseCase;
import com.zensavo.modrecipes.api.RecipesHelper;
import com.zensavo.modrecipes.api.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.api.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.api.beans.get.RecipesPack;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesYield;
import com.zensavo.modrecipes.api.core.MediaInformations;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.analytics.events.recipedetail.RecipeShareEvent;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnAddRecipeInNotebookCallback;
import com.zensavo.modrecipes.ui.notebook.service.DefaultOnDeleteRecipeInNotebookCallback;
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetService;
import com.zensavo.modrecipes.ui.notebook.service.NotebookBottomSheetServiceRecipeInfo;
import com.zensavo.modrecipes.ui.recipe.ShareUtils;
import com.zensavo.modrecipes.ui.recipe.detail.adapter.KitchenwareAdapterItem;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;
import com.zensavo.modrecipes.ui.recipe.detail.block.packyield.PackYieldBlock;
import com.zensavo.modrecipes.ui.recipe.detail.block.packyield.PackYieldBottomSheetFragment;
import com.zensavo.modrecipes.ui.recipe.detail.block.packyield.mapper.RecipeVariantYieldMapper;
import com.zensavo.modrecipes.ui.recipe.detail.block.packyield.mapper.RecipeVariantYieldsSelectorMapper;
import com.zensavo.modrecipes.ui.recipe.detail.statebutton.RecipeStateButtonsManager;
import com.zensavo.modrecipes.ui.recipe.detail.statebutton.RecipeStateFabButtonManager;
import com.zensavo.modrecipes.ui.recipe.detail.statebutton.RecipeStateMenuButtonManager;
import com.zensavo.modrecipes.ui.recipe.detail.view.CVRateComments;
import com.zensavo.modrecipes.ui.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.ui.recipe.sbs.adapter.StepsAdapter;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationUtils;
import com.zensavo.modrecipes.ui.service.RecipeDetailCommentButtonListener;
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService;
import com.zensavo.modrecipes.ui.service.SbsWeighingButtonListener;
import com.zensavo.modrecipes.ui.service.ShareRecipeListener;
import com.zensavo.modrecipes.ui.utils.accessibility.AccessibilityUtils;
import com.zensavo.modrecipes.ui.vocal.slideshow.utils.RecipeVocalPrefHelper;
import com.zensavo.modrecipes.ui.vocal.widget.RecipeVocalWidgetDialog;
import com.zensavo.modrecipes.ui.widget.yieldselector.YieldSelectorAdapter;
import com.zensavo.modrecipes.ui.widget.yieldselector.YieldSelectorItem;
import com.zensavo.modvocal.analytics.AnalyticsUtils;
import com.zensavo.modvocal.analytics.VocalEvent;
import com.zensavo.modvocal.beans.VocalWord;
import com.zensavo.modvocal.interfaces.VocalRecognitionListener;
import com.zensavo.modvocal.managers.VocalManager;
import com.zensavo.modvocal.utils.VocalConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * A fragment representing a single Recipe detail screen.
 */
public class RecipeDetailFragment extends Fragment implements RecipeDetailContract.View, SensorEventListener,
        VocalRecognitionListener, RecipeVocalWidgetDialog.OnVocalWidgetStateChangeListener,
        RecipeVocalWidgetDialog.VocalWidgetRecipeStateListener {

    /**
     * Margin in dp that scrollToHolder converts with dpToPx and subtracts, so the target step
     * lands this far below the top of the scroll view.
     */
    private static final int STEP_VIEWHOLDER_TOP_MARGIN = 16;

    /**
     * Bundle key used by onSaveInstanceState to store the notebook recipe info and by initView to
     * read it back after recreation.
     */
    private static final String KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID
            = "KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID";

    /**
     * Evaluates to the simple class name, "RecipeDetailFragment".
     */
    public static final String TAG = RecipeDetailFragment.class.getSimpleName();

    /**
     * Service used to show the authentication screen.
     */
    private RecipesUserInformationService mRecipesUserInformationService =
            KoinJavaComponent.get(RecipesUserInformationService.class);

    /**
     * Callback used to notify the parent activity when comments views is clicked.
     */
    private RecipeDetailCommentButtonListener mRecipeDetailCommentButtonListener =
            KoinJavaComponent.get(RecipeDetailCommentButtonListener.class);

    /**
     * Callback used to notify the parent activity when share button is clicked.
     */
    private ShareRecipeListener mShareRecipeService = KoinJavaComponent.get(ShareRecipeListener.class);

    /**
     * Callback used to notify the parent activity when weighing ingredients button is clicked.
     */
    private SbsWeighingButtonListener mSbsWeighingButtonListener =
            KoinJavaComponent.get(SbsWeighingButtonListener.class);

    /**
     * Our presenter.
     */
    private RecipeDetailContract.Presenter mPresenter;

    /**
     * The pack click listener.
     */
    private OnPackClickListener mOnPackClickListener;

    /**
     * The yield listener.
     */
    private YieldListener mYieldListener;

    /**
     * The current recipe variant.
     */
    private RecipesRecipe mRecipe;

    /**
     * Special functional interface handling resource (image/video) pickup.
     */
    private RecipeDetailResourcePicker mRecipeDetailResourcePicker;

    /**
     * Interface handling behavior when pressing the play button.
     */
    private RecipeDetailPlayButtonActionPicker mRecipeDetailPlayButtonActionPicker;

    /**
     * Used to display the list of steps of the recipe.
     */
    private StepsAdapter mStepsAdapter;

    /**
     * Whether the recipe belongs to the notebook.
     */
    private boolean mIsRecipeInNotebook;

    /**
     * Define if the user is allowed to change the state of the recipe himself.
     */
    private boolean mAllowControlsFromApp = true;

    /**
     * Invoked in toggleRecipeState, together with the kitchenware use case, to build the
     * kitchenware list checked before a recipe starts.
     */
    private GetSelectedApplianceUseCase mGetSelectedApplianceUseCase =
            KoinJavaComponent.get(GetSelectedApplianceUseCase.class);

    /**
     * Supplies the kitchenware already selected, which KitchenwareDeclarationUtils compares
     * against the recipe's needs in toggleRecipeState.
     */
    private GetSelectedKitchenwareUseCase mGetSelectedKitchenwareUseCase =
            KoinJavaComponent.get(GetSelectedKitchenwareUseCase.class);

    /**
     * Allowing to send analytics events.
     */
    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);

    /**
     * Shared with the voice widget dialog in initView and with every StepsAdapter built in
     * initRecyclerView.
     */
    private AddonManager mAddonManager = KoinJavaComponent.get(AddonManager.class);

    /**
     * Only handed on to the StepsAdapter constructor.
     */
    private GSDomainService mDomainService = KoinJavaComponent.get(GSDomainService.class);

    /*--- Views ---*/

    /**
     * The view which holds all views of this fragment.
     */
    private View mRootView;

    /** Top image of the recipe. **/
    private ImageView mRecipeImageTop;

    /**
     * The scrolling view which contains all relevant views of
     * the recipe.
     */
    private NestedScrollView mScrollView;

    /**
     * RateComments button: shows user rating and comment number.
     */
    private CVRateComments mRateCommentsButton;

    /**
     * Recycler view for steps of the sbs.
     */
    private RecyclerView mRvSteps;

    /**
     * Button to start the recipe
     */
    private FloatingActionButton mFab;

    /**
     * MenuItem that toggles the recipe state
     **/
    private MenuItem mToggleRecipeMenuItem;

    /**
     * MenuItem that manages the creation or deletion of the recipe from the notebook
     */
    private MenuItem mToggleBookmarkMenuItem;

    /**
     * MenuItem that handle share possibility from the toolbar
     */
    private MenuItem mShareMenuItem;

    /**
     * Dialog used to show the loading progress.
     */
    private ProgressDialog mLoadingProgressDialog;

    /** Manage the visual update of the button to trigger recipe. **/
    private RecipeStateButtonsManager mRecipeStateButtonsManager;

    /**
     * Shown only for food cooking recipes and hidden otherwise, as set in showRecipeVariant.
     */
    private RelativeLayout mRlFoodCookingTitle;

    /**
     * Installed as the support action bar in setupToolbar, so the options menu built in
     * onCreateOptionsMenu is laid onto it.
     */
    private Toolbar mToolbar;

    /*----Vocal stuff --- */

    private ImageButton mVocalIcon;

    /**
     * Custom dialog wrapper, handling the vocal actions.
     */
    private RecipeVocalWidgetDialog mRecipeVocalWidgetDialog;

    /**
     * Sensor manager and proximity sensor
     */
    private SensorManager mSensorManager;
    /**
     * Looked up when voice is activated; its maximum range is the threshold that onSensorChanged
     * compares readings against.
     */
    private Sensor mProximitySensor;

    /**
     * Boolean for knowing if we are already subscribed as listener of vocal actions.
     */
    private boolean isVocalManagerRegistered;

    /**
     * Text to speech object, used to read the recipe steps if needed.
     */
    private TextToSpeech mTextToSpeech;

    /*--- Layout ---*/

    private AppBarLayout mAppBarLayout;

    /**
     * Vertical container whose placeholder children are swapped one by one for block views by
     * replacePlaceholderByView.
     */
    private LinearLayout mLinearLayoutContentContainer;

    //New label
    private TextView mTvNewLabel;

    //-- Service

    private NotebookBottomSheetService mNotebookBottomSheetService = null;
    /**
     * Built in showRecipeVariant from the recipe's grouping id and functional id, saved and
     * restored through the bundle, and passed to each new NotebookBottomSheetService; it is null
     * until a variant loads or a saved state is restored.
     */
    private NotebookBottomSheetServiceRecipeInfo mNotebookBottomSheetServiceRecipeInfo = null;
    /**
     * Rebuilt for each loaded variant with its yield quantity and unit;
     * showAutoGeneratedRecipeBottomSheet does nothing while it is still null.
     */
    private PackYieldBottomSheetFragment packYieldBottomSheetFragment;

    /**
     * The toolbar collapsed state subject.
     */
    private Subject<Boolean> mIsToolbarCollapsedSubject = BehaviorSubject.createDefault(false);

    /**
     * The detail blocks, indexed by their type ordinal.
     */
    private SparseArray<RecipeDetailBlock> mBlocks = new SparseArray<>();

    /**
     * Listener on clicking cta to navigate to step
     */
    private StepsAdapter.StepsOnClickListener mStepsOnClickListener = new StepsAdapter.StepsOnClickListener() {

        @Override
        public void onNextButtonClicked() {
            // Each step callback returns at once while the presenter is not ready, so taps during
            // loading or transitions are dropped rather than queued.
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            // Advancing is left to the presenter, which reports the new position back through
            // showStepChanged.
            mPresenter.nextStep();
        }

        @Override
        public void onStartAlarmsButtonClicked() {
            // Same readiness gate as the other step callbacks.
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            // Alarm and timer start/stop calls carry no step index; the presenter works on its
            // current step.
            mPresenter.startStepAlarms();
        }

        @Override
        public void onStopAlarmsButtonClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            mPresenter.stopStepAlarms();
        }

        @Override
        public void onStartTimerButtonClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            mPresenter.startStepTimer();
        }

        @Override
        public void onStopTimerButtonClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            mPresenter.stopStepTimer();
        }

        // The index comes from the adapter row that was tapped, not from the presenter's current
        // step, so weighing works on any visible step.
        @Override
        public void onWeighingButtonClicked(int stepIndex) {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            // The presenter answers, in turn, through showWeighIngredientsDialog with the units
            // and ingredient list.
            mPresenter.weighIngredients(stepIndex);
        }

        // Like weighing, redo takes the step index from the row clicked.
        @Override
        public void onRedoButtonClicked(int stepIndex) {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            mPresenter.redoStep(stepIndex);
        }

        @Override
        public void onFinishRecipeClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            // Scrolls to the end of the content first, then asks the presenter to finish the
            // recipe.
            scrollToBottom();
            mPresenter.finishRecipe();
        }

        @Override
        public void onCookingPreferencesClicked() {
            // Guarded like the rest; the presenter responds through showCookingPreferences with
            // the names to edit.
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            mPresenter.cookingPreferencesClicked();
        }

        // With a NestedScrollView in the layout, fullScroll(FOCUS_DOWN) jumps to its bottom. When
        // findViewById found none, the recycler view is smooth-scrolled to its last adapter item
        // instead, for example position 9 for 10 items.
        private void scrollToBottom() {
            if (mScrollView != null) {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            } else {
                mRvSteps.smoothScrollToPosition(mStepsAdapter.getItemCount() - 1);
            }
        }
    };

    /**
     * Handles the footer's share and report buttons. Share has no readiness check here because
     * shareRecipe does its own.
     */
    private StepsAdapter.StepsFooterOnClickListener mStepsFooterOnClickListener =
            new StepsAdapter.StepsFooterOnClickListener() {

                @Override
                public void onShareRecipeClicked(
                        StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes shareRecipeType) {
                    // Every share type, including the toolbar share, goes through the same
                    // shareRecipe path.
                    shareRecipe(shareRecipeType);
                }

                @Override
                public void onReportRecipeClicked() {
                    // Reporting needs a ready presenter, because the mail address comes from it
                    // and the body reads fields of mRecipe.
                    if (!mPresenter.isReadyForInteraction()) {
                        return;
                    }

                    sendReportMailIntent();
                }

                private void sendReportMailIntent() {
                    // Without a context, for example after detaching, nothing is sent.
                    Context context = getContext();
                    if (context != null) {
                        // Stays empty when the package lookup fails, so the mail body then carries
                        // an empty version.
                        String versionName = "";
                        try {
                            PackageInfo packageInfo = context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0);
                            // Joins the version name and code, so a name X with code 7 gives
                            // "X(7)".
                            versionName = packageInfo.versionName + "(" + packageInfo.versionCode + ")";
                        } catch (PackageManager.NameNotFoundException e) {
                            Timber.e(e, "Fail to retrieve version from PackageManager");
                        }

                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // A label resource of 0 means the app label was given as plain text, so
                        // nonLocalizedLabel is used in place of a string lookup.
                        int stringId = applicationInfo.labelRes;
                        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context
                                .getString(stringId);

                        // The recipient comes from the presenter; the mailto URI with
                        // ACTION_SENDTO limits handlers to apps that accept mailto links.
                        String emailAddress = mPresenter.getReportRecipeMail();
                        String mailSubject = getString(R.string.recipes_detail_sbs_footer_report_recipe_mail_subject, appName);
                        // The body is built from the recipe title, app name, version text and the
                        // functional id taken from getFid.
                        String mailBody = getString(R.string.recipes_detail_sbs_footer_report_recipe_mail_body,
                                mRecipe.getTitle(), appName, versionName, mRecipe.getFid().getFunctionalId());

                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, mailBody);

                        // Wrapped in a chooser so the user picks the mail app, with a chooser
                        // title from resources.
                        startActivity(Intent.createChooser(
                                emailIntent,
                                getString(R.string.recipes_detail_sbs_footer_report_recipe_mail_intent_description_android)
                        ));
                    }
                }

            };

    /**
     * Takes no arguments; the caller must still supply the presenter through setPresenter before
     * the view is created.
     */
    @NonNull
    public static RecipeDetailFragment newInstance() {
        return new RecipeDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The VocalManager instance is shared, so its dictionary is cleared before this screen's
        // words go in, leaving only them.
        super.onCreate(savedInstanceState);
        VocalManager.getInstance().clearDictionary();
        // Loads the six commands that onWordRecognized handles: start, previous, next, stop, read
        // and disable.
        VocalManager.getInstance().addWordsToDictionary(getAuthorizedWordsForLanguage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without attaching; the container is only used for layout parameters.
        mRootView = inflater.inflate(R.layout.fragment_recipe_detail, container, false);
        setHasOptionsMenu(true);
        // initView must run before createAndInflateBlocks, because it sets
        // mLinearLayoutContentContainer, which replacePlaceholderByView searches.
        initView(mRootView, savedInstanceState);
        createAndInflateBlocks(inflater, mLinearLayoutContentContainer);
        // The accessibility app bar handling is installed on phones only; tablets skip it.
        if (getContext() != null && !CompatibilityUtil.isTablet(getContext())) {
            handleAppBarStateForAccessibility(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter start runs on every resume, then the voice state is reapplied, since the voice
        // preference may have changed while the screen was hidden.
        mPresenter.start();
        initOrUpdateVocalStuff();
        // Forwards the resume to each block registered in mBlocks, in key order.
        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            mBlocks.valueAt(i).onResume();
        }
        // The notebook service is rebuilt with whatever recipe info exists now, which may be
        // restored state or still null.
        initNoteBookBottomSheetService();
    }

    /**
     * Builds a fresh service on each call, with callbacks that refresh the bookmark state after a
     * successful add or delete; the hosting activity must be an AppCompatActivity for the cast.
     */
    private void initNoteBookBottomSheetService() {
        mNotebookBottomSheetService = new NotebookBottomSheetService(
                mNotebookBottomSheetServiceRecipeInfo, (AppCompatActivity) getActivity(), getChildFragmentManager(),
                new MyOnAddRecipeInNotebookCallback(mRootView), new MyOnDeleteRecipeInNotebookCallback(mRootView));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume so each block can pause its own work.
        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            mBlocks.valueAt(i).onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blocks hold views from the destroyed hierarchy, so they are dropped; a new onCreateView
        // registers them again through createAndInflateBlocks.
        mBlocks.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mStepsAdapter != null) {
            // Empties the step list rather than dropping the adapter, so held step views are
            // released while the adapter object stays.
            mStepsAdapter.setItems(new ArrayList<StatefulStep>());
        }

        // Removes the voice listeners before the presenter destroys the recipe, so recognized
        // words no longer reach a torn-down recipe.
        unsetVocalStuff();
        mPresenter.destroyRecipe();
    }

    /*---- Setup init ---*/

    private RecipeDetailBlock getBlockFromInstance(RecipeDetailBlock.TYPE type) {
        // Returns null when the presenter supplied no block of that type, because createBlock
        // registers only non-null blocks.
        return mBlocks.get(type.ordinal());
    }

    /**
     * Expands or collapses the AppBarLayout when the accessibility focus moves between it and the scroll view.
     *
     * @param rootView The root view.
     */
    private void handleAppBarStateForAccessibility(View rootView) {
        // Manages accessibility scroll
        rootView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                // Derives the bar's state from its position. With height 600 and bottom 600 the
                // difference is 0 and the flag is set; if the bar is moved up by 400, bottom is
                // 200, the difference is 400 and the flag stays false.
                boolean isAppBarCollapsed = false;
                int appBarLayoutVisualHeight = mAppBarLayout.getHeight() - mAppBarLayout.getBottom();
                if (appBarLayoutVisualHeight == 0) {
                    isAppBarCollapsed = true;
                }

                // Only events coming from the scroll view or the app bar itself are acted on;
                // others pass straight through.
                if (child != null && child == mScrollView) {
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                            && isAppBarCollapsed) {
                        // Collapse the AppBarLayout
                        mAppBarLayout.setExpanded(false, true);
                    }
                } else if (child != null && child == mAppBarLayout) {
                    // When focus reaches the app bar and the flag is false, the bar is expanded
                    // and the scroll content reset to its top, so the focused header and the
                    // content start are both on screen.
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                            && !isAppBarCollapsed) {
                        // Expand the AppBarLayout
                        mAppBarLayout.setExpanded(true, true);
                        mScrollView.scrollTo(0, 0);
                    }
                }

                // The event is passed on to the default handling in every case, so accessibility
                // services still receive it.
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
    }

    /**
     * Manage the vocal logic.
     * If the user has disactivate the vocal manager :
     * - we update the icon (top right), to tell him he can at anytime reactivate it
     * - we remove all possible behaviors associated to vocal actions
     * Warning : we consider the fact that the vocal is enable otherwise (not for this app), we won't create it.
     */
    private void initOrUpdateVocalStuff() {
        // Read once up front and passed to every manage* helper below, so they all apply the same
        // state.
        boolean vocalActivated = RecipeVocalPrefHelper.isVocalActivated();

        // When voice is disabled globally, the method changes nothing; initView has already hidden
        // the icon in that case.
        if (VocalManager.getInstance().isVocalEnabled()) {
            // First-run branch for phones: until the slideshow has been shown, the icon is muted
            // and tapping it opens the slideshow. No sensor or recognition listeners are
            // registered.
            if (!RecipeVocalPrefHelper.isSlideshowAlreadyDisplayed() && getContext() != null && !CompatibilityUtil
                    .isTablet(getContext())) {
                //If we never seen the slide show, only on phones
                mVocalIcon.setImageResource(R.drawable.ic_vocal_mute);
                mVocalIcon.setOnClickListener(view -> {
                    // Rechecked at tap time, since voice may have been disabled after the listener
                    // was set.
                    if (VocalManager.getInstance().isVocalEnabled()) {
                        NavigationManager.getInstance()
                                .goTo(getActivity(), RecipeNavigationDictionary.VocalSlideshowPath.TAG);
                    }
                });
            } else {
                /*Update TTS availability*/
                RecipeDetailActivity activity = (RecipeDetailActivity) getActivity();
                if (activity != null) {
                    activity.checkTTSAvailability();
                }

                /* Manage the vocal button icon & click listener*/
                manageVocalIcon(vocalActivated);

                /* Manage the vocal sensor listener */
                manageProximitySensor(vocalActivated);

                /*Manage the vocal widget listener*/
                manageVocalWidgetDialogListeners(vocalActivated);

                /*Manage the vocal words listener*/
                manageVocalManagerRegistration(vocalActivated);
            }
        }
    }

    /**
     * Remove all vocal behaviors.
     */
    private void unsetVocalStuff() {
        // Removes the sensor, widget and recognition listeners but leaves the icon as it is.
        manageProximitySensor(false);
        manageVocalWidgetDialogListeners(false);
        manageVocalManagerRegistration(false);
    }

    /**
     * Manage the vocal listener for the {@link RecipeVocalWidgetDialog}.
     *
     * @param vocalActivated
     */
    private void manageVocalWidgetDialogListeners(boolean vocalActivated) {
        // Both widget callbacks are registered or removed together, so state changes and recipe
        // queries from the dialog reach this fragment only while voice is active.
        if (vocalActivated) {
            mRecipeVocalWidgetDialog.registerVocalWidgetStateChangeListener(this);
            mRecipeVocalWidgetDialog.setVocalWidgetRecipeStateListener(this);
        } else {
            mRecipeVocalWidgetDialog.unregisterVocalWidgetStateChangeListener(this);
            mRecipeVocalWidgetDialog.unsetVocalWidgetRecipeStateListener(this);
        }
    }

    /**
     * Manage the vocal registration for the {@link VocalRecognitionListener}.
     *
     * @param vocalActivated
     */
    private void manageVocalManagerRegistration(boolean vocalActivated) {
        if (vocalActivated) {
            // The flag makes registration idempotent: repeated resumes or ASK_FOR_UNACTIVATE
            // events do not add this listener twice or remove it when absent.
            if (!isVocalManagerRegistered) {
                VocalManager.getInstance().registerListener(this);
                isVocalManagerRegistered = true;
            }
        } else {
            if (isVocalManagerRegistered) {
                VocalManager.getInstance().unregisterListener(this);
                isVocalManagerRegistered = false;
            }
        }
    }

    /**
     * Manage the sensor listener for proximity detection.
     *
     * @param vocalActivated
     */
    private void manageProximitySensor(boolean vocalActivated) {
        Context context = getContext();
        // The sensor manager and proximity sensor are fetched again on each activation, and
        // readings come at normal delay.
        if (vocalActivated && context != null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else if (mSensorManager != null) {
            // Unregistering this listener without naming a sensor removes it from every sensor it
            // was registered on.
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * Manage the vocal icon & its behavior.
     *
     * @param vocalActivated if vocal activated, display enabled state, else it watches if vocal was
     *                       reactivated to may start the recording sound.
     */
    private void manageVocalIcon(boolean vocalActivated) {
        // Active state: a tap starts listening directly, and the content description announces
        // voice as enabled.
        if (vocalActivated) {
            mVocalIcon.setImageResource(R.drawable.ic_vocal);
            mVocalIcon.setOnClickListener(v -> VocalManager.getInstance().startListening(getActivity()));
            mVocalIcon.setContentDescription(getString(R.string.recipes_detail_menu_vocal_enabled));
        } else {
            mVocalIcon.setImageResource(R.drawable.ic_vocal_mute);
            // Muted state: a tap first stores voice as activated and reapplies the whole voice
            // setup, so the icon and all listeners are in place before listening starts.
            mVocalIcon.setOnClickListener(v -> {
                //If the user clicks on the micro on the toolbar, we assume the fact he wants to retrigger the vocal
                RecipeVocalPrefHelper.setVocalActivated(true);
                initOrUpdateVocalStuff();
                VocalManager.getInstance().startListening(getActivity());
            });
            mVocalIcon.setContentDescription(getString(R.string.recipes_detail_menu_vocal_disabled));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The recipe info may be null if no variant has loaded yet; initView reads it back in the
        // same way.
        outState.putParcelable(KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID,
                mNotebookBottomSheetServiceRecipeInfo);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The inflated items are kept in fields so onOptionsItemSelected can compare ids and other
        // methods can change icons and visibility.
        inflater.inflate(R.menu.menu_recipe_detail, menu);

        mToggleRecipeMenuItem = menu.findItem(R.id.action_start_recipe);
        mToggleBookmarkMenuItem = menu.findItem(R.id.action_bookmarks);
        mShareMenuItem = menu.findItem(R.id.action_share);

        // The presenter's variant may still be null here; isFoodCookingRecipe then falls back to
        // mRecipe and finally to false.
        RecipesRecipe recipesRecipe = mPresenter.getRecipeVariant();
        Context context = getContext();

        if (context != null) {
            // Food cooking recipes get no bookmark or share action; other recipes get tinted icons
            // and the "add" bookmark title until showBookmarkState says otherwise.
            if (isFoodCookingRecipe(recipesRecipe)) {
                mToggleBookmarkMenuItem.setVisible(false);
                mShareMenuItem.setVisible(false);
            } else {
                mToggleBookmarkMenuItem.setIcon(
                        CharteUtils.getTintedDrawable(
                                context, R.drawable.ic_bookmark, R.attr.gs_content_color_reverse));
                mToggleBookmarkMenuItem
                        .setTitle(R.string.recipes_detail_add_recipe_bookmarks_button_accessibility);
                mToggleBookmarkMenuItem.setVisible(true);

                mShareMenuItem.setIcon(CharteUtils.getTintedDrawable(context, R.drawable.ic_share_24dp,
                        R.attr.gs_content_color_reverse));
                mShareMenuItem.setVisible(true);
            }
        }

        // Syncs the start button state now that the menu item exists, since the state manager
        // reaches the item through a supplier.
        showRecipeState(mPresenter.isCurrentRecipeStarted());

        mAppBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                    // Collapsed exactly when the bar has scrolled its full range, so a range of
                    // 400 and an offset of -400 gives true, while -399 gives false.
                    boolean isToolbarCollapse = -verticalOffset == appBarLayout.getTotalScrollRange();
                    mIsToolbarCollapsedSubject.onNext(isToolbarCollapse);
                }
        );

        listenToIsToolbarCollapsedChange();
    }

    /**
     * Listen to the AppBarLayout's offset change and make the comment button visible or not depending
     * on whether the user can see it.
     */
    private void listenToIsToolbarCollapsedChange() {
        // distinctUntilChanged passes only transitions, and the BehaviorSubject's default of false
        // is replayed at once, so the comments button and bookmark icon are set as soon as this
        // subscribes.
        mIsToolbarCollapsedSubject
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isToolbarCollapsed -> {
                            RecipesRecipe recipe = mPresenter.getRecipeVariant();
                            int btnRateCommentsVisibility =
                                    (isFoodCookingRecipe(recipe) || isToolbarCollapsed) ? View.INVISIBLE : View.VISIBLE;
                            mRateCommentsButton.setVisibility(btnRateCommentsVisibility);
                            setToggleBookmarkMenuItemIcon();
                        },
                        throwable -> Timber.e("An error occurred while observing the change of the AppBarLayout offset")
                );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the start toggle reports the event as consumed; bookmark and share return whatever
        // the superclass returns.
        if (item.getItemId() == mToggleRecipeMenuItem.getItemId()) {
            toggleRecipeState(true);
            return true;
        } else if (item.getItemId() == mToggleBookmarkMenuItem.getItemId()) {
            // Bookmark and share need a loaded recipe and otherwise do nothing.
            if (mRecipe != null) {
                mPresenter.showNotebookBottomSheet();
            }
        } else if (item.getItemId() == mShareMenuItem.getItemId()) {
            if (mRecipe != null) {
                shareRecipe(StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes.OTHERS);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private List<VocalWord> getAuthorizedWordsForLanguage() {
        // Builds one VocalWord per command, six in all, each with the synonyms taken from its
        // localized string resource.
        List<VocalWord> vocalWords = new ArrayList<>();
        vocalWords.addAll(getListAuthorizedWordsForLanguageByName(
                VocalConstants.RECOGNIZED_WORD.START, R.string.recipes_vocal_recognizedword_start_android));
        vocalWords.addAll(getListAuthorizedWordsForLanguageByName(
                VocalConstants.RECOGNIZED_WORD.PREVIOUS, R.string.recipes_vocal_recognizedword_previous_android));
        vocalWords.addAll(getListAuthorizedWordsForLanguageByName(
                VocalConstants.RECOGNIZED_WORD.NEXT, R.string.recipes_vocal_recognizedword_next_android));
        vocalWords.addAll(getListAuthorizedWordsForLanguageByName(
                VocalConstants.RECOGNIZED_WORD.STOP, R.string.recipes_vocal_recognizedword_stop_android));
        vocalWords.addAll(getListAuthorizedWordsForLanguageByName(
                VocalConstants.RECOGNIZED_WORD.READ, R.string.recipes_vocal_recognizedword_read_android));
        vocalWords.addAll(getListAuthorizedWordsForLanguageByName(
                VocalConstants.RECOGNIZED_WORD.DISABLE, R.string.recipes_vocal_recognizedword_disable_android));
        return vocalWords;
    }

    private List<VocalWord> getListAuthorizedWordsForLanguageByName(
            VocalConstants.RECOGNIZED_WORD recognizedWord, int resourceString) {
        List<VocalWord> vocalWords = new ArrayList<>();
        String authorizedString = getResources().getString(resourceString);
        // The resource holds comma-separated synonyms that are split without trimming, so a value
        // "go, start" gives "go" and " start".
        VocalWord vocalWord = new VocalWord(recognizedWord, Arrays.asList(authorizedString.split(",")));
        vocalWords.add(vocalWord);
        return vocalWords;
    }

    private void notifyOnCommentsClicked(RecipesRecipe recipe) {
        // The listener opens the comments screen first, then the presenter is told the rating was
        // clicked.
        mRecipeDetailCommentButtonListener.onButtonClicked(getActivity(), recipe);
        mPresenter.onRatingClicked();
    }

    protected void initView(View rootView, Bundle savedInstanceState) {
        mScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scrollView);
        mRvSteps = (RecyclerView) rootView.findViewById(R.id.rv_detail_steps);
        mRecipeImageTop = (ImageView) rootView.findViewById(R.id.iv_recipe_detail_image);
        mRateCommentsButton = (CVRateComments) rootView.findViewById(R.id.btn_recipe_detail_comments);
        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        mFab = (FloatingActionButton) rootView.findViewById(R.id.fab_start_recipe);
        mRlFoodCookingTitle = (RelativeLayout) rootView.findViewById(R.id.rl_recipe_detail_food_cooking_top_title);
        mVocalIcon = (ImageButton) rootView.findViewById(R.id.ib_vocal_icon);

        // The icon is hidden when voice is globally disabled, but the widget dialog below is still
        // created.
        if (!VocalManager.getInstance().isVocalEnabled()) {
            mVocalIcon.setVisibility(View.GONE);
        }
        mRecipeVocalWidgetDialog = new RecipeVocalWidgetDialog(getContext(), mAddonManager);
        mLinearLayoutContentContainer = (LinearLayout) rootView.findViewById(R.id.content_recipe_detail_recipe_detail);
        mTvNewLabel = (TextView) rootView.findViewById(R.id.tv_recipe_detail_new_label);

        // The floating button toggles the recipe state with triggeredByMenu false, after the
        // readiness check.
        mFab.setOnClickListener(view -> {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            toggleRecipeState(false);
        });

        mRateCommentsButton.setOnClickListener((View view) -> {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }

            // A null variant means loading has not finished, so a loading toast is shown and a
            // dedicated exception is logged instead of opening comments.
            RecipesRecipe recipe = mPresenter.getRecipeVariant();
            if (recipe != null) {
                notifyOnCommentsClicked(mPresenter.getRecipeVariant());
            } else {
                Toast.makeText(getContext(), R.string.recipes_detail_loading_in_progress_android,
                        Toast.LENGTH_SHORT).show();
                Timber.e(new EmptyVariantRecipeDetailException());
            }
        });
        // The toolbar is installed before any menu is created, so onCreateOptionsMenu targets this
        // toolbar.
        setupToolbar();

        // Restores the notebook info saved by onSaveInstanceState; onResume then passes it to the
        // new notebook service.
        if (savedInstanceState != null) {
            mNotebookBottomSheetServiceRecipeInfo =
                    savedInstanceState.getParcelable(KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID);
        }
    }

    private void createAndInflateBlocks(LayoutInflater inflater, ViewGroup blockContainer) {
        // Layout order comes from where each placeholder sits in the container, not from the order
        // of these calls; the pack yield block gets extra listeners through its own helper.
        createBlock(inflater, blockContainer, RecipeDetailBlock.TYPE.TITLE, R.id.placeholder_recipe_detail_title);
        createBlock(inflater, blockContainer, RecipeDetailBlock.TYPE.DIFFICULTY,
                R.id.placeholder_recipe_detail_difficulty);
        createPackYieldBlock(inflater, blockContainer);
        createBlock(inflater, blockContainer, RecipeDetailBlock.TYPE.DURATIONS,
                R.id.placeholder_recipe_detail_durations);
        createBlock(inflater, blockContainer, RecipeDetailBlock.TYPE.FOOD_COOKING_FACETS,
                R.id.placeholder_recipe_detail_food_cooking_facets);
        createBlock(inflater, blockContainer, RecipeDetailBlock.TYPE.CREATOR, R.id.placeholder_recipe_detail_creator);
        createBlock(inflater, blockContainer, RecipeDetailBlock.TYPE.INGREDIENTS,
                R.id.placeholder_recipe_detail_ingredients);
        createBlock(inflater, blockContainer, RecipeDetailBlock.TYPE.KITCHENWARE,
                R.id.placeholder_recipe_detail_kitchen_wares);
        createBlock(inflater, blockContainer, RecipeDetailBlock.TYPE.CUSTOM,
                R.id.placeholder_recipe_detail_custom);

        // After all blocks exist, each registered block is reported to the host activity, which
        // must be a RecipeDetailActivity for the cast.
        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            RecipeDetailBlock block = mBlocks.valueAt(i);
            ((RecipeDetailActivity) getActivity()).onRecipeDetailBlockCreated(block);
        }
    }

    private void createPackYieldBlock(LayoutInflater inflater, ViewGroup blockContainer) {
        RecipeDetailBlock recipeDetailBlock = createBlock(inflater, blockContainer, RecipeDetailBlock.TYPE.PACK_YIELD,
                R.id.placeholder_recipe_detail_pack_yield);

        // The listeners are attached only when the presenter returned a PackYieldBlock; a null
        // block fails instanceof and gets none.
        if (recipeDetailBlock instanceof PackYieldBlock) {
            PackYieldBlock packYieldBlock = (PackYieldBlock) recipeDetailBlock;

            packYieldBlock.setOnPackClickListener((pack, title, image) -> {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }

                // The pack goes to the listener set through setOnPackClickListener, which must be
                // set before a pack is tapped.
                mOnPackClickListener.onPackClicked(pack);
            });

            packYieldBlock.setOnYieldClickListener((RecipeVariantYieldsSelectorMapper yieldsSelectorMapper) -> {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }

                List<YieldSelectorItem> mappers = new ArrayList<>();
                for (RecipeVariantYieldMapper recipeVariantYield : yieldsSelectorMapper.getRecipeVariantYield()) {
                    String quantityText = recipeVariantYield.getYieldQuantityDisplay() + " " +
                            yieldsSelectorMapper.getYieldUnit();
                    mappers.add(new YieldSelectorItem(
                                    quantityText,
                                    recipeVariantYield.isAutomaticallyGenerated()
                            )
                    );
                }
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    YieldSelectorAdapter adapter =
                            new YieldSelectorAdapter(activity, R.layout.item_yield_selector, mappers);
                    // A single-choice dialog preselects the current yield index; picking row which
                    // dismisses the dialog and applies the yield at that same index of the mapper
                    // list.
                    new AlertDialog.Builder(activity, R.style.GSDialogTheme)
                            .setTitle(getString(R.string.recipes_detail_yield_title_android,
                                    yieldsSelectorMapper.getYieldUnit()))
                            .setSingleChoiceItems(
                                    adapter,
                                    yieldsSelectorMapper.getRecipeVariantYieldIndexSelected(),
                                    (dialogInterface, which) -> {
                                dialogInterface.dismiss();

                                RecipeVariantYieldMapper recipeVariantYield =
                                        yieldsSelectorMapper.getRecipeVariantYield().get(which);

                                onYieldSelected(recipeVariantYield.getYieldQuantityDisplay(),
                                        recipeVariantYield.getYieldQuantity());
                            }
                            )
                            .setNegativeButton(R.string.recipes_detail_yield_cancel_android,
                                    (dialogInterface, which) -> dialogInterface.dismiss())
                            .show();
                }
            });

            packYieldBlock.setOnAutoGeneratedRecipeClickListener(
                    () -> mPresenter.onAutoGeneratedRecipeButtonClicked()
            );
        }
    }

    /**
     * Instantiate the block, inflate the layout and replace the provided placeholder.
     *
     * @param inflater          The layout inflater.
     * @param blockContainer    The parent container to add the block view.
     * @param type              RecipeDetailBlock {@code TYPE}.
     * @param placeholderViewId The placeholder id to replace.
     * @return The created block.
     */
    private RecipeDetailBlock createBlock(
            LayoutInflater inflater,
            ViewGroup blockContainer,
            RecipeDetailBlock.TYPE type,
            int placeholderViewId) {
        // The presenter decides which block types exist; for a null block nothing is inflated and
        // its placeholder stays in the layout.
        RecipeDetailBlock recipeDetailBlock = mPresenter.getRecipeDetailBlock(type);
        if (recipeDetailBlock != null) {
            View blockView = recipeDetailBlock.getView(inflater, blockContainer);

            replacePlaceholderByView(placeholderViewId, blockView);

            // Keyed by the ordinal of the block's own getType, which is how getBlockFromInstance
            // finds it later.
            mBlocks.put(recipeDetailBlock.getType().ordinal(), recipeDetailBlock);
        }
        return recipeDetailBlock;
    }

    private void replacePlaceholderByView(int placeholderViewId, View view) {
        // Keeps the block at the placeholder's position, so a placeholder at child index 3 is
        // removed and the block view is inserted at 3. If the placeholder is not found, the view
        // is not added at all.
        View placeholderView = mLinearLayoutContentContainer.findViewById(placeholderViewId);
        if (placeholderView != null) {
            int placeholderViewIndex = mLinearLayoutContentContainer.indexOfChild(placeholderView);
            mLinearLayoutContentContainer.removeViewAt(placeholderViewIndex);
            mLinearLayoutContentContainer.addView(view, placeholderViewIndex);
        }
    }

    private void setupToolbar() {

        // Without an activity the toolbar is not installed; otherwise the action bar gets an up
        // arrow, a fixed title and a back-button content description.
        if (getActivity() != null) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(mToolbar);
            ActionBar actionBar = appCompatActivity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(R.string.recipes_detail_fragment_title_android);
                actionBar.setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android);
            }
        }
    }

    private void setupRateCommentsButton(RecipesRecipe recipesRecipe) {
        // Recipes without community data show 0 comments and a 0.0 rating.
        RecipesCommunity recipesCommunity = recipesRecipe.getCommunityTopRecipe();
        int commentsCount = recipesCommunity != null ? recipesCommunity.getComments() : 0;
        float rate = recipesCommunity != null ? recipesCommunity.getRating() : 0.0f;

        mRateCommentsButton.setCommentsCount(commentsCount);
        mRateCommentsButton.setRate(rate);
    }

    /**
     * The listener, often the host activity, learns the variant key whenever onYieldSelected runs.
     */
    void setOnYieldSelectedListener(YieldListener yieldListener) {
        mYieldListener = yieldListener;
    }

    private void displayRecipeImageGet(RecipesRecipe recipesRecipe) {
        // Only the cover media is considered, and nothing is loaded if its information is not
        // valid.
        MediaInformations mediaInformations = MediaInformations
                .getCoverMediaInformations(recipesRecipe.getResourceMedias());
        if (mediaInformations.isValid()) {
            // Every "thumb" in the thumbnail URI becomes "{size}", so ".../thumb/a.jpg" becomes
            // ".../{size}/a.jpg" before it goes to the image loader with a resolution type.
            String url = mediaInformations.getMediaThumbnailUri().replace("thumb", "{size}");
            // Tablets request the QUARTER resolution type and phones the HALF type.
            Resolution.ResolutionType resolutionType = getContext() != null &&
                    CompatibilityUtil.isTablet(getContext()) ? Resolution.ResolutionType.QUARTER
                    : Resolution.ResolutionType.HALF;
            GSImageLoaderManager.getInstance().loadImage(getContext(), mRecipeImageTop, url, resolutionType);
        }
    }

    private void initRecyclerView(boolean isRecipeReadOnlyMode, boolean isRecipeVariant) {
        Context context = getContext();
        if (context != null) {
            // A new adapter is built on each call; without a context the old adapter, possibly
            // null, is kept. Controls are enabled when the recipe is not read-only, and the
            // current touch-exploration state and app-control flag are fixed at creation.
            mStepsAdapter = new StepsAdapter(context, mRecipeDetailResourcePicker,
                    mRecipeDetailPlayButtonActionPicker, mStepsOnClickListener, mStepsFooterOnClickListener,
                    !isRecipeReadOnlyMode, isRecipeVariant, AccessibilityUtils.isTouchExplorationEnabled(context),
                    mAllowControlsFromApp, mAddonManager, mDomainService);
        }

        // Fixed size and a vertical linear layout; the scrolling itself is left to the outer
        // NestedScrollView.
        mRvSteps.setHasFixedSize(true);
        mRvSteps.setLayoutManager(new LinearLayoutManager(context));
        // Don't let the recycler view scroll, delegate it to the nested scroll view.
        mRvSteps.setNestedScrollingEnabled(false);
    }

    /**
     * Scroll to a passed recipe step in the recycler view.
     *
     * @param position       The step position in the recycler view.
     * @param collapseAppBar {@code true} to collapse the app bar layout, otherwise {@code false}.
     */
    void scrollToStep(final int position, boolean collapseAppBar) {
        // Negative step indexes are ignored, so an index of -1 leaves the scroll position alone.
        if (position < 0) {
            return;
        }

        if (collapseAppBar) {

            // Collapsing the bar first gives the content the full height before scrolling.
            mAppBarLayout.setExpanded(false, true);
        }

        // Offset by one because the first adapter item is not a step.
        int adapterPosition = position + 1;
        if (mScrollView != null) {

            // With an outer scroll view, the step row must already exist to get its offset; step 2
            // maps to adapter position 3.
            RecyclerView.ViewHolder viewHolder = mRvSteps.findViewHolderForAdapterPosition(adapterPosition);
            if (viewHolder == null) {
                // step not instantiated yet, we should wait for the scrollView to finish.
                mRvSteps.postDelayed(() -> {
                    RecyclerView.ViewHolder findViewHolder = mRvSteps.findViewHolderForAdapterPosition(adapterPosition);
                    if (findViewHolder != null) {
                        scrollToHolder(findViewHolder);
                    }
                }, 500);
            } else {
                scrollToHolder(viewHolder);
            }
        } else {
            // Without an outer scroll view the recycler view scrolls itself, after a post so a
            // pending layout has finished; it places the item at the top with no offset.
            mRvSteps.post(() -> {

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRvSteps.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(adapterPosition, 0);
            });
        }
    }

    /**
     * Scroll to the passed view holder {@link RecyclerView.ViewHolder}.
     *
     * @param viewHolder The view holder.
     */
    private void scrollToHolder(RecyclerView.ViewHolder viewHolder) {
        // Adds up getTop of each ancestor until the NestedScrollView to get the row's offset
        // inside the scroll content. With row top 120, recycler top 800 and 16 dp equal to 32 px,
        // the scroll target is 888.
        final int marginTop = ImageLoaderUtils.dpToPx(STEP_VIEWHOLDER_TOP_MARGIN);
        int holderTop = viewHolder.itemView.getTop();
        ViewParent rvStepsParent = viewHolder.itemView.getParent();
        while (rvStepsParent != null && !(rvStepsParent instanceof NestedScrollView)) {
            holderTop += ((View) rvStepsParent).getTop();
            rvStepsParent = rvStepsParent.getParent();
        }
        // Add some margin
        int marginnTopInPx = holderTop - marginTop;

        // Any fling in progress is replaced by a zero-velocity fling before the direct scrollTo.
        mScrollView.fling(0);
        mScrollView.scrollTo(0, marginnTopInPx);
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is built once and reused: a spinner with a loading message, which back can
        // cancel but an outside touch cannot.
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new ProgressDialog(getContext());
            mLoadingProgressDialog.setMessage(getString(R.string.recipes_detail_loading_in_progress_android));
            mLoadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mLoadingProgressDialog.setIndeterminate(false);
            mLoadingProgressDialog.setCancelable(true);
            mLoadingProgressDialog.setCanceledOnTouchOutside(false);
        }

        mLoadingProgressDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Safe to call before any show; it is a no-op when no dialog was ever built.
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }

    private void onYieldSelected(String yieldText, float quantity) {
        // Stays null when there is no pack yield block or no variant matches the chosen display
        // text; the null key is still passed on.
        String variantKey = null;

        if (getBlockFromInstance(RecipeDetailBlock.TYPE.PACK_YIELD) instanceof PackYieldBlock) {
            variantKey = ((PackYieldBlock) getBlockFromInstance(RecipeDetailBlock.TYPE.PACK_YIELD))
                    .getVariantIdFromYield(yieldText);
        }

        // The external listener is notified before the presenter loads the chosen variant and
        // stores the quantity filter, in that order.
        if (mYieldListener != null) {
            mYieldListener.onYieldSelected(variantKey);
        }

        // Update recipe
        mPresenter.loadRecipeVariant(variantKey);
        mPresenter.saveFilterYield(quantity);
    }

    /**
     * Show and replace the current  {@code mToggleBookmarkMenuItem} icon according to {@code mIsRecipeInNotebook} value
     */
    private void setToggleBookmarkMenuItemIcon() {
        // Changes nothing until the fragment is added and the menu exists; the share item is
        // assumed to exist whenever the bookmark item does, since both are found in
        // onCreateOptionsMenu.
        if (isActive() && getContext() != null && mToggleBookmarkMenuItem != null) {
            int iconColorAttr = R.attr.gs_content_color_reverse;
            // The selected icon and "remove" title show for a notebook recipe, and the plain icon
            // with "add" otherwise, both tinted with the same attribute.
            if (mIsRecipeInNotebook) {
                mToggleBookmarkMenuItem.setIcon(
                        CharteUtils.getTintedDrawable(
                                getContext(),
                                R.drawable.ic_bookmark_selected,
                                iconColorAttr));
                mToggleBookmarkMenuItem
                        .setTitle(R.string.recipes_detail_remove_recipe_bookmarks_button_accessibility);
            } else {
                mToggleBookmarkMenuItem.setIcon(
                        CharteUtils.getTintedDrawable(
                                getContext(),
                                R.drawable.ic_bookmark,
                                iconColorAttr));
                mToggleBookmarkMenuItem
                        .setTitle(R.string.recipes_detail_add_recipe_bookmarks_button_accessibility);
            }
            mShareMenuItem.setIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_share_24dp,
                    iconColorAttr));
        }
    }

    /**
     * Store the text to speech instance used to read the steps, ignoring {@code null}.
     *
     * @param textToSpeech The object
     */
    void setTextToSpeech(TextToSpeech textToSpeech) {
        // A null argument keeps whatever instance was stored before, so the READ command still has
        // a reader.
        if (textToSpeech != null) {
            mTextToSpeech = textToSpeech;
        }
    }

    private void toggleRecipeState(boolean triggeredByMenu) {
        // With no adapter or no items, nothing toggles; a toast is shown and a dedicated exception
        // is logged.
        if (mStepsAdapter != null && mStepsAdapter.getItemCount() != 0) {

            // A started recipe is finished, accessibility focus is cleared, and the presenter is
            // told step-by-step was stopped.
            if (mPresenter.isCurrentRecipeStarted()) {
                mPresenter.finishRecipe();
                if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                    // Clear the current focus, for accessibility.
                    getActivity().getCurrentFocus().clearFocus();
                }
                mPresenter.onStopStepByStepClicked();
            } else {
                // Before starting, the recipe's kitchenware is compared with the selected
                // appliance and kitchenware. If any is unselected, the declaration screen opens,
                // with the context cast to an Activity, and the play action still runs afterwards.
                List<KitchenwareAdapterItem> kitchenwareList = KitchenwareDeclarationUtils
                        .getKitchenwareList(mRecipe, mGetSelectedApplianceUseCase.invoke(),
                                mGetSelectedKitchenwareUseCase.invoke());
                if (!KitchenwareDeclarationUtils.areAllKitchenwareSelected(kitchenwareList) && getContext() != null) {
                    KitchenwareDeclarationUtils.goToKitchenwareDeclarationActivity((Activity) getContext(),
                            kitchenwareList);
                }
                // What play does is up to the picker set by setRecipeDetailPlayButtonActionPicker,
                // which receives whether the menu triggered it.
                mRecipeDetailPlayButtonActionPicker.onPlayButtonClicked(triggeredByMenu);
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.recipes_detail_sbs_no_steps_android),
                    Toast.LENGTH_SHORT).show();
            Timber.e(new NoAvailableStepsRecipeDetailException());
        }
    }

    private boolean isFoodCookingRecipe(RecipesRecipe recipesRecipe) {
        // Checks the argument first, then the last shown recipe, and returns false when both are
        // null.
        if (recipesRecipe != null) {
            return ClassificationsHelper.isFoodCookingRecipe(recipesRecipe);
        } else if (mRecipe != null) {
            return ClassificationsHelper.isFoodCookingRecipe(mRecipe);
        }

        return false;
    }

    /*------ RecipeDetailContract.View & overrides ---------*/

    @Override
    public void setPresenter(RecipeDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void focusFirstStep() {
        // Child 1 is the second attached row, which is the first step when the list is at its top,
        // because adapter item 0 is not a step.
        View stepView = mRvSteps.getChildAt(1);
        if (stepView != null) {
            stepView.requestFocus();
            stepView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    public void showAutoGeneratedRecipeBottomSheet() {
        if (packYieldBottomSheetFragment != null) {
            // Shown with the child fragment manager, so the sheet belongs to this fragment.
            packYieldBottomSheetFragment.show(getChildFragmentManager(), PackYieldBottomSheetFragment.TAG);
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showRecipeVariant(RecipesRecipe recipesRecipe, boolean isCached) {
        // mRecipe is set before showRecipeState, so the button manager sees this variant's steps
        // when it works out whether steps exist.
        mRecipe = recipesRecipe;
        showRecipeState(mPresenter.isCurrentRecipeStarted());

        // The food cooking flag picks the image height and hides the media actions and comments
        // button for that kind of recipe.
        final boolean isFoodCookingRecipe = isFoodCookingRecipe(mRecipe);

        final int topImageHeight = isFoodCookingRecipe
                ? R.dimen.recipe_detail_top_recipe_image_food_cooking_height
                : R.dimen.recipe_detail_top_recipe_image_height;
        int topImageHeightInPx = (int) getResources().getDimension(topImageHeight);

        final int mediaWidgetVisibility = isFoodCookingRecipe ? View.GONE : View.VISIBLE;
        final int commentsButtonVisibility = isFoodCookingRecipe ? View.GONE : View.VISIBLE;

        // The top image height is only set on phones
        Context context = getContext();
        final boolean isTablet = context != null && CompatibilityUtil.isTablet(context);
        if (!isTablet) {
            // Only phones get the resource height; tablets keep the layout's own height.
            mRecipeImageTop.getLayoutParams().height = topImageHeightInPx;
        }

        // Menu items exist only after onCreateOptionsMenu, so their visibility is updated here
        // only when both are present.
        if (mToggleBookmarkMenuItem != null && mShareMenuItem != null) {
            mToggleBookmarkMenuItem.setVisible(mediaWidgetVisibility == View.VISIBLE);
            mShareMenuItem.setVisible(mediaWidgetVisibility == View.VISIBLE);
        }

        mRateCommentsButton.setVisibility(commentsButtonVisibility);
        mRlFoodCookingTitle.setVisibility(isFoodCookingRecipe ? View.VISIBLE : View.GONE);

        // Community data, the new label, the notebook state query and the page-load analytics
        // event are produced only for recipes that are not food cooking.
        if (!isFoodCookingRecipe) {
            setupRateCommentsButton(mRecipe);

            // Manage new recipe label.
            configureNewLabelVisibility(mRecipe);

            // Display if recipe is in current user notebook
            mPresenter.getRecipeInNotebookState();

            GSPageLoadEvent pageLoadEvent = new GSPageLoadEvent(
                    "RECIPE", "Recipe_Detailed", mRecipe.getFunctionalId(), mRecipe.getTitle()
            );
            mEventCollector.getValue().collectPageLoad(pageLoadEvent);
        }

        // The image, the activity title and each block's onRecipeLoaded run for every kind of
        // recipe.
        displayRecipeImageGet(recipesRecipe);

        if (getActivity() != null) {
            getActivity().setTitle(mRecipe.getTitle());
        }

        // Propagate to each RecipeDetailBlock the loaded recipe.
        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            mBlocks.valueAt(i).onRecipeLoaded(mRecipe);
        }

        // The bottom sheet is rebuilt with this variant's yield display quantity and unit.
        packYieldBottomSheetFragment = PackYieldBottomSheetFragment.newInstance(
                mRecipe.getYield().getQuantityDisplay(), mRecipe.getYield().getUnitToDisplay());

        // The notebook info now names this variant, and the service is rebuilt so bookmark actions
        // target it.
        mNotebookBottomSheetServiceRecipeInfo = new NotebookBottomSheetServiceRecipeInfo(
                mRecipe.getGroupingId().getFunctionalId(), mRecipe.getFunctionalId());
        initNoteBookBottomSheetService();
    }

    @Override
    public void showRecipeSteps(List<StatefulStep> statefulSteps, boolean isUgcRecipe,
            boolean isRecipeReadOnlyMode, boolean isRecipeVariant) {
        // A new adapter per call, configured with this recipe's read-only and variant flags.
        initRecyclerView(isRecipeReadOnlyMode, isRecipeVariant);
        mStepsAdapter.setIsUGCRecipe(isUgcRecipe);
        mStepsAdapter.setItems(statefulSteps);
        mRvSteps.setAdapter(mStepsAdapter);
        // A pool size of 0 for view type 0 means detached rows of that type are discarded rather
        // than kept for reuse.
        mRvSteps.getRecycledViewPool().setMaxRecycledViews(0, 0);

        // If the recipe is already running, for example when the screen is reopened, the list
        // jumps to the presenter's current step.
        if (mPresenter.isCurrentRecipeStarted()) {
            // Recycler view elements size is dynamic, wait for view to finish everything, then
            // scroll
            scrollToStep(mPresenter.getStepIndex(), true);
        }
    }

    @Override
    public void showLoadingRecipeVariantError() {
        Toast.makeText(getContext(), R.string.recipes_detail_loading_failed, Toast.LENGTH_LONG).show();
        Timber.e(new NotLoadedRecipeDetailException());
        // The screen cannot show anything without a variant, so the error toast is followed by
        // finishing the host activity; requireActivity throws if the fragment is detached.
        requireActivity().finish();
    }

    @Override
    public void showRecipeStarted() {
        // Buttons and blocks switch to the started state first, then the list scrolls to the
        // current step.
        showRecipeState(true);

        // Recycler view elements size is dynamic, wait for view to finish everything, then scroll
        scrollToStep(mPresenter.getStepIndex(), true);
    }

    @Override
    public void showRecipeFinished() {
        showRecipeState(false);
    }

    @Override
    public void showStepChanged(int stepIndex) {
        // Recycler view elements size is dynamic, wait for view to finish everything, then scroll
        scrollToStep(stepIndex, true);
    }

    @Override
    public void showAnotherRecipeStarted(final String variantId, String recipeTitle, final String domain) {
        // Uses the framework AlertDialog with the dialog theme; the message includes the other
        // recipe's title.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getActivity(),
                R.style.GSDialogTheme
        );

        builder.setTitle(R.string.recipes_detail_recipeinprogress_alert_title);
        builder.setMessage(getString(R.string.recipes_detail_recipeinprogress_alert_message, recipeTitle));
        // "Go to recipe" opens the detail screen for the other variant, passing its id and domain
        // as navigation parameters; "continue" only dismisses the dialog.
        builder.setPositiveButton(R.string.recipes_detail_recipeinprogress_alert_gotorecipe, (dialog, which) -> {
            NavigationManager.getInstance().goTo(
                    getActivity(),
                    RecipeNavigationDictionary.RecipeDetailPath.TAG,
                    new NavigationParameter("variantId", variantId),
                    new NavigationParameter("EXTRA_DOMAIN", domain)
            );
        });
        builder.setNegativeButton(R.string.recipes_detail_recipeinprogress_alert_continue,
                (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void showBookmarkState(final boolean isRecipeInNotebook) {
        // The flag is stored first because setToggleBookmarkMenuItemIcon reads it.
        mIsRecipeInNotebook = isRecipeInNotebook;
        setToggleBookmarkMenuItemIcon();
    }

    @Override
    public void showMustBeAuthenticatedDialog() {
        // The authentication screen is shown only when the host is an AppCompatActivity; otherwise
        // nothing happens.
        if (getActivity() instanceof AppCompatActivity) {
            mRecipesUserInformationService
                    .showAuthenticationScreen((AppCompatActivity) getActivity());
        }
    }

    @Override
    public void showRecipeState(boolean isRecipeStarted) {
        manageStartRecipeButtonState(isRecipeStarted);

        // Propagate to each RecipeDetailBlock the recipe state.
        for (int i = 0, size = mBlocks.size(); i < size; i++) {
            mBlocks.valueAt(i).onRecipeStateChanged(isRecipeStarted);
        }
    }

    @Override
    public void setRecipeDetailResourcePicker(RecipeDetailResourcePicker recipeDetailResourcePicker) {
        mRecipeDetailResourcePicker = recipeDetailResourcePicker;
    }

    @Override
    public void setRecipeDetailPlayButtonActionPicker(
            RecipeDetailPlayButtonActionPicker recipeDetailPlayButtonActionPicker) {
        mRecipeDetailPlayButtonActionPicker = recipeDetailPlayButtonActionPicker;
    }

    @Override
    public void showRecipeLocked() {
        // A locked recipe is handled exactly like a missing login.
        showMustBeAuthenticatedDialog();
    }

    @Override
    public void showWeighIngredientsDialog(String englishUnit, String imperialUnit, List<String> ingredients) {
        // Forwards the units and ingredient names to the weighing listener with the current
        // activity.
        mSbsWeighingButtonListener.onButtonClicked(getActivity(), englishUnit, imperialUnit, ingredients);
    }

    @Override
    public void showNotebookBottomSheet() {
        // Nothing happens before the service exists, that is, before the first onResume or loaded
        // variant.
        if (mNotebookBottomSheetService != null) {
            mNotebookBottomSheetService.showBottomSheet();
        }
    }

    @Override
    public void exitRecipe() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showCookingPreferences(List<String> preferenceNames, String stepIdentifier) {
        // Each preference name becomes its own parameter under the same key, and the step id is
        // added last, so names a and b with step s1 give three parameters.
        List<NavigationParameter> parameters = new ArrayList<>();
        for (String preferenceName : preferenceNames) {
            parameters.add(new NavigationParameter("EXTRA_COOKING_PREFERENCE_NAMES", preferenceName));
        }
        parameters.add(new NavigationParameter("EXTRA_STEP_ID", stepIdentifier));

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Navigation waits for a result, using request code 100.
            NavigationManager.getInstance().goToForResult(
                    activity,
                    RecipeNavigationDictionary.CookingPreferencesPath.TAG,
                    100,
                    parameters.toArray(new NavigationParameter[parameters.size()])
            );
        }
    }

    @Override
    public void updateRecipeButtonStatus() {
        // Refreshes the buttons with the presenter's current started state.
        manageStartRecipeButtonState(mPresenter.isCurrentRecipeStarted());
    }

    @Override
    public void allowUserControlFromApp(boolean isAllowed) {
        // The buttons are refreshed only when the permission actually changes.
        if (mAllowControlsFromApp != isAllowed) {
            mAllowControlsFromApp = isAllowed;
            manageStartRecipeButtonState(mPresenter.isCurrentRecipeStarted());
        }
    }

    @Override
    public void setAllowUserControlFromApp(boolean isAllowed) {
        // Stores the permission without refreshing the buttons, unlike allowUserControlFromApp;
        // the next adapter or button update picks it up.
        mAllowControlsFromApp = isAllowed;
    }

    private void manageStartRecipeButtonState(boolean isRecipeStarted) {
        RecipeStateButtonsManager recipeStateButtonsManager = getRecipeStateButtonsManager();
        if (recipeStateButtonsManager != null) {
            // The step flag is true only for a loaded recipe with a non-empty step list; the other
            // flags come from the presenter and mAllowControlsFromApp.
            recipeStateButtonsManager.updateState(new RecipeStateButtonsManager.UpdateStateSettings(
                    isRecipeStarted,
                    mPresenter.isManualBakingRunning(),
                    mPresenter.isAnotherRecipeStarted(),
                    mRecipe != null && mRecipe.getSteps() != null && !mRecipe.getSteps().isEmpty(),
                    mAllowControlsFromApp
            ));
        }
    }

    /**
     * Return the {@link RecipeStateButtonsManager}
     *
     * @return The {@link RecipeStateButtonsManager}
     */
    private RecipeStateButtonsManager getRecipeStateButtonsManager() {
        // Built once, lazily. The picker and tablet flag are captured on the first call, so a
        // picker set later is not seen by these managers.
        if (mRecipeStateButtonsManager == null) {
            List buttonManagers = new ArrayList<>();

            boolean isTablet = false;
            Context context = getContext();
            if (context != null) {
                isTablet = CompatibilityUtil.isTablet(context);
            }
            // Both managers reach their views through suppliers, so they see the current field
            // value, such as a menu item that is still null before onCreateOptionsMenu.
            buttonManagers.add(new RecipeStateFabButtonManager(
                    () -> mFab,
                    mRecipeDetailResourcePicker,
                    isTablet)
            );

            // The menu manager gets a shared view of the collapsed-state subject, so it follows
            // the same toolbar transitions as the comments button.
            buttonManagers.add(new RecipeStateMenuButtonManager(
                    () -> mToggleRecipeMenuItem,
                    mRecipeDetailResourcePicker,
                    isTablet,
                    mIsToolbarCollapsedSubject.share())
            );

            mRecipeStateButtonsManager = new RecipeStateButtonsManager(buttonManagers);
        }

        return mRecipeStateButtonsManager;
    }

    /**
     * Display the 'new' label if the recipe is considered new.
     */
    private void configureNewLabelVisibility(RecipesRecipe recipe) {
        Context context = getContext();
        if (context != null) {
            // Without a context the label keeps its current visibility.
            boolean isNewRecipe = RecipesHelper.isNewRecipe(context, recipe);
            int visibility = isNewRecipe ? View.VISIBLE : View.GONE;
            mTvNewLabel.setVisibility(visibility);
        }
    }



    void setOnPackClickListener(OnPackClickListener onPackClickListener) {
        mOnPackClickListener = onPackClickListener;
    }

    /*--- Sharing recipe stuff ----*/

    /**
     * Share the recipe with the appropriate sharing type.
     *
     * @param type The sharing type.
     */
    private void shareRecipe(final StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes type) {
        // Sharing needs a ready presenter and a loaded mRecipe, whose yield, ingredients and steps
        // are read below.
        if (!mPresenter.isReadyForInteraction()) {
            return;
        }

        mShareRecipeService.onShareRecipeClick();
        RecipesYield yield = mRecipe.getYield();

        String yieldTextToDisplay = "";
        String unitTextToDisplay = "";
        if (yield != null) {
            yieldTextToDisplay = yield.getQuantityDisplay();
            unitTextToDisplay = yield.getUnitToDisplay();
        }

        // The title comes from an HTML resource filled with yield quantity and unit and stripped
        // to plain text; a missing yield fills both with empty strings.
        String stringBuilderTitle = Html.fromHtml(
                getResources().getString(R.string.recipes_sharing_yield_title, yieldTextToDisplay,
                        unitTextToDisplay)).toString();

        final StringBuilder stringBuilder = new StringBuilder(stringBuilderTitle);

        // Add list of ingredients to description
        List<RecipesIngredient> recipeIngredients = mRecipe.getIngredients();
        // For two ingredients and one step the text becomes title, blank line, both ingredients on
        // their own lines, blank line, the summary title, and the step behind a tab.
        if (recipeIngredients != null) {
            stringBuilder.append("\n");

            for (RecipesIngredient recipeIngredient : recipeIngredients) {
                stringBuilder.append("\n");
                stringBuilder.append(recipeIngredient.getApplicationDescription());
            }
        }

        // Add list of steps to description
        List<RecipesStep> recipeSteps = mRecipe.getSteps();
        if (recipeSteps != null) {
            stringBuilder.append("\n");
            stringBuilder.append("\n");
            stringBuilder.append(getString(R.string.recipes_sharing_recipe_summary_title));

            for (RecipesStep recipeStep : recipeSteps) {
                stringBuilder.append("\n");
                stringBuilder.append("\t");
                stringBuilder.append(recipeStep.getApplicationDescription());
            }
        }

        // The loading dialog stays up while the share link is requested; each callback dismisses
        // it after sending.
        showLoadingDialog();
        mShareRecipeService.onRecipeShareLinkRequested(mRecipe, new ShareRecipeListener.OnShareRecipeCallback() {
            @Override
            public void onShareUriReady(String url) {
                // A callback arriving while the presenter is not ready returns before sending or
                // dismissing.
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }

                // A non-null link is appended after a blank line; on error, or with a null link,
                // the text is shared without one.
                if (url != null) {
                    stringBuilder.append("\n \n").append(url);
                }
                sendSharedItem(type, stringBuilder.toString(), url);
                dismissLoadingDialog();
            }

            @Override
            public void onShareUriError() {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }

                sendSharedItem(type, stringBuilder.toString(), null);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shares the item (recipe and URL)
     *
     * @param type        The sharing type
     * @param description The item full description ; recipe and link
     * @param sharingUrl  The recipe link
     */
    private void sendSharedItem(final StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes type, String description,
            String sharingUrl) {

        String summary;
        String imageUrl = null;
        FragmentActivity fragmentActivity = getActivity();

        RecipeShareEvent recipeShareEvent = new RecipeShareEvent();
        recipeShareEvent.setRecipeId(mRecipe.getFunctionalId());

        // A null summary becomes empty; only the FACEBOOK branch uses it.
        summary = mRecipe.getSummary() == null ? "" : mRecipe.getSummary();
        String recipeTitle = mRecipe.getTitle();

        RealmList<RecipesResourceMedia> recipesResourceMedias = mRecipe.getResourceMedias();
        // The image URL is the original of the first resource media, and it stays null when there
        // are none.
        if (recipesResourceMedias != null && !recipesResourceMedias.isEmpty()) {
            imageUrl = recipesResourceMedias.first().getMedia().getOriginal();
        }

        switch (type) {
            case MAIL:
                // Mail attaches the top image only when it is loaded as a BitmapDrawable.
                ShareUtils.shareRecipeOnMail(recipeTitle, description,
                        mRecipeImageTop.getDrawable() instanceof BitmapDrawable
                                ? ((BitmapDrawable) mRecipeImageTop.getDrawable()).getBitmap() : null,
                        fragmentActivity);
                recipeShareEvent.setSharingMethod("email");
                break;
            // FACEBOOK sharing casts the host to RecipeDetailActivity for its callback manager,
            // and records the method only when an activity exists.
            case FACEBOOK:
                if (fragmentActivity != null) {
                    final RecipeDetailActivity recipeDetailActivity = (RecipeDetailActivity) fragmentActivity;
                    ShareUtils.shareRecipeOnFacebook(recipeTitle, summary, imageUrl, sharingUrl, recipeDetailActivity
                            .getFacebookCallbackManager(), fragmentActivity);
                    recipeShareEvent.setSharingMethod("facebook");
                }
                break;
            // OTHERS records the "generic" method even when there is no activity to share from.
            case OTHERS:
                if (fragmentActivity != null) {
                    ShareUtils.shareRecipeOnOthers(recipeTitle, description, fragmentActivity);
                }
                recipeShareEvent.setSharingMethod("generic");
                break;
            default:
                break;
        }

        // The share event is collected for every type, without a method in the default case.
        mEventCollector.getValue().collectEvent(recipeShareEvent);
    }

    @Override
    public void onVocalWidgetStateChange(RecipeVocalWidgetDialog.VocalWidgetState vocalWidgetState) {
        final GSEventCollector eventCollector = VocalManager.getInstance().getEventCollector();
        final UUID speechListeningSessionId = VocalManager.getInstance().getSpeechListeningSessionId();

        switch (vocalWidgetState) {
            // When the widget's progress bar ends, listening stops and a timeout event is logged
            // if a collector exists.
            case PROGRESS_BAR_FINISH:
                VocalManager.getInstance().stopListening();
                if (eventCollector != null) {
                    eventCollector.collectEvent(
                            AnalyticsUtils.createVocalStopTimeoutEvent(speechListeningSessionId));
                }
                break;
            case DIALOG_DISMISS:
                // When the user dismisses the dialog, a user-stop event is logged only when both
                // the collector and a session id are present.
                VocalManager.getInstance().stopListening();
                if (eventCollector != null && speechListeningSessionId != null) {
                    eventCollector.collectEvent(
                            AnalyticsUtils.createVocalStopUserEvent(speechListeningSessionId));
                }
                break;
            case ASK_FOR_UNACTIVATE:
                // Asking to deactivate reapplies the voice setup from the current preference.
                initOrUpdateVocalStuff();
                break;
            default:
        }
    }

    @Override
    public RecipesRecipe getRecipe() {
        // Answers the widget dialog's questions from the presenter rather than from mRecipe.
        return mPresenter.getRecipeVariant();
    }

    @Override
    public boolean isRecipeStarted() {
        return mPresenter.isCurrentRecipeStarted();
    }

    @Override
    public void onWordRecognized(VocalConstants.RECOGNIZED_WORD recognizedWord, String word,
            float confidenceScore) {
        // An unmatched phrase keeps the dialog open on its error step, showing the heard word.
        if (recognizedWord == null) {
            //No word recognized, show the error step.
            mRecipeVocalWidgetDialog.setDialogStep(RecipeVocalWidgetDialog.VocalWidgetStep.ERROR_WORD_NOT_RECOGNIZED,
                    word);
        } else {
            mRecipeVocalWidgetDialog.dismiss();
            final UUID speechListeningSessionId = VocalManager.getInstance().getSpeechListeningSessionId();
            // Step index and started flag are read once before the switch, so each command decides
            // from the same snapshot.
            final int mCurrentStepIndex = mPresenter.getStepIndex();
            final boolean mIsRecipeStarted = mPresenter.isCurrentRecipeStarted();

            final RecipesRecipe recipesRecipe = mRecipe;
            VocalEvent vocalEvent = null;

            if (recipesRecipe != null) {
                final List<RecipesStep> recipesSteps = recipesRecipe.getSteps();

                switch (recognizedWord) {
                    case START:
                        // START acts only when no recipe is running.
                        if (!mIsRecipeStarted) {
                            mPresenter.startRecipe();
                            vocalEvent = com.zensavo.modrecipes.ui.analytics.AnalyticsUtils.createVocalStopCommandEvent(
                                    speechListeningSessionId,
                                    "STEP_BY_STEP_START");
                        }
                        break;
                    case PREVIOUS:
                        // PREVIOUS needs a running recipe and a step before the current one, so at
                        // index 0 nothing happens and no event is logged.
                        if (mIsRecipeStarted && mCurrentStepIndex - 1 >= 0) {
                            mPresenter.previousStep();
                            vocalEvent = com.zensavo.modrecipes.ui.analytics.AnalyticsUtils.createVocalStopCommandEvent(
                                    speechListeningSessionId,
                                    "STEP_PREVIOUS");
                        }
                        break;
                    case NEXT:
                        // NEXT moves on while another step exists. With 5 steps at index 4, 4 + 1
                        // is not below 5, so the else branch finishes the recipe; it also runs
                        // when the recipe is not started.
                        if (mIsRecipeStarted && mCurrentStepIndex + 1 < recipesSteps.size()) {
                            mPresenter.nextStep();
                            vocalEvent = com.zensavo.modrecipes.ui.analytics.AnalyticsUtils.createVocalStopCommandEvent(
                                    speechListeningSessionId,
                                    "STEP_NEXT");
                        } else {
                            //end of the recipe
                            mPresenter.finishRecipe();
                            vocalEvent = com.zensavo.modrecipes.ui.analytics.AnalyticsUtils.createVocalStopCommandEvent(
                                    speechListeningSessionId,
                                    "STEP_BY_STEP_STOP");
                        }
                        break;
                    case STOP:
                        if (mIsRecipeStarted) {
                            mPresenter.finishRecipe();
                            vocalEvent = com.zensavo.modrecipes.ui.analytics.AnalyticsUtils.createVocalStopCommandEvent(
                                    speechListeningSessionId,
                                    "STEP_BY_STEP_STOP");
                        }
                        break;
                    case READ:
                        // READ queues the current step's description behind any speech already
                        // queued, and logs its event even when that step is null.
                        if (mIsRecipeStarted && mTextToSpeech != null) {
                            RecipesStep currentStep = recipesSteps.get(mCurrentStepIndex);
                            if (currentStep != null) {
                                String moreExplanations = currentStep.getApplicationDescription();
                                mTextToSpeech.speak(moreExplanations, TextToSpeech.QUEUE_ADD, null, null);
                            }
                            vocalEvent = com.zensavo.modrecipes.ui.analytics.AnalyticsUtils.createVocalStopCommandEvent(
                                    speechListeningSessionId,
                                    "STEP_READ");
                        }
                        break;
                    case DISABLE:
                        // DISABLE stores voice as off and reapplies the setup, which mutes the
                        // icon and removes the sensor and recognition listeners.
                        mRecipeVocalWidgetDialog.dismiss();
                        RecipeVocalPrefHelper.setVocalActivated(false);
                        initOrUpdateVocalStuff();
                        break;
                }
            }

            final GSEventCollector eventCollector = VocalManager.getInstance().getEventCollector();
            // A command that changed nothing leaves vocalEvent null, so no analytics event is sent
            // for it.
            if (eventCollector != null && vocalEvent != null) {
                eventCollector.collectEvent(vocalEvent);
            }
        }
    }

    @Override
    public void onVocalRecognitionStart() {
        // Speech in progress is cut before the widget dialog opens, and a page-load event is
        // logged when a recipe is loaded.
        if (mTextToSpeech != null) {
            //Stop the reading if we start a vocal action
            mTextToSpeech.stop();
        }
        mRecipeVocalWidgetDialog.show();
        if (mRecipe != null) {
            mEventCollector.getValue().collectPageLoad(
                    new GSPageLoadEvent("RECIPE", "Recipe_StepByStep_vocal",
                            mRecipe.getFunctionalId(),
                            mRecipe.getTitle())
            );
        }
    }

    @Override
    public void onVocalRecognitionStop() {
        //do nothing
    }

    @Override
    public void onSoundLevelChanged(double db) {
        //do nothing
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        //no need to do anything.
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only proximity readings are handled. With a maximum range of 5, a reading of 0 starts
        // listening while 5 does nothing; listening already in progress is not restarted.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Something's close to the screen OR sensor works reversed so if the sensor's is less than the maximum range it'll be 0 (close)

            if (event.values[0] < mProximitySensor.getMaximumRange()) {
                if (!VocalManager.getInstance().isListening()) {
                    VocalManager.getInstance().startListening(getActivity());
                }
            }
        }
    }


    private class MyOnDeleteRecipeInNotebookCallback extends DefaultOnDeleteRecipeInNotebookCallback {

        public MyOnDeleteRecipeInNotebookCallback(View rootView) {
            super(rootView);
        }

        @Override
        public void onSuccess() {
            // After the default success handling, the presenter is asked for the notebook state
            // again, which comes back through showBookmarkState to update the icon.
            super.onSuccess();
            // Manage bookmark icon.
            mPresenter.getRecipeInNotebookState();
        }
    }

    private class MyOnAddRecipeInNotebookCallback extends DefaultOnAddRecipeInNotebookCallback {

        public MyOnAddRecipeInNotebookCallback(View rootView) {
            super(rootView);
        }

        @Override
        public void onSuccess() {
            // Same refresh as after a delete, so the bookmark icon switches to its selected state
            // once the add succeeds.
            super.onSuccess();
            // Manage bookmark icon.
            mPresenter.getRecipeInNotebookState();
        }
    }

    /**
     * Define a yield listener interface used in {@link RecipeDetailActivity} to propagate
     * yield selected by user.
     */
    @FunctionalInterface
    public interface YieldListener {
        /**
         * The yield selected listener interface called when user selected a yield.
         *
         * @param key The yield key. Can be {@code null}.
         */
        void onYieldSelected(String key);
    }

    /**
     * Define a on pack click listener interface used in {@link RecipeDetailActivity}.
     */
    @FunctionalInterface
    public interface OnPackClickListener {
        /**
         * The pack selected listener interface called when user selected a pack.
         *
         * @param pack The pack selected.
         */
        void onPackClicked(RecipesPack pack);
    }
}
