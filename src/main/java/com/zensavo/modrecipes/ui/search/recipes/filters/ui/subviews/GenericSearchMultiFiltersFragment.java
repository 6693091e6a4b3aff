/*
 * Shows a titled group of toggle chips, one per entry of a key-to-label map, in a FlexboxLayout,
 * and reports each tap as a filter add or remove. newInstance packs the arguments into a Bundle,
 * onCreate reads them back, and onCreateView inflates one of two layouts and builds the chips,
 * each checked if the injected RecipesSearchApi already holds that key for this filter type. After
 * the first layout pass, setFlexboxExpandable compares the flexbox's real height with a
 * getVisibleLineCount()-row height. If the content is taller, it clips the flexbox and lets a
 * label animate between the clipped and full heights. clear() unchecks every chip without calling
 * onFilterChangedListener.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modimageloader.ImageLoaderUtils;
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi;
import com.zensavo.modrecipes.api.search.body.model.FilterType;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.search.recipes.filters.utils.FragmentUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class GenericSearchMultiFiltersFragment extends AbsSearchFiltersFragment implements View.OnClickListener {

    public static final String TAG = GenericSearchMultiFiltersFragment.class.getSimpleName();

    /**
     * Only the second newInstance writes this key; onCreate falls back to false, which selects the
     * generic layout in onCreateView.
     */
    protected static final String KEY_IS_PARENT_FILTER = "KEY_IS_PARENT_FILTER";

    /**
     * Pixel paddings for each chip, converted from dp once when the class loads.
     */
    protected static final int PADDING_TOP_BOTTOM = ImageLoaderUtils.dpToPx(8.0F);
    protected static final int PADDING_LEFT_RIGHT = ImageLoaderUtils.dpToPx(12.0F);

    protected boolean mIsParentFilter = false;
    /**
     * Keys are filter values and values are chip labels; insertion order is the order in which
     * chips are laid out. onCreate replaces this map when arguments exist.
     */
    protected LinkedHashMap<String, String> mItemsMap = new LinkedHashMap<>();

    protected FlexboxLayout mFlexboxLayout;
    protected TextView mTvExpand;
    /**
     * Resolved lazily, on the first getValue() call in populateView.
     */
    private Lazy<RecipesSearchApi> mRecipesSearchApi = KoinJavaComponent.inject(RecipesSearchApi.class);

    /**
     * Leaves the parent flag unset, so the fragment uses the generic layout. The body type is
     * stored by name for onCreate to rebuild with valueOf; a null searchBodyType throws
     * NullPointerException here.
     */
    public static GenericSearchMultiFiltersFragment newInstance(FilterType filterType, String title,
                                                                LinkedHashMap<String, String> itemsMap,
                                                                RecipesSearchApi.SearchBodyType searchBodyType) {
        GenericSearchMultiFiltersFragment fragment = new GenericSearchMultiFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_FILTER_TYPE", filterType);
        args.putString("KEY_TITLE", title);
        args.putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name());
        FragmentUtils.addLinkedHashMapItemsAsListToArguments(args, itemsMap);
        fragment.setArguments(args);

        return fragment;
    }

    public static GenericSearchMultiFiltersFragment newInstance(FilterType filterType, String title,
                                                                LinkedHashMap<String, String> itemsMap,
                                                                boolean isParentFilter,
                                                                RecipesSearchApi.SearchBodyType searchBodyType) {
        GenericSearchMultiFiltersFragment fragment = new GenericSearchMultiFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_FILTER_TYPE", filterType);
        args.putString("KEY_TITLE", title);
        args.putBoolean(KEY_IS_PARENT_FILTER, isParentFilter);
        args.putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name());
        FragmentUtils.addLinkedHashMapItemsAsListToArguments(args, itemsMap);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: an empty map, so no chips, and not a
        // parent filter.
        final Bundle args = getArguments();
        if (args != null) {
            filterType = (FilterType) args.getSerializable("KEY_FILTER_TYPE");
            title = args.getString("KEY_TITLE");
            mItemsMap = FragmentUtils.getItemsMapFromArguments(args);
            mIsParentFilter = args.getBoolean(KEY_IS_PARENT_FILTER, false);
            // valueOf throws if the stored name is missing or matches no constant.
            searchBodyType = RecipesSearchApi.SearchBodyType.valueOf(args.getString("KEY_RECIPES_SEARCH_BODY"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout;
        // Either layout must contain the flexbox, the expand label and the title view, since all
        // three are looked up below without null checks.
        if (mIsParentFilter) {
            layout = inflater.inflate(R.layout.fragment_search_courses_filters, container, false);
        } else {
            layout = inflater.inflate(R.layout.fragment_search_generic_multi_filters, container, false);
        }

        mFlexboxLayout = layout.findViewById(R.id.fb_search_filters);
        mTvExpand = layout.findViewById(R.id.tv_search_filters_expand);
        final TextView tvGenericFiltersTitle = layout.findViewById(R.id.tv_search_filters_title);

        tvGenericFiltersTitle.setText(title.toUpperCase(Locale.getDefault()));

        // Chips are added before the layout listener is registered, so the first layout pass
        // already includes them.
        populateView();

        // The flexbox's real height is only known after layout. The listener removes itself first
        // so it runs once; otherwise the height change made in setFlexboxExpandable would trigger
        // it again.
        mFlexboxLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFlexboxLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setFlexboxExpandable();
            }
        });

        return layout;
    }

    /**
     * Computes the collapsed height as rows times chip height plus the dividers between rows. For
     * example, with 40px chips, an 8px divider and 3 rows, this is 40*3 + 8*2 = 136; a 200px
     * flexbox is then clipped to 136, while one of 136px or less hides the label.
     */
    private void setFlexboxExpandable() {
        final View chip = mFlexboxLayout.getChildAt(0);
        // With no chips, nothing changes and the label keeps the visibility it has in the layout.
        if (chip == null) {
            return;
        }

        // An UNSPECIFIED spec measures the first chip at its natural height, which stands in for
        // the height of every row.
        final int childMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        chip.measure(childMeasureSpec, childMeasureSpec);
        // Height of the visible lines plus the dividers between them
        int collapsedHeightFlexboxLayout = 0 + (chip.getMeasuredHeight() * getVisibleLineCount());
        // Requires the flexbox to have a horizontal divider drawable set in its layout.
        collapsedHeightFlexboxLayout += (mFlexboxLayout.getDividerDrawableHorizontal().getIntrinsicHeight() *
                (getVisibleLineCount() - 1));

        // Captured before the clip below, so it stays the expanded target for every later tap.
        final int fullHeightFlexboxLayout = mFlexboxLayout.getHeight();

        if (fullHeightFlexboxLayout <= collapsedHeightFlexboxLayout) {
            mTvExpand.setVisibility(View.GONE);
        } else {
            mTvExpand.setVisibility(View.VISIBLE);
            mTvExpand.setText(getString(R.string.recipes_filters_view_more));
            mTvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bottom_arrow, 0);

            final int finalHeight = collapsedHeightFlexboxLayout;

            mTvExpand.setOnClickListener(v -> {
                // The expanded or collapsed state is read from the current height. A tap during an
                // animation sees neither height and takes the collapse branch.
                if (mFlexboxLayout.getHeight() == finalHeight) {
                    // Animates from the current measured height by rewriting layoutParams.height
                    // on each frame.
                    ValueAnimator animator = ValueAnimator.ofInt(mFlexboxLayout.getMeasuredHeightAndState(),
                            fullHeightFlexboxLayout);
                    animator.addUpdateListener(animation -> {
                        Integer value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = mFlexboxLayout.getLayoutParams();
                        layoutParams.height = value;
                        mFlexboxLayout.setLayoutParams(layoutParams);
                    });
                    animator.start();

                    mTvExpand.setText(getString(R.string.recipes_filters_view_less));
                    mTvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_top_arrow, 0);
                } else {
                    ValueAnimator animator = ValueAnimator.ofInt(mFlexboxLayout.getMeasuredHeightAndState(),
                            finalHeight);
                    animator.addUpdateListener(animation -> {
                        Integer value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = mFlexboxLayout.getLayoutParams();
                        layoutParams.height = value;
                        mFlexboxLayout.setLayoutParams(layoutParams);
                    });
                    animator.start();

                    mTvExpand.setText(getString(R.string.recipes_filters_view_more));
                    mTvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bottom_arrow, 0);
                }
            });

            // The clip triggers another layout, but the global layout listener has already been
            // removed.
            ViewGroup.LayoutParams layoutParams = mFlexboxLayout.getLayoutParams();
            layoutParams.height = collapsedHeightFlexboxLayout;
            mFlexboxLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * setChecked does not invoke the click listener, so restoring chip states here reports nothing
     * to onFilterChangedListener.
     */
    protected void populateView() {
        for (Map.Entry<String, String> item : mItemsMap.entrySet()) {
            final ToggleButton button = createToggleButton(item.getKey(), item.getValue());
            button.setOnClickListener(this);
            button.setChecked(mRecipesSearchApi.getValue().containsFilterField(searchBodyType, filterType, item.getKey()));
            mFlexboxLayout.addView(button);
        }

        mFlexboxLayout.invalidate();
    }

    /**
     * The tag carries the filter key back to onClick. textOn and textOff both equal the label, so
     * toggling leaves the text unchanged. Minimum heights are zeroed so chip height comes from
     * padding and text, which is what setFlexboxExpandable measures.
     */
    private ToggleButton createToggleButton(String tag, String label) {
        final ToggleButton button = new ToggleButton(getContext());
        button.setText(label);
        button.setAllCaps(false);
        button.setTag(tag);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setTextOff(label);
        button.setTextOn(label);

        // The theme attribute is resolved to a resource id, which is then read as a color state
        // list for the text.
        int color = CharteUtils.getResourceId(getContext(), R.attr.gs_filter_toggle_button_text_color);

        button.setBackgroundColor(ContextCompat.getColor(getContext(), color));

        button.setTextColor(ContextCompat.getColorStateList(getContext(), color));
        button.setBackground(ContextCompat.getDrawable(getContext(),
                CharteUtils.getResourceId(getContext(), R.attr.gs_filter_toggle_button_background)));
        button.setPadding(PADDING_LEFT_RIGHT, PADDING_TOP_BOTTOM, PADDING_LEFT_RIGHT, PADDING_TOP_BOTTOM);

        return button;
    }

    @Override
    public void onClick(View v) {
        final String tag = (String) v.getTag();
        // ToggleButton flips its checked state before the click listener runs, so this is already
        // the new state.
        final boolean isSelected = ((ToggleButton) v).isChecked();

        if (isSelected) {
            onFilterChangedListener.onFilterAdded(filterType, tag);
        } else {
            onFilterChangedListener.onFilterRemoved(filterType, tag);
        }
    }

    @Override
    public void clear() {
        // Casts every child, which holds because populateView adds only ToggleButtons. This
        // reports nothing to the listener and leaves RecipesSearchApi untouched.
        for (int i = 0; i < mFlexboxLayout.getChildCount(); i++) {
            final ToggleButton button = (ToggleButton) mFlexboxLayout.getChildAt(i);
            button.setChecked(false);
        }
    }

    /**
     * Number of rows shown when collapsed; a subclass returning 2 gets 2 chip heights plus 1
     * divider.
     */
    protected int getVisibleLineCount() {
        return 3;
    }
}
