/*
 * The view asks the presenter to loadList. The outcome comes back through showResults,
 * showNoResult or showResultError, with ImageCellItem as the row model.
 */
package com.zensavo.modrecipes.ui.foodcooking.list;

import com.zensavo.modrecipes.ui.core.BasePresenter;
import com.zensavo.modrecipes.ui.core.BaseView;

import java.util.List;

/**
 * MVP contract of the image cell list screen (food cooking list, packs list).
 */
public interface ImageCellListContract {

    interface View extends BaseView<Presenter> {

        void showResults(List<ImageCellItem> list);

        void showNoResult();

        void showResultError();
    }

    interface Presenter extends BasePresenter {

        void loadList();
    }
}
