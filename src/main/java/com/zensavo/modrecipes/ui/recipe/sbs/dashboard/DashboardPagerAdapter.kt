/*
 * A RecyclerView adapter that gives each DashboardView its own page. Every page is inflated from
 * the same wrapper layout and handed to its DashboardView to build the content. The shared
 * widget-request listener is then attached to that view's dashboard container.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modrecipes.ui.R

class DashboardPagerAdapter(private val mContext: Context, val dashboardViews: List<DashboardView>, private val mOnWidgetRequestListener: OnWidgetRequestListener) : RecyclerView.Adapter<DashboardPagerAdapter.ViewHolderItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val viewSwitcher = LayoutInflater.from(mContext).inflate(R.layout.fragment_dashboard_wrapper, parent, false) as ViewGroup
        return ViewHolderItem(viewSwitcher)
    }

    override fun onBindViewHolder(holder: DashboardPagerAdapter.ViewHolderItem, position: Int) {
        val dashboardView = dashboardViews[position]
        holder.bind(dashboardView)
    }

    override fun getItemCount(): Int {
        return dashboardViews.size
    }

    /**
     * A linear scan that returns the first view whose container has the given addon id, or null if
     * none matches.
     */
    fun getDashboardViewFromAddonId(addonId: Long): DashboardView? {
        for (dashboardView in dashboardViews) {
            if (dashboardView.dashboardContainer.addonId == addonId) {
                return dashboardView
            }
        }
        return null
    }

    inner class ViewHolderItem(var container: ViewGroup) : RecyclerView.ViewHolder(container) {
        fun bind(item: DashboardView) {
            // Called again each time a holder is bound, including when a recycled holder is reused
            // for another position.
            item.createAndInitView(container)
            item.dashboardContainer.setOnWidgetRequestListener(mOnWidgetRequestListener)
        }

    }
}
