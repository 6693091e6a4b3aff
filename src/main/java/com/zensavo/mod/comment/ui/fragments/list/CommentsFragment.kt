/*
 * Shows a recipe's rating header and a paged, endlessly scrolling list of its comments, acting as
 * the view half of a presenter pair. onCreate reads the variant id, sort type, rate and rater
 * count from the arguments that newInstance writes, and onCreateView builds the list, toolbar and
 * header from them. The presenter must be attached through setPresenter, which CommentsPresenter
 * does in its init block; onResume then calls start, which asks for the first page only when the
 * adapter is empty. Pages are requested through loadCommentPage, and results come back through
 * showComments or the empty-state methods.
 */
package com.zensavo.mod.comment.ui.fragments.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView
import com.zensavo.mod.comment.R
import com.zensavo.mod.comment.ui.adapters.CommentsAdapter
import com.zensavo.mod.comment.ui.adapters.DottedItemDecoration
import com.zensavo.mod.comment.ui.adapters.EndlessRecyclerViewScrollListener
import com.zensavo.mod.comment.ui.beans.CommentData
import com.zensavo.mod.comment.ui.beans.SortType
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.mod.comment.utils.CommentUtils
import timber.log.Timber

/**
 * Display the list of comments for a recipe.
 */
class CommentsFragment : Fragment(), CommentsContract.View {
    /**
     * Presenter of the view.
     */
    private var presenter: CommentsContract.Presenter? = null

    /**
     * Listener to fetch more items when scrolling
     */
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    /**
     * List of comments adapter.
     */
    private var commentsAdapter: CommentsAdapter? = null

    /**
     * List of comments RecyclerView.
     */
    private var rvComments: FamiliarRecyclerView? = null

    // Empty State
    private var noCommentsAvailableLayout: LinearLayout? = null
    /**
     * Shown only as part of the empty state, in showNoCommentsAvailable.
     */
    private var mNotAvailableImageView: ImageView? = null

    // Information fields
    private var recipeRateTextView: TextView? = null
    private var recipeRatersTextView: TextView? = null

    // Informations layouts
    private var headerInformation: View? = null
    /**
     * Shown instead of headerInformation when there is no usable rating.
     */
    private var headerEmpty: View? = null
    private var headerAdjective: TextView? = null

    // ToolBar
    private var toolbar: Toolbar? = null

    // Other variables
    private var variantId: String? = null
    /**
     * These defaults are always overwritten in onCreate, whether or not arguments exist.
     */
    private var sortType: SortType = SortType.NONE
    private var rate: Float = 0.toFloat()
    private var ratersNumber: Int = 0

    /**
     * Interface for hosting activities that want to open the comment edition view
     */
    interface OnGoToWriteCommentCallback {
        /**
         * Called by goToWriteComment when the host activity implements this interface.
         */
        fun goToWriteComment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onOptionsItemSelected receives the toolbar's home item.
        setHasOptionsMenu(true)

        val bundle = arguments

        if (bundle != null) {
            // The stored string must be the name of a SortType constant, because valueOf throws
            // IllegalArgumentException otherwise; newInstance stores sortType.toString().
            val enumName = bundle.getString(EXTRA_SORT_TYPE, "NONE")
            sortType = SortType.valueOf(enumName)
            // A missing id becomes an empty string rather than null, so loadCommentPage still
            // sends a request with it.
            variantId = bundle.getString(EXTRA_VARIANT_ID, "")
            rate = bundle.getFloat(EXTRA_RATE, 0f)
            ratersNumber = bundle.getInt(EXTRA_RATER_NUMBERS, 0)
        } else {
            // Without arguments the fragment has no rating, so the header falls back to its empty
            // layout.
            sortType = SortType.NONE
            variantId = ""
            rate = 0f
            ratersNumber = 0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val template = inflater.inflate(R.layout.fragment_comments_main, container, false)

        rvComments = template.findViewById(R.id.frv_comments)
        noCommentsAvailableLayout = template.findViewById(R.id.ll_comments_no_comments_available)
        mNotAvailableImageView = template.findViewById(R.id.iv_comments_image_no_comments)
        recipeRateTextView = template.findViewById(R.id.tv_comments_main_rate)
        recipeRatersTextView = template.findViewById(R.id.tv_comments_main_raters)
        headerInformation = template.findViewById(R.id.ll_comments_main_informations)
        headerEmpty = template.findViewById(R.id.ll_comments_main_empty)
        headerAdjective = template.findViewById(R.id.tv_comments_adjective)
        toolbar = template.findViewById(R.id.tb_comments)

        // Set big "Leave a comment" button
        template.findViewById<EditText>(R.id.et_comments_write).setOnClickListener { v ->
            goToWriteComment()
            // Navigation goes through the host callback first, then the presenter records the
            // click through its data tracker.
            presenter?.onViewAddCommentClicked()
        }

        // Configure recycler view
        rvComments?.let { rvCommentsNonNull ->
            val linearLayoutManager = LinearLayoutManager(
                    rvCommentsNonNull.getContext(), LinearLayoutManager.VERTICAL, false)
            rvCommentsNonNull.setLayoutManager(linearLayoutManager)

            // Add dotted separator between items
            rvCommentsNonNull.addItemDecoration(DottedItemDecoration(template.context))

            // The RecyclerView's own size is treated as independent of adapter changes; items are
            // only appended or cleared.
            rvCommentsNonNull.setHasFixedSize(true)

            // Set the adapter
            commentsAdapter = CommentsAdapter(sortType)
            rvCommentsNonNull.adapter = commentsAdapter

            // Endless scrolling
            scrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
                // The listener passes the page index it tracks straight to loadCommentPage; page 0
                // also clears the list.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    loadCommentPage(page)
                }
            }
            // The same listener instance is removed in onDestroyView.
            rvCommentsNonNull.addOnScrollListener(scrollListener!!)
        }

        // Setup Toolbar
        toolbar?.let { toolbarNonNull ->
            toolbarNonNull.setTitle(R.string.comment_general_title)
            toolbarNonNull.setNavigationContentDescription(R.string.comment_generic_back_button_accessibility)

            // The close icon is tinted with the reverse content color attribute from the current
            // theme.
            toolbarNonNull.setNavigationIcon(CharteUtils.getTintedDrawable(
                    toolbarNonNull.context,
                    R.drawable.ic_clear_white_24dp,
                    R.attr.gs_content_color_reverse))

            (activity as AppCompatActivity?)?.setSupportActionBar(toolbarNonNull)
        }

        // Calculate header informations
        setHeaderInformation()

        // Add listener on rate header to go to the write comment view
        template.findViewById<View>(R.id.ll_comments_main_header).setOnClickListener { v ->
            goToWriteComment()
            // Same navigation as the write button, but tracked as an average-rating click.
            presenter?.onViewAverageRatingClicked()
        }

        return template
    }

    override fun onResume() {
        super.onResume()

        // start loads page 0 only if hasContent is false, so comments already shown survive a
        // pause and resume.
        presenter?.start()

        // Ensure to define at each onResume, the Important for accessibility
        view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onDestroyView() {
        // Detaches the listener before the view goes away, because it holds the layout manager of
        // this view.
        if (scrollListener != null && rvComments != null) {
            rvComments!!.removeOnScrollListener(scrollListener!!)
        }
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (navigation) item finishes the whole activity instead of popping the fragment.
        val result = if (item.itemId == android.R.id.home) {
            // Closes the current activity
            activity?.finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
        return result
    }

    /**
     * Sets the number of comments in the toolbar title
     */
    private fun setToolBarTitle() {
        // The presenter's count is the running total of comments received across pages, for
        // example 50 + 20 = 70, giving "Title (70)".
        val totalElements = if (presenter != null) presenter!!.getTotalElements() else 0

        // With zero elements the plain title set in onCreateView is kept.
        if (totalElements > 0) {
            toolbar?.let { toolbarNonNull ->
                toolbarNonNull.setTitle(
                        getString(R.string.comment_general_title) + " (" +
                                totalElements.toString() + ")")

                // The spoken description puts the count first, for example "70 Comments".
                toolbarNonNull.contentDescription = totalElements.toString() + " " +
                        getString(R.string.comment_general_title)
            }
        }
    }

    /**
     * Sets the informations shown on the header.
     */
    private fun setHeaderInformation() {
        // Both values must be positive; a rate of 4.5 with 0 raters still shows the empty header.
        if (rate <= 0 || ratersNumber <= 0) {
            // no rating
            headerInformation?.visibility = View.GONE
            headerEmpty?.visibility = View.VISIBLE
        } else {
            // We have at least 1 rating
            recipeRateTextView?.text = getString(R.string.comment_list_rating_formatter, rate)
            // Screen readers get the rating from CommentUtils rather than the formatted number.
            recipeRateTextView?.contentDescription = CommentUtils.getRatingForAccessibility(context, rate)
            // Exactly one rater uses the singular string; any other count uses the plural one.
            recipeRatersTextView?.text = if (ratersNumber == 1)
                getString(R.string.comment_list_according_to_gourmet, 1)
            else
                getString(R.string.comment_list_according_to_gourmets, ratersNumber)

            headerAdjective?.text = rateToAdjective(rate)
        }
    }

    /**
     * Get the adjective corresponding to the rate for the good translation.
     *
     * @param rate Rate wanted
     * @return Adjective corresponding to the rate
     */
    private fun rateToAdjective(rate: Float): String {
        val adjective: String

        // Each upper bound is inclusive: 0.5 and 1.0 give "one", 2.5 gives "three", and 4.01 gives
        // "five".
        if (rate <= 1) {
            adjective = getString(R.string.comment_write_recipe_rate_one)
        } else if (rate <= 2) {
            adjective = getString(R.string.comment_write_recipe_rate_two)
        } else if (rate <= 3) {
            adjective = getString(R.string.comment_write_recipe_rate_three)
        } else if (rate <= 4) {
            adjective = getString(R.string.comment_write_recipe_rate_four)
        } else {
            adjective = getString(R.string.comment_write_recipe_rate_five)
        }

        return adjective
    }

    /**
     * Load a certain comment page index.
     *
     * @param pageIndex The index of the page needed
     */
    internal fun loadCommentPage(pageIndex: Int) {
        // Reloading page 0 resets the scroll listener's page counter and empties the adapter, so
        // results are not appended after stale items.
        if (pageIndex == FIRST_PAGE) {
            scrollListener?.resetState()
            commentsAdapter?.removeAllItems()
        }

        if (variantId != null) {
            // The presenter requests 50 published comments for this page and reports back through
            // showComments or the empty-state methods.
            presenter?.onLoadCommentsAsked(variantId!!, pageIndex)
        }
    }

    override fun showLoadingCommentsError() {
        // A failed load shows the same empty state as a recipe with no comments.
        showNoCommentsAvailable()
    }

    override fun showNoCommentsAvailable() {
        rvComments?.visibility = View.GONE
        noCommentsAvailableLayout?.visibility = View.VISIBLE
        mNotAvailableImageView?.visibility = View.VISIBLE
    }

    override fun hasContent(): Boolean {
        // The presenter's start reads this to decide whether the first page is still needed.
        return (commentsAdapter?.itemCount ?: 0) > 0
    }

    override fun setPresenter(presenter: CommentsContract.Presenter) {
        // Called from CommentsPresenter's init block, which must run before onResume for loading
        // to begin.
        this.presenter = presenter
    }

    override fun isActive(): Boolean {
        // When this returns false the presenter switches to a do-nothing view, so late callbacks
        // after detaching are dropped.
        return isAdded
    }

    override fun showComments(comments: List<CommentData>) {
        // Each call appends a page to the adapter and undoes any empty state shown earlier.
        rvComments?.visibility = View.VISIBLE
        noCommentsAvailableLayout?.visibility = View.GONE
        commentsAdapter?.addItems(comments)
        // The title is refreshed after each page, but the presenter adds to its count only after
        // this call returns, so the title shows the total from before this page.
        setToolBarTitle()
    }

    /**
     * If the host activity has implements the OnGoToWriteCommentCallback callback, go to write comment callback.
     */
    private fun goToWriteComment() {
        // Without the interface the click only logs an error and nothing opens.
        if (activity is OnGoToWriteCommentCallback) {
            val goToWriteCommentCallback = activity as? OnGoToWriteCommentCallback

            if (goToWriteCommentCallback != null) {
                goToWriteCommentCallback.goToWriteComment()
            }
        } else {
            Timber.e("The activity of CommentsFragment should implement the "
                    + "OnGoToWriteCommentCallback if you want to go to the comment edition view.")
        }
    }

    companion object {
        /**
         * Matches the presenter's own first-page index, so page 0 means both "reset the list" and
         * "first API page".
         */
        private val FIRST_PAGE = 0
        private val EXTRA_VARIANT_ID = "extra_variantId"
        private val EXTRA_SORT_TYPE = "sortType"
        private val EXTRA_RATE = "extra_rate"
        private val EXTRA_RATER_NUMBERS = "extra_raters"

        /**
         * Builds the argument bundle that onCreate reads back with the same keys.
         */
        fun newInstance(variantId: String, sortType: SortType, rate: Float, ratersNumber: Int): CommentsFragment {

            val commentsFragment = CommentsFragment()

            val args = Bundle()
            args.putString(EXTRA_SORT_TYPE, sortType.toString())
            args.putString(EXTRA_VARIANT_ID, variantId)
            args.putFloat(EXTRA_RATE, rate)
            args.putInt(EXTRA_RATER_NUMBERS, ratersNumber)

            commentsFragment.arguments = args

            return commentsFragment
        }
    }


}
