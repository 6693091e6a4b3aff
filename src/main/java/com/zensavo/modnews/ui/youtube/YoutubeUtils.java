/*
 * isYoutubeVideo is a plain substring test, while launchYoutubeActivity uses the shared
 * YOUTUBE_PATTERN. A link can therefore pass the first and still not match the second, in which
 * case the launcher opens it as is.
 */
package com.zensavo.modnews.ui.youtube;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zensavo.modnews.api.NewsApiKt;

import kotlin.text.MatchResult;

/**
 * Static helpers for YouTube links; not instantiable.
 */
public class YoutubeUtils {

    private YoutubeUtils() {
    }

    /**
     * True for a link to youtube.* or youtu.be; false for null.
     */
    public static boolean isYoutubeVideo(String link) {
        // Matches anywhere in the text, so any link containing "youtube." counts, even one with no
        // video id.
        return link != null && (link.contains("youtube.") || link.contains("youtu.be"));
    }

    /**
     * Plays the video in the YouTube app when it is installed, else opens the link in the browser.
     */
    public static void launchYoutubeActivity(Context context, String link) {
        // link must not be null, because Kotlin's find rejects null. Group 1 of a match becomes a
        // vnd.youtube: URI for the app.
        MatchResult match = NewsApiKt.getYOUTUBE_PATTERN().find(link, 0);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(match != null ? "vnd.youtube:" + match.getGroupValues().get(1) : link));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
