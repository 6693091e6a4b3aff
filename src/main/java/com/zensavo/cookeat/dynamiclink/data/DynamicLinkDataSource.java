package com.zensavo.cookeat.dynamiclink.data;

import android.net.Uri;

/**
 * Makes the long dynamic link of a content: the content's web link under the configured base URL,
 * carried in the "link" parameter, which the app resolves back when the link opens it.
 */
public class DynamicLinkDataSource {

    public interface GetLinkCallback {
        void onLinkLoaded(String link);

        void onDataNotAvailable(Throwable throwable);
    }

    private String mBaseUrl;

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void getLink(String type, String id, GetLinkCallback callback) {
        if (mBaseUrl == null || id == null) {
            callback.onDataNotAvailable(new IllegalStateException("No link for " + type + " " + id));
            return;
        }
        Uri base = Uri.parse(mBaseUrl);
        Uri content = base.buildUpon().appendEncodedPath(type).appendEncodedPath(id).build();
        callback.onLinkLoaded(base.buildUpon().appendQueryParameter("link", content.toString()).build().toString());
    }
}
