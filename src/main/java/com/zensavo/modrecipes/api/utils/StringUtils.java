/*
 * Provides text helpers for display and for comparing text regardless of case and accents. It can
 * bold the text from the first line break onward, test containment without regard to case, and
 * normalize text for matching. Normalization decomposes and lowercases the text, replaces a few
 * ligatures and apostrophes, then strips the combining marks.
 */
package com.zensavo.modrecipes.api.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Matches runs of combining diacritical marks, which NFD decomposition splits off from their
     * base letters.
     */
    private static final Pattern sPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    private StringUtils() {
        // Do nothing
    }

    public static SpannableStringBuilder boldSecondLine(final String text) {
        final SpannableStringBuilder plainText = new SpannableStringBuilder(text);
        // The bold span starts at the newline and runs to the end of the text; with no newline, or
        // with one at index 0, the text stays unstyled. Example "Title\nBody" is bolded from 5 to
        // 10.
        int firstBreakingLinePosition = text.indexOf('\n');
        if (firstBreakingLinePosition > 0) {
            plainText.setSpan(new StyleSpan(Typeface.BOLD), firstBreakingLinePosition, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return plainText;
    }

    public static SpannableStringBuilder boldSecondLine(Context context, int resourceId) {
        return boldSecondLine(context.getString(resourceId));
    }

    public static boolean containsIgnoreCase(String from, String substring) {
        // A null on either side gives false.
        return from != null && substring != null && from.toUpperCase().contains(substring.toUpperCase());
    }

    public static String normalizeString(String source) {
        if (source == null) {
            return null;
        }
        // NFD runs first so that "é" becomes "e" plus a combining mark, which the pattern then
        // removes. Example "L'Écume" becomes "l ecume".
        return sPattern.matcher(
                Normalizer.normalize(source, Normalizer.Form.NFD).toLowerCase(Locale.getDefault())
                        .replace("œ", "oe")
                        .replace("ß", "ss")
                        .replace("'", " ")
                        .replace("’", " ") // être, l'écume
        ).replaceAll(""); // remove accents
    }
}
