package com.zensavo.modrecipes.api.utils;

import com.zensavo.modrecipes.api.beans.search.facet.RecipesChild;
import com.zensavo.modrecipes.api.beans.search.facet.RecipesEntry;

import java.util.Collections;
import java.util.List;

public class FacetUtils {

    /**
     * Facet keys wrap each hierarchy level as ¤¤value¤¤, so matching on the wrapped form avoids
     * partial hits like "meat" inside "meatball".
     */
    private static final String KEY_FORMATTER = "¤¤%s¤¤";

    private FacetUtils() {
        //Do nothing
    }

    /**
     * Finds children of the facet in the given hierarchy.
     *
     * @param parents their parents.
     * @param hierarchy a facet's "hierarchical path to a value".
     * @return the found children.
     */
    public static List<RecipesChild> findChildrenInHierarchy(final List<RecipesEntry> parents,
                                                             final String... hierarchy) {
        // Only the first top-level parent matching hierarchy[0] is explored; the loop breaks after
        // it even if the path fails there.
        boolean allMatched = false;

        for (RecipesEntry parent : parents) {
            if (containsValue(parent.getKey(), hierarchy[0])) {
                List<RecipesChild> children = parent.getChildren();
                // A one-level hierarchy returns that parent's direct children. An empty hierarchy
                // throws ArrayIndexOutOfBoundsException at hierarchy[0].
                allMatched = hierarchy.length - 1 == 0;
                int currentIndex = 0;
                while (children != null && !allMatched) {
                    currentIndex++;
                    // allMatched is set before the child lookup. If the last level is missing,
                    // children becomes null and null is returned, not an empty list.
                    allMatched = currentIndex == hierarchy.length - 1;
                    RecipesChild child = findChild(children, hierarchy[currentIndex]);
                    if (child != null) {
                        children = child.getChildren();
                    } else {
                        children = null;
                    }
                }
                if (allMatched) {
                    return children;
                }
                break;
            }
        }

        // No matching parent, or a broken path, yields an immutable empty list.
        return Collections.emptyList();
    }

    /**
     * Finds the value in 2nd or next levels of the facet key hierarchy.
     *
     * @param children potential children.
     * @param value the searched value.
     * @return the corresponding child or null if not found.
     */
    static RecipesChild findChild(final List<RecipesChild> children, final String value) {
        for (RecipesChild child : children) {
            if (containsValue(child.getKey(), value)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Checks if the facet key hierarchy contains the value.
     *
     * @param key the hierarchy.
     * @param value the value.
     * @return true if 'key' contains 'value'.
     */
    static boolean containsValue(final String key, final String value) {
        // A null key or value never matches instead of throwing.
        return value != null && key != null && key.contains(String.format(KEY_FORMATTER, value));
    }
}
