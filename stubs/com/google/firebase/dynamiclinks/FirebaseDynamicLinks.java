// Stand-in for Firebase Dynamic Links (firebase-dynamic-links is not served): resolves a long dynamic
// link on the device, taking the deep link from its "link" query parameter; any other URI (a short
// link needs the service) resolves to no link data, as a URI that is not a dynamic link does.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLink) {
        String link = null;
        if (dynamicLink != null && dynamicLink.isHierarchical()) {
            link = dynamicLink.getQueryParameter("link");
        }
        return Tasks.forResult(link == null || link.isEmpty() ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
