/*
 * Stores an ordered string map in a Bundle as two parallel lists, keys and values, and rebuilds it
 * in the same order. Both methods use the same two Bundle keys, which is why the keys stay private
 * here.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Carries a filter's items (key to label, in order) in a fragment's arguments.
 */
public final class FragmentUtils {

    private static final String KEY_ITEMS_KEYS = "KEY_ITEMS_KEYS";
    private static final String KEY_ITEMS_VALUES = "KEY_ITEMS_VALUES";

    private FragmentUtils() {
    }

    public static void addLinkedHashMapItemsAsListToArguments(Bundle args, LinkedHashMap<String, String> itemsMap) {
        // A null map writes nothing, which getItemsMapFromArguments reads back as an empty map.
        if (itemsMap != null) {
            // Both lists are copied in the map's insertion order, so index i of each belongs to
            // the same entry.
            args.putStringArrayList(KEY_ITEMS_KEYS, new ArrayList<>(itemsMap.keySet()));
            args.putStringArrayList(KEY_ITEMS_VALUES, new ArrayList<>(itemsMap.values()));
        }
    }

    public static LinkedHashMap<String, String> getItemsMapFromArguments(Bundle args) {
        LinkedHashMap<String, String> itemsMap = new LinkedHashMap<>();
        List<String> keys = args.getStringArrayList(KEY_ITEMS_KEYS);
        List<String> values = args.getStringArrayList(KEY_ITEMS_VALUES);
        // Keys and values pair up by index, so both lists must have the same length, as the writer
        // leaves them.
        if (keys != null && values != null) {
            for (int i = 0; i < keys.size(); i++) {
                itemsMap.put(keys.get(i), values.get(i));
            }
        }
        return itemsMap;
    }
}
