// Stand-in for the Batch SDK's user data editor (com.batch.android:batch-sdk is not served): gathers
// the identifier, language and region set on it and stores them on Batch.User when saved.
package com.batch.android;

public class BatchUserDataEditor {

    static final int IDENTIFIER = 1;
    static final int LANGUAGE = 2;
    static final int REGION = 4;

    private String identifier;
    private String language;
    private String region;
    private int changes;

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifier = identifier;
        changes |= IDENTIFIER;
        return this;
    }

    public BatchUserDataEditor setLanguage(String language) {
        this.language = language;
        changes |= LANGUAGE;
        return this;
    }

    public BatchUserDataEditor setRegion(String region) {
        this.region = region;
        changes |= REGION;
        return this;
    }

    public void save() {
        Batch.User.save(identifier, language, region, changes);
    }
}
