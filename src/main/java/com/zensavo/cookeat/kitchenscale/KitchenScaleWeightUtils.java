package com.zensavo.cookeat.kitchenscale;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale.KsActiveUnit;
import com.zensavo.cookeat.utils.CLog;

import java.util.Locale;

/**
 * Converts integer gram readings from the scale into the active unit and formats them for display
 * with Locale.US.
 */
public class KitchenScaleWeightUtils {
    private static final String TAG = KitchenScaleWeightUtils.class.getSimpleName();

    /**
     * Used to split the fractional pound part into ounces.
     */
    private static final int OZ_PER_LB = 16;

    private static final String UNIT_FORMAT_G = "%.0f g";
    private static final String UNIT_FORMAT_KG = "%.3f kg";
    private static final String UNIT_FORMAT_CL = "%.1f cl";
    private static final String UNIT_FORMAT_ML = "%.0f ml";
    /**
     * Positional arguments: pounds as an integer, then ounces with one decimal, e.g. "2 lb 3.2
     * oz".
     */
    private static final String UNIT_FORMAT_LB_OZ = "%1$d lb %2$.1f oz";
    private static final String UNIT_FORMAT_FL_OZ = "%.1f fl.oz";

    private KitchenScaleWeightUtils() {
        // Empty constructor
    }

    /**
     * Convert the delivered value from gram to the expected Weight Unit
     * <br>
     * Available weight unit: {@link KitchenScale.KsActiveUnit KsActiveUnit}
     *
     * @param weightUnitG
     *     The current value in gram
     * @param weightUnit
     *     The expected weight unit {@link KitchenScale.KsActiveUnit KsActiveUnit}
     * @return the value in expected weight unit
     */
    public static double convertWeightValueFromGramToOtherUnit(int weightUnitG,
        KitchenScale.KsActiveUnit weightUnit) {
        switch (weightUnit) {
            case KG:
                // Volume units use 1 g as 1 ml, so 250 g gives 25.0 cl or 250 ml, and 250 g gives
                // 0.250 kg.
                return weightUnitG * 0.001;
            case G:
                return weightUnitG;
            case CL:
                return weightUnitG * 0.1;
            case ML:
                return weightUnitG * 1;
            case LB_OZ:
                // LB_OZ returns decimal pounds (1000 g gives about 2.2046 lb); formatWeightValue
                // splits them into pounds and ounces.
                return weightUnitG * 0.002204623;
            case FL_OZ:
                return weightUnitG * 0.03527396195;
            default:
                CLog.w(TAG + " - convertWeightValueFromGramToOtherUnit(): weightUnit="
                    + weightUnit + " UNKNOWN, default unit used for conversion (gram)");
                // Unknown units fall back to grams after logging a warning.
                return convertWeightValueFromGramToOtherUnit(weightUnitG, KsActiveUnit.G);
        }
    }

    /**
     * Convert the delivered value from gram to the expected Weight Unit and
     * format it in string using the correct appliance format
     * <br>
     * Formatting depends on
     * {@link KitchenScaleWeightUtils#formatWeightValue FormatWeightValue}
     * <br>
     * <br>
     * Available weight unit: {@link KitchenScale.KsActiveUnit KsActiveUnit}
     *
     * @param weightUnitG
     *     The current value in gram
     * @param weightUnit
     *     The expected weight unit {@link KitchenScale.KsActiveUnit KsActiveUnit}
     * @return the value in expected weight unit and formatted to string
     * @see KitchenScaleWeightUtils#convertWeightValueFromGramToOtherUnit(int, KitchenScale.KsActiveUnit)
     * @see KitchenScaleWeightUtils#formatWeightValue(double, KitchenScale.KsActiveUnit)
     */
    public static String formatWeightInApplianceFormat(int weightUnitG,
        KitchenScale.KsActiveUnit weightUnit) {
        return formatWeightValue(
            convertWeightValueFromGramToOtherUnit(weightUnitG, weightUnit),
            weightUnit);
    }

    /**
     * Format the delivered value to the string format expected for the Weight Unit
     * <br>
     * Available weight unit: {@link KitchenScale.KsActiveUnit KsActiveUnit}
     *
     * @param weightUnitValue
     *     The value which will be formatted
     * @param weightUnit
     *     The expected weight unit {@link KitchenScale.KsActiveUnit KsActiveUnit}
     * @return the value formatted to expected Weight Unit
     * @see KitchenScaleWeightUtils#convertWeightValueFromGramToOtherUnit(int, KitchenScale.KsActiveUnit)
     */
    public static String formatWeightValue(double weightUnitValue, KsActiveUnit weightUnit) {
        // Grams are the default format, also used for any unit not listed below.
        String format = UNIT_FORMAT_G;

        String prefixValueString = "";
        switch (weightUnit) {
            case KG:
                format = UNIT_FORMAT_KG;
                break;
            case G:
                break;
            case CL:
                format = UNIT_FORMAT_CL;
                break;
            case ML:
                format = UNIT_FORMAT_ML;
                break;
            case LB_OZ:
                // The cast truncates toward zero, so the ounce remainder keeps the value's sign:
                // -0.5 lb gives lb 0 and oz -8.0.
                int lb = (int) weightUnitValue;
                double oz = lbToOz(weightUnitValue - lb);

                // Values between -1 and 0 lb have no sign on the pound part
                if (oz < 0 && lb >= 0) {
                    prefixValueString = "-";
                }
                return String.format(Locale.US, prefixValueString + UNIT_FORMAT_LB_OZ, lb,
                    Math.abs(oz));

            case FL_OZ:
                format = UNIT_FORMAT_FL_OZ;
                break;
            default:
                break;
        }
        // Locale.US keeps the decimal point a dot whatever the device locale.
        return String.format(Locale.US, format, weightUnitValue);
    }

    private static double lbToOz(double lb) {
        return lb * OZ_PER_LB;
    }
}
