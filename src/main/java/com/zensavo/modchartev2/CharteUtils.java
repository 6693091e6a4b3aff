/*
 * Every public method goes through resolve, which follows attribute references to their final
 * value. Tinting reads the attribute as a colour state list when it names a resource, and as one
 * literal colour otherwise. It then mutates the drawable so the tint stays on that drawable alone.
 */
package com.zensavo.modchartev2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.widget.RatingBar;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Reads the colours and resources that the current theme gives to the gs_* attributes.
 */
public class CharteUtils {

    private CharteUtils() {
    }

    /**
     * @param context   Themed context.
     * @param resAttrId R.attr.xxx to read.
     * @return The colour the theme gives to the attribute.
     */
    public static int getColor(Context context, int resAttrId) {
        // data is read as a colour integer, which fits attributes whose final value is a plain
        // colour.
        return resolve(context, resAttrId).data;
    }

    /**
     * @param context   Themed context.
     * @param resAttrId R.attr.xxx to read.
     * @return The id of the resource the theme gives to the attribute, or 0 for a literal value.
     */
    public static int getResourceId(Context context, int resAttrId) {
        return resolve(context, resAttrId).resourceId;
    }

    /**
     * @param context Themed context.
     * @return The main accent colour of the theme.
     */
    public static int getAccentColor(Context context) {
        return getColor(context, R.attr.gs_accent_color_main);
    }

    /**
     * @param context        Themed context.
     * @param drawableResId  Drawable to tint.
     * @param tintAttrId     R.attr.xxx holding a colour or a colour state list.
     * @return A tinted copy of the drawable; the shared drawable stays as it is.
     */
    public static Drawable getTintedDrawable(Context context, int drawableResId, int tintAttrId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableResId);
        // AppCompatResources.getDrawable can return null, and that null goes straight back to the
        // caller.
        if (drawable == null) {
            return null;
        }
        return getTintedDrawable(context, drawable, tintAttrId);
    }

    /**
     * @param drawable   Drawable to tint, e.g. an image already loaded in a view.
     * @param tintAttrId R.attr.xxx holding a colour or a colour state list.
     * @return A tinted copy of the drawable.
     */
    public static Drawable getTintedDrawable(Context context, Drawable drawable, int tintAttrId) {
        TypedValue value = resolve(context, tintAttrId);
        // A non-zero resourceId means the attribute names a resource, which is read as a colour
        // state list so selectors keep their states. A literal such as #FF0000 has resourceId 0
        // and becomes a one-colour list.
        ColorStateList tint = value.resourceId != 0
                ? AppCompatResources.getColorStateList(context, value.resourceId)
                : ColorStateList.valueOf(value.data);
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource. wrap lets DrawableCompat tint it on older platforms.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(tinted, tint);
        return tinted;
    }

    /**
     * Tints the star layers of the rating bar: filled stars with the accent colour, half filled and
     * empty ones with the light content colour.
     */
    public static void stylizeRatingBar(Context context, RatingBar ratingBar) {
        // The cast and the indices below need a LayerDrawable with at least three layers; anything
        // else throws ClassCastException or an index error.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        int light = getColor(context, R.attr.gs_content_color_light);
        DrawableCompat.setTint(stars.getDrawable(2), getAccentColor(context));
        DrawableCompat.setTint(stars.getDrawable(1), light);
        DrawableCompat.setTint(stars.getDrawable(0), light);
    }

    private static TypedValue resolve(Context context, int resAttrId) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a chain such as one attribute pointing at another is followed to
        // its end. The boolean result is not checked.
        context.getTheme().resolveAttribute(resAttrId, typedValue, true);
        return typedValue;
    }
}
