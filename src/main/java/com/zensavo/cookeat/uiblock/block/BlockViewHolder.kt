package com.zensavo.cookeat.uiblock.block

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * onRecycled does nothing by default, so subclasses override it only when needed.
 */
abstract class BlockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  /**
   * Define your behaviour on recycled view here.
   */
  open fun onRecycled() {
  }
}
