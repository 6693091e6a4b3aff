// Stand-in for Firebase Dynamic Links' resolved link data (firebase-dynamic-links is not served): the
// deep link that the stand-in FirebaseDynamicLinks resolved.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Only the link is kept here, while Firebase's also gives the click time and the minimum app
 * version.
 */
public class PendingDynamicLinkData {

    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
