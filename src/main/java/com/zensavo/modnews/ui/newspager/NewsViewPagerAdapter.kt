/*
 * Feeds a pager with one fragment per news item, caps the page count when a nonzero maximum is
 * given, and supplies page titles in mirrored order in RTL mode.
 */
package com.zensavo.modnews.ui.newspager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zensavo.modnews.api.repository.model.sharedmodel.News

class NewsViewPagerAdapter(fragmentManager: FragmentManager, private var mNewsList: List<News>, private val mMaximumSize: Int, private val mIsRtl: Boolean) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val fragment = NewsViewPagerItemFragment.newInstance(mNewsList[position])
        return fragment
    }

    /**
     * A maximum of 0 means no cap; for example, 10 items give 5 pages with a maximum of 5 and 10
     * pages with a maximum of 0.
     */
    override fun getCount(): Int {
        return if (mMaximumSize == 0) {
            mNewsList.size
        } else {
            Math.min(mNewsList.size, mMaximumSize)
        }
    }

    /**
     * In RTL mode titles are read from the mirrored index, so with a count of 5, position 0 takes
     * the title of item 4.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (position >= mNewsList.size) {
            null
        } else (if (mIsRtl) mNewsList[count - position - 1] else mNewsList[position]).title
    }

    /**
     * Positions past the end of the list return null instead of throwing.
     */
    fun getNewsItem(position: Int): News? {
        return if (position < mNewsList.size) mNewsList[position] else null
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so the
     * pager recreates its fragments.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
