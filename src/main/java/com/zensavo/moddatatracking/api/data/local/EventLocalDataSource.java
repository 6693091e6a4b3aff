/*
 * Each operation opens a short-lived Realm and runs an asynchronous transaction on Realm's
 * background thread. Saves, updates and deletes all go through write, which either upserts or
 * deletes by event id. Reads copy the oldest events out of Realm before handing them on. Answers
 * arrive through Realm's async callbacks, so the calling thread needs a Looper.
 */
package com.zensavo.moddatatracking.api.data.local;

import android.content.Context;

import com.zensavo.moddatatracking.api.data.beans.Event;
import com.zensavo.moddatatracking.api.data.local.beans.EventContextRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventFlagRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventSenderRealm;
import com.zensavo.moddatatracking.api.data.local.beans.EventUserRealm;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Events kept in the module's own Realm until every sender has them.
 */
public class EventLocalDataSource implements EventDataSource {

    private static final String REALM_NAME = "mod.datatracking.realm";
    private static final long REALM_SCHEMA_VERSION = 1L;

    private final RealmConfiguration mRealmConfiguration;

    public EventLocalDataSource(Context context) {
        Realm.init(context);
        // Built once and reused for every Realm.getInstance call. A schema change deletes the
        // stored events instead of migrating them.
        mRealmConfiguration = new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .schemaVersion(REALM_SCHEMA_VERSION)
                .modules(new EventRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    @Override
    public void saveEvent(final Event event, final EventCallback callback) {
        // Wrapped in a one-item list so saving reuses the batch write path.
        List<Event> events = new ArrayList<>();
        events.add(event);
        write(events, false, callback);
    }

    @Override
    public void updateEvents(List<Event> events) {
        // No callback, so whoever calls updateEvents gets no notice of success or failure.
        write(events, false, null);
    }

    @Override
    public void deleteEvent(List<Event> events, EventCallback callback) {
        write(events, true, callback);
    }

    @Override
    public void getEventFromLimitAsync(final int limit, final EventListCallback<Event> callback) {
        // Filled on the transaction's background thread and read in onSuccess, which Realm calls
        // only after the transaction has finished.
        final List<Event> events = new ArrayList<>();
        try (Realm realm = Realm.getInstance(mRealmConfiguration)) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm transactionRealm) {
                    // copyFromRealm detaches all the sorted events so they can leave the
                    // transaction thread. The whole table is copied before the limit is applied.
                    List<EventRealm> stored = transactionRealm.copyFromRealm(transactionRealm.where(EventRealm.class)
                            .sort(EventRealm.EVENT_DATE, Sort.ASCENDING)
                            .findAll());
                    // With 10 stored events and a limit of 3, the three with the earliest
                    // EVENT_DATE come back. A limit above the count returns them all, and a
                    // negative limit makes subList throw.
                    for (EventRealm eventRealm : stored.subList(0, Math.min(limit, stored.size()))) {
                        events.add(new Event().fromEventRealmToEvent(eventRealm));
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // No error callback is registered, so a failed read never reaches the
                    // callback.
                    callback.onSuccess(events);
                }
            }, null);
        }
    }

    /**
     * Saves (replacing by id) or deletes the given events in one background transaction.
     */
    private void write(final List<Event> events, final boolean delete, final EventCallback callback) {
        try (Realm realm = Realm.getInstance(mRealmConfiguration)) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm transactionRealm) {
                    if (delete) {
                        // Deletion matches on event id alone, so the events passed only need their
                        // ids set. Ids that are not stored are ignored.
                        String[] ids = new String[events.size()];
                        for (int i = 0; i < ids.length; i++) {
                            ids[i] = events.get(i).getEventId();
                        }
                        transactionRealm.where(EventRealm.class).in(EventRealm.EVENT_ID, ids).findAll().deleteAllFromRealm();
                    } else {
                        for (Event event : events) {
                            // copyToRealmOrUpdate overwrites the event with the same primary key,
                            // which is how updateEvents replaces the stored delivery state.
                            transactionRealm.copyToRealmOrUpdate(event.transformEventToEventRealm());
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        }
    }

    /**
     * A library module must list its classes, and it limits this Realm's schema to the event
     * classes.
     */
    @RealmModule(library = true, classes = {EventRealm.class, EventContextRealm.class, EventUserRealm.class,
            EventFlagRealm.class, EventParamRealm.class, EventSenderRealm.class})
    static class EventRealmModule {
    }
}
