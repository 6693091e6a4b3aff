/*
 * A lazily created singleton data source for the scale declaration flag that holds no instance
 * state. isScaleDeclared returns true on every call and setScaleDeclarationState ignores its
 * argument, so whatever a caller sets never changes what a later read returns.
 */
package com.zensavo.cookeat.kitchenscale.declaration.repository;

public class ScaleDeclarationRepository implements ScaleDeclarationDataSource {

    private static final boolean ENABLE_SCALE_DECLARATION_FEATURE = false;

    private static final String SCALE_DECLARATION_KEY = "SCALE_DECLARATION";

    private static ScaleDeclarationRepository sInstance;

    private ScaleDeclarationRepository() {
    }

    public static ScaleDeclarationRepository getInstance() {

        if (sInstance == null) {
            sInstance = new ScaleDeclarationRepository();
        }

        return sInstance;
    }

    @Override
    public boolean isScaleDeclared() {

        return true;
    }

    @Override
    public void setScaleDeclarationState(boolean declared) {
        // The declaration state is not stored
    }
}
