/*
 * Contract between the write-comment screen and its presenter. The View exposes what the presenter
 * can show (rating, errors, progress, pseudo entry, authentication, exit), while the Presenter
 * takes the rating lookup, the send request, a readiness check and a stop call.
 */
package com.zensavo.mod.comment.ui.fragments.write;

import com.zensavo.mod.comment.ui.BasePresenter;
import com.zensavo.mod.comment.ui.BaseView;

/**
 * This specifies the contract between the CommentsWriteFragment and the CommentsWritePresenter.
 */
public interface CommentsWriteContract {

    interface View extends BaseView<Presenter>{
        void showUserRatingError();
        void showUserRating(float rating);
        void showSaveUserPseudoError();
        void showSubmitRateAndCommentError();
        void showCommentSendingIndicator(boolean visible);
        void hideSoftKeyboard();
        void showSubmitSuccess(String recipeId);
        void showPseudoCreationView(boolean visible);
        void showAuthentication();
        void exitCommentWrite();
    }

    interface Presenter extends BasePresenter{
        void getUserRating(final String recipeId);
        void sendRatingComment(final String recipeId, final CommentsWriteRequest commentsWriteRequest);
        /**
         * The fragment calls this after every rating or text change to decide whether the submit
         * action is enabled.
         */
        boolean isReadyToSend(final CommentsWriteRequest commentsWriteRequest);
        void stop();
    }
}
