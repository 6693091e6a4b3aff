/*
 * Receives a module's local query result as Realm results, or a GSQueryException.
 */
package com.zensavo.modcore.callback;

import com.zensavo.modcore.GSQueryException;

import io.realm.RealmResults;

/**
 * Answer to a query on a module's local data.
 */
public interface GSQueryCallback<T> {

    void onQuerySuccess(RealmResults<T> results);

    void onQueryFail(GSQueryException exception);
}
