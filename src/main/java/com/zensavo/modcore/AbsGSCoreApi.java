/*
 * A subclass supplies the Realm name, schema, module, context, configuration and Retrofit
 * interface, then calls init to open the Realm and build mService. initService can run again later
 * to rebuild the service from the configuration as it is then; the Realm stays the same one.
 * Queries are left entirely to the subclass, and deleteData wipes the module's Realm.
 */
package com.zensavo.modcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the classic module APIs: a module keeps its data in its own Realm and reaches its back
 * end through a Retrofit service built from its {@link GSModuleConfig}.
 *
 * @param <F> the filter type of {@link #query}
 * @param <T> the stored type queries return
 */
public abstract class AbsGSCoreApi<F extends AbsGSFilter, T> {

    /**
     * The Retrofit service of {@link #getRetrofitInterfaceClass()}, built by {@link #initService()}.
     */
    protected Object mService;
    /**
     * Opened once by init and null until then, so getRealm and deleteData need init to have run
     * first.
     */
    private Realm mRealm;

    public abstract Object getRealmModule();

    public abstract String getRealmName();

    protected abstract int getRealmSchemaVersion();

    public abstract Context getContext();

    public abstract GSModuleConfig getModuleConfiguration();

    public abstract Class getRetrofitInterfaceClass();

    public abstract void query(F filters, String sortBy, Sort sort, GSQueryCallback<T> callback);

    /**
     * Opens the module's Realm and builds its service; a subclass calls it from its constructor.
     */
    protected void init() {
        // init calls the abstract getters, so a subclass that calls it from its constructor must
        // set the fields they read beforehand.
        Realm.init(getContext());
        // deleteRealmIfMigrationNeeded wipes all stored data whenever the schema version or
        // classes change, instead of migrating it.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder()
                .name(getRealmName())
                .schemaVersion(getRealmSchemaVersion())
                .modules(getRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build());
        initService();
    }

    /**
     * (Re)builds the Retrofit service from the current module configuration.
     */
    protected void initService() {
        GSModuleConfig config = getModuleConfiguration();
        // Every Retrofit callback is posted to this handler on the main looper.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mService = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(config.getOkHttpClient())
                // Answers are stored in the module's Realm, opened on the main thread, and shown.
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create(getGsonBuilder().create()))
                .build()
                .create(getRetrofitInterfaceClass());
    }

    /**
     * Override to register type adapters; the Gson built from it parses every response.
     */
    protected GsonBuilder getGsonBuilder() {
        return new GsonBuilder();
    }

    public Realm getRealm() {
        return mRealm;
    }

    /**
     * Removes everything the module stored.
     */
    public void deleteData() {
        mRealm.executeTransaction(realm -> realm.deleteAll());
    }
}
