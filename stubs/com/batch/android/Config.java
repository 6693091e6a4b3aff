// Stand-in for the Batch SDK's configuration (com.batch.android:batch-sdk is not served): the API key.
package com.batch.android;

public class Config {

    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
