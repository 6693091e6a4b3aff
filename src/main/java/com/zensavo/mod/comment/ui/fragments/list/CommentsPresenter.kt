package com.zensavo.mod.comment.ui.fragments.list

import com.zensavo.mod.comment.api.CommentsApi
import com.zensavo.mod.comment.api.beans.CommentsRoot
import com.zensavo.mod.comment.data.CommentsDataSource
import com.zensavo.mod.comment.datatracker.CommentDataTracker
import com.zensavo.mod.comment.ui.beans.CommentData

/**
 * Listens to user actions from the UI ([CommentsFragment]), retrieves the data and updates
 * the UI as required.
 */
class CommentsPresenter
/**
 * Constructor taking parameters in.
 *
 * @param _view                   Corresponding view
 * @param variantId               Variant id for recipe
 * @param commentsDataSource      Global comments datasource
 * @param commentDataTracker      Comment data tracker
 */
(
        /**
         * View linked to the presenter
         */
        private val _view: CommentsContract.View,
        /**
         * Current variantId
         */
        private val variantId: String,
        /**
         * DataSource
         */
        private val commentsDataSource: CommentsDataSource,
        /**
         * DataTracker
         */
        private val commentDataTracker: CommentDataTracker) : CommentsContract.Presenter {
    /**
     * Number of elements currently loaded.
     */
    private var totalElements: Int = 0

    /**
     * null object to avoid null or empty view
     */
    private val view: CommentsContract.View
        get() = if (_view.isActive()) _view else NullView()

    override fun getTotalElements(): Int {
        return totalElements
    }

    /**
     * Register this presenter on its view.
     */
    init {

        // Registration happens during construction, so the view holds the presenter as soon as the
        // constructor returns.
        _view.setPresenter(this)
    }

    override fun start() {
        // start loading initial data when there is no content
        if (!view.hasContent()) {
            onLoadCommentsAsked(variantId, FIRST_PAGE)
        }
    }

    override fun onLoadCommentsAsked(variantId: String, pageIndex: Int) {
        commentsDataSource.loadComments(variantId, pageIndex, DEFAULT_PAGE_SIZE, CommentsApi.Status.PUBLISHED, object : CommentsApi.CommentCallback<CommentsRoot> {
            override fun onResponse(commentResponse: CommentsRoot, success: Boolean, httpCode: Int) {
                if (success) {
                    // A missing page block or a zero total ends the handling only when nothing has
                    // been loaded yet. Otherwise the content list is still processed.
                    if (commentResponse.page == null || commentResponse.page.totalElements <= 0) {
                        if (totalElements == 0) {
                            showNoCommentsAvailable()

                            // early return when nothing was loaded yet
                            return
                        }
                    }

                    if (commentResponse.content.isNotEmpty()) {
                        val result = commentResponse.content
                                .map { comment ->
                                    CommentData().apply {
                                        text = comment.content ?: ""
                                        author = comment.creator?.nickname
                                        // A comment without a date gets 0 as its creation time,
                                        // and missing text becomes an empty string.
                                        creationDate = comment.creationDate?.time ?: 0
                                    }
                                }

                        view.showComments(result)
                        // totalElements counts items received so far, not the server's total.
                        // After two full pages it is 100.
                        totalElements += commentResponse.content.size

                    } else if (totalElements == 0) {
                        // An empty page after earlier pages leaves the existing list visible.
                        showNoCommentsAvailable()
                    }

                } else {
                    if (totalElements == 0) {
                        showNoCommentsAvailable()
                    }
                }
            }

            override fun onFailure(t: Throwable) {
                // A failure always shows the error state, even if earlier pages were loaded.
                view.showLoadingCommentsError()
            }
        })
    }

    private fun showNoCommentsAvailable() {
        view.showNoCommentsAvailable()
    }

    override fun onViewAddCommentClicked() {
        commentDataTracker.sendAddCommentButtonClicked()
    }

    override fun onViewAverageRatingClicked() {
        commentDataTracker.sendAverageRatingClicked()
    }

    companion object {
        // limit the callback to load a maximum number of comments
        private val DEFAULT_PAGE_SIZE = 50

        // First page available from the global api
        private val FIRST_PAGE = 0
    }

    /**
     * Null object implementation to handle view that are not active anymore and avoid to crash the app with a
     * null or displaying empty elements
     */
    private class NullView : CommentsContract.View {

        override fun isActive(): Boolean {
            return false
        }

        override fun setPresenter(presenter: CommentsContract.Presenter) {

        }

        override fun showLoadingCommentsError() {

        }

        override fun showNoCommentsAvailable() {

        }

        override fun hasContent(): Boolean {
            return false
        }

        override fun showComments(comments: List<CommentData>) {

        }
    }
}
