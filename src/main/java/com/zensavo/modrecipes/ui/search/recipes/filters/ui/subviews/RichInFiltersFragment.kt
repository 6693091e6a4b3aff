/*
 * Builds one icon tile per entry of the inherited items map and adds each to the inherited
 * flexbox, sizing tiles by device and loading each icon from a URL built from the entry key.
 * onCreateView lets the parent create the view, then sets how the flexbox spaces its items;
 * populateView fills it. Each fully built tile is tagged with its key and sends clicks to this
 * fragment. Its selected state comes from the injected search API. newInstance packs its inputs
 * into the argument bundle.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.JustifyContent
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.search.recipes.filters.utils.FragmentUtils
import org.koin.android.ext.android.inject
import java.util.regex.Pattern

private const val MEDIA_URL = "https://media-platform.example/statics/"
/**
 * Because matches() is used, the whole key must fit. The leading greedy .* means that with more
 * than two markers, group 1 is the last enclosed segment: for "a¤¤b¤¤c¤¤d" it captures "c".
 */
private const val PATTERN_STR = ".*¤¤(.*)¤¤.*"
private val PATTERN = Pattern.compile(PATTERN_STR)

private const val THREE_COLUMNS = 3
private const val VISIBLE_LINE_COUNT = 2

class RichInFiltersFragment : GenericSearchMultiFiltersIconsFragment() {

    private val recipesSearchApi by inject<RecipesSearchApi>()

    override fun getVisibleLineCount(): Int {
        return VISIBLE_LINE_COUNT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        mFlexboxLayout.run {
            // SPACE_AROUND gives each fixed-width tile equal free space on both sides, so leftover
            // row width is split evenly.
            justifyContent = JustifyContent.SPACE_AROUND
        }

        return view
    }

    override fun populateView() {
        // If the fragment has no context or activity, nothing is built.
        context?.let { context ->
            activity?.let { activity ->
                val size: Int = if (context.isTablet()) {
                    ImageLoaderUtils.dpToPx(140)
                } else {
                    val metrics = DisplayMetrics().apply {
                        activity.windowManager?.defaultDisplay?.getMetrics(this)
                    }
                    metrics.widthPixels / THREE_COLUMNS
                }

                mItemsMap.forEach {
                    val libKey: String = it.key
                    val libValue: String = it.value

                    val searchFilterItemLayout = SearchFilterItemLayout(context)

                    // The key embeds the icon's media path between the ¤¤ markers
                    PATTERN.matcher(libKey).let { m ->
                        var fullUrl: String? = null
                        if (m.matches()) {
                            fullUrl = MEDIA_URL + m.group(1)
                        }

                        // A key that does not match still gets a tile added below, but with no
                        // name, icon, tag, click listener or layout params.
                        fullUrl?.let { url ->
                            val iconPx = searchFilterItemLayout.resources.getDimension(R.dimen.search_filter_item_icon_size)
                                .toInt()
                            // The icon dimension is requested as both width and height. For
                            // example, 48 px gives "?w=48&h=48&fit=scale".
                            val appendUrl: String = "?w=" + iconPx + "&h=" + iconPx + "&fit=scale"
                            val fullUrl = "$url$appendUrl"

                            searchFilterItemLayout.apply {
                                setFilterNameAndIcon(
                                    libValue,
                                    fullUrl,
                                    filterType?.let { type ->
                                        recipesSearchApi.containsFilterField(
                                            searchBodyType,
                                            type,
                                            libKey
                                        )
                                    } ?: false
                                )
                                // The tag is the full key, marker section included, not just the
                                // extracted path.
                                tag = libKey
                                setOnClickListener(this@RichInFiltersFragment)
                                layoutParams = ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT)
                                gravity = Gravity.CENTER
                            }
                        }
                    }
                    mFlexboxLayout.addView(searchFilterItemLayout)
                }

                // Redraw is requested once, after all tiles are added.
                mFlexboxLayout.invalidate()
            }
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(
            filterType: FilterType,
            title: String?,
            itemsMap: LinkedHashMap<String, String>,
            isParentFilter: Boolean,
            searchBodyType: RecipesSearchApi.SearchBodyType
        ) = RichInFiltersFragment()
            .apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_FILTER_TYPE", filterType)
                    putString("KEY_TITLE", title)
                    putBoolean("KEY_IS_PARENT_FILTER", isParentFilter)
                    // The search body type is stored by enum name, so reading it back needs a
                    // name-to-enum lookup.
                    putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name)
                    FragmentUtils.addLinkedHashMapItemsAsListToArguments(this, itemsMap)
                }
            }
    }
}
