/*
 * Read and write access to whether the kitchen scale has been declared.
 */
package com.zensavo.cookeat.kitchenscale.declaration.repository;

public interface ScaleDeclarationDataSource {

    boolean isScaleDeclared();

    void setScaleDeclarationState(boolean declared);
}
