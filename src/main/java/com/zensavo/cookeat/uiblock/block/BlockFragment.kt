/*
 * An abstract fragment that shows a list of blocks in a RecyclerView over a background image with
 * parallax, and acts as the View side of a presenter contract. onCreateView inflates and binds the
 * views, then onViewCreated installs the layout manager, adapter, scroll listener, data observer
 * and toolbar. setPresenter must run before onResume, because onResume and onPause start and stop
 * the lateinit presenter. Presenter calls return through display and the show, hide and enable
 * methods, most of which forward to the shared blockAdapter.
 */
package com.zensavo.cookeat.uiblock.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.cookeat.R

abstract class BlockFragment : Fragment(), BlockContract.View {

    private lateinit var backgroundImage: ImageView
    private lateinit var presenter: BlockContract.Presenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar

    internal lateinit var rootView: View

    /**
     * Read only in createLayoutManager during onViewCreated, so a subclass must choose Grid before
     * then; later changes do not rebuild the layout manager.
     */
    open var layoutManagerType: BlockLayoutManagerType = BlockLayoutManagerType.Linear

    /**
     * Created with the fragment, so it exists before any view. Its lambda calls refreshBlocks,
     * which needs the presenter to be set.
     */
    protected val blockAdapter = BlockAdapter { refreshBlocks() }

    companion object {
        val TAG: String = BlockFragment::class.java.simpleName
    }

    /**
     * Reports active only while the fragment is added to an activity.
     */
    override fun isActive() = isAdded

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_ui_block, container, false)
        backgroundImage = rootView.findViewById(R.id.iv_background_block)
        recyclerView = rootView.findViewById(R.id.rvBlock)
        toolbar = rootView.findViewById(R.id.tbBlock)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = createLayoutManager()
        recyclerView.adapter = blockAdapter
        setupVerticalParallaxScrollListener(recyclerView, backgroundImage)
        setUpAdapterObserver()
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow triggers back navigation; the super result is still returned.
        if (item.itemId == android.R.id.home) activity?.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    private fun setupVerticalParallaxScrollListener(recyclerView: RecyclerView, backgroundImage: ImageView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The offset is the total scroll, not dy. For example, an offset of 400 px gives a
            // translationY of -200 px.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Background moves at half the scroll speed for a parallax effect
                backgroundImage.translationY = -recyclerView.computeVerticalScrollOffset() / 2f
            }
        })
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager? {
        return when (layoutManagerType) {
            BlockLayoutManagerType.Linear -> context?.let { AccurateOffsetLinearLayoutManager(it) }
            is BlockLayoutManagerType.Grid -> GridLayoutManager(context, (layoutManagerType as BlockLayoutManagerType.Grid).span).apply {
                this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return blockAdapter.getItemSpan(position)
                    }
                }
            }
        }
    }

    private fun setUpAdapterObserver() {
        val observer = object : RecyclerView.AdapterDataObserver() {
            // Any insertion or removal, such as a list change from submitList, jumps the list back
            // to the top.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                recyclerView.scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                recyclerView.scrollToPosition(0)
            }
        }
        blockAdapter.registerAdapterDataObserver(observer)
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity?)?.let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android)
            }
        }
        // Needed so that onOptionsItemSelected receives the home item from the action bar.
        setHasOptionsMenu(true)
    }

    override fun display(uis: List<BlockUi>) {
        blockAdapter.submitList(uis)
    }

    override fun setPresenter(presenter: BlockContract.Presenter) {
        // Links the fragment and the presenter both ways, so the presenter can call back into this
        // view.
        this.presenter = presenter
        presenter.setView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun onPause() {
        super.onPause()
        presenter.stop()
    }

    override fun showLoading() {
        blockAdapter.showLoading()
    }

    override fun hideLoading() {
        blockAdapter.hideLoading()
    }

    override fun showError() {
        blockAdapter.showError()
    }

    override fun enableFooter() {
        blockAdapter.enableFooter()
    }

    override fun enableBackground() {
        backgroundImage.visibility = View.VISIBLE
    }

    override fun hideBlocks() {
        recyclerView.visibility = View.GONE
    }

    override fun refreshBlocks() {
        presenter.refresh()
    }

    override fun enableToolbar(title: String) {
        (activity as AppCompatActivity?)?.let {
            // The title and the toolbar visibility change only when an activity is attached. The
            // title also needs an action bar.
            it.supportActionBar?.title = title
            toolbar.visibility = View.VISIBLE
        }
    }

}
