/*
 * Pairs a block screen with its presenter. The presenter calls the View's enable methods and
 * showLoading on start, then loading, error, placeholder and display calls as block states arrive.
 * The View also answers isActive through BaseView.
 */
package com.zensavo.cookeat.uiblock.block

import com.zensavo.modrecipes.ui.core.BasePresenter
import com.zensavo.modrecipes.ui.core.BaseView

/**
 * This specifies the contract between the view and the presenter.
 */
interface BlockContract {

    interface View : BaseView<Presenter> {

        fun showLoading()

        fun hideLoading()

        fun showError()

        fun display(uis: List<BlockUi>)

        fun refreshBlocks()

        fun showPlaceholder()

        fun hideBlocks()

        fun enableToolbar(title: String)

        fun enableFooter()

        fun enableBackground()
    }

    interface Presenter : BasePresenter {

        fun setView(view: View)

        fun stop()

        fun refresh()
    }
}
