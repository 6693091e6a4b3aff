/*
 * Keeps one process-wide instance that syncs the market's legal texts into the module's Realm,
 * serves them by type, and holds the cookie list and the hooks the consent dialog calls.
 * initialize must run before getInstance, which throws until then; it puts the application context
 * and config in statics that the overridden getters return. A sync replaces every stored text in
 * one transaction and records the time in PrefHelper; callers arriving during a sync share its
 * single request and are all told its result. Cookie keys and titles come from resources through
 * loadCookies, while each choice is stored through PrefHelper.
 */
package com.zensavo.mod_android_legal.api;

import android.content.Context;

import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.Utils.PrefHelper;
import com.zensavo.mod_android_legal.api.beans.LegalDataRoot;
import com.zensavo.mod_android_legal.api.beans.LegalObject;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_legal.interfaces.LegalDialogDismissCallback;
import com.zensavo.mod_android_legal.objects.EnumContentType;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import io.realm.Sort;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * API of the legal module: the legal texts of the market (synced from the back end, kept in the
 * module's Realm) and the user's cookie consent (the cookies are the module's
 * {@code legal_cookie_keys} resource; the choices are kept in {@link PrefHelper}).
 */
public class LegalApi extends AbsGSCoreApi<AbsGSFilter, LegalObject> {

    /**
     * Name of the module's own Realm file, handed to the base class through getRealmName.
     */
    public static final String REALM_NAME = "legal.realm";
    /**
     * Reported through getRealmSchemaVersion, alongside LegalRealmModule, which lists the stored
     * classes.
     */
    public static final int REALM_SCHEMA_VERSION = 0;

    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    /**
     * volatile so a thread calling getInstance sees the instance written by initialize without
     * taking the lock.
     */
    private static volatile LegalApi sLegalApi;

    /**
     * True from the start of a request until endSync; while it is true, sync only queues its
     * callback.
     */
    private boolean isSyncing;
    /**
     * Callbacks waiting for the current sync; being a set, one callback passed twice is told once,
     * and the copy-on-write set lets endSync snapshot it while sync adds.
     */
    private final CopyOnWriteArraySet<GSSyncCallback> mCallbacks = new CopyOnWriteArraySet<>();
    /**
     * Cookie key to title in resource order; empty until loadCookies runs, and the dialog and
     * resetAllCookiesTrackers only see what it holds.
     */
    private final Map<String, String> mCookies = new LinkedHashMap<>();
    private LegalDialogCallback mLegalDialogCallback;
    private LegalDialogDismissCallback mLegalDialogDismissCallback;

    public static void initialize(Context context, GSModuleConfig config) {
        // The application context, so the static never holds on to an Activity.
        sContext = context.getApplicationContext();
        // The statics are set before the instance is built, so getContext and
        // getModuleConfiguration already return them while the constructor runs init; PrefHelper
        // is prepared before any cookie choice or sync time is read. A second call replaces the
        // instance.
        sModuleConfig = config;
        PrefHelper.init(sContext);
        synchronized (LegalApi.class) {
            sLegalApi = new LegalApi();
        }
    }

    public static LegalApi getInstance() {
        // Throws rather than building lazily, because only initialize supplies the context and
        // config the instance needs.
        if (sLegalApi == null) {
            throw new IllegalStateException("LegalApi.initialize must be called first");
        }
        return sLegalApi;
    }

    private LegalApi() {
        init();
    }

    @Override
    public Object getRealmModule() {
        return new LegalRealmModule();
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
        return RetrofitLegalInterface.class;
    }

    @Override
    public void query(AbsGSFilter filters, String sortBy, Sort sort, GSQueryCallback<LegalObject> callback) {
        // Not used
    }

    /**
     * The stored texts of the given type.
     */
    public void getContentType(EnumContentType contentType, GSQueryCallback<LegalObject> callback) {
        try {
            // Matches the type column against the constant's name, e.g. TERMS_OF_USE finds texts
            // whose type is "TERMS_OF_USE"; before any sync the query succeeds with empty results.
            callback.onQuerySuccess(getRealm().where(LegalObject.class).equalTo(LegalObject.TYPE, contentType.name()).findAll());
        } catch (RuntimeException e) {
            // Realm errors reach the caller as onQueryFail with a GSQueryException, never as a
            // thrown exception.
            callback.onQueryFail(new GSQueryException("Legal content of type " + contentType + " could not be read", e));
        }
    }

    /**
     * Replaces the stored texts with those of the back end; callers arriving during a sync are told
     * when it ends.
     */
    public void sync(GSSyncCallback callback) {
        // Registered before the busy check, so a caller arriving mid-sync is still told the result
        // by endSync.
        mCallbacks.add(callback);
        if (isSyncing) {
            return;
        }
        // Marked busy before the request goes out. Retrofit throws on a null path value, so a
        // missing API version becomes an empty string; the current time fills the timestamp
        // segment.
        isSyncing = true;
        ((RetrofitLegalInterface) mService).syncLegal(sModuleConfig.getAPIVersion() != null ? sModuleConfig.getAPIVersion() : "",
                System.currentTimeMillis(), sModuleConfig.getLang(), sModuleConfig.getMarket(), sModuleConfig.getApiKey())
                .enqueue(new Callback<LegalDataRoot>() {
                    @Override
                    public void onResponse(Call<LegalDataRoot> call, Response<LegalDataRoot> response) {
                        boolean saved = false;
                        // Only a successful status with a body saves; otherwise the stored texts
                        // stay as they were and every waiting caller gets onSyncFail.
                        if (response.isSuccessful() && response.body() != null) {
                            // Deleting then copying in one transaction makes the stored set
                            // exactly the answer's texts: a text the back end no longer sends
                            // disappears, and an exception inside cancels the transaction, keeping
                            // the old set.
                            getRealm().executeTransaction(realm -> {
                                realm.delete(LegalObject.class);
                                realm.copyToRealmOrUpdate(response.body().getObjects());
                            });
                            // Reached only after the transaction returned, so the sync time is
                            // recorded only when the texts were written.
                            PrefHelper.saveCurrentSyncTime();
                            saved = true;
                        }
                        endSync(saved);
                    }

                    @Override
                    public void onFailure(Call<LegalDataRoot> call, Throwable t) {
                        // Network and parsing failures are logged and fail every waiting caller.
                        Timber.e(t, "Legal sync failed");
                        endSync(false);
                    }
                });
    }

    private void endSync(boolean success) {
        // Cleared before the callbacks run, so a callback that calls sync again starts a new
        // request instead of being queued on a finished one.
        isSyncing = false;
        // Snapshot, then clear: a callback added by such a nested sync lands in the emptied set
        // and waits for the new request, not this loop.
        GSSyncCallback[] callbacks = mCallbacks.toArray(new GSSyncCallback[0]);
        mCallbacks.clear();
        for (GSSyncCallback callback : callbacks) {
            if (success) {
                callback.onSyncFinish();
            } else {
                callback.onSyncFail();
            }
        }
    }

    public void resetAndReconfigure(GSModuleConfig config) {
        // Old data goes first; the new config is stored before initService, so the rebuilt service
        // and the next sync use the new market and language.
        deleteData();
        sModuleConfig = config;
        initService();
    }

    /**
     * Removes the stored texts, which then count as never synced.
     */
    @Override
    public void deleteData() {
        super.deleteData();
        // Resetting the sync time with the data keeps PrefHelper from reporting a sync of texts
        // that are no longer stored.
        PrefHelper.resetSyncTime();
    }

    // ################# COOKIES #######################

    /**
     * Reads the cookies the user is asked about (key to title).
     */
    public void loadCookies() {
        // Keys and titles pair by index, so titles needs at least as many entries as keys or the
        // loop throws ArrayIndexOutOfBoundsException; extra titles are ignored.
        String[] keys = sContext.getResources().getStringArray(R.array.legal_cookie_keys);
        String[] titles = sContext.getResources().getStringArray(R.array.legal_cookie_titles);
        // Clearing first makes a reload replace the list; a repeated key keeps its first position
        // and takes the later title.
        mCookies.clear();
        for (int i = 0; i < keys.length; i++) {
            mCookies.put(keys[i], titles[i]);
        }
    }

    public Map<String, String> getCookies() {
        // Returns the module's own map, so changes made through it change what the dialog shows.
        return mCookies;
    }

    public boolean isCookiesAvailable() {
        return !mCookies.isEmpty();
    }

    /**
     * Whether the user saved a choice for the cookies.
     */
    public boolean isSavedCookies() {
        return PrefHelper.areCookiesSaved();
    }

    public boolean isCookiesAllowed(String key) {
        return PrefHelper.isCookieAllowed(key);
    }

    /**
     * Refuses every cookie until the user chooses.
     */
    public void resetAllCookiesTrackers() {
        // Only the loaded keys are set to refused; the saved flag is not touched.
        for (String key : mCookies.keySet()) {
            PrefHelper.setCookieAllowed(key, false);
        }
    }

    /**
     * Keeps the user's choice (cookie key to accepted).
     */
    public void saveCookies(Map<String, Boolean> cookieStates) {
        // Keys missing from the map keep their earlier choice; the saved flag is set even when the
        // map is empty.
        for (Map.Entry<String, Boolean> cookie : cookieStates.entrySet()) {
            PrefHelper.setCookieAllowed(cookie.getKey(), cookie.getValue());
        }
        PrefHelper.setCookiesSaved(true);
    }

    public LegalDialogCallback getLegalDialogCallback() {
        return mLegalDialogCallback;
    }

    /**
     * The dialog reads this when a button is clicked, so it must be set before the user answers
     * for the choice to reach the host.
     */
    public void setLegalDialogCallback(LegalDialogCallback legalDialogCallback) {
        mLegalDialogCallback = legalDialogCallback;
    }

    public LegalDialogDismissCallback getLegalDialogDismissCallback() {
        return mLegalDialogDismissCallback;
    }

    public void setLegalDialogDismissCallback(LegalDialogDismissCallback legalDialogDismissCallback) {
        mLegalDialogDismissCallback = legalDialogDismissCallback;
    }
}
