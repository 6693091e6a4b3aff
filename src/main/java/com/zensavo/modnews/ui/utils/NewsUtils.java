/*
 * Static helpers for the news screens: a network check, plus choosing and loading a cover image.
 * Both URL lookups follow one rule: take the thumbnail of the first media flagged as cover,
 * otherwise the first media's thumbnail, otherwise null. displayImageFromMedias builds on
 * getImageUrlFromNewsObject, while findCoverMediaUrl takes the list directly and has no null
 * guard.
 */
package com.zensavo.modnews.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modnews.api.repository.model.sharedmodel.News;
import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType;
import com.zensavo.modnews.api.repository.model.sharedmodel.ResourceMedias;
import com.zensavo.modnews.ui.R;

import java.util.List;

public class NewsUtils {

    private NewsUtils() {
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns
     * whether that network is connected.
     */
    public static boolean isConnected(Context context) {

        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static void displayImageFromMedias(Context context, @NonNull ImageView imageView, @NonNull News news) {
        // Both branches set CENTER_CROP. The upgrade type loads the bundled drawable and ignores
        // the media entirely.
        if (news.getType() == NewsType.SHOULD_UPGRADE){
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GSImageLoaderManager.getInstance().loadResource(context, imageView, R.drawable.img_news_should_upgrade);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imageUrl = getImageUrlFromNewsObject(news);

            // With no media URL nothing is loaded and the view keeps its previous image; otherwise
            // the image is always requested at HALF resolution, whatever the device.
            if (imageUrl != null) {
                GSImageLoaderManager.getInstance().loadImage(context, imageView, imageUrl, Resolution.ResolutionType.HALF);
            }
        }
    }

    public static String getImageUrlFromNewsObject(@NonNull News news) {

        String imageUrl = null;
        List<ResourceMedias> resourceMediasList = news.getResourceMedias();

        if (resourceMediasList != null) {
            for (ResourceMedias media : resourceMediasList) {
                if (media.isCoverMedia()) {
                    imageUrl = media.getThumbs();
                    break;
                }
            }

            // Also reached when a cover media exists but its thumbnail is null, in which case the
            // first media's thumbnail is used. For example, [A, B(cover)] gives B's thumbnail, [A,
            // B] with no cover gives A's, and an empty list gives null.
            if (imageUrl == null && !resourceMediasList.isEmpty()) {
                imageUrl = resourceMediasList.get(0).getThumbs();
            }
        }

        return imageUrl;
    }

    /**
     * Same selection as getImageUrlFromNewsObject, but the list is iterated directly, so it must
     * not be null.
     */
    public static String findCoverMediaUrl(List<ResourceMedias> medias) {
        String imageUrl = null;
        for (ResourceMedias media : medias) {
            if (media.isCoverMedia()) {
                imageUrl = media.getThumbs();
                break;
            }
        }

        if (imageUrl == null && !medias.isEmpty()) {
            imageUrl = medias.get(0).getThumbs();
        }

        return imageUrl;
    }
}
