/*
 * Tells a grid's layout how many columns the item at each position spans.
 */
package com.zensavo.modrecipes.ui.search.home.adapter;

/**
 * An adapter of a search home grid: the span of the item at a position.
 */
public interface SpannableAdapter {

    int getItemSpan(int position);
}
