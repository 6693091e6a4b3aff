/*
 * Lets a presenter be attached to its view and check whether the view is still active.
 */
package com.zensavo.cookeat.base;

/**
 * A screen's view, driven by its presenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    /**
     * @return true while the view can still be updated
     */
    boolean isActive();
}
