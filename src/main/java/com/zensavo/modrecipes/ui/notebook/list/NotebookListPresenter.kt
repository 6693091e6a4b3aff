/*
 * Loads notebooks from NotebookApi, optionally scoped to a recipe id, sorts them, appends an
 * AddNew row and hands the list to the view, while an optional header use case decides whether a
 * header is shown. Every view call is guarded by isViewActive, so results that arrive after the
 * view goes inactive are dropped. Adding or removing the current recipe in a notebook depends on
 * topRecipeId, which start, restore or a reload sets first. Subscriptions are passed to
 * ignoreDisposable, and the presenter holds no disposables.
 */
package com.zensavo.modrecipes.ui.notebook.list

import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modrecipes.api.notebook.NotebookApi
import com.zensavo.modrecipes.ui.analytics.AnalyticsUtils
import com.zensavo.modrecipes.ui.analytics.events.notebook.NotebookButtonEvent
import com.zensavo.modrecipes.ui.notebook.OnAddRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.OnDeleteRecipeInNotebookCallback
import com.zensavo.modrecipes.ui.notebook.list.model.item.NotebookListItem
import com.zensavo.modrecipes.ui.notebook.list.model.mapper.toItemViews
import com.zensavo.modrecipes.ui.notebook.list.usecase.NotebookListHeaderUseCase
import com.zensavo.modrecipes.ui.notebook.name.NotebookNameDialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Presenter for the notebook list screen.
 */
class NotebookListPresenter(private val notebookApi: NotebookApi,
                            private val headerUseCase: NotebookListHeaderUseCase?)
    : NotebookListContract.Presenter {
    private var view: NotebookListContract.View? = null
    /**
     * Recipe the list is scoped to; while it is null, addRecipeInNotebook and
     * deleteRecipeInNotebook do nothing and never call their callbacks.
     */
    private var topRecipeId: String? = null

    override fun start(topRecipeId: String?) {
        // The notebook load and the header lookup run independently, so they may reach the view in
        // either order.
        loadNotebooks(topRecipeId)
        fetchHeaderVisibility()
    }

    override fun setView(view: NotebookListContract.View) {
        this.view = view
        view?.setPresenter(this)
    }

    override fun restore(topRecipeId: String?) {
        // Only stores the id without loading; a later loadNotebooks() call reloads with it.
        this.topRecipeId = topRecipeId
    }

    override fun loadNotebooks() {
        loadNotebooks(topRecipeId)
    }

    override fun itemClicked(item: NotebookListItem) {
        when (item) {
            is NotebookListItem.MainItem -> {
                if (isViewActive()) {
                    view?.onItemClickListener(item)
                }
            }
            // AddNew is the row that loadNotebooks appends after the real notebooks.
            NotebookListItem.AddNew -> showCreationDialog()
        }
    }

    override fun showCreationDialog() {
        if (isViewActive()) {
            AnalyticsUtils.sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions.CREATE)
            view?.showCreationDialog(topRecipeId, object : NotebookNameDialogHelper.OnNotebookNameCallback {
                override fun onNotebookNameSuccess(newNotebookName: String) {
                    // Reloads with the current topRecipeId so the newly named notebook appears in
                    // the list.
                    loadNotebooks(topRecipeId)

                    if (isViewActive()) {
                        view?.onNotebookNameSuccess()
                    }
                }

                override fun onNotebookNameFailure() {
                    if (isViewActive()) {
                        view?.onNotebookNameFailure()
                    }
                }
            })
        }
    }

    override fun addRecipeInNotebook(item: NotebookListItem.MainItem, variantId: String?, onAddRecipeInNotebookCallback: OnAddRecipeInNotebookCallback) {
        topRecipeId?.let {
            AnalyticsUtils.sendFavoriteRecipeOnNotebookEvent(arrayOf(item.functionalId), variantId)

            // The notebook's functionalId and the current recipe id are sent together; the
            // callback runs on the main thread.
            val add = notebookApi
                    .addRecipeToNotebook(item.functionalId, it)
                    .observeOn(AndroidSchedulers.mainThread())
            add.subscribeBy(
                    onError = { onAddRecipeInNotebookCallback?.onFailure(it) },
                    onComplete = { onAddRecipeInNotebookCallback?.onSuccess() }).ignoreDisposable()
        }
    }

    override fun deleteRecipeInNotebook(item: NotebookListItem.MainItem, variantId: String?, onDeleteRecipeInNotebookCallback: OnDeleteRecipeInNotebookCallback) {
        topRecipeId?.let {
            AnalyticsUtils.sendUnfavoriteRecipeFromNotebookEvent(arrayOf(item.functionalId), variantId)

            // The delete endpoint takes a set of recipe ids, and here that set holds only the
            // current recipe.
            val delete = notebookApi
                    .deleteRecipesFromNotebook(item.functionalId, setOf(it))
                    .observeOn(AndroidSchedulers.mainThread())
            delete.subscribeBy(
                    onError = { onDeleteRecipeInNotebookCallback?.onFailure(it) },
                    onComplete = { onDeleteRecipeInNotebookCallback?.onSuccess() }).ignoreDisposable()
        }
    }

    private fun loadNotebooks(topRecipeId: String?) {
        // Overwrites the stored id so that later add and delete calls target the recipe this list
        // was loaded for.
        this.topRecipeId = topRecipeId
        if (isViewActive()) {
            view?.showLoading()
        }

        // A null id fetches every notebook unscoped, and a non-null id asks for notebooks relative
        // to that recipe.
        val single = if (topRecipeId == null) {
            notebookApi.getNotebooks()
        } else {
            notebookApi.getNotebooks(topRecipeId)
        }

        // Each attempt times out after 30 seconds, and retry(1) resubscribes once on any error,
        // including a timeout, so up to about 60 seconds can pass before showLoadingError. The
        // work runs on the io scheduler and results arrive on the main thread.
        val disposable = single
                .timeout(30, TimeUnit.SECONDS)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            if (isViewActive()) {
                                view?.showLoadingError()
                            }
                        },
                        onSuccess = { (_, notebooks) ->
                            if (isViewActive()) {
                                // The first component of the result is ignored. Notebooks are
                                // sorted by their natural order before mapping, so three notebooks
                                // become four items, with AddNew always last.
                                val items = notebooks.sorted().toItemViews().toMutableList()
                                items.add(NotebookListItem.AddNew)

                                view?.showNotebooks(items)
                            }
                        }
                )
        disposable.ignoreDisposable()
    }

    private fun fetchHeaderVisibility() {
        // When there is no use case, or invoke returns null, the header is left as it is.
        headerUseCase?.let {
            // An empty completion hides the header, a value shows it, and an error is only logged.
            val disposable = it.invoke()
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeBy(
                            onError = Timber::e,
                            onComplete = {
                                if (isViewActive()) {
                                    view?.hideNotebooksHeader()
                                }
                            },
                            onSuccess = {
                                if (isViewActive()) {
                                    view?.showNotebooksHeader(it)
                                }
                            }
                    )
            disposable?.ignoreDisposable()
        }
    }

    private fun isViewActive() = view != null && view!!.isActive()
}
