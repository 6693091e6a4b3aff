// Stand-in for the Batch SDK's in-app message (com.batch.android:batch-sdk is not served): no message
// reaches the stand-in, so none is ever built.
package com.batch.android;

public final class BatchMessage {

    private BatchMessage() {
    }
}
