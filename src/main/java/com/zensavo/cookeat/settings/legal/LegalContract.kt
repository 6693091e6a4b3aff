package com.zensavo.cookeat.settings.legal

import android.os.Bundle

import com.zensavo.cookeat.base.BaseView

/**
 * Contract between the legal screen and its presenter.
 */
interface LegalContract {

    /**
     * The view can render either a url or inline data, show an empty state, and toggle a progress
     * dialog.
     */
    interface View : BaseView<Presenter> {

        /**
         * Loads content from url
         *
         * @param url : url to load
         */
        fun showUrlContent(url: String)

        /**
         * Loads content from data
         *
         * @param data : data to load
         */
        fun showDataContent(data: String)

        /**
         * Shows no content screen
         */
        fun showNoContent()

        /**
         * Shows to user that we are loading data
         */
        fun showProgressDialog()

        /**
         * Hides progress dialog
         */
        fun hideProgressDialog()
    }

    /**
     * The presenter is started with the fragment arguments bundle, stopped when the view goes
     * away, and asked to display the content they describe.
     */
    interface Presenter {

        /**
         * Starts presenter
         */
        fun start(arguments: Bundle?)

        /**
         * Stops presenter
         */
        fun stop()

        /**
         * Displays legal content
         */
        fun displayContent()
    }
}
