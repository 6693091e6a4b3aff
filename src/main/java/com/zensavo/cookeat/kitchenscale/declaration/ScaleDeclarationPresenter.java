/*
 * Connects the declaration view to its data source. start records the scale as declared, and
 * declareScale only tells the view to show success, and does so only while the view reports itself
 * active.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource;

public class ScaleDeclarationPresenter implements ScaleDeclarationContract.Presenter {

    private ScaleDeclarationContract.View mView;
    private ScaleDeclarationDataSource mDataSource;

    public ScaleDeclarationPresenter(ScaleDeclarationContract.View view, ScaleDeclarationDataSource dataSource) {

        mView = view;
        mDataSource = dataSource;
    }

    @Override
    public void start() {
        // The scale is marked as declared as soon as this screen starts
        mDataSource.setScaleDeclarationState(true);
    }

    @Override
    public void declareScale() {

        if (mView.isActive()) {
            mView.showDeclareScaleSuccess();
        }
    }
}
