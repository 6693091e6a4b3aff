/*
 * The presenter's loadNutritionalInformation drives the view's states: loading in progress, a list
 * of items, an unavailable icon and message, or a loading error. showKnowingMore adds a titled
 * extract with a URL, and getEventCollector gives the presenter the view's event collector.
 */
package com.zensavo.modrecipes.ui.healthy;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modrecipes.ui.core.BasePresenter;
import com.zensavo.modrecipes.ui.core.BaseView;
import com.zensavo.modrecipes.ui.healthy.adapter.NutritionalInformationListItem;

import java.util.List;

/**
 * MVP contract of a recipe's nutritional information: its food groups against the recommended
 * portions, or why they are not available.
 */
public interface NutritionalInformationContract {

    interface View extends BaseView<Presenter> {

        /**
         * Both arguments are Android resource ids, an icon and a message string.
         */
        void showUnavailableContent(int iconRes, int messageRes);

        void showNutritionalInformation(List<NutritionalInformationListItem> items);

        void showLoadingContentError();

        void showLoadingContentInProgress();

        void showKnowingMore(String title, String extract, String url);

        GSEventCollector getEventCollector();
    }

    interface Presenter extends BasePresenter {

        void loadNutritionalInformation();
    }
}
