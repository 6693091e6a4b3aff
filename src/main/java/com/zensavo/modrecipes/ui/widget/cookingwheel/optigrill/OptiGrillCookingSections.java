/*
 * Builds the lists of Section models that a cooking wheel divides itself into, taking each title
 * and colour from resources through the given context. The doneness titles and colours are
 * parallel arrays read by one index, so index 0 of both gives the first doneness section. The
 * on-air list puts the preheating section in front of the full doneness list.
 */
package com.zensavo.modrecipes.ui.widget.cookingwheel.optigrill;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of the grill's cooking wheel: the doneness sections (T1 to T3, rare to well done)
 * where preferences are set, and on air the preheating (T0) before them.
 */
public final class OptiGrillCookingSections {

    /**
     * Must stay the same length and order as DONENESS_COLORS, since both are read by one loop
     * index.
     */
    private static final int[] DONENESS_TITLES = {
            R.string.cooking_wheel_section_t1, R.string.cooking_wheel_section_t2, R.string.cooking_wheel_section_t3};
    private static final int[] DONENESS_COLORS = {
            R.color.cooking_wheel_section_t1, R.color.cooking_wheel_section_t2, R.color.cooking_wheel_section_t3};

    private OptiGrillCookingSections() {
    }

    /**
     * The first sectionsCount doneness sections (at most three).
     */
    public static List<Section> initSections(Context context, int sectionsCount) {
        List<Section> sections = new ArrayList<>();
        // The bound clamps the count: 5 gives all three sections, and 0 or a negative count gives
        // an empty list.
        for (int i = 0; i < Math.min(sectionsCount, DONENESS_TITLES.length); i++) {
            sections.add(new Section(context.getString(DONENESS_TITLES[i]), ContextCompat.getColor(context, DONENESS_COLORS[i])));
        }
        return sections;
    }

    /**
     * The preheating then the three doneness sections, each a quarter of the wheel.
     */
    public static List<Section> initOnAirSections(Context context) {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(context.getString(R.string.cooking_wheel_section_t0), ContextCompat.getColor(context, R.color.cooking_wheel_section_t0)));
        sections.addAll(initSections(context, DONENESS_TITLES.length));
        return sections;
    }

    /**
     * The colour of the doneness section of the index (0 for T1).
     */
    public static int getSectionColor(Context context, int index) {
        // Valid indexes are 0 to 2; any other throws ArrayIndexOutOfBoundsException.
        return ContextCompat.getColor(context, DONENESS_COLORS[index]);
    }
}
