/*
 * Shows a rating filter as a star bar. The chosen whole-star value becomes a rating facet key,
 * which is reported to the listener inherited from AbsSearchFiltersFragment. newInstance packs the
 * filter type, title and search body type into the fragment arguments, and onCreate reads them
 * back before any view exists. onViewCreated restores the bar from the filter values
 * recipesSearchApi holds for that body type. Every later change passes through
 * computeRatingChange, which also shows or hides the reset button.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.TextView
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.api.utils.FilterUtils
import com.zensavo.modrecipes.ui.R
import org.koin.android.ext.android.inject
import java.util.Locale

class SearchRateFiltersFragment : AbsSearchFiltersFragment() {

    private lateinit var ratingBar: RatingBar
    private lateinit var resetRatingFilter: ImageButton

    private val recipesSearchApi: RecipesSearchApi by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            filterType = bundle.getSerializable("KEY_FILTER_TYPE") as FilterType
            title = bundle.getString("KEY_TITLE")
            // The body type is stored by its enum name in newInstance, so valueOf rebuilds the
            // same constant here.
            searchBodyType = RecipesSearchApi.SearchBodyType.valueOf(bundle.getString("KEY_RECIPES_SEARCH_BODY") ?: "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_rate_filter, container, false)
        ratingBar = view.findViewById(R.id.rb_rate_filter)
        resetRatingFilter = view.findViewById(R.id.ib_reset_rate_filter)

        CharteUtils.stylizeRatingBar(activity, ratingBar)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rateFilterTitle: TextView = view.findViewById(R.id.tv_rate_filter_title)
        rateFilterTitle.text = title?.toUpperCase(Locale.getDefault())

        val rateFilterDescription = view.findViewById<TextView>(R.id.tv_rate_filter_description)

        ratingBar.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(rb: RatingBar, rating: Float, isUserTriggered: Boolean) {
                // Rounds a partial star up, so 2.5 becomes 3, and writing it back snaps the bar to
                // whole stars. A callback raised by that write is not user triggered, so it only
                // refreshes the texts and the reset button.
                val ratingValue = Math.ceil(rating.toDouble()).toInt()
                rb.rating = ratingValue.toFloat()
                rateFilterDescription.text = getString(R.string.recipes_filters_rate_description, ratingValue.toString())
                ratingBar.contentDescription = getString(R.string.recipes_filters_rate_description,
                    ratingValue.toString())
                computeRatingChange(ratingValue, isUserTriggered)
            }
        }

        // The listener is attached first, so setting a restored value that differs from the bar's
        // current one runs it with isUserTriggered false. The reset button then matches the
        // restored rating without the filter being reported again.
        val ratingValue = getCurrentDurationFilter()
        ratingBar.rating = ratingValue.toFloat()
        rateFilterDescription.text = getString(R.string.recipes_filters_rate_description, ratingValue.toString())
        ratingBar.contentDescription = getString(R.string.recipes_filters_rate_description, ratingValue.toString())
    }

    /**
     * Changing the bar to zero from code runs the listener as not user triggered, which hides the
     * reset button but reports no removal.
     */
    override fun clear() {
        ratingBar.rating = 0f
    }

    private fun getCurrentDurationFilter(): Int {
        // A null filter type or an empty value set gives 0, meaning no rating filter. Only the
        // first key of the set is read.
        val ratingFacetKeys = filterType?.let { recipesSearchApi.getFilterValues(searchBodyType, it) } ?: return 0
        return if (ratingFacetKeys.isNotEmpty()) FilterUtils.getRatingValueForFacetKey(ratingFacetKeys.iterator().next()) else 0
    }

    /**
     * When enabled, tapping reset clears the bar and reports the change as user triggered, so the
     * filter is removed. When disabled, the click handler is dropped and the button is hidden but
     * keeps its space.
     */
    private fun setResetRatingFilterState(enable: Boolean) {

        if (enable) {
            resetRatingFilter.setOnClickListener {
                ratingBar.rating = 0f
                computeRatingChange(0, true)
            }
            resetRatingFilter.visibility = View.VISIBLE
        } else {
            resetRatingFilter.setOnClickListener(null)
            resetRatingFilter.visibility = View.INVISIBLE
        }
        resetRatingFilter.contentDescription = getString(R.string.recipes_filters_rating_reset_button_accessibility_label)
    }

    private fun computeRatingChange(newRateValue: Int, isUserTriggered: Boolean) {
        // Only user changes with a known filter type reach the listener. A value of zero or less
        // removes the filter, and a positive one adds the facet key for that star count.
        if (isUserTriggered && filterType != null) {
            if (newRateValue <= 0) {
                onFilterChangedListener?.onFilterRemoved(filterType as FilterType, null)
            } else {
                onFilterChangedListener?.let {
                    val newRateFacetKey = FilterUtils.getRatingFacetKey(newRateValue)
                    it.onFilterAdded(filterType as FilterType, newRateFacetKey)
                }
            }
        }

        // Runs for every change, reported or not, so the reset button always follows the current
        // value.
        setResetRatingFilterState(newRateValue > 0)

    }

    companion object {

        /**
         * Lets Java callers use newInstance as a static method.
         */
        @JvmStatic
        fun newInstance(filterType: FilterType?, title: String?, searchBodyType: RecipesSearchApi.SearchBodyType): SearchRateFiltersFragment {
            val fragment = SearchRateFiltersFragment()
            val arguments = Bundle()
            arguments.putSerializable("KEY_FILTER_TYPE", filterType)
            arguments.putString("KEY_TITLE", title)
            arguments.putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name)
            fragment.arguments = arguments
            return fragment
        }
    }

}
