/*
 * A view receives its presenter through setPresenter and reports whether it is still active
 * through isActive.
 */
package com.zensavo.mod.comment.ui;

/**
 * A screen driven by a presenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    /** False once the screen is gone, so late answers are dropped. */
    boolean isActive();
}
