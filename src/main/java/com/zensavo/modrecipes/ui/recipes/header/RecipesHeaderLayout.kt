/*
 * Shows the recipe list header: each constructor chains to the three-argument one, which inflates
 * header_fragment_recipes into this RelativeLayout and puts a tinted sort icon on the sort label.
 * Each setter then looks up its child text view by id and changes its text, visibility, content
 * description or click listener. The class is open, so subclasses can override any of these.
 */
package com.zensavo.modrecipes.ui.recipes.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modrecipes.ui.R

/**
 * Default implementation of RecipesFilterHeaderHolder
 */
open class RecipesHeaderLayout: RelativeLayout, RecipesFilterHeaderHolder {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The other two constructors chain here, so inflation and icon tinting happen whichever
     * constructor builds the view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.header_fragment_recipes, this)
        findViewById<AppCompatTextView>(R.id.tvHeaderRecipesSort).setCompoundDrawablesWithIntrinsicBounds(
                CharteUtils.getTintedDrawable(context, R.drawable.ic_sort, R.attr.gs_accent_color_main),
                null, null, null)
    }

    override fun setRecipeCount(count: Int) {
        val res: Int
        // Zero and negative counts also take the singular string; for example, 0 formats
        // recipes_header_x_recipe with 0.
        if (count <= 1)
        {
            res = R.string.recipes_header_x_recipe
        }
        else
        {
            res = R.string.recipes_header_x_recipes
        }

        val tvHeaderRecipesCount = findViewById<AppCompatTextView>(R.id.tvHeaderRecipesRecipeCount)
        tvHeaderRecipesCount.text = context.getString(res, count)
    }

    override fun setFilterCount(filterCount: Int) {
        val res: Int
        val tvHeaderRecipesSeparator = findViewById<AppCompatTextView>(R.id.tvHeaderRecipesSeparator)
        // The separator is made visible on every call, even for a negative count, which leaves the
        // filter text unchanged.
        tvHeaderRecipesSeparator.visibility = View.VISIBLE

        // Zero uses a string with no argument, 1 uses recipes_header_one_filter, and larger counts
        // format recipes_header_x_filters; for example, 3 gives
        // getString(recipes_header_x_filters, 3).
        if (filterCount == 0) {
            res = R.string.recipes_header_no_filter
            val tvHeaderRecipesFilterCount = findViewById<AppCompatTextView>(R.id.tvHeaderRecipesFilterCount)
            tvHeaderRecipesFilterCount.setText(res)
        }
        else if (filterCount > 0) {
            if (filterCount == 1)
            {
                res = R.string.recipes_header_one_filter
            }
            else
            {
                res = R.string.recipes_header_x_filters
            }
            val tvHeaderRecipesFilterCount = findViewById<AppCompatTextView>(R.id.tvHeaderRecipesFilterCount)
            tvHeaderRecipesFilterCount.text = context.getString(res, filterCount)
        }
    }

    /**
     * This layout always reports a filter counter; a subclass can override this to report none.
     */
    override fun hasFilter() = true

    override fun setSortClickListener(listener: View.OnClickListener) {
        val tvHeaderRecipesSort = findViewById<AppCompatTextView>(R.id.tvHeaderRecipesSort)
        tvHeaderRecipesSort.setOnClickListener(listener)
    }

    override fun setFilterClickListener(listener: View.OnClickListener) {
        // The filter listener goes on the filter count text itself, so tapping the count opens the
        // filters.
        val tvHeaderRecipesFilterCount = findViewById<AppCompatTextView>(R.id.tvHeaderRecipesFilterCount)
        tvHeaderRecipesFilterCount.setOnClickListener(listener)
    }

    override fun setSortText(text: String) {
        val tvHeaderRecipesSort = findViewById<AppCompatTextView>(R.id.tvHeaderRecipesSort)
        tvHeaderRecipesSort.text = text
        // The content description wraps the sort text in recipes_sort_button_title, so
        // accessibility services read a full phrase and not just the bare label.
        tvHeaderRecipesSort.contentDescription = context.getString(R.string.recipes_sort_button_title, text)
    }

}
