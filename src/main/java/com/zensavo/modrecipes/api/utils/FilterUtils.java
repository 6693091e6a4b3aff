package com.zensavo.modrecipes.api.utils;

/**
 * Handles the "facet keys" that are returned from the search response to map them to
 * a more user friendly value.
 *
 */
public class FilterUtils {

    //Constants describing the 4 types of "rating" filters.
    private static final String FACET_RATING_KEY_MORE_THAN_1 = "MORE_THAN_ONE";
    private static final String FACET_RATING_KEY_MORE_THAN_2 = "MORE_THAN_TWO";
    private static final String FACET_RATING_KEY_MORE_THAN_3 = "MORE_THAN_THREE";
    private static final String FACET_RATING_KEY_MORE_THAN_4 = "MORE_THAN_FOUR";

    /**
     * Gets the rating value corresponding to a "facet rating filter key" as returned in the search response.
     *
     * @param key a "facet rating filter key" that matches one of the constants above.
     * @return the value of the rating filter or 0 if not found.
     */
    public static int getRatingValueForFacetKey(final String key) {
        // Matching ignores case, and a null or unknown key gives 0, meaning no rating filter.
        if (FACET_RATING_KEY_MORE_THAN_1.equalsIgnoreCase(key)) {
            return 1;
        }
        if (FACET_RATING_KEY_MORE_THAN_2.equalsIgnoreCase(key)) {
            return 2;
        }
        if (FACET_RATING_KEY_MORE_THAN_3.equalsIgnoreCase(key)) {
            return 3;
        }
        if (FACET_RATING_KEY_MORE_THAN_4.equalsIgnoreCase(key)) {
            return 4;
        }
        return 0;
    }

    /**
     * Gets the "facet rating filter key" corresponding to a rating as displayed in the filters UI.
     *
     * @param rating the rating value. Must be between 1 and 5.
     * @return the "facet rating filter key" matching the rating.
     */
    public static String getRatingFacetKey(final int rating) {
        // Ratings 4 and 5 share the highest key because no "more than five" key exists; values
        // outside 1..5 return null.
        switch (rating) {
            case 1:
                return FACET_RATING_KEY_MORE_THAN_1;
            case 2:
                return FACET_RATING_KEY_MORE_THAN_2;
            case 3:
                return FACET_RATING_KEY_MORE_THAN_3;
            case 4:
            case 5:
                return FACET_RATING_KEY_MORE_THAN_4;
            default:
                return null;
        }
    }

}
