/*
 * Orders and styles the recipe filter cards on the search home screen by supplying rules to the
 * base position provider. The comparator ranks cards by card-type order and breaks ties among pack
 * or appliance cards by tag. Appliance cards are then split off as separate rows, and the rest go
 * into rows whose column limits differ for phone and tablet. getSeparateRowItems must run before
 * getOtherItems on the same list, because it stores the appliance count that getOtherItems uses as
 * its start index. colorizeItems assigns background styles in a separate pass.
 */
package com.zensavo.modrecipes.ui.search.home.viewpositionprovider;

import com.zensavo.modrecipes.ui.search.home.adapter.recipes.RecipeFilterItem;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RecipesViewPositionProvider extends AbsViewPositionProvider<RecipeFilterItem> {

    /**
     * Per-row column limits: phone rows go 1, 2, 1, 2 cards and tablet rows go 3, 2, 3.
     */
    private static final int[] MAX_COLUMN_SIZE_PER_ROW_PHONE = {1, 2, 1, 2};
    private static final int[] MAX_COLUMN_SIZE_PER_ROW_TABLET = {3, 2, 3};

    /**
     * Counts the non-pack cards styled so far in the current colorizeItems pass; reset to zero on
     * each call so the colour sequence restarts from the first order.
     */
    private final AtomicInteger mItemBackgroundColorMode = new AtomicInteger(0);

    private int mApplianceSize;

    public RecipesViewPositionProvider(boolean isTablet) {
        super(isTablet);
    }

    public void colorizeItems(List<RecipeFilterItem> items) {
        mItemBackgroundColorMode.set(0);

        for (RecipeFilterItem item : items) {
            if (item.getCardType() == RecipeFilterItem.CardType.PACK) {
                item.setBackgroundType(RecipeFilterItem.BackgroundType.DRAWABLE);
            } else {
                // Pack cards take a drawable and don't advance the counter, so for [A, PACK, B], A
                // gets order 0 and B gets order 1.
                item.setBackgroundType(RecipeFilterItem.BackgroundType.getByOrder(mItemBackgroundColorMode.getAndIncrement()));
            }
        }
    }

    @Override
    Comparator<RecipeFilterItem> getComparator() {
        return (lhs, rhs) -> {
            // The difference of the type orders gives the primary ordering; ties between cards of
            // other types return 0.
            int comparedValue = lhs.getCardType().getOrder() - rhs.getCardType().getOrder();
            if (comparedValue == 0
                    && (lhs.getCardType().equals(RecipeFilterItem.CardType.PACK) || lhs.getCardType().equals(RecipeFilterItem.CardType.APPLIANCE))) {
                return lhs.getTag().compareTo(rhs.getTag());
            }
            return comparedValue;
        };
    }

    @Override
    int[] getMaxColumnSizePerRow(boolean isTablet) {
        return isTablet ? MAX_COLUMN_SIZE_PER_ROW_TABLET : MAX_COLUMN_SIZE_PER_ROW_PHONE;
    }

    @Override
    List<RecipeFilterItem> getSeparateRowItems(List<RecipeFilterItem> items) {
        int applianceItemsSize = getApplianceItemsSize(items);

        mApplianceSize = applianceItemsSize;
        // Taking the first N items is correct only if the list is already sorted so that all
        // appliance cards come first; the count itself is taken over the whole list.
        return items.subList(0, applianceItemsSize);
    }

    @Override
    List<RecipeFilterItem> getOtherItems(List<RecipeFilterItem> items) {
        // Starts at the count stored by the last getSeparateRowItems call. Both results are
        // subList views backed by the given list.
        return items.subList(mApplianceSize, items.size());
    }

    @Override
    float spanFactorForFirstOfTwoItemOnNewLine(boolean isTablet, int i) {
        if (isTablet) {
            // On tablet the factor cycles with i: 0 gives 1/3, 1 gives 1/2, 2 gives 2/3, and 3
            // returns to 1/3. Phones always get 0.
            switch (i % 3) {
                case 0: {
                    return 1 / 3f;
                }
                case 2: {
                    return 2 / 3f;
                }
                case 1:
                default: {
                    return 1 / 2f;
                }
            }
        }
        return 0;

    }

    private int getApplianceItemsSize(List<RecipeFilterItem> items) {
        int count = 0;

        for (RecipeFilterItem item : items) {
            if (item.getCardType().equals(RecipeFilterItem.CardType.APPLIANCE)) {
                ++count;
            }
        }
        return count;
    }
}
