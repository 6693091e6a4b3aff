package com.zensavo.mod.comment.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.widget.RatingBar;

import androidx.core.graphics.drawable.DrawableCompat;

import com.zensavo.mod.comment.R;

public class CommentUtils {

    /**
     * Get color according to attribute.
     *
     * @param context Activity context.
     * @param resAttrId R.attr.xxx to inspect.
     * @return Color.
     */
    public static int getColor(Context context, int resAttrId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Resolving with references followed gives the final value in data; the attribute is
        // expected to resolve to a color.
        theme.resolveAttribute(resAttrId, typedValue, true);
        return typedValue.data;
    }

    /**
     * Get the accent color being used in XML or theme.
     *
     * @param context Activity context.
     * @return Color.
     */
    public static int getAccentColor(Context context) {
        return getColor(context, R.attr.gs_accent_color_main);
    }

    /**
     * Access to the light color defined in the content style color of the theme.
     *
     * @param context Activity context.
     * @return Color.
     */
    public static int getContentColorLight(Context context) {
        return getColor(context, R.attr.gs_content_color_light);
    }

    /**
     * Tint the star layers of the ratingBar with the theme colors.
     *
     * @param context Activity context.
     * @param ratingBar On which the style must be applied.
     */
    public static void stylizeRatingBar(Context context, RatingBar ratingBar) {
        // Assumes the progress drawable is a layer list with at least three layers: 0 empty, 1
        // partly filled, 2 filled stars; any other drawable fails here.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        DrawableCompat.setTint(stars.getDrawable(2), getAccentColor(context)); // Filled stars
        DrawableCompat.setTint(stars.getDrawable(1), getContentColorLight(context)); // Half filled stars
        DrawableCompat.setTint(stars.getDrawable(0), getContentColorLight(context)); // Empty stars
    }

    /**
     * Get the rating according to comment accessibility.
     *
     * @param context Activity context.
     * @param rating Rating value.
     * @return Rating.
     */
    @SuppressLint("StringFormatMatches")
    public static String getRatingForAccessibility(Context context, float rating) {
        String ratingForAccessibility;
        if (rating > 0) {
            // The spoken rating is capped at 5 out of 5; zero or negative ratings use the "no
            // rating" text.
            ratingForAccessibility = context.getString(R.string.comment_list_accessibility_rating_android, Math.min(rating, 5), 5);
        } else {
            ratingForAccessibility = context.getString(R.string.comment_list_accessibility_rating_none_android);
        }
        // Removes a ",0" decimal so a value such as "4,0" is read as "4"; other decimals such as
        // "4,5" are kept.
        ratingForAccessibility = ratingForAccessibility.replace(",0", "");
        return ratingForAccessibility;
    }

}
