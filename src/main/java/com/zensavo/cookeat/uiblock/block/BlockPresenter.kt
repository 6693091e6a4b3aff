/*
 * Drives a block screen. Builder methods pick the blocks and an optional footer, background and
 * toolbar. start then pushes those settings to the view, shows the loader and loads every block at
 * once. Each combined snapshot of block states updates the view on the main thread while the view
 * is active. setView must be called before start, and stop or refresh dispose the running load.
 */
package com.zensavo.cookeat.uiblock.block

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class BlockPresenter : BlockContract.Presenter {

    private lateinit var view: BlockContract.View
    private var disposable: Disposable? = null

    private var alreadyLoaded = false

    private var showBackground = false
    private var blocks: List<Block> = emptyList()

    private var showToolbar = false

    private var showFooter = false

    private var toolbarTitle = ""

    override fun setView(view: BlockContract.View) {
        this.view = view
    }

    override fun start() {
        if (showFooter) {
            view.enableFooter()
        }
        if (showBackground) {
            view.enableBackground()
        }
        if (showToolbar) {
            view.enableToolbar(toolbarTitle)
        }

        view.showLoading()

        // Each emission is a snapshot of all blocks' latest states. In one update the view may
        // hide the loader, show an error, or switch to the placeholder, and it always gets the
        // current UIs last.
        disposable = load(blocks)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { alreadyLoaded = it.finished }
            .subscribeBy(
                onError = Timber::e,
                onNext = { states ->
                    if (view.isActive()) {
                        if (states.finished) {
                            view.hideLoading()
                        }

                        if (states.nextToShowIsFailed) {
                            view.showError()
                        }

                        if (states.hasNoUi) {
                            view.hideBlocks()
                            view.showPlaceholder()
                        }

                        view.display(states.firstUis)
                    }
                })
    }

    override fun stop() {
        disposable?.dispose()
    }

    override fun refresh() {
        // Disposing first stops the old load from updating the view alongside the one started
        // below.
        disposable?.dispose()
        alreadyLoaded = false
        start()
    }

    /**
     * A failing block is logged and replaced by one BlockState.Failed, so a single failure does
     * not end the combined stream. combineLatest emits only after every block has emitted at least
     * once, and each block subscribes on its own new thread.
     */
    internal fun load(blocks: List<Block>): Observable<BlockStates> =
        blocks
            .map { block ->
                block.load().doOnError { Timber.e(it, "Unable to load block %s", block) }
                    .onErrorReturn { BlockState.Failed }
                    .subscribeOn(Schedulers.newThread())
            }.combineLatest { BlockStates(it) }

    /**
     * The builder steps return this so calls chain; their settings take effect at the next start.
     */
    fun withBlocks(provider: BlockProvider): BlockPresenter {
        blocks = provider.blocks
        return this
    }

    fun withFooter(): BlockPresenter {
        showFooter = true
        return this
    }

    fun withToolbar(title: String): BlockPresenter {
        showToolbar = true
        toolbarTitle = title
        return this
    }

    fun withBackground(): BlockPresenter {
        showBackground = true
        return this
    }
}
