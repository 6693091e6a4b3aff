// Stand-in for the Batch SDK's JSON exception (com.batch.android:batch-sdk is not served): Android's
// org.json exception under Batch's package.
package com.batch.android.json;

public class JSONException extends org.json.JSONException {

    public JSONException(String message) {
        super(message);
    }
}
