// Stand-in for Firebase Remote Config (firebase-config is not served). Its remote side is the data
// file remote_config.json beside this class, or the file that the system property
// firebase.remoteconfig.values names (each parameter's key and its value as text): a fetch reads it,
// an activation makes what was fetched the values the app reads; a key it lacks reads as the static
// empty value ("", false).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings are dropped here, so a fetch timeout set in them never applies, unlike
     * Firebase.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Reads the remote values; the task fails when they can't be read. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The file is read on the calling thread and the task returned is already finished; the
        // interval is ignored, while Firebase uses it to skip a network fetch.
        String file = System.getProperty("firebase.remoteconfig.values");
        try (InputStream in = file != null ? new FileInputStream(file)
                : FirebaseRemoteConfig.class.getResourceAsStream("remote_config.json")) {
            if (in == null) {
                throw new IOException("No remote_config.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Map<String, String> values = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                synchronized (this) {
                    fetched = values;
                }
            }
            return Tasks.forResult(null);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Completes with true when the fetched values changed the active ones. */
    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch(0);
        if (!fetch.isSuccessful()) {
            return Tasks.forException(fetch.getException());
        }
        synchronized (this) {
            boolean changed = !fetched.equals(active);
            active = new HashMap<>(fetched);
            return Tasks.forResult(changed);
        }
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        final String value = active.get(key);
        final int source = value == null ? VALUE_SOURCE_STATIC : VALUE_SOURCE_REMOTE;
        final String text = value == null ? "" : value;
        return new FirebaseRemoteConfigValue() {
            @Override
            public int getSource() {
                return source;
            }

            @Override
            public String asString() {
                return text;
            }
        };
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, reads as true here, while Firebase also takes 1, t, yes, y and
        // on.
        return Boolean.parseBoolean(getValue(key).asString());
    }
}
