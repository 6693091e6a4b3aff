/*
 * Feeds a RecyclerView with block items plus one optional extra row after them: a footer, a
 * loader, or an error row with a retry button. Each block's uniqueId doubles as its view type, and
 * the negative types -3, -2 and -1 are kept for the extra row. That row always sits at position
 * super.getItemCount(). The show and hide methods switch it and send insert, change or remove
 * notifications, so RecyclerView stays in step with getItemCount.
 */
package com.zensavo.cookeat.uiblock.block

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zensavo.cookeat.R

class BlockAdapter(private val errorBtnListener: () -> Unit) :
    ListAdapter<BlockUi, BlockViewHolder>(BlockUi2DiffCallback) {

    private var isFooterViewEnabled: Boolean = false

    private var showError: Boolean = false
    private var showLoading: Boolean = false

    /**
     * The same list object last passed to submitList, kept so removeItem and getItemSpan can reach
     * blocks by position.
     */
    private var items: MutableList<BlockUi>? = mutableListOf()

    override fun submitList(list: List<BlockUi>?) {
        items = list as MutableList<BlockUi>?
        super.submitList(list)
    }

    /**
     * Removes the first block with the given id from that list and notifies its position; an
     * unknown id does nothing.
     */
    fun removeItem(uniqueId: Int) {
        items?.let { items ->
            val position = items.indexOfFirst { it.uniqueId == uniqueId }
            if (position == -1) return
            this.items?.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemViewType(position: Int): Int {

        // Positions past the blocks belong to the extra row; error wins over loading, and with
        // neither the footer layout is used.
        val blockUi = when (position < super.getItemCount()) {
            true -> getItem(position)
            else -> when {
                showError -> return -2
                showLoading -> return -1
                else -> return -3
            }
        }
        return blockUi.uniqueId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolder {
        when (viewType) {
            -3 -> return BasicBlockViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_ui_block_bottom,
                    parent,
                    false
                )
            )
            -2 -> return ErrorBlockViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_ui_block_error,
                    parent,
                    false
                )
            )
            -1 -> return BasicBlockViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_ui_block_loader,
                    parent,
                    false
                )
            )
        }

        // Any other view type must be the uniqueId of a block now in the list, and that block
        // builds its own holder.
        val ui = (0 until super.getItemCount())
            .map { getItem(it) }
            .firstOrNull { it.uniqueId == viewType }!!

        return ui.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BlockViewHolder, position: Int) {
        // Only the error row needs binding, to wire the retry listener; loader and footer rows
        // have nothing to bind.
        if (position == super.getItemCount()) {
            if (showError) {
                (holder as ErrorBlockViewHolder).bind(errorBtnListener)
            }
            return
        }

        getItem(position).bind(holder)
    }

    override fun onViewRecycled(holder: BlockViewHolder) {
        super.onViewRecycled(holder)

        holder.onRecycled()
    }

    override fun getItemCount(): Int {
        return when {
            // For example, 4 blocks with loading shown give 5 rows, and row 4 takes view type -1.
            isFooterViewEnabled || showLoading || showError -> super.getItemCount() + 1
            else -> super.getItemCount()
        }
    }

    fun showLoading() {
        if (showLoading) return

        // With no error and no footer, the extra row is new; otherwise the present row turns into
        // the loader.
        val rowShown = showError || isFooterViewEnabled
        showLoading = true
        showError = false
        if (rowShown)
            notifyItemChanged(super.getItemCount())
        else
            notifyItemInserted(super.getItemCount())
    }

    fun showError() {
        if (showError) return

        val rowShown = showLoading || isFooterViewEnabled
        showError = true
        showLoading = false
        if (rowShown)
            notifyItemChanged(super.getItemCount())
        else
            notifyItemInserted(super.getItemCount())
    }

    /**
     * The extra row is removed only when nothing else needs it; a footer or error keeps the row
     * and only changes its layout.
     */
    fun hideLoading() {
        if (!showLoading) return

        showLoading = false

        if (!showError && !isFooterViewEnabled)
            notifyItemRemoved(super.getItemCount())
        else
            notifyItemChanged(super.getItemCount())
    }

    fun enableFooter() {
        // Sends no notification, so the extra row appears only once something else refreshes the
        // rows.
        isFooterViewEnabled = true
    }

    /**
     * Falls back to BLOCK_DEFAULT_SPAN for the extra row: with 3 blocks, position 3 gets span 1.
     */
    fun getItemSpan(position: Int) = items?.getOrNull(position)?.span ?: BLOCK_DEFAULT_SPAN
}
