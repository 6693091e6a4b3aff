/*
 * Tests how BlockPresenter loads blocks and passes the results to its view. The fake view records
 * each displayed list, the loading flag and whether the error row was shown. start builds a
 * presenter over the given blocks, attaches the view and starts it. waitForLoaded polls until a
 * list has been displayed and loading is off. One test calls the presenter's load directly to see
 * how the states are ordered, and another checks the change notifications that BlockAdapter sends
 * to the list.
 */
package com.zensavo.cookeat.uiblock.block

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.brand.Moulinex
import com.zensavo.cookeat.inspiration.block.brand.BrandBlock
import com.zensavo.cookeat.inspiration.block.fridge.FridgeBlock
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.moduser.ModUserTestRule
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlockPresenterTest {

    @get:Rule
    val user = ModUserTestRule()

    /**
     * Holds every list passed to display, in order; the last one is what the screen ends with.
     */
    private val shown = mutableListOf<List<BlockUi>>()
    private var errorShown = false
    private var loading = false
    private val openedPaths = mutableListOf<String>()

    private val view = object : BlockContract.View {
        override fun showLoading() { loading = true }
        override fun hideLoading() { loading = false }
        override fun showError() { errorShown = true }
        override fun display(uis: List<BlockUi>) { shown.add(uis) }
        override fun refreshBlocks() {}
        override fun showPlaceholder() {}
        override fun hideBlocks() {}
        override fun enableToolbar(title: String) {}
        override fun enableFooter() {}
        override fun enableBackground() {}
        override fun setPresenter(presenter: BlockContract.Presenter) {}
        override fun isActive() = true
    }

    private val goTo = object : OnGoToActivityListener {
        override fun onGoToActivityRequested(tag: String, vararg parameters: NavigationParameter) {
            openedPaths.add(tag)
        }
    }

    /**
     * The view is attached before start, so the first loading call already reaches it.
     */
    private fun start(vararg blocks: Block) = BlockPresenter()
        .withBlocks(object : BlockProvider {
            override fun getBlocks() = blocks.toList()
        })
        .also {
            it.setView(view)
            it.start()
        }

    private fun waitForLoaded() {
        // Polls through the rule until a list has been shown and loading has ended, then idles the
        // main looper so posted UI work has run.
        user.waitFor { shown.isNotEmpty() && !loading }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a block that fails is left out, the error row shows and the other blocks still show`() {
        val failing = object : Block {
            override val uniqueId = 1
            // Fails at once, as a block does whose request finds no network.
            override fun load(): Observable<BlockState> = Observable.error(IllegalStateException("no network"))
        }
        start(BrandBlock(0, Moulinex()), failing, FridgeBlock(2, goTo))
        waitForLoaded()

        assertTrue(errorShown)
        // The failing block's id 1 is dropped, and ids 0 and 2 keep their order.
        assertEquals(listOf(0, 2), shown.last().map { it.uniqueId })
    }

    @Test
    fun `a block that has loaded waits for the pending block above it, so blocks show in their order`() {
        val above = object : Block {
            override val uniqueId = 0
            // Emits Pending and then never completes, so this block stays pending for the whole
            // test.
            override fun load(): Observable<BlockState> = Observable.never<BlockState>().startWith(BlockState.Pending)
        }
        // Takes the first emission in which the second block has succeeded. Because the block
        // above is still pending, nothing may show yet, so firstUis must be empty.
        val states = BlockPresenter().load(listOf(above, BrandBlock(1, Moulinex())))
            .filter { it[1] is BlockState.Succeeded }
            .blockingFirst()

        assertEquals(emptyList<BlockUi>(), states.firstUis)
    }

    @Test
    fun `the loading row, and the error row once it went, are told to the list as inserted, so the list keeps the adapter's count`() {
        val adapter = BlockAdapter {}
        var rows = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { rows += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { rows -= itemCount }
        })
        // As the presenter calls them for a block that fails: the rows the list counts after each.
        val told = listOf({ adapter.showLoading() }, { adapter.hideLoading() }, { adapter.showError() }).map { it(); rows }

        // Expected counts: 1 after showLoading adds its row, 0 after hideLoading removes it, and 1
        // after showError adds the error row. If the list counted anything else, it would fall out
        // of step with itemCount.
        assertEquals(listOf(1, 0, 1), told)
    }
}
