// Stand-in for the Batch SDK's configuration (com.batch.android:batch-sdk is not served), built from
// the API key.
package com.batch.android;

public class Config {

    /**
     * The key is dropped here, where Batch keeps it for the SDK to use.
     */
    public Config(String apiKey) {
    }
}
