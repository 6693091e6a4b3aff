/*
 * Completion hooks for a module's back-end synchronisation: finished or failed.
 */
package com.zensavo.modcore.callback;

/**
 * End of a module's synchronisation with its back end.
 */
public interface GSSyncCallback {

    void onSyncFinish();

    void onSyncFail();
}
