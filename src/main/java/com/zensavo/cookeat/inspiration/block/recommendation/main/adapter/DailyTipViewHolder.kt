/*
 * Shows a daily tip card with an image loaded from a URL, a title and a banner header, and
 * resolves the tip's link through Firebase Dynamic Links when the card is tapped. Binding fills
 * the views at once, while the tap starts an asynchronous lookup. On success, the lookup either
 * navigates in-app to the resolved deep link or opens the original link in a browser when no deep
 * link comes back. A failed lookup is only logged.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.zensavo.cookeat.R
import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.inspiration.block.recommendation.main.data.DailyTip
import com.zensavo.cookeat.inspiration.block.recommendation.main.widget.BannerWidget
import com.zensavo.cookeat.uiblock.block.BlockViewHolder
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import com.zensavo.modnavigation.service.NavigationManager

import timber.log.Timber

/**
 * Daily tip [BlockViewHolder] implementation.
 */
class DailyTipViewHolder(itemView: View) : BlockViewHolder(itemView) {
    private val cardView: CardView = itemView.findViewById(R.id.cv_suggestion_daily_tip_root)
    private val banner: BannerWidget = itemView.findViewById(R.id.sb_daily_tip_banner)
    private val imageView: ImageView = itemView.findViewById(R.id.iv_suggestion_daily_tip_image)
    private val title: TextView = itemView.findViewById(R.id.tv_suggestion_daily_tip_name)

    /**
     * Bind a [DailyTip] to the view.
     *
     * @param dailyTip The [DailyTip] to display.
     */
    fun bind(dailyTip: DailyTip) {
        // Setting the placeholder before the load replaces any image left in this view from an
        // earlier bind until the loader sets the new one.
        imageView.setImageResource(R.drawable.img_inspiration_block_placeholder)
        GSImageLoaderManager.getInstance().loadImage(
                itemView.context,
                imageView,
                dailyTip.imageUrl,
                Resolution.ResolutionType.FULL)

        title.text = dailyTip.title

        // The banner is put in the one-appliance state on every bind before its title is set from
        // the tip's header.
        banner.setMultiApplianceState(BannerWidget.ApplianceState.ONE_APPLIANCE)
        banner.setBannerTitleText(dailyTip.header)

        cardView.setOnClickListener {
            val dynamicLink = Uri.parse(dailyTip.link)
            val context = it.context
            // The view's context must be an Activity here, because it is cast for both listener
            // registrations, which scope the listeners to that Activity.
            FirebaseDynamicLinks.getInstance().getDynamicLink(dynamicLink)
                    .addOnSuccessListener(context as Activity) { pendingDynamicLinkData ->
                        val deepLink = pendingDynamicLinkData?.link
                        // The analytics event is sent only on in-app navigation; the browser
                        // fallback below uses the unresolved link that was parsed from the tip.
                        if (deepLink != null) {
                            Timber.d("Final deep link %s", deepLink)
                            NavigationManager.getInstance().goToUri(context, deepLink)
                            AnalyticsUtils.sendInspirationBlockDailyCardEvent()
                        } else {
                            Timber.e(IllegalStateException("PendingDynamicLinkData don't have a valid dynamicLink : open the browser with it"))
                            val launchBrowser = Intent(Intent.ACTION_VIEW)
                            launchBrowser.setData(dynamicLink)
                            context.startActivity(launchBrowser)
                        }
                    }
                    .addOnFailureListener(context) { e ->
                        Timber.e(e)
                    }
        }
    }
}
