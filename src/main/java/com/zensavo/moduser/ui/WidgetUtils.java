package com.zensavo.moduser.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.snackbar.Snackbar;

/** Collection of inner UI widget utilities. */
public final class WidgetUtils {
	/** Snackbar display duration in milliseconds. **/
	public static final int SNACKBAR_LENGTH_EXTRA_LONG = 5000;

	/** Marker added to the text of required fields. */
	private static final String REQUIRED_FIELD = "*";

	/** Checks specified radio button and apply a color filter to its drawable. */
	public static void setRadioButtonChecked(RadioButton radioButton, int drawableId, boolean isChecked) {
		// Applies the tint to the drawable and the colour to the text with the same checked state,
		// so both always agree.
		setRadioButtonDrawableChecked(radioButton, drawableId, isChecked);
		setRadioButtonTextChecked(radioButton, isChecked);
	}

	/** Modify the radioButton color drawable depending on its check status  */
	public static void setRadioButtonDrawableChecked(RadioButton radioButton, int drawableId, boolean isChecked) {
		Drawable checkboxDrawable = getTintedDrawable(radioButton.getContext(), drawableId, isChecked ? R.attr.gs_accent_color_main : R.attr.gs_content_color_medium);
		// The drawable goes in the top slot, and any left, right or bottom compound drawables are
		// cleared.
		radioButton.setCompoundDrawablesWithIntrinsicBounds(null, checkboxDrawable, null, null); //Drawable on Top

	}

	/** Modify the radioButton text color drawable depending on its check status  */
	public static void setRadioButtonTextChecked(RadioButton radioButton, boolean isChecked) {
		int intCheckedColor = getColor(radioButton.getContext(), isChecked ? R.attr.gs_accent_color_main : R.attr.gs_content_color_medium);
		radioButton.setTextColor(intCheckedColor);
	}

	/** Creates a Snackbar using the resource used to display a text view. */
	public static Snackbar createSnackbar(View view, int text, int duration) {
		Snackbar snackbar = Snackbar.make(view, text, duration);
		// Uses Material's internal text view id. Allowing up to 4 lines keeps longer messages from
		// being cut off at the default limit.
		TextView snackbarText = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
		snackbarText.setMaxLines(4);
		// The text uses the theme's reverse content colour so it contrasts with the snackbar
		// background.
		snackbarText.setTextColor(getColor(view.getContext(), R.attr.gs_content_color_reverse));
		return snackbar;
	}

	/** Creates a Snackbar using the resource used to display a text view. */
	public static Snackbar createSnackbar(View view, String text, int duration) {
		Snackbar snackbar = Snackbar.make(view, text, duration);
		TextView snackbarText = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
		snackbarText.setMaxLines(4);
		snackbarText.setTextColor(getColor(view.getContext(), R.attr.gs_content_color_reverse));
		return snackbar;
	}

	/** Changes the color of a specified string of a {@link TextView}. */
	public static void colorizeText(TextView textView, String text, String colorizedText) {
		SpannableString spannableString = new SpannableString(colorizedText);
		int color = getColor(textView.getContext(), R.attr.gs_accent_color_main);
		spannableString.setSpan(new ForegroundColorSpan(color), 0, colorizedText.length(), 0);
		// The format is expected to hold one specifier, such as "%s", where the coloured text
		// goes. StringUtils.format keeps its span.
		textView.setText(StringUtils.format(text, spannableString), TextView.BufferType.SPANNABLE);
	}

	/** Creates the appropriate text style for this field, depending on if it is required or not. */
	private static SpannableStringBuilder createRequiredText(String text, boolean isRequired) {
		// When the field is required, the order is marker, then text, for example "* Name".
		// Otherwise it is text, then marker, for example "Name *".
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder
				.append(isRequired ? REQUIRED_FIELD : text)
				.append(" ")
				.append(!isRequired ? REQUIRED_FIELD : text);

		return spannableStringBuilder;
	}

	/** Creates a tinted version of the specified drawable based on the given color attribute. */
	private static Drawable getTintedDrawable(Context context, int drawableId, int colorAttr) {
		ColorStateList colorStateList = AppCompatResources.getColorStateList(context, getResourceId(context, colorAttr));
		// Calling mutate() stops the tint from spreading to other users of the same cached
		// drawable.
		Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId)).mutate();
		DrawableCompat.setTintList(drawable, colorStateList);
		return drawable;
	}

	/** Get the resourceId the given theme attribute points to */
	private static int getResourceId(Context context, int attr) {
		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(attr, typedValue, true);
		// This is 0 if the attribute does not resolve, or if it holds a raw value rather than a
		// resource reference.
		return typedValue.resourceId;
	}

	/** Get the int color the given theme attribute resolves to */
	private static int getColor(Context context, int attr) {
		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(attr, typedValue, true);
		// data is only a colour when the attribute resolves to a colour value. For other types it
		// holds an unrelated integer.
		return typedValue.data;
	}
}
