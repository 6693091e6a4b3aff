/*
 * Supplies the notebook list header provider as a Maybe, which may complete without one.
 */
package com.zensavo.modrecipes.ui.notebook.list.usecase

import com.zensavo.modrecipes.ui.notebook.list.tile.NotebookListAdapter

import io.reactivex.Maybe

interface NotebookListHeaderUseCase {

    operator fun invoke(): Maybe<NotebookListAdapter.NotebookListHeaderProvider>
}
