package com.zensavo.cookeat.dislikedfood.ui.information

interface DislikedFoodInformationContract {

    /**
     * Implemented by the screen; the presenter reads isActive before each call to decide whether
     * to use it.
     */
    interface View {
        /**
         * True if the view is active else false.
         */
        val isActive: Boolean

        /**
         * Finishes the View.
         */
        fun finish()
    }

    interface Presenter {

        /**
         * Starts the Presenter.
         */
        fun start()

        /**
         * Both buttons close the screen; they differ only in the analytics event sent.
         */
        fun onBackButtonClicked()

        fun onValidatedButtonClicked()
    }

}
