/*
 * Shows a seek bar for choosing a maximum recipe duration and reports the choice as a search
 * filter. onCreate reads the filter type, title and search body type from the arguments, and the
 * duration bounds from resources. onViewCreated then sets the thumb's colours, the bar's range and
 * its starting position, taken from the value the search API already holds. On release, the
 * listener removes the filter or adds it through onFilterChangedListener. Seek bar progress is
 * always the duration minus the minimum, and the top position means no filter.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.model.FilterType
import com.zensavo.modrecipes.ui.R

import java.util.Locale

import kotlin.math.roundToInt

import org.koin.android.ext.android.inject

class SearchDurationFiltersFragment : AbsSearchFiltersFragment() {

    /**
     * These defaults are overwritten from integer resources in onCreate before any view is built.
     */
    private var durationMinValue: Int = 20
    private var durationMaxValue: Int = 120
    private var durationIntervalValue: Int = 10

    private val recipesSearchApi: RecipesSearchApi by inject()

    private lateinit var timeDescription: TextView
    private lateinit var seekBar: SeekBar
    /**
     * Set by every setDurationDescription call and read by the accessibility delegate each time it
     * builds node info.
     */
    private lateinit var durationDescription: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            filterType = args.getSerializable("KEY_FILTER_TYPE") as FilterType
            title = args.getString("KEY_TITLE")
            // The key holds the enum name that newInstance stored.
            searchBodyType = RecipesSearchApi.SearchBodyType.valueOf(args.getString("KEY_RECIPES_SEARCH_BODY").orEmpty())
        }

        durationMinValue = resources.getInteger(R.integer.recipes_duration_filter_min_value)
        durationIntervalValue = resources.getInteger(R.integer.recipes_duration_filter_interval_value)
        // Seek bar progress is offset by the min value; the extra interval step at the end means "no filter"
        durationMaxValue = resources.getInteger(R.integer.recipes_duration_filter_max_value) - durationMinValue + durationIntervalValue
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_duration_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleTextView = view.findViewById<TextView>(R.id.tv_duration_filter_title)

        titleTextView.text = title?.toUpperCase(Locale.getDefault())
        timeDescription = view.findViewById(R.id.tv_duration_filter_description)

        seekBar = view.findViewById(R.id.sb_filter_duration)
        val seekBarThumb = ContextCompat.getDrawable(context!!, R.drawable.seekbar_thumb) as GradientDrawable

        seekBarThumb.setStroke(1, CharteUtils.getColor(context, R.attr.gs_content_color_light))
        seekBarThumb.setColor(CharteUtils.getColor(context, R.attr.gs_background_color_main))
        seekBar.thumb = seekBarThumb
        // With min 20, max 120 and interval 10, durationMaxValue is 120 - 20 + 10 = 110, so the
        // bar runs from 0 to 110: progress 100 means 120 minutes and 110 means no filter.
        seekBar.max = durationMaxValue
        // Starts at the stored value minus the minimum, or at the top step when nothing is stored.
        seekBar.progress = getCurrentDurationFilter()
        setDurationDescription(getCurrentDurationFilter())
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Setting the progress in code calls this method again with fromUser false, so
                // this check stops the snap from repeating.
                if (fromUser) {
                    // Snap the user's selection to the nearest interval step
                    val roundedProgress = (progress.toFloat() / durationIntervalValue).roundToInt() * durationIntervalValue
                    // With interval 10, a drag to progress 34 gives 3.4, which rounds to 3 and
                    // snaps to 30.
                    seekBar.progress = roundedProgress
                    setDurationDescription(roundedProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                filterType?.let {
                    // Only the top step removes the filter; any other position sends the duration
                    // in minutes, such as progress 30 plus min 20 giving "50".
                    if (seekBar.progress == durationMaxValue) {
                        onFilterChangedListener?.onFilterRemoved(it, null)
                    } else {
                        onFilterChangedListener?.onFilterAdded(it, (seekBar.progress + durationMinValue).toString())
                    }
                }
            }
        })
        seekBar.accessibilityDelegate = object : View.AccessibilityDelegate()  {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Reading the field here keeps the spoken text matched to the last snapped
                // position.
                info.contentDescription = durationDescription
            }
        }
    }

    private fun setDurationDescription(duration: Int) {
        val currentDuration = duration + durationMinValue
        // This is the same test as duration == durationMaxValue, the top step of the bar.
        durationDescription = if (currentDuration == durationMaxValue + durationMinValue) {
            getString(R.string.recipes_filters_duration_no_filter).also { timeDescription.text = it }
        } else {
            val timeText = getString(R.string.recipes_filters_duration_description, currentDuration.toString())
            timeDescription.text = getString(R.string.recipes_filters_duration_description, currentDuration.toString())
            val label = getString(R.string.recipes_generic_lessthan_accessibility_label)
            // Swaps "-" in the description for the less-than label. The result becomes both the
            // view's content description and durationDescription.
            timeText.replace("-", label).also { timeDescription.contentDescription = it }
        }
    }

    override fun clear() {
        // Moves the bar to the no-filter position and updates the text, but sends nothing to
        // onFilterChangedListener.
        seekBar.progress = durationMaxValue
        setDurationDescription(durationMaxValue)
    }

    private fun getCurrentDurationFilter(): Int {
        val durationFilterValue = filterType?.let {
            recipesSearchApi.getFilterValues(searchBodyType, it)
        }

        return if (durationFilterValue.isNullOrEmpty()) {
            durationMaxValue
        } else {
            // Only the first stored value is used, read as minutes and shifted back to bar
            // progress.
            Integer.parseInt(durationFilterValue.elementAt(0)) - durationMinValue
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(filterType: FilterType?, title: String?, searchBodyType: RecipesSearchApi.SearchBodyType): SearchDurationFiltersFragment {
            // Writes the arguments under the same keys that onCreate reads back.
            return SearchDurationFiltersFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_FILTER_TYPE", filterType)
                    putString("KEY_TITLE", title)
                    putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name)
                }
            }
        }
    }
}
