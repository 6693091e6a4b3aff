/*
 * Process-wide holder of the contents module's state: a Realm configuration, a repository, and a
 * Retrofit service built from the app's config. Each call to initialize builds a fresh instance,
 * and getInstance throws until that has happened. Because every repository read calls getInstance
 * to reach the service and config, initialize must come first. resetAndReconfigure swaps the
 * service and config in place and marks the repository stale.
 */
package com.zensavo.mod.content.api;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.ContentsRepository;
import com.zensavo.mod.content.data.local.ContentLocalDataSource;
import com.zensavo.mod.content.data.model.ContentRealmString;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary;
import com.zensavo.mod.content.navigation.ContentNavigator;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modnavigation.service.NavigationManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point of the contents module: initialize it with the app's module configuration, then
 * read the contents through getContentsRepository() and open them through getContentNavigator().
 */
public class ContentApi {

    private static volatile ContentApi sContentApi;
    /**
     * Static, so getContentNavigator works even before initialize has run.
     */
    private static final ContentNavigator sContentNavigator = new ContentNavigator();

    private final RealmConfiguration mRealmConfiguration;
    private final ContentsRepository mContentsRepository;
    private GSModuleConfig mConfig;
    private RetrofitContentsInterface mService;

    private ContentApi(Context context, GSModuleConfig config) {
        // Realm.init must run before any RealmConfiguration is built.
        Realm.init(context);
        // When the schema changes, the stored contents are wiped instead of migrated; the
        // repository starts unsynced, so its first read fetches them again.
        mRealmConfiguration = new RealmConfiguration.Builder()
                .name("mod.content.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        mContentsRepository = new ContentsRepository(new ContentLocalDataSource());
        // Runs only after the repository exists, because resetAndReconfigure invalidates it.
        resetAndReconfigure(config);
        NavigationManager.init("", "");
        NavigationManager.getInstance().addNavigationDictionary(new ContentNavigationDictionary(context));
    }

    public static void initialize(Context context, GSModuleConfig config) {
        synchronized (ContentApi.class) {
            sContentApi = new ContentApi(context, config);
        }
    }

    public static ContentApi getInstance() {
        synchronized (ContentApi.class) {
            if (sContentApi == null) {
                throw new IllegalStateException("You must call initialize() method first !");
            }
            return sContentApi;
        }
    }

    public static ContentNavigator getContentNavigator() {
        return sContentNavigator;
    }

    /** A Realm of the module's contents; the caller closes it. */
    public Realm getRealm() {
        return Realm.getInstance(mRealmConfiguration);
    }

    public ContentDataSource getContentsRepository() {
        return mContentsRepository;
    }

    public GSModuleConfig getConfig() {
        return mConfig;
    }

    public RetrofitContentsInterface getService() {
        return mService;
    }

    /**
     * Points the module at the config's back end and locale; the contents are fetched again on the
     * next read.
     */
    public void resetAndReconfigure(GSModuleConfig config) {
        mConfig = config;
        // Appliance ids arrive as bare JSON strings, and the registered adapter wraps each one in
        // a ContentRealmString so it can be stored. The service is rebuilt rather than changed,
        // because a Retrofit instance's base URL and client are fixed when it is built.
        mService = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(config.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(ContentRealmString.class, (JsonDeserializer<ContentRealmString>)
                                (json, type, context) -> new ContentRealmString(json.getAsString()))
                        .create()))
                .build()
                .create(RetrofitContentsInterface.class);
        mContentsRepository.invalidate();
    }

    /** Forgets every kept content; they are fetched again on the next read. */
    public void deleteData() {
        Realm realm = getRealm();
        // Empties every class in this module's Realm file in one transaction; the instance from
        // getRealm is then closed, as its caller must do.
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
        mContentsRepository.invalidate();
    }
}
