/*
 * Shows one ViewPager2 page per appliance item, building each page fragment with its item and a
 * click callback. Clicking a page reports that page's position to the listener.
 */
package com.zensavo.cookeat.myuniverse.block.profile.appliance.viewpager

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ApplianceBlockViewPagerAdapter(
    activity: FragmentActivity,
    private val appliancesItems: List<ApplianceBlockViewPagerItem>,
    private val applianceBlockViewPagerItemClickListener: ApplianceBlockViewPagerItemClickListener
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = appliancesItems.size

    /**
     * A new fragment is built for each call, and the lambda captures the position it was built
     * for.
     */
    override fun createFragment(position: Int): Fragment {
        val applianceViewHolder = ApplianceBlockViewPagerViewHolder()
        applianceViewHolder.setData(appliancesItems[position])
        applianceViewHolder.setClickListener(View.OnClickListener {
            applianceBlockViewPagerItemClickListener.onApplianceViewPagerItemClicked(position)
        })

        return applianceViewHolder
    }
}
