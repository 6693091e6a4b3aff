package com.zensavo.cookeat.uiblock.block

import android.view.ViewGroup

interface BlockUi {
  /**
   * With the default compare, the diff callback treats blocks with the same uniqueId as unchanged.
   * A block whose content changes needs a new id to be rebound.
   */
  val uniqueId: Int

  /**
   * Defaults to 1, so only blocks that need another span override it.
   */
  val span: Int
    get() = 1

  /**
   * Defines a way to compare BlockUi between each other.
   * This method is called for each item of the adapter, whenever we insert a new item or update the list.
   *
   * The default implementation is that when uniqueId is equal, those items are considered equal.
   */
  fun compare(other: BlockUi) = uniqueId == other.uniqueId

  /**
   * This method is called whenever a ViewHolder is displayed at a given position.
   *
   * IMPORTANT NOTES : Contrary to a RecyclerView adapter, there is no caching at this stage.
   * So the overriding implementation of this method has to be as fast as possible.
   * If content is going to take time to be displayed, it's cleaner to create
   * a progressive BlockUi that displays a loader while content is being loaded.
   *
   */
  fun bind(holder: BlockViewHolder)

  /**
   * This is a way to give information to the adapter to create the associate view.
   * Basically this method is called whenever the adapter view/layout manager ask to create a view.
   */
  fun createViewHolder(parent: ViewGroup): BlockViewHolder
}
