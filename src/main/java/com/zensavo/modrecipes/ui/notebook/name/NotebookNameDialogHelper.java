/*
 * Shows a notebook name dialog and, once the user validates a non-empty name, creates or renames a
 * notebook through NotebookApi, reporting the result to an OnNotebookNameCallback. Both public
 * methods share showDialog and differ only in the lambda they pass: creation calls createNotebook,
 * while renaming first sends an analytics event and then calls renameNotebook. Results are
 * delivered on the Android main thread.
 */
package com.zensavo.modrecipes.ui.notebook.name;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zensavo.modrecipes.api.notebook.NotebookApi;
import com.zensavo.modrecipes.ui.analytics.AnalyticsUtils;
import com.zensavo.modrecipes.ui.analytics.events.notebook.NotebookButtonEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.koin.java.KoinJavaComponent;

public class NotebookNameDialogHelper {

    /**
     * Resolved from Koin when the helper is constructed, so a NotebookApi definition must already
     * be registered.
     */
    private NotebookApi mNotebookApi = KoinJavaComponent.get(NotebookApi.class);

    public void showCreationDialog(@NonNull FragmentActivity activity, @Nullable final String id, @NonNull final OnNotebookNameCallback callback) {
        showDialog(activity, name -> {
            // A null or empty name stops here with no request and no callback, so the caller is
            // never notified.
            if (name != null && !name.isEmpty()) {
                createNotebook(name, id, callback);
            }
        });
    }

    public void showRenamingDialog(@NonNull FragmentActivity activity, @Nullable final String id, @NonNull final OnNotebookNameCallback callback) {
        showDialog(activity, name -> {
            if (name != null && !name.isEmpty()) {
                // The event is sent before the rename request, so it is counted even if the rename
                // then fails.
                AnalyticsUtils.sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions.RENAME);
                renameNotebook(name, id, callback);
            }
        });
    }

    private void showDialog(@NonNull FragmentActivity activity, NotebookNameDialogFragment.OnNotebookNameDialogValidationCallback callback) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        NotebookNameDialogFragment dialogFragment = NotebookNameDialogFragment.newInstance();
        dialogFragment.setOnNotebookNameDialogStateListener(callback);
        dialogFragment.show(fragmentManager, NotebookNameDialogFragment.TAG);
    }

    private void createNotebook(String name, String id, @NonNull OnNotebookNameCallback callback) {
        // Create takes the name then the id, while rename takes the id then the name. On success
        // the entered name is passed back; any error becomes onNotebookNameFailure, and the
        // throwable is dropped.
        mNotebookApi.createNotebook(name, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> callback.onNotebookNameSuccess(name),
                        throwable -> callback.onNotebookNameFailure()
                );
    }

    private void renameNotebook(String name, String id, OnNotebookNameCallback callback) {
        mNotebookApi.renameNotebook(id, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> callback.onNotebookNameSuccess(name),
                        throwable -> callback.onNotebookNameFailure()
                );
    }

    public interface OnNotebookNameCallback {
        void onNotebookNameSuccess(@NonNull String notebookName);
        void onNotebookNameFailure();
    }
}
