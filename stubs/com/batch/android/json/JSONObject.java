// Stand-in for the Batch SDK's JSON object (com.batch.android:batch-sdk is not served): Android's
// org.json object, whose puts throw Batch's JSONException.
package com.batch.android.json;

public class JSONObject extends org.json.JSONObject {

    @Override
    public JSONObject put(String name, long value) throws JSONException {
        return put(name, (Object) value);
    }

    @Override
    public JSONObject put(String name, Object value) throws JSONException {
        try {
            super.put(name, value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }
}
