/*
 * Runs the contextual action mode for deleting items in a notebook: it inflates a single delete
 * action with a tinted trash icon, keeps it shown as an action, and forwards both the delete tap
 * and the end of the mode to DeleteActionModeCallbackListener.
 */
package com.zensavo.modrecipes.ui.notebook.detail.actions

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modrecipes.ui.R

class NotebookDetailEditionActionModeCallback(private val context: Context, private val listener: NotebookDetailEditionActionModeCallback.DeleteActionModeCallbackListener) : ActionMode.Callback {

    interface DeleteActionModeCallbackListener {
        fun onActionItemClicked()
        fun onDestroyActionMode()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_notebook_detail_deletion, menu)
        // The trash icon is tinted with the reverse content colour attribute so it contrasts with
        // the action mode bar.
        menu.findItem(R.id.action_delete).let {
            it.icon = CharteUtils.getTintedDrawable(context, R.drawable.ic_trash, R.attr.gs_content_color_reverse)
        }
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Forced to show as an action button every time the mode is prepared, instead of in an
        // overflow menu.
        menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Only the delete item is handled; any other item returns false and is not consumed here.
        if (item.itemId == R.id.action_delete) {
            listener.onActionItemClicked()
            return true
        }
        return false
    }

    /**
     * Called however the mode ends, including the back/close action, so the listener can reset its
     * selection state.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        listener.onDestroyActionMode()
    }
}
