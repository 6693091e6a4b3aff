/*
 * Pairs a view with a presenter. The view renders comments, the no-comments state or a load error.
 * The presenter loads one page of a variant's comments by index and reacts to the add-comment and
 * average-rating taps.
 */
package com.zensavo.mod.comment.ui.fragments.list

import com.zensavo.mod.comment.ui.BasePresenter
import com.zensavo.mod.comment.ui.BaseView
import com.zensavo.mod.comment.ui.beans.CommentData

/**
 * The contract between CommentsFragment and CommentsPresenter.
 */
interface CommentsContract {

    interface View : BaseView<Presenter> {
        fun showLoadingCommentsError()
        fun showNoCommentsAvailable()
        fun hasContent(): Boolean
        fun showComments(comments: List<CommentData>)
    }

    interface Presenter : BasePresenter {
        fun getTotalElements(): Int
        fun onLoadCommentsAsked(variantId: String, pageIndex: Int)
        fun onViewAddCommentClicked()
        fun onViewAverageRatingClicked()
    }
}
