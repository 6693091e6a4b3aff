package com.zensavo.cookeat.onboarding.v2.profileedition.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.view.DislikedFoodDeclarationExcludedFoodsView
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.cookeat.utils.Utils
import com.zensavo.modchartev2.CharteUtils
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The [OnBoardingV2ProfileEditionExcludedFoodsTile] which contains the excluded foods ListView and all the needed views to interact with it.
 *
 * @constructor Instanciates a new Excluded Foods tile.
 *
 * @property context The [Context] in which this view is running.
 * @property attrs The [AttributeSet] of this view.
 */
class OnBoardingV2ProfileEditionExcludedFoodsTile : CardView {

    /**
     * Instanciates a new Excluded Foods tile.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Attaching to this card means the inflated layout must contain btDone and vExcludedFoods,
        // which the methods below look up.
        LayoutInflater.from(context).inflate(R.layout.view_onboarding_v2_profile_edition_excluded_foods, this, true)
        // The colour follows the current theme attribute; when it resolves to no colour list, the
        // card keeps its default background.
        val cardViewBackgroundColor = ContextCompat.getColorStateList(context, CharteUtils.getResourceId(context, R.attr.gs_background_color_main))
        if (cardViewBackgroundColor != null) {
            setCardBackgroundColor(cardViewBackgroundColor)
        }
        // Corner radius of 8dp, converted to pixels so it scales with screen density.
        radius = Utils.dpToPx(8f).toFloat()
        elevation = 0f
    }

    /**
     * Returns the [Observable] which tracks the validation of the list of selected excluded foods.
     */
    fun getSelectedExcludedFoodsValidationObservable(): Observable<List<String>> {
        // Each throttled click emits whatever selection was last seen; clicks before the selection
        // observable has emitted anything produce no value.
        return findViewById<AppCompatButton>(R.id.btDone).clicks()
            .shareAndDefaultThrottle()
            .withLatestFrom(findViewById<DislikedFoodDeclarationExcludedFoodsView>(R.id.vExcludedFoods).getSelectedExcludedFoodsObservable(),
                    BiFunction<Unit, List<String>, List<String>> { _, selectedExcludedFoods -> selectedExcludedFoods })
    }

    /**
     * Register the full tile to indicate that we want to redirect to the DFD.
     */
    fun register(redirectionListener: DislikedFoodDeclarationExcludedFoodsView.DislikedFoodDeclarationExcludedFoodsViewRedirectionListener) {
        // Delegates to the inner excluded foods view, so the listener only applies once the layout
        // above is inflated.
        findViewById<DislikedFoodDeclarationExcludedFoodsView>(R.id.vExcludedFoods).register(redirectionListener)
    }
}
