/*
 * Gives Java callers access to the wrap extension in ContextKt.
 */
package com.zensavo.modcore.component;

import android.content.Context;

import com.zensavo.modcore.extension.ContextKtKt;

/**
 * A context whose resources resolve for a given language and region, for a screen's
 * attachBaseContext.
 */
public final class ContextWrapper {

    private ContextWrapper() {
    }

    /**
     * The return type is fully qualified because this class's own name hides Android's
     * ContextWrapper.
     */
    public static android.content.ContextWrapper wrap(Context context, String lang, String region) {
        return ContextKtKt.wrap(context, lang, region);
    }
}
