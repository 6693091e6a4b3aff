/*
 * Declares the two sides of the kitchenware declaration screen: the presenter receives the user's
 * button clicks and lifecycle calls, and it answers by calling the view to show the kitchenware,
 * show or hide the buy-online button, open a URL, report a failed add, or close the screen.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration;

import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.ui.core.BasePresenter;
import com.zensavo.modrecipes.ui.core.BaseView;

/**
 * Roles definitions for Kitchenware Declaration presenter and view.
 */

public interface KitchenwareDeclarationContract {

    interface View extends BaseView<Presenter> {
        void finish();

        void displayKitchenware(RecipesKitchenware recipesKitchenware);

        /**
         * The state is an Android View visibility constant; the presenter passes VISIBLE or GONE.
         */
        void setBuyOnlineButtonState(int state);

        void launchBrowser(String url);

        void addKitchenwareFailure(Throwable t);
    }

    interface Presenter extends BasePresenter {
        @Override
        void start();

        void stop();

        void buyOnlineClicked();

        void addKitchenwareClicked();

        void addKitchenwareLaterClicked();
    }
}
