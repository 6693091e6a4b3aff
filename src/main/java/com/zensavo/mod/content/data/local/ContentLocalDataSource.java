/*
 * Serves content records from the local Realm database and replaces them when new content is
 * saved. Each read method opens a Realm from ContentApi and builds a query over ContentObject. It
 * sorts by domain, order and title, hands detached copies to the callback and then closes the
 * Realm, so callers get objects that stay usable after the close. The enum overloads forward to
 * the String overloads with the constant's name. saveContents runs cleanDatabase for each content
 * type inside one transaction before copying the new objects in.
 */
package com.zensavo.mod.content.data.local;

import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ContentLocalDataSource implements ContentDataSource {

    /**
     * Sort keys in priority order, paired index by index with SORT_ORDER: objects are grouped by
     * domain, then by order, then by title; for example two objects with the same domain and
     * orders 2 and 1 come out with order 1 first.
     */
    private static final String[] SORT_FIELD_NAMES = {
            ContentObject.DOMAIN,
            ContentObject.ORDER,
            ContentObject.TITLE
    };

    private static final Sort[] SORT_ORDER = {
            Sort.ASCENDING, // domain
            Sort.ASCENDING, // order
            Sort.ASCENDING  // title
    };

    /**
     * Must run inside an open write transaction. Deletes only objects whose contentType equals the
     * given value, and falls back to wiping the whole database when that delete throws
     * UnsupportedOperationException; a null contentType wipes everything.
     */
    private static void cleanDatabase(Realm realm, String contentType) {
        if (contentType != null) {
            try {
                RealmQuery<ContentObject> deleteQuery = realm.where(ContentObject.class);
                deleteQuery.equalTo(ContentObject.CONTENT_TYPE, contentType);
                RealmResults<ContentObject> deleteResult = deleteQuery.findAll();
                // Dependencies are removed while the objects are still managed, because after
                // deleteAllFromRealm they can no longer be read.
                for (ContentObject contentObject : deleteResult) {
                    contentObject.deleteDependencies();
                }
                deleteResult.deleteAllFromRealm();
            } catch (UnsupportedOperationException e) {
                Timber.w(e, "cleanDatabase: Deleting content type object cannot be performed. All data will be deleted.");
                realm.deleteAll();
            }
        } else {
            // Remove older data.
            realm.deleteAll();
        }
    }

    @Override
    public void getContentsByType(ContentType contentType, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback) {
        // Delegates with the constant's name, so a null contentType throws NullPointerException
        // here.
        this.getContentsByType(contentType.name(), contentTypeType, appliancesIds, callback);
    }

    @Override
    public void getContentsByType(String type, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback) {
        // Passes a null domain, so only the type and appliance filters apply.
        this.getContentsByTypeAndDomain(type, null, contentTypeType, appliancesIds, callback);
    }

    @Override
    public void getContentsByTypes(List<ContentType> types, String pnnsCode, LoadContentsCallback callback) {
        Realm realm = ContentApi.getInstance().getRealm();

        // Each requested type becomes one equality clause joined by or(); with a null or empty
        // list no clause is added and every stored object is returned.
        RealmQuery<ContentObject> realmQuery = realm.where(ContentObject.class);
        if (types != null) {
            boolean first = true;
            for (ContentType type : types) {
                // or() goes only between clauses, never before the first, which the first flag
                // tracks.
                if (!first) {
                    realmQuery.or();
                }
                first = false;
                // For PNNS_DETAILS with a code, the clause is grouped so it matches only that type
                // within the given hierarchical PNNS group; without a code every PNNS_DETAILS
                // object matches.
                if (type == ContentType.PNNS_DETAILS && pnnsCode != null) {
                    realmQuery.beginGroup()
                            .equalTo(ContentObject.CONTENT_TYPE, type.name())
                            .and().equalTo(ContentObject.HIERARCHICAL_PNNS_GROUP, pnnsCode)
                            .endGroup();
                } else {
                    realmQuery.equalTo(ContentObject.CONTENT_TYPE, type.name());
                }
            }
        }

        realmQuery.sort(SORT_FIELD_NAMES, SORT_ORDER);

        RealmResults<ContentObject> result = realmQuery.findAll();

        // copyFromRealm detaches the results before close, since managed results cannot be read
        // once the Realm is closed.
        callback.onContentsLoaded(realm.copyFromRealm(result));
        realm.close();
    }

    @Override
    public void getContentsByTypeAndDomain(ContentType type, String domain, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback) {
        getContentsByTypeAndDomain(type.name(), domain, contentTypeType, appliancesIds, callback);
    }

    @Override
    public void getContentsByTypeAndDomain(String type, String domain, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback) {
        Realm realm = ContentApi.getInstance().getRealm();

        RealmQuery<ContentObject> realmQuery = realm.where(ContentObject.class);
        // contentTypeType filters the TYPE field and takes precedence: when it is set, the type
        // argument is ignored and CONTENT_TYPE is not checked. With both null, no type filter
        // applies.
        if (contentTypeType != null) {
            realmQuery.equalTo(ContentObject.TYPE, contentTypeType);
        } else if (type != null) {
            realmQuery.equalTo(ContentObject.CONTENT_TYPE, type);
        }
        if (domain != null) {
            realmQuery.equalTo(ContentObject.DOMAIN, domain);
        }

        applyApplianceIdFilterToRealmQuery(appliancesIds, realmQuery);

        realmQuery.sort(SORT_FIELD_NAMES, SORT_ORDER);

        RealmResults<ContentObject> result = realmQuery.findAll();

        callback.onContentsLoaded(realm.copyFromRealm(result));
        realm.close();
    }

    /**
     * Private method used to apply the Appliance Id filter to the real query. The filter will be
     * applied only if appliancesIds is not null or empty.
     * In this case, the contentObject will be filtered only if it contains at least one
     * appliance id in the list, or if there is no appliance id in the object's list.
     */
    private void applyApplianceIdFilterToRealmQuery(List<String> appliancesIds,
            RealmQuery<ContentObject> realmQuery) {
        if (appliancesIds != null && !appliancesIds.isEmpty()) {
            // Builds the group (appliances empty OR val == id1 OR val == id2 ...); for ids
            // ["a","b"] an object matches if it lists no appliances, or lists "a" or "b" in the
            // val field of its ContentRealmString entries.
            realmQuery.beginGroup();
            realmQuery.isEmpty(ContentObject.APPLIANCES);
            for (String applianceId: appliancesIds) {
                realmQuery.or();
                realmQuery.equalTo(ContentObject.APPLIANCES + ".val", applianceId);
            }
            realmQuery.endGroup();
        }
    }

    @Override
    public void getContentById(String contentId, final GetContentCallback callback) {
        Realm realm = ContentApi.getInstance().getRealm();

        RealmQuery<ContentObject> realmQuery = realm.where(ContentObject.class);
        // With a null contentId no filter is added, and findFirst returns the first stored object,
        // if any.
        if (contentId != null) {
            realmQuery.equalTo(ContentObject.ID, contentId);
        }

        ContentObject result = realmQuery.findFirst();

        if (result != null) {
            callback.onContentLoaded(realm.copyFromRealm(result));
        } else {
            callback.onContentLoaded(null);
        }

        realm.close();
    }

    @Override
    public void getSonContents(String contentId, List<String> appliancesIds, LoadContentsCallback callback) {
        Realm realm = ContentApi.getInstance().getRealm();
        RealmQuery<ContentObject> realmQuery = realm.where(ContentObject.class);

        if (contentId != null) {
            realmQuery.equalTo(ContentObject.ID, contentId);
        }

        ContentObject parentContent = realmQuery.findFirst();

        List<ContentObject> result;
        if (parentContent != null) {
            // Children come from the parent's sonContents list, sorted and narrowed by the
            // appliance filter in the same way as the type queries.
            RealmQuery<ContentObject> realmSonQuery = parentContent.getSonContents().where()
                    .sort(SORT_FIELD_NAMES, SORT_ORDER);
            applyApplianceIdFilterToRealmQuery(appliancesIds, realmSonQuery);
            result = realmSonQuery
                    .findAll();

            callback.onContentsLoaded(realm.copyFromRealm(result));
        } else {
            // An unknown parent yields an empty list, never null.
            callback.onContentsLoaded(Collections.<ContentObject>emptyList());
        }

        realm.close();
    }

    @Override
    public void getContentDetail(final String type, final GetContentCallback callback) {
        Realm realm = ContentApi.getInstance().getRealm();

        RealmQuery<ContentObject> realmQuery = realm.where(ContentObject.class);
        if (type != null) {
            // Matches the ID field against the argument named type.
            realmQuery.equalTo(ContentObject.ID, type);
        }

        ContentObject result = realmQuery.findFirst();

        if (result != null) {
            callback.onContentLoaded(realm.copyFromRealm(result));
        } else {
            callback.onContentLoaded(null);
        }

        realm.close();
    }

    /**
     * Replaces stored content per content type key inside a single transaction. Existing objects
     * of a type are removed before the new list is copied, and copyToRealmOrUpdate then inserts or
     * updates by primary key id. A null key deletes every object, including those copied earlier
     * in this same loop, so map iteration order matters.
     */
    public void saveContents(Map<String, List<ContentObject>> contentsByType) {
        Realm realm = ContentApi.getInstance().getRealm();
        realm.beginTransaction();

        for (Map.Entry<String, List<ContentObject>> entry : contentsByType.entrySet()) {
            cleanDatabase(realm, entry.getKey());
            realm.copyToRealmOrUpdate(entry.getValue());
        }

        realm.commitTransaction();
        realm.close();
    }
}
