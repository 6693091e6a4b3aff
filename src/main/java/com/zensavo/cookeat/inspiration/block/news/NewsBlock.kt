/*
 * Builds the news inspiration block from the user's appliances. Load fetches the appliances, asks
 * for news matching their ids, converts the news with toNewsBlock, and emits Pending first. It
 * then emits either a NewsBlockUi or Empty. A listener made for each UI sends a tapped item to a
 * YouTube launch, a browser intent or a navigation request through onGoToActivityListener. The
 * choice depends on the item's video flag and news type.
 */
package com.zensavo.cookeat.inspiration.block.news

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsAdapter
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsBean
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnews.api.NewsApi
import com.zensavo.modnews.api.repository.model.sharedmodel.News
import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType
import com.zensavo.modnews.ui.utils.NewsUtils
import com.zensavo.modnews.ui.youtube.YoutubeUtils
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary

import io.reactivex.Observable

import timber.log.Timber

/**
 * Inspiration block retrieving news according to user's appliances.
 */
class NewsBlock(override val uniqueId: Int,
                private val newsApi: NewsApi,
                private val applianceSelectionApi: ApplianceSelectionApi,
                private val onGoToActivityListener: OnGoToActivityListener): Block {

    /**
     * Pending is prepended by startWith, so it is emitted before the appliance request runs. A
     * converted list with no items gives Empty rather than a UI with nothing to show. Any error in
     * the chain is logged by doOnError and then replaced by Empty. Because of this, subscribers
     * see Empty instead of an error.
     */
    override fun load(): Observable<BlockState> =
            applianceSelectionApi.getUserAppliances()
                    .flatMap<List<News>> { it ->
                        newsApi.getNewsForApplianceIds(it.map{ it.applianceId })
                    }
                    .map { news -> toNewsBlock(news) }
                    .map<BlockState> { blocks ->
                                if (blocks.isEmpty()) {
                                    BlockState.Empty()
                                } else {
                                    // The list passed here holds at most eight items, since
                                    // toNewsBlock caps it.
                                    BlockState.Succeeded(NewsBlockUi(uniqueId, blocks,
                                            createOnItemClickListener()))
                                }
                            }
                    .doOnError { e -> Timber.e(e, "NewsBlock loading Error.")}
                    .onErrorReturn { BlockState.Empty() }
                    .toObservable()
                    .startWith(BlockState.Pending)

    /**
     * Returns a new anonymous listener that captures this block's onGoToActivityListener. The
     * navigation cases below request screens through it.
     */
    private fun createOnItemClickListener(): NewsBlockItemsAdapter.OnItemClickListener {
        return object : NewsBlockItemsAdapter.OnItemClickListener {

            override fun onItemClickListener(context: Context, selectedNews: NewsBlockItemsBean) {
                Timber.d("NewsBlock item clicked (type = %s)", selectedNews.getType())
                // The video flag is checked before the type. A video item therefore always goes to
                // the YouTube path, whatever its NewsType.
                if (selectedNews.isVideo) {
                    processIsVideo(context, selectedNews)
                } else {
                    // Any type outside these five falls into the empty else branch, so the click
                    // does nothing beyond the debug log.
                    when (selectedNews.getType()) {
                        NewsType.RECIPE -> processTypeRecipe(selectedNews)
                        NewsType.PACK -> processTypePack(selectedNews)
                        NewsType.LINK -> processTypeLink(context, selectedNews)
                        NewsType.ARTICLE -> processTypeArticle(selectedNews)
                        NewsType.SHOULD_UPGRADE -> processTypeShouldUpgrade(context, selectedNews)
                        else -> {
                        }
                    }
                }
            }

            private fun processIsVideo(context: Context, selectedNews: NewsBlockItemsBean) {
                // Without a connection only a long toast is shown, and no video is launched.
                if (!NewsUtils.isConnected(context)) {
                    // Error: no possible to display Youtube video with no internet connexion
                    Toast.makeText(context, R.string.news_alert_no_internet_connexion_for_youtube_message,
                            Toast.LENGTH_LONG).show()
                } else {
                    // Run the Youtube Video
                    // Note:
                    // The application automatically run Youtube app if installed or
                    // the Media Player plugins otherwise
                    val externalLink = selectedNews.externalLink
                    YoutubeUtils.launchYoutubeActivity(context, externalLink)
                }
            }

            /**
             * Opens the item's external link in whatever app handles ACTION_VIEW, as the LINK case
             * does.
             */
            private fun processTypeShouldUpgrade(context: Context, selectedNews: NewsBlockItemsBean) {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(selectedNews.getExternalLink())
                startActivityIfPossible(context, browserIntent)
            }

            private fun processTypeArticle(selectedNews: NewsBlockItemsBean) {
                // Unlike the pack and recipe cases, no value is checked for null here. Title, body
                // and id are passed on as the bean holds them.
                onGoToActivityListener.onGoToActivityRequested(CookeatNavigationDictionary.NewsArticlePath.TAG,
                        NavigationParameter("extra_title",
                            selectedNews.getTitle()),
                        NavigationParameter("extra_body",
                            selectedNews.getBody()),
                        NavigationParameter("extra_id",
                            selectedNews.getId()))
            }

            private fun processTypeLink(context: Context, selectedNews: NewsBlockItemsBean) {
                // Run default browser
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(selectedNews.getExternalLink())
                startActivityIfPossible(context, browserIntent)
            }

            /**
             * The pack id is the only extra for the pack screen, so a pack item with no id is
             * ignored.
             */
            private fun processTypePack(selectedNews: NewsBlockItemsBean) {
                val packId = selectedNews.getPackId()
                if (packId != null) {
                    onGoToActivityListener.onGoToActivityRequested(CookeatNavigationDictionary.CktRecipesPath.TAG,
                            NavigationParameter("EXTRA_PACK_ID",
                                    packId))
                }
            }

            private fun processTypeRecipe(selectedNews: NewsBlockItemsBean) {
                // Both recipe id and domain are required; if either is null the click returns and
                // nothing else happens.
                val recipeId = selectedNews.recipeId ?: return
                val recipeDomain = selectedNews.recipeDomain ?: return
                onGoToActivityListener.onGoToActivityRequested(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                        NavigationParameter("variantId",
                                recipeId),
                        NavigationParameter("EXTRA_DOMAIN",
                                recipeDomain))
            }

            /**
             * Only ActivityNotFoundException is caught, which is thrown when no installed app can
             * handle the intent. That case is logged and the click ends quietly. Other exceptions
             * reach the caller.
             */
            private fun startActivityIfPossible(context: Context, intent: Intent) {
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e, "Unable to start activity intent: %s", intent)
                }
            }
        }
    }

}
