// Stand-in for the Batch SDK's user attribute value (com.batch.android:batch-sdk is not served), which
// MapDiff compares and serializes: one attribute value, equal to another of the same value.
package com.batch.android.diff;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ItemData {

    public final Object value;

    public ItemData(Object value) {
        this.value = value;
    }

    /** The attribute values by attribute name, as they go into the JSON of a diff. */
    public static Map<String, Object> toJsonMap(Map<String, ItemData> items) {
        Map<String, Object> json = new HashMap<>();
        for (Map.Entry<String, ItemData> entry : items.entrySet()) {
            json.put(entry.getKey(), entry.getValue().value);
        }
        return json;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemData && Objects.equals(value, ((ItemData) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
