/*
 * Pairs the scale declaration view, which shows success, with its presenter, which starts and
 * declares.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import com.zensavo.cookeat.base.BaseView;

public interface ScaleDeclarationContract {

    interface View extends BaseView<Presenter> {

        void showDeclareScaleSuccess();
    }

    interface Presenter {

        void start();

        void declareScale();
    }
}
