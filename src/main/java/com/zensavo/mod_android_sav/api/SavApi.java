package com.zensavo.mod_android_sav.api;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.mod_android_sav.api.beans.SavDataRoot;
import com.zensavo.mod_android_sav.api.beans.SavObjects;
import com.zensavo.mod_android_sav.api.beans.SavRealmInt;
import com.zensavo.mod_android_sav.api.beans.SavRealmString;
import com.zensavo.mod_android_sav.navigation.SavNavigator;
import com.zensavo.mod_android_sav.sync_manager.SyncManager;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import io.realm.RealmList;
import io.realm.Sort;
import io.realm.exceptions.RealmException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * API class for SAV Service.
 */
public class SavApi extends AbsGSCoreApi<AbsGSFilter, SavObjects> {

    public static final String REALM_NAME = "sav.realm";
    public static final int REALM_SCHEMA_VERSION = 0;

    /**
     * Static state is filled by initialize() and read by getInstance() and the overridden getters,
     * so initialize() must run before any other use of this class.
     */
    private static String sOptionalString;
    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    private static volatile SavApi sSavApi;

    private boolean isSyncing;
    private final CopyOnWriteArraySet<GSSyncCallback> mCallbacks = new CopyOnWriteArraySet<>();
    private String optionalPageFooter;

    /**
     * Method used to initialize this module.
     *
     * @param context  The application context
     * @param config   The module configuration
     * @param optional The optional String which is displayed at the bottom of the SAV page
     */
    public static void initialize(final Context context, final GSModuleConfig config, final String optional) {
        initialize(context, config, null, optional);
    }

    /**
     * Method used to initialize this module.
     *
     * @param context   The application context
     * @param config    The module configuration
     * @param navigator The navigator for SAV module
     * @param optional  The optional String which is displayed at the bottom of the SAV page
     */
    public static void initialize(final Context context, final GSModuleConfig config,
                                  final SavNavigator navigator, final String optional) {
        sContext = context;
        sModuleConfig = config;
        sOptionalString = optional;
        // Only the application context is handed to SyncManager, while sContext keeps whatever
        // context the caller passed in.
        SyncManager.init(context.getApplicationContext());

        // With no navigator supplied, a default SavNavigator is built and initialised instead.
        final SavNavigator savNavigator = navigator == null ? new SavNavigator() : navigator;
        savNavigator.initNavigator(sContext);
    }

    /**
     * @return The instance of SavApi as a Singleton
     */
    public static SavApi getInstance() {
        // Both values come only from initialize(); calling getInstance() earlier throws instead of
        // building an instance with no configuration.
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        }

        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check inside the lock stops two threads from each building an instance.
        if (sSavApi == null) {
            // Synchronized so that only one instance is created
            synchronized (SavApi.class) {
                if (sSavApi == null) {
                    sSavApi = new SavApi(sOptionalString);
                    // init() in the constructor has to set up both the Realm and the Retrofit
                    // service; if either is still null afterwards, the instance is unusable and
                    // construction fails loudly.
                    if (sSavApi.getRealm() == null || sSavApi.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the instance." +
                            " This class must call AbsGSCoreApi.init(GSModuleConfig) in its constructor !");
                    }
                }
            }
        }
        return sSavApi;
    }

    private SavApi(final String optionalString) {
        init();
        // The footer is captured once, at construction; a later initialize() with a different
        // string does not reach an instance that already exists.
        setOptionalPageFooter(optionalString);
    }

    @Override
    public Object getRealmModule() {
        return new SavRealmModule();
    }

    @Override
    public String getRealmName() {
        return REALM_NAME;
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    @Override
    public Context getContext() {
        return sContext;
    }

    @Override
    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitSavInterface.class;
    }

    @Override
    protected GsonBuilder getGsonBuilder() {

        GsonBuilder gsonBuilder = super.getGsonBuilder();

        Type realmInt = new TypeToken<RealmList<SavRealmInt>>() {
        }.getType();
        Type realmString = new TypeToken<RealmList<SavRealmString>>() {
        }.getType();

        // A RealmList of wrapper objects cannot be filled from plain JSON numbers by default, so
        // each array element is wrapped by hand; for example [3, 7] becomes two SavRealmInt
        // entries with val 3 and 7.
        gsonBuilder.registerTypeAdapter(realmInt, new TypeAdapter<RealmList<SavRealmInt>>() {
            @Override
            public RealmList<SavRealmInt> read(JsonReader in) throws IOException {
                RealmList<SavRealmInt> list = new RealmList<>();
                in.beginArray();
                while (in.hasNext()) {
                    SavRealmInt savRealmInt = new SavRealmInt();
                    // nextInt() throws if an element is not a number that fits in an int, which
                    // makes the whole parse fail.
                    savRealmInt.setVal(in.nextInt());
                    list.add(savRealmInt);
                }
                in.endArray();
                return list;
            }

            // Serialising writes nothing, so these lists cannot be turned back into JSON through
            // this Gson instance.
            @Override
            public void write(JsonWriter out, RealmList<SavRealmInt> value) throws IOException {
                // not used
            }
        });
        // Same wrapping for strings: ["a", "b"] becomes two SavRealmString entries.
        gsonBuilder.registerTypeAdapter(realmString, new TypeAdapter<RealmList<SavRealmString>>() {
            @Override
            public RealmList<SavRealmString> read(JsonReader in) throws IOException {
                RealmList<SavRealmString> list = new RealmList<>();
                in.beginArray();
                while (in.hasNext()) {
                    SavRealmString savRealmString = new SavRealmString();
                    savRealmString.setVal(in.nextString());
                    list.add(savRealmString);
                }
                in.endArray();
                return list;
            }

            @Override
            public void write(JsonWriter out, RealmList<SavRealmString> value) throws IOException {
                // not used
            }
        });

        return gsonBuilder;
    }

    /**
     * Check if there is SAV data available.
     *
     * @return {@code true} if data is available, {@code false} if no data is available
     */
    public boolean isSAVAvailable() {
        return !getRealm().where(SavObjects.class).findAll().isEmpty();
    }

    /**
     * Fetch the SAV data for display.
     *
     * @param callback The callback for this query.
     */
    public void getSav(GSQueryCallback<SavObjects> callback) {
        callback.onQuerySuccess(getRealm().where(SavObjects.class).findAll());
    }

    /**
     * Reset data (in Realm) and reconfigure this SDK.
     *
     * @param config The module configuration
     */
    public void resetAndReconfigure(final GSModuleConfig config) {
        // Stored data is cleared before the new config is applied, so nothing fetched under the
        // old config remains.
        deleteData();
        sModuleConfig = config;
        // The Retrofit service is rebuilt so that later calls use the new config.
        initService();
    }

    @Override
    public void query(AbsGSFilter filters, String sortBy, Sort sort, GSQueryCallback<SavObjects> callback) {
        // Not used
    }


    /**
     * Launch a sync request to synchronize SAV data from the server to Realm.
     *
     * @param callback The callback executed when the sync is done.
     */
    public void sync(final GSSyncCallback callback) {
        // Register callback
        mCallbacks.add(callback);

        // Only the first caller starts a network call; callers that arrive during a sync just add
        // their callback and get notified when that one call completes.
        if (!isSyncing) {
            isSyncing = true;

            // A null API version is sent as an empty string.
            final String apiVersion = (sModuleConfig.getAPIVersion() != null) ? sModuleConfig.getAPIVersion() : "";
            final Call<SavDataRoot> call = ((RetrofitSavInterface) mService).syncSav(apiVersion,
                System.currentTimeMillis(),
                sModuleConfig.getLang(),
                sModuleConfig.getMarket(),
                sModuleConfig.getApiKey()
            );
            call.enqueue(new Callback<SavDataRoot>() {
                @Override
                public void onResponse(Call<SavDataRoot> call, Response<SavDataRoot> response) {
                    processSyncResponse(response);
                }

                @Override
                public void onFailure(Call<SavDataRoot> call, Throwable t) {
                    // The flag is cleared before the callbacks run, so a callback may start a new
                    // sync straight away.
                    isSyncing = false;
                    t.printStackTrace();
                    broadcastSyncFail();

                }
            });
        } else {
            Timber.w("SavApi.sync() called but we are already syncing...");
        }
    }

    /**
     * Called when the sync is finished to handle the response
     *
     * @param response The {@link SavDataRoot} to persist in Realm
     */
    private void processSyncResponse(Response<SavDataRoot> response) {
        // The flag is cleared before the callbacks run, so a callback may start a new sync.
        isSyncing = false;
        // A null body or a non-2xx status counts as a failure.
        if (response.body() != null && response.isSuccessful()) {
            try {
                saveDataToRealm(response);
                broadcastSyncFinish();
            } catch (IllegalStateException | RealmException | IllegalArgumentException e) {
                Timber.e(e, "Sync fail");
                broadcastSyncFail();
            }
        } else {
            broadcastSyncFail();
        }
    }

    /**
     * Persist data into Realm.
     *
     * @param response The object to persist in Realm
     */
    private void saveDataToRealm(Response<SavDataRoot> response) {

        // Save in a realm transaction
        getRealm().beginTransaction();
        try {
            // deleteAll() empties every table in this Realm, so each sync fully replaces the stored
            // data instead of merging with it; on an exception before the commit, the transaction is
            // cancelled.
            getRealm().deleteAll();
            getRealm().copyToRealm(response.body().getObjects());
            getRealm().copyToRealm(response.body().getMeta());
            getRealm().commitTransaction();
        } catch (RuntimeException e) {
            if (getRealm().isInTransaction()) {
                getRealm().cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Called when a sync finishes.
     * Notify all callbacks and unregister them.
     */
    private void broadcastSyncFinish() {
        // The callbacks are taken and unregistered before they run, so a callback added during
        // this loop is kept for the sync it starts.
        final GSSyncCallback[] callbacks = mCallbacks.toArray(new GSSyncCallback[0]);
        unregisterSyncCallbacks();
        for (final GSSyncCallback callback : callbacks) {
            callback.onSyncFinish();
        }
    }

    /**
     * Called when a sync fail.
     * Notify all callbacks and unregister them.
     */
    private void broadcastSyncFail() {
        final GSSyncCallback[] callbacks = mCallbacks.toArray(new GSSyncCallback[0]);
        unregisterSyncCallbacks();
        for (final GSSyncCallback callback : callbacks) {
            callback.onSyncFail();
        }
    }

    /**
     * Unregister all Sync callbacks
     */
    private void unregisterSyncCallbacks() {
        mCallbacks.clear();
    }

    public String getOptionalPageFooter() {
        return optionalPageFooter;
    }

    public void setOptionalPageFooter(String optionalPageFooter) {
        this.optionalPageFooter = optionalPageFooter;
    }
}
