/*
 * Both entry points end in one formatting path; the gram-based one first converts grams to the
 * unit's value through WeighingUtils.
 */
package com.zensavo.cookeat.weighing.utils;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Writes a weight as the recipes show their quantities: the value, up to two decimals, then the
 * unit's abbreviation ("250 g", "1.5 kg").
 */
public final class WeighingFormatter {

    private WeighingFormatter() {
    }

    public static String formatWeightInDcpFormat(float weight, IngredientUnit unit) {
        // A new DecimalFormat is built on each call. ENGLISH symbols force a dot as decimal
        // separator, and "0.##" drops trailing zeros: 2.50 gives "2.5" and 0.004 gives "0".
        String value = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(weight);
        // A missing or empty abbreviation yields the bare number, with no trailing space.
        if (unit == null || unit.getAbbreviation() == null || unit.getAbbreviation().isEmpty()) {
            return value;
        }
        return value + " " + unit.getAbbreviation();
    }

    public static String convertAndFormatGramWeightInDcpFormat(int weightGram, IngredientUnit unit) {
        return formatWeightInDcpFormat(WeighingUtils.convertWeightValueFromGramToUnit(weightGram, unit), unit);
    }
}
