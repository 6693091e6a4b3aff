/*
 * Declares the one entry point a view calls to start its presenter.
 */
package com.zensavo.cookeat.base;

/**
 * A screen's presenter, started by its view when the view is ready.
 */
public interface BasePresenter {

    void start();
}
