package com.zensavo.modrecipes.ui.recipe.sbs.dashboard

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modrecipes.ui.R

/**
 * Valeur de la transaction à partir de laquelle la progression est considérée comme terminée.
 */
private const val MAX_PROGRESS = 100

/**
 * Le widget affichant la progression d'un transfert.
 */
class DashboardTransferWidget @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // region View elements
    private lateinit var tvTransferProgress: TextView
    private lateinit var tvTransferBinary: TextView
    private lateinit var pgTransferProgress: ProgressBar
    private lateinit var ivTransferState: ImageView
    // endregion

    // region Initialisation
    init {
        val view = View.inflate(context, R.layout.view_dashboard_transfer_widget, null)
        tvTransferProgress = view.findViewById(R.id.tv_dashboard_transfer_widget_progress)
        tvTransferBinary = view.findViewById(R.id.tv_dashboard_transfer_widget_description)
        pgTransferProgress = view.findViewById(R.id.pg_dashboard_transfer_widget_progress)
        ivTransferState = view.findViewById(R.id.iv_dashboard_transfer_widget_progress)
        
        // The bar starts with the accent color. updateProgress switches it to the content color
        // once progress reaches 100, and nothing switches it back.
        updateProgressDrawableColor(R.attr.gs_accent_color_main)

        addView(view)
    }
    // endregion

    // region Methods
    /**
     * Modifie la progression et le texte d'information du widget.
     * @param progress la nouvelle progression
     * @param transferType le type de transfert dont la progression est mise à jour
     */
    fun setTransferProgress(progress: Int, transferType: TransferType) {
        // A value of 42 shows "42%". The value is not clamped, so 150 would show "150%".
        val progressText = "$progress%"

        // Zero or negative progress leaves the widget exactly as it was, so an initial 0 does not
        // hide the success icon or replace the text.
        if (progress > 0) {
            tvTransferProgress.visibility = VISIBLE
            ivTransferState.visibility = GONE
            tvTransferProgress.text = progressText
            updateProgress(progress)

            when (transferType) {
                TransferType.PACK -> tvTransferBinary.setText(R.string.recipes_dashboardcontainer_binarytransfer_in_progress_pack)
                TransferType.RECIPE, TransferType.IOT_RECIPE -> tvTransferBinary.setText(R.string.recipes_dashboardcontainer_binarytransfer_in_progress_recipe)
            }
        }
    }

    /**
     * Affiche le visuel en fonction du type de transfert.
     * @param transferType le type de transfert
     * @param applianceCategoryName le nom de la catégorie à afficher, utilisé pour un transfert [TransferType.IOT_RECIPE]
     */
    fun setTransferSuccess(transferType: TransferType, applianceCategoryName: String) {
        ivTransferState.visibility = VISIBLE
        tvTransferProgress.visibility = GONE
        // Goes through updateProgress rather than setting the bar directly, so success also
        // applies the completed color.
        updateProgress(MAX_PROGRESS)
        when(transferType) {
            TransferType.PACK, TransferType.RECIPE -> tvTransferBinary.setText(R.string.recipes_dashboardcontainer_binarytransfer_success)
            // Only IOT_RECIPE uses applianceCategoryName, and it is inserted into the success
            // message.
            TransferType.IOT_RECIPE -> tvTransferBinary.setText(
                context.getString(R.string.recipes_dashboardcontainer_transfert_recipe_on_iot_device_success, applianceCategoryName)
            )
        }
        (ivTransferState.drawable as Animatable).start()
    }

    private fun updateProgress(progress: Int) {
        // Only exactly 100 changes the color. A value above 100 keeps the accent color.
        if (progress == MAX_PROGRESS) {
            updateProgressDrawableColor(R.attr.gs_content_color_main)
        }
        
        pgTransferProgress.progress = progress
    }

    /**
     * Modifier la couleur de la progress bar.
     *
     * @param colorAttrId the color attribut reference.
     */
    private fun updateProgressDrawableColor(colorAttrId: Int) {
        // The attribute is resolved against the current theme into a resource id, so the color
        // follows the theme.
        val colorStateList = AppCompatResources.getColorStateList(
            context,
            CharteUtils.getResourceId(context, colorAttrId)
        )
        pgTransferProgress.progressTintList = colorStateList
    }

    enum class TransferType {
        RECIPE, PACK, IOT_RECIPE
    }
    // endregion
}
