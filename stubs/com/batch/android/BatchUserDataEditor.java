// Stand-in for the Batch SDK's user data editor (com.batch.android:batch-sdk is not served): takes
// the identifier, language and region the app sets; saving sends nothing.
package com.batch.android;

public class BatchUserDataEditor {

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        return this;
    }

    public BatchUserDataEditor setLanguage(String language) {
        return this;
    }

    public BatchUserDataEditor setRegion(String region) {
        return this;
    }

    public void save() {
    }
}
