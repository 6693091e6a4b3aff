/*
 * Lays out a grid of SPAN_COUNT columns. placeItems sorts a copy of the items with the subclass's
 * comparator, gives full width to the items the subclass marks as separate rows, then walks the
 * rest row by row. Subclasses supply the order, the two item groups, the column counts per row and
 * an optional uneven split for rows of two. The base class only writes spans and returns the
 * sorted copy.
 */
package com.zensavo.modrecipes.ui.search.home.viewpositionprovider;

import com.zensavo.modrecipes.ui.search.home.adapter.SpannableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the items of a grid and gives each its span: the items of a separate row take a whole
 * row each, the others fill rows of the column counts of {@link #getMaxColumnSizePerRow} in turn.
 */
public abstract class AbsViewPositionProvider<T extends SpannableItem> {

    /** The grid's span count, which rows of one, two or three items divide. */
    public static final int SPAN_COUNT = 6;

    /**
     * Fixed at construction and passed to each subclass hook that takes isTablet.
     */
    private final boolean mIsTablet;

    AbsViewPositionProvider(boolean isTablet) {
        mIsTablet = isTablet;
    }

    abstract Comparator<T> getComparator();

    abstract int[] getMaxColumnSizePerRow(boolean isTablet);

    abstract List<T> getSeparateRowItems(List<T> items);

    abstract List<T> getOtherItems(List<T> items);

    /**
     * The share of the row taken by the first of two items on a row, or 0 to share it equally.
     */
    abstract float spanFactorForFirstOfTwoItemOnNewLine(boolean isTablet, int i);

    /**
     * Returns the items sorted, each with its span set.
     */
    public List<T> placeItems(List<T> items) {
        // Sorting a copy leaves the caller's list order as it was, but the items are shared and
        // get their spans set.
        List<T> sorted = new ArrayList<>(items);
        Collections.sort(sorted, getComparator());
        for (T item : getSeparateRowItems(sorted)) {
            item.setSpan(SPAN_COUNT);
        }
        List<T> others = getOtherItems(sorted);
        int[] columnSizes = getMaxColumnSizePerRow(mIsTablet);
        int index = 0;
        for (int row = 0; index < others.size(); row++) {
            // The column counts repeat, and the last row narrows to the items left: with counts
            // {3, 2} and 4 items, rows take 3 then 1, and that last item spans 6.
            int columns = Math.min(columnSizes[row % columnSizes.length], others.size() - index);
            float factor = columns == 2 ? spanFactorForFirstOfTwoItemOnNewLine(mIsTablet, row) : 0;
            if (factor > 0) {
                // With factor 0.6 the first item spans round(3.6) = 4 and the second 6 - 4 = 2, so
                // the row still sums to 6.
                int firstSpan = Math.round(SPAN_COUNT * factor);
                others.get(index).setSpan(firstSpan);
                others.get(index + 1).setSpan(SPAN_COUNT - firstSpan);
            } else {
                for (int column = 0; column < columns; column++) {
                    // Integer division shares the row: 3 columns give 2 each, 1 column gives 6.
                    others.get(index + column).setSpan(SPAN_COUNT / columns);
                }
            }
            index += columns;
        }
        // Separate-row items stay at their sorted places among the others; only their spans
        // differ.
        return sorted;
    }
}
