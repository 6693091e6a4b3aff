// Stand-in for the Batch SDK's JSON array (com.batch.android:batch-sdk is not served): Android's
// org.json array under Batch's package.
package com.batch.android.json;

import java.util.Collection;

public class JSONArray extends org.json.JSONArray {

    public JSONArray(Collection<?> values) {
        super(values);
    }
}
