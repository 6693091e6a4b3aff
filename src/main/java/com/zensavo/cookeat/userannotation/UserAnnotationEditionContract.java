/*
 * Declares both halves of a view and presenter pair for editing a recipe's private note. The
 * presenter takes the text through addOrEditPersonalNote, then acts on it in sendAnnotation. It
 * reports every creation, update or deletion outcome, or a need to sign in, back through the
 * view's callbacks.
 */
package com.zensavo.cookeat.userannotation;

import com.zensavo.cookeat.base.BasePresenter;
import com.zensavo.cookeat.base.BaseView;

/**
 * Contract between the private annotation editor of a recipe and its presenter.
 */
public interface UserAnnotationEditionContract {

    interface View extends BaseView<Presenter> {

        void showCreationSuccessDialog();

        void showCreationErrorDialog(boolean emptyContent);

        void showUpdateSuccessDialog();

        void showUpdateErrorDialog(int statusCode);

        void showDeleteSuccessDialog();

        void showDeleteErrorDialog();

        void showUserAuthentication();

        void exitAnnotationEdition();

        void showUserAnnotationContent(String annotation);
    }

    interface Presenter extends BasePresenter {

        /**
         * Creates, updates or deletes (empty content) the annotation given last.
         */
        void sendAnnotation();

        void addOrEditPersonalNote(String annotation);
    }
}
