/*
 * Drives the editing of a user's private note on a recipe. The view hands over the typed text, and
 * sendAnnotation then creates, updates or deletes it, depending on whether a comment id is known
 * and whether the trimmed text is empty. Each request goes to the comments data source
 * asynchronously, and its callback reports the result to the view only while the view is active.
 * Successful creations and updates also emit an add-comment analytics event, and each submission
 * logs a button event. start gates the screen on authentication: it opens login once, and closes
 * the editor if the user returns still logged out.
 */
package com.zensavo.cookeat.userannotation.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.zensavo.cookeat.userannotation.UserAnnotationEditionContract;
import com.zensavo.mod.comment.analytics.events.AddCommentEvent;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.data.CommentsDataSource;
import com.zensavo.mod.comment.utils.Preconditions;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modrecipes.ui.analytics.events.recipedetail.RecipeDetailButtonEvent;
import com.zensavo.moduser.api.user.UserApi;

public class UserAnnotationEditionPresenter implements UserAnnotationEditionContract.Presenter {

    /**
     * An empty string after trimming acts as the marker. With an existing comment it means delete;
     * with no comment it is rejected as empty content.
     */
    private static final String EMPTY_CONTENT_MEANING_DELETION = "";

    private CommentsDataSource mCommentsDataSource;
    private UserApi mUserApi;
    private UserAnnotationEditionContract.View mView;

    /**
     * Null means no note exists yet, so sendAnnotation creates one. It is set from the
     * constructor, filled from a creation response and cleared after a delete.
     */
    private String mCommentFunctionalId;
    private String mRecipeFunctionalId;
    /**
     * Holds the raw text from addOrEditPersonalNote until sendAnnotation trims it in place.
     */
    private String mUserAnnotationContent;

    private GSEventCollector mEventCollector;

    /**
     * Remembers that the login path was already opened, so the next unauthenticated start closes
     * the editor instead of opening it again.
     */
    private boolean mUserAuthenticationAlreadyShown = false;

    public UserAnnotationEditionPresenter(@NonNull UserAnnotationEditionContract.View view,
                                          @Nullable String recipeId, @Nullable String annotationId,
                                          @NonNull CommentsDataSource commentsDataSource,
                                          @NonNull UserApi userApi,
                                          @NonNull GSEventCollector eventCollector) {
        mView = view;
        // Registers this presenter with the view first, so the view's lifecycle calls, such as
        // start on resume, reach it.
        mView.setPresenter(this);
        mRecipeFunctionalId = recipeId;
        setCommentFunctionalId(annotationId);
        mCommentsDataSource = Preconditions.checkNotNull(commentsDataSource, "CommentsRemoteDataSource cannot be null!");
        mUserApi = Preconditions.checkNotNull(userApi, "UserApi cannot be null!");
        mEventCollector = Preconditions.checkNotNull(eventCollector, "GSEventCollector cannot be null!");
    }

    @Override
    public void sendAnnotation() {
        // Requires addOrEditPersonalNote to have run first, since the content is otherwise null;
        // the fragment calls it just before. Example: an existing id with "  " trims to "" and
        // deletes, while no id with "Salt" creates.
        mUserAnnotationContent = mUserAnnotationContent.trim();
        if (mCommentFunctionalId != null) { // updating
            if (EMPTY_CONTENT_MEANING_DELETION.equals(mUserAnnotationContent)) { // no annotation at all
                deleteComment();
            } else { // updating
                updateComment(mUserAnnotationContent);
            }
        } else {
            createComment(mUserAnnotationContent);
        }
    }

    /**
     * Updates annotation.
     *
     * @param annotation String containing annotation to update.
     */
    private void updateComment(final String annotation) {
        // On success the view shows its message and an analytics event is sent. A refused request
        // passes the server status code on, and a transport failure passes -1.
        mCommentsDataSource.updateComment(mRecipeFunctionalId, mCommentFunctionalId, annotation,
                new CommentsApi.CommentCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject value, boolean success, int statusCode) {
                        if (success) {
                            if (mView.isActive()) {
                                mView.showUpdateSuccessDialog();
                            }
                            sendAnnotationEventToEventCollector(annotation);
                        } else {
                            if (mView.isActive()) {
                                mView.showUpdateErrorDialog(statusCode);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (mView.isActive()) {
                            mView.showUpdateErrorDialog(-1);
                        }
                    }
                });
    }

    /**
     * Creates new annotation.
     *
     * @param annotation String containing annotation to create.
     */
    private void createComment(final String annotation) {
        // Blank text cannot create a note, so the view is told the cause is empty content and no
        // request is made.
        if (EMPTY_CONTENT_MEANING_DELETION.equals(annotation) && mView.isActive()) {
            mView.showCreationErrorDialog(true);
            return;
        }
        // New notes are always created with private status.
        mCommentsDataSource.createComment(mRecipeFunctionalId, annotation, CommentsApi.Status.PRIVATE,
                new CommentsApi.CommentCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject value, boolean success, int statusCode) {
                        if (success) {
                            // The new id is read from identifier.functionalId in the response. If
                            // that path is missing or not a string, the id stays null, so a later
                            // send creates again and no analytics event is emitted.
                            try {
                                mCommentFunctionalId = value.getAsJsonObject("identifier")
                                        .get("functionalId").getAsString();
                            } catch (Exception e) {
                                mCommentFunctionalId = null;
                            }
                            if (mView.isActive()) {
                                mView.showCreationSuccessDialog();
                            }
                            sendAnnotationEventToEventCollector(annotation);
                        } else {
                            if (mView.isActive()) {
                                mView.showCreationErrorDialog(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (mView.isActive()) {
                            mView.showCreationErrorDialog(false);
                        }
                    }
                });
    }

    /**
     * Deletes annotation.
     */
    private void deleteComment() {
        // Deletion needs only the comment id. On success, inside the active-view check, the id is
        // cleared so a further send would create a new note.
        mCommentsDataSource.deleteComment(mCommentFunctionalId, new CommentsApi.CommentCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject value, boolean success, int statusCode) {
                if (success) {
                    if (mView.isActive()) {
                        mView.showDeleteSuccessDialog();
                        mCommentFunctionalId = null;
                    }
                } else {
                    if (mView.isActive()) {
                        mView.showDeleteErrorDialog();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (mView.isActive()) {
                    mView.showDeleteErrorDialog();
                }
            }
        });
    }

    @Override
    public void start() {
        // Example: the first resume while logged out opens the login path and sets the flag. If
        // the user comes back still logged out, the next resume closes the editor and resets the
        // flag. A logged-in resume also resets it.
        if (!mUserApi.isUserAuthenticated()) {
            if (!mUserAuthenticationAlreadyShown) {
                mView.showUserAuthentication();
                mUserAuthenticationAlreadyShown = true;
            } else {
                mView.exitAnnotationEdition();
                mUserAuthenticationAlreadyShown = false;
            }
        } else {
            mUserAuthenticationAlreadyShown = false;
        }
        // Runs in every branch, refilling the edit text with the last content given to
        // addOrEditPersonalNote.
        mView.showUserAnnotationContent(mUserAnnotationContent);
    }

    public void setCommentFunctionalId(@Nullable String commentFunctionalId) {
        mCommentFunctionalId = commentFunctionalId;
    }

    public void setRecipeFunctionalId(@Nullable String recipeFunctionalId) {
        mRecipeFunctionalId = recipeFunctionalId;
    }

    private void sendAnnotationEventToEventCollector(final String annotation) {
        // no annotation at all -> no interest
        if (annotation.isEmpty()) {
            return;
        }

        // The event needs both ids. After a creation whose id could not be parsed, or with no
        // recipe id, nothing is collected.
        if (mCommentFunctionalId != null && mRecipeFunctionalId != null) {
            AddCommentEvent addCommentEvent = new AddCommentEvent();
            addCommentEvent.setCommentId(mCommentFunctionalId);
            addCommentEvent.setRecipeId(mRecipeFunctionalId);
            addCommentEvent.setCommentText(annotation);
            addCommentEvent.setCommentType(AddCommentEvent.CommentType.ANNOTATION);
            mEventCollector.collectEvent(addCommentEvent);
        }
    }

    private void sendButtonTouchEventToEventCollector() {
        // Logged on each submission, whatever the outcome of the request that follows.
        RecipeDetailButtonEvent event = new RecipeDetailButtonEvent(RecipeDetailButtonEvent.RecipeDetailAction.ACTION_ADD_A_PERSONAL_NOTE);
        mEventCollector.collectEvent(event);
    }

    @Override
    public void addOrEditPersonalNote(@NonNull String annotation) {
        // Stores the untrimmed text; trimming happens in sendAnnotation.
        mUserAnnotationContent = annotation;
        sendButtonTouchEventToEventCollector();
    }

}
