/*
 * Pairs a passive View with a Presenter. The presenter checks isActive before touching the view,
 * so the view must report false once it can no longer show dialogs or lists.
 */
package com.zensavo.modlanguageselector.ui.selection;

import com.zensavo.modlanguageselector.ui.selection.beans.Region;

import java.util.List;

/**
 * The market and language choice: the view lists the regions, the presenter loads them and applies
 * the one chosen.
 */
public interface LanguageSelectionContract {

    interface View {

        void setPresenter(Presenter presenter);

        boolean isActive();

        void updateRegionsList(List<Region> regions);

        void displayDialogNoDataAvailable();

        void displayDialogFragmentNoConnectivity();
    }

    interface Presenter {

        void start();

        void pause();

        void refreshRegionsList();

        void onRegionItemClick(Region region, boolean isConnected);

        /**
         * Lets the presenter try loading the regions again once the no-data dialog has closed.
         */
        void onUserDismissNoDataDialog();
    }
}
