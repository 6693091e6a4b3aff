package com.zensavo.mod.comment.ui.fragments.write;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.zensavo.mod.comment.analytics.events.AddCommentEvent;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.data.CommentsDataSource;
import com.zensavo.mod.comment.datatracker.CommentDataTracker;
import com.zensavo.mod.comment.ui.fragments.RequestStatus;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import static com.zensavo.mod.comment.utils.Preconditions.checkNotNull;

/**
 * Presenter for writing a comment and a rate; it keeps the view updated and reports one combined
 * result once every started request has finished.
 */
public class CommentsWritePresenter implements CommentsWriteContract.Presenter {

    /** View injected by logic. */
    private final CommentsWriteContract.View mView;
    /** User information listener. */
    private final OnUserInformationListener mUserInformationListener;
    /** OnRateSentWithSuccessListener listener. */
    private OnRateSentWithSuccessListener mOnRateSentWithSuccessListener;
    /** Data repository. */
    private CommentsDataSource mCommentsDataSource;
    /** Variant ID. */
    private String mVariantId;
    /** Id of the last created comment. */
    private String mLastCreatedCommentId;
    /** Check if authentication dialog has already been shown or not. Its goal is to let the user
     * go out of the screen if authentication is finally ended in fail. */
    private boolean mAuthenticationDialogAlreadyShown = false;
    /** Status of the comment sending request process. */
    private RequestStatus mRequestCommentSending = new RequestStatus();
    /** Status of the rate sending request process. */
    private RequestStatus mRequestRateSending = new RequestStatus();
    /** Data tracker. */
    private final CommentDataTracker mCommentDataTracker;
    /** Handler for controlling Rx calls. */
    private CompositeDisposable disposables = new CompositeDisposable();

    /** Remote comment sending request. */
    CommentsWriteRequest mRemoteCommentWriteRequest;

    /**
     * Constructor for linking view and data source(s).
     *
     * @param commentWriteView Comments write view.
     * @param variantId Variant id/ Product code.
     * @param commentsDataSource Comment remote data source.
     * @param rateSentWithSuccessListener On rate sent with success listener.
     * @param userInformationListener Instance of the interface: CommentsWritePresenter.OnUserInformationListener.
     * @param commentDataTracker Data tracker.
     */
    public CommentsWritePresenter(@NonNull CommentsWriteContract.View commentWriteView,
                                  @NonNull String variantId,
                                  @NonNull CommentsDataSource commentsDataSource,
                                  @NonNull OnRateSentWithSuccessListener rateSentWithSuccessListener,
                                  @NonNull OnUserInformationListener userInformationListener,
                                  @NonNull CommentDataTracker commentDataTracker) {
        mView = checkNotNull(commentWriteView, "view cannot be null!");
        mVariantId = checkNotNull(variantId, "mVariantId cannot be null!");
        mOnRateSentWithSuccessListener = checkNotNull(rateSentWithSuccessListener, "OnRateSentWithSuccessListener cannot be null!");
        mCommentsDataSource = checkNotNull(commentsDataSource, "CommentsRemoteDataSource cannot be null!");
        mUserInformationListener = userInformationListener;
        mCommentDataTracker = checkNotNull(commentDataTracker);

        // Holds the remote reference state (nickname and current rate) that new requests are
        // compared against.
        mRemoteCommentWriteRequest = new CommentsWriteRequest();

        // Registering last ensures the view only gets a presenter whose fields are all set.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        if (!mUserInformationListener.isUserAuthenticated()) {
            // The first unauthenticated start shows the authentication screen; a second one (the
            // user came back still unauthenticated) exits the screen instead of showing it again,
            // and the flag resets so the cycle can repeat.
            if (!mAuthenticationDialogAlreadyShown) {
                mAuthenticationDialogAlreadyShown = true;
                mView.showAuthentication();
            } else {
                mAuthenticationDialogAlreadyShown = false;
                mView.exitCommentWrite();
            }
        } else {
            // Clearing the flag means a later logout starts again from showing authentication, not
            // from exiting.
            mAuthenticationDialogAlreadyShown = false;
            getUserRating(mVariantId);
            managePseudoCreation();
        }
    }

    @Override
    public void stop() {
        // Clearing, not disposing, keeps the container usable when start subscribes again.
        disposables.clear();
    }

    /**
     * Manage the creation of a user nickname or not.
     */
    void managePseudoCreation() {
        Disposable disposable = mUserInformationListener.getUserPseudo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pseudo -> {
                    // Results arriving after the view is gone are dropped.
                    if (!mView.isActive()) {
                        return;
                    }

                    mView.showPseudoCreationView(false); // Pseudo exists? No view needed.
                    mRemoteCommentWriteRequest.setPseudo(pseudo);
                }, e -> {
                    if (!mView.isActive()) {
                        return;
                    }
                    // Any error getting the nickname, not only its absence, asks the user to
                    // create one.
                    mView.showPseudoCreationView(true); // No pseudo? Then view is needed!
                });

        disposables.add(disposable);
    }

    @Override
    public void sendRatingComment(final String variantId, @NonNull CommentsWriteRequest commentsWriteRequest) {
        if (!mUserInformationListener.isUserAuthenticated() || !mView.isActive()) {
            return;
        }

        // Hide soft keyboard to show confirmation of pending comment and loading indicator.
        mView.hideSoftKeyboard();
        mView.showCommentSendingIndicator(true);

        // Save user nickname only if it has not been set yet.
        if (mRemoteCommentWriteRequest.getPseudo().isEmpty()) {
            Disposable disposable = mUserInformationListener.saveUserPseudo(commentsWriteRequest.getPseudo())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        prepareAndSendRatingComment(variantId, commentsWriteRequest);
                    }, e -> {
                        if (!mView.isActive()) {
                            return;
                        }
                        mView.showCommentSendingIndicator(false);
                        mView.showSaveUserPseudoError();
                    });
            disposables.add(disposable);
        } else {
            prepareAndSendRatingComment(variantId, commentsWriteRequest);
        }
    }

    /**
     * Prepare everything to send comment and rate.
     *
     * @param variantId Variant ID of the product.
     * @param commentsWriteRequest Mobile sent memory information.
     */
    private void prepareAndSendRatingComment(String variantId, @NonNull CommentsWriteRequest commentsWriteRequest) {
        // Reset the last created comment id.
        mLastCreatedCommentId = null;

        // Send rate.
        if (commentsWriteRequest.getRate() != mRemoteCommentWriteRequest.getRate()) {
            mRequestRateSending.startSending();
        }

        // Send comment.
        if (!commentsWriteRequest.getComment().isEmpty()) {
            mRequestCommentSending.startSending();
        }

        // Process the rate sending.
        if (mRequestRateSending.isSending()) {
            sendUserRating(variantId, commentsWriteRequest.getRate());
        }

        // Process the comment sending.
        if (mRequestCommentSending.isSending()) {
            sendComment(variantId, commentsWriteRequest.getComment());
        }
    }

    @Override
    public void getUserRating(String variantId) {
        mCommentsDataSource.getRate(variantId, new CommentsApi.RateCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response, boolean success, int code) {
                // A response without a "rating" member is treated as an error, leaving the stored
                // reference rate unchanged.
                if (success && response != null && response.get("rating") != null
                        && !response.get("rating").isJsonNull()) {
                    if (!mView.isActive()) {
                        return;
                    }

                    mRemoteCommentWriteRequest.setRate(response.get("rating").getAsFloat());

                    mView.showUserRating(mRemoteCommentWriteRequest.getRate());
                } else {
                    if (!mView.isActive()) {
                        return;
                    }

                    mView.showUserRatingError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!mView.isActive()) {
                    return;
                }

                mView.showUserRatingError();
            }
        });
    }

    @Override
    public boolean isReadyToSend(CommentsWriteRequest commentsWriteRequest) {
        // Ready only when there is something new to send (a changed rate or a non-empty comment)
        // and a nickname is either already known or typed in this request. Rates are compared as
        // floats with ==, so an unchanged rating counts as nothing to send.
        return !(mRemoteCommentWriteRequest.getRate() == commentsWriteRequest.getRate() && commentsWriteRequest.getComment().isEmpty())
                && !(mRemoteCommentWriteRequest.getPseudo().isEmpty() && commentsWriteRequest.getPseudo().isEmpty());
    }

    /**
     * Method used to communicate with the comment data repository to send the comment written by
     * user.
     *
     * @param recipeId Id of the recipe on which the comment has been written.
     * @param comment Comment written by the user.
     */
    private void sendComment(final String recipeId, final String comment) {
        mCommentsDataSource.createComment(recipeId, comment, CommentsApi.Status.PENDING, new CommentsApi.CommentCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response, boolean success, int code) {
                if (!mView.isActive()) {
                    return;
                }

                if (!success) {
                    mRequestCommentSending.finishSending(false);

                    // Hide indicators if all the actions are finished.
                    notifyViewWhenEverythingSubmitted();
                    return;
                }

                try {
                    // Any missing field or a null response leaves the id null; the submission
                    // still counts as a success and tracking is skipped.
                    mLastCreatedCommentId = response.getAsJsonObject("identifier")
                            .get("functionalId")
                            .getAsString();
                } catch (Exception e) {
                    mLastCreatedCommentId = null;
                }

                // The comment request is finished before the view is notified so the combined
                // status check sees it as done.
                mRemoteCommentWriteRequest.setComment(null);
                mRequestCommentSending.finishSending(true);

                // Hide loading indicator and quick exit.
                notifyViewWhenEverythingSubmitted();

                if (recipeId != null && mLastCreatedCommentId != null) {
                    mCommentDataTracker.sendCommentUpdated(recipeId, mLastCreatedCommentId, comment, AddCommentEvent.CommentType.COMMENT);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!mView.isActive()) {
                    return;
                }

                mRequestCommentSending.finishSending(false);

                // Hide indicators if all the actions are finished.
                notifyViewWhenEverythingSubmitted();
            }
        });
    }

    /**
     * Method used to communicate with the comment data repository to send the rate given by user.
     *
     * @param variantId Id of the recipe on which the rate has been given.
     * @param rate Rate given by the user (1 to 5).
     */
    private void sendUserRating(final String variantId, final float rate) {
        mCommentsDataSource.sendRate(variantId, rate, new CommentsApi.RateCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response, boolean success, int code) {
                if (success) {
                    // Listener to send info to parent with success.
                    mOnRateSentWithSuccessListener.onRateSentWithSuccess(rate);

                    if (!mView.isActive()) {
                        return;
                    }

                    // Update local Rate to discover if there is a difference the next time we try to update.
                    mRemoteCommentWriteRequest.setRate(rate);
                    mRequestRateSending.finishSending(true);

                    // Hide indicators if all the actions are finished.
                    notifyViewWhenEverythingSubmitted();

                    mCommentDataTracker.sendRatingUpdated(variantId, String.valueOf(rate));
                } else {
                    if (!mView.isActive()) {
                        return;
                    }

                    mRequestRateSending.finishSending(false);

                    // Hide indicators if all the actions are finished.
                    notifyViewWhenEverythingSubmitted();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!mView.isActive()) {
                    return;
                }

                mRequestRateSending.finishSending(false);

                // Hide indicators if all the actions are finished.
                notifyViewWhenEverythingSubmitted();
            }
        });
    }

    /**
     * If comment and rate are asked, function waits for both of them to declare their failure or
     * success before showing the right message to the user. Otherwise, function treats the problem
     * as the unique message to show.
     *
     * The idea is to notify the view only when everything is finished.
     */
    private void notifyViewWhenEverythingSubmitted() {
        // Both requests were started, so wait until neither is still sending; the view is told
        // once, and success needs both to have succeeded.
        if (mRequestCommentSending.isRequested() && mRequestRateSending.isRequested()) {
            if (!mRequestCommentSending.isSending() && !mRequestRateSending.isSending()) {
                notifyViewRequestFinished(mRequestCommentSending.hasRespondedWithSuccess()
                        && mRequestRateSending.hasRespondedWithSuccess());
            }
        } else if (mRequestCommentSending.isRequested() && !mRequestCommentSending.isSending()) {
            notifyViewRequestFinished(mRequestCommentSending.hasRespondedWithSuccess());
        } else if (mRequestRateSending.isRequested() && !mRequestRateSending.isSending()) {
            notifyViewRequestFinished(mRequestRateSending.hasRespondedWithSuccess());
        }
    }

    /**
     * Notify that the request has successfully finished or not.
     *
     * @param isSuccess True if success, otherwise false.
     */
    private void notifyViewRequestFinished(boolean isSuccess) {
        if (isSuccess) {
            mView.showSubmitSuccess(mLastCreatedCommentId);
        } else {
            mView.showSubmitRateAndCommentError();
        }
        mView.showCommentSendingIndicator(false);
    }

    /**
     * Interface that notifies parent if a rate has been sent with success.
     */
    public interface OnRateSentWithSuccessListener {

        /**
         * Called when a rating has been successfully sent.
         *
         * @param rate Rating value [1-5].
         */
        void onRateSentWithSuccess(float rate);

    }

    /**
     * Interface that manages a functional user system implementation.
     */
    public interface OnUserInformationListener {

        /**
         * Function to know if user is authenticated.
         *
         * @return Authentication state.
         */
        boolean isUserAuthenticated();

        /**
         * Show authentication screen.
         */
        void showAuthenticationScreen(AppCompatActivity activity);

        /**
         * Retrieve user nickname.
         *
         * @return User nickname.
         */
        Single<String> getUserPseudo();

        /**
         * Save the user nickname.
         *
         * @param pseudo User nickname to save.
         * @return Completable of saved user nickname.
         */
        Completable saveUserPseudo(String pseudo);

    }
}
