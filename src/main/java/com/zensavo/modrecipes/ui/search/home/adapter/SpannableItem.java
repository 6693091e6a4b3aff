/*
 * Lets a grid item carry its column span, which AbsViewPositionProvider writes through setSpan.
 */
package com.zensavo.modrecipes.ui.search.home.adapter;

/**
 * An item of a search home grid that tells how many grid columns it spans.
 */
public interface SpannableItem {

    int getSpan();

    void setSpan(int span);
}
