package com.zensavo.cookeat.uiblock.block

import android.view.View

/**
 * Holds a row that binds nothing: the loader and the footer.
 */
class BasicBlockViewHolder(itemView: View) : BlockViewHolder(itemView)
