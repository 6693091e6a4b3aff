/*
 * Implements every read by wrapping the matching ContentLocalDataSource call in a Runnable and
 * handing it to whenSynced. When the contents are already synced, the read runs at once on the
 * caller's thread. Otherwise it is queued, and the first queued read starts one fetch through
 * ContentApi's service and config. When the fetch ends, success or not, onSyncEnded posts to the
 * main thread, records the outcome and runs the queued reads in arrival order. The instance lock
 * guards both the flag and the queue.
 */
package com.zensavo.mod.content.data;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.local.ContentLocalDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The contents of the module's back end, fetched once per configuration and kept in Realm; every
 * read is answered from what is kept, on the main thread. While a fetch runs, reads wait for it;
 * when it fails they get what an earlier fetch kept.
 */
public class ContentsRepository implements ContentDataSource {

    private final ContentLocalDataSource mLocalDataSource;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-empty from the first queued read until the posted sync result has run.
     */
    private final List<Runnable> mWaitingReads = new ArrayList<>();
    /**
     * Becomes true only after a successful fetch and stays so until invalidate; a failed fetch
     * leaves it false, so the following read tries again.
     */
    private boolean mSynced;

    public ContentsRepository(ContentLocalDataSource localDataSource) {
        mLocalDataSource = localDataSource;
    }

    /** The next read fetches the contents again. */
    public synchronized void invalidate() {
        mSynced = false;
    }

    private synchronized void whenSynced(Runnable read) {
        if (mSynced) {
            read.run();
            return;
        }
        mWaitingReads.add(read);
        // Only the read that makes the queue non-empty starts a fetch, so three reads arriving
        // before the answer cause one request and three queued reads.
        if (mWaitingReads.size() == 1) {
            ContentApi api = ContentApi.getInstance();
            api.getService().getContents(api.getConfig().getAPIVersion(), api.getConfig().getLang(), api.getConfig().getMarket())
                    .enqueue(new Callback<List<ContentObject>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<ContentObject>> call, @NonNull Response<List<ContentObject>> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // Stored before onSyncEnded, so the queued reads find the new
                                // contents.
                                mLocalDataSource.saveContents(byContentType(response.body()));
                                onSyncEnded(true);
                            } else {
                                // A non-2xx status or a missing body takes the failure path: it is
                                // logged, and the reads run against what an earlier fetch stored.
                                onFailure(call, new IllegalStateException("Contents answered " + response.code()));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<ContentObject>> call, @NonNull Throwable t) {
                            Timber.w(t, "Contents not fetched, the kept ones are served");
                            onSyncEnded(false);
                        }
                    });
        }
    }

    private void onSyncEnded(boolean synced) {
        // Posted so that queued reads, and the callbacks they reach, run on the main thread
        // whichever thread the network callback ran on.
        mMainHandler.post(() -> {
            List<Runnable> reads;
            synchronized (this) {
                mSynced = synced;
                // The queue is copied and cleared under the lock and run outside it, so a read
                // that queues another read adds it to the fresh queue, not to the list being
                // iterated.
                reads = new ArrayList<>(mWaitingReads);
                mWaitingReads.clear();
            }
            for (Runnable read : reads) {
                read.run();
            }
        });
    }

    /**
     * Groups the contents by getContentType and keeps response order within each group: a response
     * of FAQ, WEBVIEW_FAQ, FAQ maps FAQ to two items and WEBVIEW_FAQ to one.
     */
    private static Map<String, List<ContentObject>> byContentType(List<ContentObject> contents) {
        Map<String, List<ContentObject>> byType = new HashMap<>();
        for (ContentObject content : contents) {
            List<ContentObject> ofType = byType.get(content.getContentType());
            if (ofType == null) {
                ofType = new ArrayList<>();
                byType.put(content.getContentType(), ofType);
            }
            ofType.add(content);
        }
        return byType;
    }

    @Override
    public void getContentsByType(ContentType contentType, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback) {
        whenSynced(() -> mLocalDataSource.getContentsByType(contentType, contentTypeType, appliancesIds, callback));
    }

    @Override
    public void getContentsByType(String type, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback) {
        whenSynced(() -> mLocalDataSource.getContentsByType(type, contentTypeType, appliancesIds, callback));
    }

    @Override
    public void getContentsByTypes(List<ContentType> types, String pnnsCode, LoadContentsCallback callback) {
        whenSynced(() -> mLocalDataSource.getContentsByTypes(types, pnnsCode, callback));
    }

    @Override
    public void getContentsByTypeAndDomain(ContentType type, String domain, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback) {
        whenSynced(() -> mLocalDataSource.getContentsByTypeAndDomain(type, domain, contentTypeType, appliancesIds, callback));
    }

    @Override
    public void getContentsByTypeAndDomain(String type, String domain, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback) {
        whenSynced(() -> mLocalDataSource.getContentsByTypeAndDomain(type, domain, contentTypeType, appliancesIds, callback));
    }

    @Override
    public void getContentById(String contentId, GetContentCallback callback) {
        whenSynced(() -> mLocalDataSource.getContentById(contentId, callback));
    }

    @Override
    public void getSonContents(String contentId, List<String> appliancesIds, LoadContentsCallback callback) {
        whenSynced(() -> mLocalDataSource.getSonContents(contentId, appliancesIds, callback));
    }

    @Override
    public void getContentDetail(String contentId, GetContentCallback callback) {
        whenSynced(() -> mLocalDataSource.getContentDetail(contentId, callback));
    }
}
