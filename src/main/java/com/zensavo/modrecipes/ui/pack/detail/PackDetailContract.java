/*
 * Splits the pack detail screen into a view and a presenter. The view only displays what it is
 * given: recipe titles, image, name, errors and loading state. The presenter holds the pack's
 * binary, id and name and starts the transfer.
 */
package com.zensavo.modrecipes.ui.pack.detail;

import android.app.Activity;

import com.zensavo.modrecipes.ui.core.BasePresenter;
import com.zensavo.modrecipes.ui.core.BaseView;
import com.zensavo.modrecipes.ui.loading.LoadingWidget;

import java.util.List;

/**
 * MVP contract of the pack detail screen: the pack's name, picture and recipe titles, and the
 * transfer of its binary to a BLE appliance.
 */
public interface PackDetailContract {

    interface View extends BaseView<Presenter> {

        void showRecipesInPack(List<String> recipeTitles);

        void showImage(String imageUrl);

        void showName(String packName);

        void showLoadPackDetailError();

        void enableTransferPack();

        void backForBinaryTransfer();

        void showLoadingPackDetailState(LoadingWidget.STATE state);
    }

    /**
     * The getters give the view the loaded pack's data. transferPackToAppliance and
     * goToRecipesList are the actions the view can ask for.
     */
    interface Presenter extends BasePresenter {

        void stop();

        byte[] getPackBinary();

        String getPackId();

        String getPackName();

        void goToRecipesList(Activity activity);

        void transferPackToAppliance();
    }
}
