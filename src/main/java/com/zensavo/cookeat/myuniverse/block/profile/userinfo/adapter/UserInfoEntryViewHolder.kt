/*
 * Binds one user-info row: sets the entry's string resource as the label, gives the row the card
 * background resolved through CharteUtils.getResourceId from a theme attribute, and attaches the
 * click listener to the whole row rather than only the label.
 */
package com.zensavo.cookeat.myuniverse.block.profile.userinfo.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.modchartev2.CharteUtils

class UserInfoEntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvEntryName: TextView = itemView.findViewById(R.id.tv_settings_user_info_item)

    fun bindView(
            entryItem: UserInfoEntry,
            clickListener: View.OnClickListener
    ) {
        with(tvEntryName) {
            setText(entryItem.title)
        }
        itemView.apply {
            setBackgroundResource(
                    CharteUtils.getResourceId(
                            context,
                            R.attr.gs_card_background_not_round
                    )
            )
            setOnClickListener(clickListener)
        }
    }
}
