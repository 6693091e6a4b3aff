/*
 * Shows a single summary row for the kitchenware filter. Tapping the row asks the listener to open
 * that filter's screen. On each resume, the row label is rebuilt from the current search body held
 * by RecipesSearchApi. As a result, changes made elsewhere appear once this fragment returns to
 * the foreground.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zensavo.modrecipes.api.beans.search.body.helpers.findFieldFilter
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.R

import org.koin.android.ext.android.inject

/**
 * Fragment for filters with relations
 */
class KitchenwareFiltersFragment : AbsSearchFiltersFragment() {
    private val recipesSearchApi: RecipesSearchApi by inject()
    private lateinit var kitchenwareTitle: TextView

    companion object {

        @JvmStatic
        fun newInstance(searchBodyType: RecipesSearchApi.SearchBodyType?,
                        filterType: FilterType?): KitchenwareFiltersFragment {
            val fragment = KitchenwareFiltersFragment()
            val args = Bundle()
            // Both values are stored as Serializable, and onCreate reads them back with non-null
            // casts.
            args.putSerializable(KEY_RECIPES_SEARCH_BODY, searchBodyType)
            args.putSerializable(KEY_FILTER_TYPE, filterType)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search_kitchenware_filters, container, false)
        kitchenwareTitle = view.findViewById(R.id.tv_kitchenware_label)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            searchBodyType = args.getSerializable(KEY_RECIPES_SEARCH_BODY) as RecipesSearchApi.SearchBodyType
            filterType = args.getSerializable(KEY_FILTER_TYPE) as FilterType
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener {
            // This only requests that the screen open. Selection happens elsewhere and is picked
            // up by setTitle in onResume.
            filterType?.let { onFilterChangedListener?.onFilterOpeningRequested(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than once at creation keeps the count current after returning
        // from the kitchenware screen.
        setTitle()
    }

    private fun setTitle() {
        // The "not selected" text is applied first and acts as the fallback whenever a step of the
        // chain below yields null.
        kitchenwareTitle.setText(R.string.recipes_filters_kitchenware_not_selected)
        val searchBody = recipesSearchApi.getSearchBody(searchBodyType)
        val filter = searchBody.findFieldFilter(FilterType.KITCHENWARE)
        // The count is shown only for a filter whose type is exactly "inclusion" and that has at
        // least one value. For example, three values give the selected string formatted with 3.
        filter?.takeUnless { it.type != "inclusion" }
                ?.values?.takeIf { it.isNotEmpty() }
                ?.run {
                    kitchenwareTitle.text = getString(R.string.recipes_filters_kitchenware_selected, this.size)
                }
    }

    override fun clear() {}
}
