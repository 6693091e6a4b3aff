package com.zensavo.cookeat.inspiration.block.fridge

import android.view.View

import com.zensavo.cookeat.analytics.events.inspiration.InspirationBlockFridgeButtonEvent
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.modappfeedback.service.FeedbackManager
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary

import io.reactivex.Observable

/**
 * Inspiration block displaying a btn allowing the user to open myFridgeSummary screen (recipes
 * bookmatching myFridge content).
 */
internal class FridgeBlock(override val uniqueId: Int,
                           private val onGoToActivityListener: OnGoToActivityListener)
    : Block, View.OnClickListener {

    /**
     * Load the My Fridge block.
     *
     * @return The block.
     */
    override fun load(): Observable<BlockState> {
        // Emits Succeeded right away with no Pending state. This block itself is the click
        // listener, so a click on the button always reaches onClick below.
        return Observable.just<BlockState>(BlockState.Succeeded(FridgeBlockUi(uniqueId, this)))
    }


    /**
     * Records the analytics event before navigating, so it is collected even if navigation leaves
     * the screen.
     */
    override fun onClick(v: View?) {
        notifyAnalyticsOnFridgeOpen()
        onGoToActivityListener.onGoToActivityRequested(RecipeNavigationDictionary.MyFridgeSummaryPath.TAG)
    }

    /**
     * If feedback library was successfully set up, notify the GSEventCollector that this block was
     * clicked by the user.
     */
    private fun notifyAnalyticsOnFridgeOpen() {
        // The safe call skips collection when no event collector is set up, so a click still
        // navigates without one.
        FeedbackManager.getInstance().eventCollector?.collectEvent(InspirationBlockFridgeButtonEvent())
    }

}
