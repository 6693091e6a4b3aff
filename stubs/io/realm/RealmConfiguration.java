/*
 * Stand-in for Realm's io.realm.RealmConfiguration (realm-android-library): names the Realm (its
 * store in RealmStore) and records its settings. The store lives in memory for the process, so it
 * always starts at the configured schema version: a migration or a delete on migration never has
 * an older file to act on, and the encryption key has nothing on disk to protect.
 */
package io.realm;

import io.realm.rx.RealmObservableFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RealmConfiguration {

    private final String realmFileName;
    private final long schemaVersion;
    private final List<Object> modules;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.name;
        schemaVersion = builder.schemaVersion;
        modules = Collections.unmodifiableList(new ArrayList<>(builder.modules));
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    @Override
    public String toString() {
        return "realmFileName: " + realmFileName + "\nschemaVersion: " + schemaVersion
                + "\nmodules: " + modules + "\nmigration: " + migration
                + "\ndeleteRealmIfMigrationNeeded: " + deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private final List<Object> modules = new ArrayList<>();
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Realm.init(context) has not run yet");
            }
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) throw new IllegalArgumentException("The store needs a name");
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Negative schema version " + schemaVersion);
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules.clear();
            // Null, or an object without @RealmModule, is kept as given; Realm skips a null and
            // throws IllegalArgumentException for the other.
            modules.add(baseModule);
            modules.addAll(Arrays.asList(additionalModules));
            return this;
        }

        public Builder migration(RealmMigration migration) {
            // A null migration is taken; Realm throws IllegalArgumentException for one.
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) throw new IllegalArgumentException("An encryption key is 64 bytes long");
            // The key is checked but not kept.
            return this;
        }

        public Builder rxFactory(RealmObservableFactory factory) {
            // The factory is dropped.
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
