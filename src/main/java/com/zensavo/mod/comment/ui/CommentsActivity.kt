/*
 * Reads the variant id, average rate and raters count lazily from the query of the launching uri.
 * It adds the list fragment on first creation and, on request, replaces it with the write
 * fragment, keeping the list on the back stack. The activity stores no presenter. onAttachFragment
 * builds a new one for each fragment that attaches, including fragments the fragment manager
 * restores after recreation.
 */
package com.zensavo.mod.comment.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zensavo.mod.comment.R
import com.zensavo.mod.comment.api.CommentsApi
import com.zensavo.mod.comment.datatracker.CommentDataTracker
import com.zensavo.mod.comment.ui.beans.SortType
import com.zensavo.mod.comment.ui.fragments.list.CommentsFragment
import com.zensavo.mod.comment.ui.fragments.list.CommentsPresenter
import com.zensavo.mod.comment.ui.fragments.write.CommentsWriteFragment
import com.zensavo.mod.comment.ui.fragments.write.CommentsWritePresenter
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import org.koin.android.ext.android.inject

/**
 * The screen of CommentPath: a recipe variant's comments, then, on top of them, the screen to rate
 * it and write a comment. Each fragment gets its presenter as it attaches.
 */
class CommentsActivity : AppCompatActivity(), CommentsFragment.OnGoToWriteCommentCallback {

    private val eventCollector: GSEventCollector by inject()

    /**
     * Lazy, so intent.data is read only on first use; missing parameters fall back to an empty id,
     * a rate of 0 and 0 raters.
     */
    private val variantId by lazy { UriQueryParameterHelper.getStringQueryParameter(intent.data, "extra_variantId", "") }
    private val rate by lazy { UriQueryParameterHelper.getFloatQueryParameter(intent.data, "extra_rate", 0f) }
    private val raters by lazy { UriQueryParameterHelper.getIntQueryParameter(intent.data, "extra_raters", 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so views inflate with it; a value of 0 is
        // skipped and the default theme stays.
        CommentsApi.getInstance().activityTheme.takeIf { it != 0 }?.let { setTheme(it) }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comments)
        // On recreation the fragment manager restores the fragments itself, so adding again would
        // stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_comments_container, CommentsFragment.newInstance(variantId, SortType.NONE, rate, raters))
                    .commit()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        val api = CommentsApi.getInstance()
        // Each attach gets a new tracker wrapping the same injected collector.
        val tracker = CommentDataTracker(eventCollector)
        when (fragment) {
            is CommentsFragment -> CommentsPresenter(fragment, variantId, api.commentsRemoteDataSource, tracker)
            is CommentsWriteFragment -> CommentsWritePresenter(fragment, variantId, api.commentsRemoteDataSource,
                    api.onCommentsClickListener, api.onUserInformationListener, tracker)
        }
    }

    override fun goToWriteComment() {
        // replace plus addToBackStack lets Back remove the write screen and bring the list
        // fragment back, which gets a new presenter as it attaches again.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_comments_container, CommentsWriteFragment.newInstance(variantId, rate, raters))
                .addToBackStack(null)
                .commit()
    }
}
