package com.zensavo.modrecipes.ui.recipes.adapter

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The staggered grid of the recipe and notebook lists, built from a span count and an orientation.
 */
class StaggeredGridLayoutManagerWrapper(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation)
