/*
 * The single entry point a view calls to begin its presenter's work.
 */
package com.zensavo.mod.comment.ui;

/**
 * Drives a BaseView; started when the view shows.
 */
public interface BasePresenter {

    void start();
}
