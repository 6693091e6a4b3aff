package com.batch.android.diff;

import com.batch.android.json.JSONArray;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapDiff {

    /**
     * - Parameter currentItems Current items
     * - Parameter previousItems Previous items
     * - Parameter currentTags Current tags, by collection
     * - Parameter previousTags Previous tags, by collection
     */
    public MapDiff(Map<String, ItemData> currentItems,
                   Map<String, ItemData> previousItems,
                   Map<String, Set<String>> currentTags,
                   Map<String, Set<String>> previousTags)
    {
        // Items are diffed before tags, and each step fills its own two fields of changes, so the
        // order between them does not matter.
        diffItems(currentItems, previousItems);
        diffTags(currentTags, previousTags);
    }

    /**
     * All four maps are set by the constructor. hasChanges and toJson read them without a null
     * check.
     */
    public DiffResult changes = new DiffResult();

    /**
     * Starts from a copy of every previous item and takes out only the unchanged ones. A changed
     * item shows up twice: its new value in addedItems and its old value in removedItems. An item
     * that is no longer current stays in removedItems.
     */
    private void diffItems(Map<String, ItemData> current,
                           Map<String, ItemData> previous)
    {
        // Calculate diff for items

        // Build a mutable map with all previous entries, that we'll reduce
        Map<String, ItemData> removedItems = new HashMap<>(previous);
        Map<String, ItemData> addedItems = new HashMap<>();

        // Iterate the insertions set
        for(Map.Entry<String, ItemData> entry: current.entrySet()) {
            String key = entry.getKey();
            ItemData previousValue = previous.get(key);

            // previousValue is null for a key that is new, so equals fails and the item counts as
            // added.
            if (!entry.getValue().equals(previousValue)){
                // New or changed item, so we add it to the insertions
                addedItems.put(key, entry.getValue());
            } else {
                // Unchanged item: remove it from the "removed" map
                removedItems.remove(key);
            }
        }

        changes.addedItems = addedItems;
        changes.removedItems = removedItems;
    }

    /**
     * Collections that are missing from currentTags keep their whole previous tag set in
     * removedTags. For every current collection, the copied entry is replaced by the computed
     * removals, or dropped when there are none.
     */
    private void diffTags(Map<String, Set<String>> currentTags,
                        Map<String, Set<String>> previousTags)
    {
        Map<String, Set<String>> addedTags = new HashMap<>();
        Map<String, Set<String>> removedTags = new HashMap<>(previousTags);
        // The same two-slot array is reused for every collection. diffSets clears both slots on
        // each call, so no result carries over to the next collection.
        final Set<String>[] diffArray = new Set[2];

        for (Map.Entry<String, Set<String>> currentEntry: currentTags.entrySet()){
            diffSets(
                    currentEntry.getValue(),
                    previousTags.get(currentEntry.getKey()),
                    diffArray);

            if (diffArray[0] != null){
                addedTags.put(currentEntry.getKey(), diffArray[0]);
            }
            if (diffArray[1] != null){
                removedTags.put(currentEntry.getKey(), diffArray[1]);
            } else {
                removedTags.remove(currentEntry.getKey());
            }
        }

        changes.addedTags = addedTags;
        changes.removedTags = removedTags;
    }

    /**
     * @param after the after set
     * @param before the before set
     * @param result a Set couple that will hold the diff.
     *               At index 0 you can find elements that were added to the set.
     *               At index 1 you can find elements that were removed from the set.
     */
    private void diffSets(Set<String> after, Set<String> before, Set[] result){
        // Initialize our output array
        result[0] = null;
        result[1] = null;

        // A slot is left null, never set to an empty set, so callers can test for null alone.
        if ((after == null || after.isEmpty())){
            if (before == null || before.isEmpty()){
                // Both are empty, nothing to do
            } else {
                // After is empty but not before, diff is removal
                result[1] = new HashSet<>(before);
            }
            return;
        } else {
            if (before == null || before.isEmpty()){
                // After isn't empty, before is, difference is insertion
                result[0] = new HashSet<>(after);
            } else {
                // Neither are empty

                // Shortcircuit on perfect equality
                if (after.equals(before)){
                    return;
                }

                // Start from the before values; every after value gets removed from it,
                // so only the deletions are left
                Set<String> beforeAndAfter = new HashSet<>(before);

                // This one will only be given elements that are in the after set but not the before one.
                // (these are the additions)
                Set<String> afterOnly = new HashSet<>();

                // Each remove both checks membership and consumes the value. Whatever stays in
                // beforeAndAfter was in before only.
                for (String value: after){
                    // Remove each after value from the before values.
                    if (!beforeAndAfter.remove(value)){
                        // The value isn't in the before set, so that's an addition
                        afterOnly.add(value);
                    }
                }

                // after only isn't empty, there are additions
                if (!afterOnly.isEmpty()) {
                    result[0] = afterOnly;
                }

                // before and after isn't empty, these are the deletions
                if (!beforeAndAfter.isEmpty()) {
                    result[1] = beforeAndAfter;
                }

                return;
            }
        }
    }

    public static class DiffResult{
        public Map<String, ItemData> addedItems;
        public Map<String,ItemData> removedItems;
        public Map<String, Set<String>> addedTags;
        public Map<String, Set<String>> removedTags;

        /**
         * This is only valid once the constructor has filled all four maps.
         */
        public boolean hasChanges(){
            return addedItems.size() > 0 || removedItems.size() > 0 || addedTags.size() > 0 || removedTags.size() > 0;
        }

        /**
         * The output has the form {"version": n, "added": {...}, "removed": {...}}, and each side
         * is built the same way.
         */
        public JSONObject toJson(long version) throws JSONException {
            JSONObject syncBase = new JSONObject();

            syncBase.put("version", version);
            syncBase.put("added", serializeChanges(addedItems, addedTags));
            syncBase.put("removed", serializeChanges(removedItems, removedTags));

            return syncBase;
        }

        private JSONObject serializeChanges(Map<String, ItemData> items, Map<String, Set<String>> tags) throws JSONException {
            JSONObject obj = new JSONObject();

            if (!items.isEmpty()){
                for(Map.Entry<String, Object> entry: ItemData.toJsonMap(items).entrySet()){
                    obj.put(entry.getKey(), entry.getValue());
                }
            }

            // Tag collections are keyed with a "t." prefix, so collection "x" becomes "t.x". They
            // sit in the same object as the item entries.
            for (Map.Entry<String, Set<String>> change: tags.entrySet()){
                obj.put("t." + change.getKey(), new JSONArray(change.getValue()));
            }

            return obj;
        }
    }
}
