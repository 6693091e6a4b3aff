/*
 * Feeds a fixed, ordered list of user-info entries to a RecyclerView, inflating one settings row
 * per entry and forwarding each row tap to the UserInfoEntryClickListener together with that row's
 * entry.
 */
package com.zensavo.cookeat.myuniverse.block.profile.userinfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R

class UserInfoEntryAdapter(
        private val userInfoEntryClickListener: UserInfoEntryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Display order of the rows; getItemCount and the position lookup in onBindViewHolder both
     * read this list.
     */
    private val entries: List<UserInfoEntry> = listOf(UserInfoEntry.LOGIN, UserInfoEntry.PERSONAL_INFO, UserInfoEntry.NEWSLETTERS)

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_settings_profile_user_info_entry, parent, false)
        return UserInfoEntryViewHolder(view)
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        (holder as UserInfoEntryViewHolder)
                .apply {
                    // A position outside the list leaves the holder unbound instead of throwing.
                    if (position >= 0 && position < entries.size) {
                        val entry = entries[position]
                        bindView(
                                entryItem = entry,
                                clickListener = View.OnClickListener {
                                    // The entry is captured at bind time, so the tap reports the
                                    // entry that row was showing.
                                    userInfoEntryClickListener.onUserInfoEntryClickListener(entry)
                                }
                        )
                    }
                }
    }

    override fun getItemCount(): Int {
        return entries.size
    }
}
