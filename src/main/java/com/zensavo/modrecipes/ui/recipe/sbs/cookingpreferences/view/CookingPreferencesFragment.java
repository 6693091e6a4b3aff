/*
 * Screen where the user places preference anchors on a cooking wheel and saves them. It acts as
 * the View for a CookingWheelContract presenter and as the wheel's listener. onAttach keeps the
 * context, onCreateView wires the views and the list adapter, and onResume starts the presenter,
 * so setPresenter must have been called before the fragment resumes. When the wheel first reports
 * readiness through widgetIsReady, the presenter loads the saved preferences and calls back into
 * initSections, updateCookingPreferences or addEditableAnchor. The isAnchorAdded flag, shared by
 * those callbacks and the button handler, decides whether the button adds a new anchor or
 * validates the current one.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListAdapter;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.moduser.ui.WidgetUtils;
import com.zensavo.modrecipes.ui.widget.cookingwheel.CookingWheelContract;
import com.zensavo.modrecipes.ui.widget.cookingwheel.cooking.CookingWheelView;
import com.zensavo.modrecipes.ui.widget.cookingwheel.optigrill.OptiGrillCookingSections;
import com.zensavo.modrecipes.ui.widget.drawings.model.Anchor;
import com.zensavo.modrecipes.ui.widget.drawings.model.Section;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Fragment that shows the wheel for cooking preferences.
 */

public class CookingPreferencesFragment extends GSTrackablePageLoadFragment implements CookingWheelContract.View, CookingWheelView.CookingWheelListener {

    public static final String TAG = CookingPreferencesFragment.class.getSimpleName();

    /**
     * Assigned in onAttach, which runs before onCreateView, where setupToolbar and the layout
     * manager need it.
     */
    private Context mContext;
    private CookingWheelView mCookingWheel;
    private Toolbar mToolbar;
    private CookingPreferencesListAdapter mCookingPreferencesListAdapter;

    private CookingWheelContract.Presenter mPresenter;
    private RecyclerView rvCookingPreferencesList;
    private AppCompatTextView tvCookingNoPreferences;
    private Button mValidateButton;
    private AppCompatTextView tvWheelProgress;

    /**
     * Stays null until the wheel calls getCurrentSection; progressDrawn and validation both read
     * it, so they rely on the wheel having reported a section first.
     */
    private Section mCurrentSection;

    private Boolean isAnchorAdded = false; // true while an editable anchor is on the wheel
    private Boolean isWidgetReady = false; // tell if widget is ready to load anchors

    /**
     * Resolved from Koin only on first use, which happens when getEventCollector is called.
     */
    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);

    public static CookingPreferencesFragment newInstance() {
        return new CookingPreferencesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cooking_preferences, container, false);

        mToolbar = rootView.findViewById(R.id.tb_cooking_preferences);
        // Must run after mToolbar is found, because setupToolbar styles it and installs it as the
        // activity's action bar.
        setupToolbar();

        mCookingWheel = rootView.findViewById(R.id.cooking_wheel_view);
        tvWheelProgress = rootView.findViewById(R.id.tv_wheel_progress);
        rvCookingPreferencesList = rootView.findViewById(R.id.rv_cooking_preferences_list);
        tvCookingNoPreferences = rootView.findViewById(R.id.tv_cooking_no_preferences);
        mCookingPreferencesListAdapter = new CookingPreferencesListAdapter();
        // mPresenter is read when a row's remove action fires, not now, so the presenter may still
        // be unset at this point.
        mCookingPreferencesListAdapter.setListener((id, position) -> mPresenter.removeAnchor(id, position));
        rvCookingPreferencesList.setLayoutManager(new LinearLayoutManager(mContext));
        rvCookingPreferencesList.setAdapter(mCookingPreferencesListAdapter);
        mValidateButton = rootView.findViewById(R.id.bt_anchor);

        CookingPreferencesScrollView scrollView = rootView.findViewById(R.id.main_scrollView);
        scrollView.setCookingWheelView(mCookingWheel);

        mCookingWheel.setOnClickListener(view -> {
            // we do nothing here
        });

        mCookingWheel.setListener(this);

        mValidateButton.setOnClickListener((v) -> onValidateButtonClicked());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start is called on every resume, not just the first, so the presenter runs again each
        // time the screen comes back.
        mPresenter.start();
    }

    @Override
    public void setPresenter(CookingWheelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter sees the view as active only while the fragment is attached to its
        // activity.
        return isAdded();
    }

    /**
     * Binds the toolbar to the activity and display its elements.
     */
    private void setupToolbar() {
        mToolbar.setNavigationIcon(CharteUtils.getTintedDrawable(mContext, R.drawable.ic_close_black, R.attr.gs_content_color_reverse));

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            // Binds the toolbar only when the host is a live AppCompatActivity; otherwise it keeps
            // its icon but gets no up-navigation setup.
            activity.setSupportActionBar(mToolbar);

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android);
            }
        }
    }

    /**
     * Display the given list of preferences.
     * If the list is empty, a text is displayed to help the user.
     *
     * @param cookingPreferenceListItems the preferences of the user to display.
     *
     * @param newAnchorToAdd if true, add an anchor to the wheel and switch button to "select" mode, if false set button to "add" mode
     */
    @Override
    public void updateCookingPreferences(List<CookingPreferencesListItem> cookingPreferenceListItems, Boolean newAnchorToAdd) {

        mCookingPreferencesListAdapter.setItems(cookingPreferenceListItems);
        // A full data-set refresh, because the whole list is replaced instead of being patched
        // item by item.
        mCookingPreferencesListAdapter.notifyDataSetChanged();

        // An empty list swaps the list for the help text, so exactly one of the two is visible
        // after each update.
        if (!cookingPreferenceListItems.isEmpty()) {
            rvCookingPreferencesList.setVisibility(View.VISIBLE);
            tvCookingNoPreferences.setVisibility(View.GONE);
        } else {
            rvCookingPreferencesList.setVisibility(View.GONE);
            tvCookingNoPreferences.setVisibility(View.VISIBLE);
        }

        // remove all anchors before adding
        mCookingWheel.hideAnchors();

        // add all saved prefs to widget
        for (CookingPreferencesListItem item : cookingPreferenceListItems) {
            // Redraws every saved preference at its stored wheel position, with its title and icon
            // colour, after the earlier anchors have been hidden, so repeated updates do not stack
            // anchors.
            mCookingWheel.addAnchorWithValueAndColor(item.getCookingPreference().getPercentInPreferencesWheel(), item.getTitle(), item.getIconColor(mContext), false);
        }

        // set button state; at most 6 preferences can be saved
        if (cookingPreferenceListItems.size() == 6) {
            // When six items are saved, the wheel is made non-clickable and the button is hidden,
            // so no further anchor can be started from this screen.
            WidgetUtils.createSnackbar(mCookingWheel, getString(R.string.recipes_cookingpreferences_max_preferences_reached), 0).show();
            mCookingWheel.setClickable(false);
            isAnchorAdded = false;
            mValidateButton.setVisibility(View.GONE);
        } else {
            mValidateButton.setVisibility(View.VISIBLE);

            // For example, with three saved items and newAnchorToAdd true, a fresh editable anchor
            // is placed and the button switches to validate mode.
            if (newAnchorToAdd) {
                mCookingWheel.setClickable(true);
                isAnchorAdded = true;
                mCookingWheel.addAnchor();
                setValidateButtonToValidateState();
            } else {
                mCookingWheel.setClickable(false);
                isAnchorAdded = false;
                setValidateButtonToAddState();
            }
        }
    }

    /**
     * Add mode: the button starts a new anchor on the next click.
     */
    private void setValidateButtonToAddState() {
        mValidateButton.setText(getString(R.string.recipes_cookingpreferences_add_button_add));
        mValidateButton.setBackgroundResource(R.drawable.gs_moulinex_button_main_selector);
        mValidateButton.setTextColor(ContextCompat.getColor(mContext, R.color.gs_moulinex_accent_color_main));
    }

    /**
     * Validate mode: the button confirms the anchor currently on the wheel.
     */
    private void setValidateButtonToValidateState() {
        mValidateButton.setText(getString(R.string.recipes_cookingpreferences_add_button_select));
        mValidateButton.setBackgroundResource(R.drawable.gs_moulinex_button_full_selector);
        mValidateButton.setTextColor(ContextCompat.getColor(mContext, R.color.gs_moulinex_accent_color_reverse));
    }

    @Override
    public void modeHasChanged(int i) {
        // useless in our case
    }

    @Override
    public void addEditableAnchor(CookingPreferencesListItem cookingPreferencesListItem) {
        mCookingWheel.setClickable(true);
        isAnchorAdded = true;
        mCookingWheel.addAnchor();
        // Moves the new anchor to the item's stored position, so the user starts editing from the
        // saved value.
        mCookingWheel.setProgress(cookingPreferencesListItem.getCookingPreference().getPercentInPreferencesWheel(), true);
        setValidateButtonToValidateState();
    }

    @Override
    public void initSections(List<String> list) {
        // Starts from the default sections and overwrites their titles with the strings the
        // presenter supplies.
        List<Section> sections = OptiGrillCookingSections.initSections(this.getActivity(), 3);

        // set the returned strings; an empty string disables its section
        for (int i = 0; i < sections.size() && i < list.size(); i++) {
            // The loop stops at the shorter of the two lists, so extra strings are ignored and
            // extra sections keep their defaults. For example, ["A", "", null] titles section 0
            // "A", gives section 1 an empty title and disables it, and leaves section 2 untouched.
            String currentString = list.get(i);

            if(currentString != null) {
                sections.get(i).setTitle(currentString);

                if (currentString.isEmpty()) {
                    sections.get(i).setEnabled(false);
                }
            }
        }

        // The listener is registered again right after the wheel is reset with the new sections.
        mCookingWheel.InitAndResetParameters(sections, 1, 0, 1);
        mCookingWheel.setListener(this);
    }

    @Override
    public void anchorProgressReached(int i, Anchor anchor) {
        // useless in our case
    }

    @Override
    public void progressDrawn(float v) {
        // Shows the title of the section the wheel last reported; the progress value itself is not
        // displayed.
        tvWheelProgress.setText(mCurrentSection.getTitle());
    }

    @Override
    public void getCurrentSection(Section section) {
        mCurrentSection = section;
    }

    @Override
    public void widgetIsReady() {
        // The flag is set after the first call, so saved preferences load only once per fragment
        // instance even if the wheel reports ready again.
        if (!isWidgetReady) {
            mPresenter.loadCookingPreferences();
            isWidgetReady = true;
        }
        // Guarantees an editable anchor is on the wheel whenever it reports ready, unless one is
        // already flagged.
        if (!isAnchorAdded) {
            isAnchorAdded = true;
            mCookingWheel.addAnchor();
        }
    }

    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("RECIPE", "Recipe_Cooking_Preference");
    }

    @Override
    public GSEventCollector getEventCollector() {
        return mEventCollector.getValue();
    }

    private void onValidateButtonClicked() {
        // In validate mode the wheel fixes the anchor and returns its progress, which is sent with
        // the current colour and section to the presenter. In add mode a new anchor is placed and
        // the button switches to validate mode.
        if (isAnchorAdded) {
            mCookingWheel.setClickable(true);
            int progress = mCookingWheel.validateAnchor();
            mPresenter.validateAnchor(progress, mCookingWheel.getCurrentColor(), mCurrentSection);
        } else {
            mCookingWheel.setClickable(true);
            isAnchorAdded = true;
            mCookingWheel.addAnchor();
            setValidateButtonToValidateState();
        }
    }
}
