/*
 * Shows a filter as a grid of icon-and-label cells that can each be toggled on or off. It builds
 * on GenericSearchMultiFiltersFragment, reusing its item map and flexbox layout. The factory
 * stores the items, icon ids and search body in the arguments, and onCreate reads the icon list
 * back. The view can then build one cell per item and pre-select each cell that RecipesSearchApi
 * already holds for this filter type. Each tap flips a cell's selection and reports it to the
 * listener as an added or removed filter value.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.google.android.flexbox.JustifyContent
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.search.recipes.filters.utils.FragmentUtils

import org.koin.android.ext.android.inject

private const val KEY_ITEMS_ICONS = "KEY_ITEMS_ICONS"

/**
 * Fragment for filters with relations for which we
 * need more than only the item name
 *
 *
 * see [GenericSearchMultiFiltersFragment]
 */
open class GenericSearchMultiFiltersIconsFragment : GenericSearchMultiFiltersFragment() {

    private val recipesSearchApi: RecipesSearchApi by inject()
    /**
     * Drawable ids matched to items by position. The list may be shorter than the item list.
     */
    private lateinit var iconDrawableIds: List<Int>

    companion object {

        @JvmStatic
        fun newInstance(filterType: FilterType?,
                        title: String?,
                        itemsMap: LinkedHashMap<String, String>,
                        iconDrawableIds: MutableList<Int>,
                        isParentFilter: Boolean,
                        searchBodyType: RecipesSearchApi.SearchBodyType): GenericSearchMultiFiltersIconsFragment {
            val fragment = GenericSearchMultiFiltersIconsFragment()
            val args = Bundle()
            args.putSerializable(KEY_FILTER_TYPE, filterType)
            args.putString(KEY_TITLE, title)
            args.putBoolean(KEY_IS_PARENT_FILTER, isParentFilter)
            // The list is copied into an ArrayList because a Bundle stores integer lists only in
            // that form.
            args.putIntegerArrayList(KEY_ITEMS_ICONS, ArrayList(iconDrawableIds))
            // The search body type is stored by its enum name as a string.
            args.putString(KEY_RECIPES_SEARCH_BODY, searchBodyType.name)
            FragmentUtils.addLinkedHashMapItemsAsListToArguments(args, itemsMap)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            iconDrawableIds = args.getIntegerArrayList(KEY_ITEMS_ICONS) ?: emptyList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // This is set after super has returned so that it replaces any alignment the parent
        // applied.
        mFlexboxLayout.justifyContent = JustifyContent.FLEX_START

        return v
    }

    /**
     * Set all views in the view
     * Labels and icons
     */
    override fun populateView() {
        //set cell width to 1/4 of the screen width for phones, 140dp otherwise
        var width: Int = ImageLoaderUtils.dpToPx(140f)

        val context = context
        if (context != null && !context.isTablet()) {
            val metrics = DisplayMetrics()

            val activity: FragmentActivity? = activity
            activity?.let {
                val windowManager: WindowManager? = activity.windowManager
                windowManager?.let {
                    windowManager.defaultDisplay?.getMetrics(metrics)
                }
            }

            // On a phone 1080 px wide, each cell is 1080 / 4 = 270 px, so four cells fit per row.
            width = metrics.widthPixels / 4
        }

        //build views
        var index = 0
        for ((key, value) in mItemsMap) {
            val itemView = SearchFilterItemLayout(context)

            //setup drawable based on list
            val drawableId = if (iconDrawableIds.size > index) iconDrawableIds[index] else R.drawable.placeholder
            itemView.setFilterNameAndIcon(value, drawableId)

            //set filter tag. this corresponds to the filter item key for FlexboxLayout
            itemView.tag = key

            //bind click listener
            itemView.setOnClickListener(this)

            //check if filter should be pre-selected
            itemView.isSelected = filterType?.let {
                // A cell starts selected only when the stored search body already contains this
                // key. With no filterType, the cell is never pre-selected.
                recipesSearchApi.containsFilterField(searchBodyType, it, key)
            } ?: false

            //set layout params with width
            itemView.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemView.gravity = Gravity.CENTER

            mFlexboxLayout.addView(itemView)
            index++
        }

        //set view should be ready once items have been added
        mFlexboxLayout.invalidate()
    }

    override fun onClick(v: View) {
        // The tag was set to the item key in populateView, so this cast holds for every cell.
        val key = v.tag as String
        v.isSelected = !v.isSelected

        // The cell's selection still flips when filterType is null, but no event is sent to the
        // listener.
        filterType?.let {
            if (v.isSelected) {
                onFilterChangedListener?.onFilterAdded(it, key)
            } else {
                onFilterChangedListener?.onFilterRemoved(it, key)
            }
        }
    }

    override fun clear() {
        // Only resets the cells' selected state. It does not notify the listener.
        for (i in 0 until mFlexboxLayout!!.childCount) {
            val view = mFlexboxLayout!!.getChildAt(i)
            view.isSelected = false
        }
    }

    /**
     * This icon layout always reports one visible line.
     */
    override fun getVisibleLineCount(): Int = 1
}
