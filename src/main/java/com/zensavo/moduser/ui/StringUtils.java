package com.zensavo.moduser.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Some inner String utilities. */
public class StringUtils {
	/** Regex Pattern to identify parameters in the formatting string format. */
	private static final Pattern FORMAT_SEQUENCE = Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

	/**
	 * Formats the specified {@code format} CharSequence with the passed {@code data}.
	 *
	 * <p>This methods supports {@link Spanned} CharSequences given as {@code format} and as data
	 * parameters. Formatting is always performed using the locale provided by
	 * {@link Locale#getDefault()}.</p>
	 *
	 * @param format CharSequence specifying how to format the provided {@code data}.
	 * @param data   arguments referenced by the format specifiers in the format string.
	 * @return a formatted {@link SpannedString} object.
	 */
	public static SpannedString format(CharSequence format, Object... data) {
		return format(Locale.getDefault(), format, data);
	}

	/**
	 * Formats the specified {@code format} CharSequence with the passed {@code data}.
	 *
	 * <p>This methods supports {@link Spanned} CharSequences given as {@code format} and as data
	 * parameters.</p>
	 *
	 * @param locale {@link Locale} for which the data format must be generated
	 * @param format CharSequence specifying how to format the provided {@code data}.
	 * @param data   arguments referenced by the format specifiers in the format string.
	 * @return a formatted {@link SpannedString} object.
	 */
	public static SpannedString format(Locale locale, CharSequence format, Object... data) {
		// Starts at -1 so the first plain specifier takes index 0. A "%<s" before any plain
		// specifier leaves the index at -1, and reading the data at that index throws.
		int currentArgIndex = -1;
		SpannableStringBuilder text = new SpannableStringBuilder(format);
		// x advances past each substitution, so inserted text is never scanned again. A "%" inside
		// the data is therefore never treated as a specifier.
		for (int x = 0; x < text.length(); ) {
			// A new matcher is built on every pass because the text length changes after each
			// replace.
			Matcher matcher = FORMAT_SEQUENCE.matcher(text);

			if (!matcher.find(x)) {
				break;
			}

			int start = matcher.start();
			int end = matcher.end();
			String indexStr = matcher.group(1);
			String flags = matcher.group(2);
			String conversion = matcher.group(3);

			CharSequence substitution;
			int argIndex;
			if (!conversion.equals("%")) {
				if (conversion.equals("n")) {
					substitution = "\n";
				} else {
					if (indexStr.equals("")) {
						// Explicit "%2$s" indexes are 1-based; subtracting 1 maps them to the data
						// array. They do not move currentArgIndex, so the next plain specifier
						// takes the next ordinary argument.
						argIndex = ++currentArgIndex;
					} else if (indexStr.equals("<")) {
						argIndex = currentArgIndex;
					} else {
						// Explicit indexes leave the ordinary argument index unchanged
						argIndex = Integer.parseInt(indexStr.substring(0, indexStr.length() - 1)) - 1;
					}

					Object dataArg = data[argIndex];
					// Spanned arguments to %s are inserted as they are, so their spans survive.
					// Flags such as width are then ignored for that argument.
					if (conversion.equals("s") && dataArg instanceof Spanned) {
						substitution = (Spanned) dataArg;
					} else {
						// Rebuilds a single specifier without its index so String.format reads
						// only dataArg.
						substitution = String.format(locale, "%" + flags + conversion, dataArg);
					}
				}
			} else {
				substitution = "%";
			}

			text.replace(start, end, substitution);
			// Uses the substituted length, not end. For example, if "%d" becomes "12", scanning
			// resumes 2 characters after start.
			x = start + substitution.length();
		}

		return new SpannedString(text);
	}

	/**
	 * Tests if the specified {@code string} is empty.
	 *
	 * @param string String that may be empty (or null).
	 * @return true if {@code string} is actually empty, false otherwise.
	 */
	public static boolean isEmpty(String string) {
		return string == null || string.isEmpty();
	}
}
